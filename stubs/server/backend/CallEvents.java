/*
 * Part of the backend replacement (stubs/server): video calls. Random matching by the gender filter,
 * the signalling relay between the two sockets of a call (CreateCall, JoinRoom offer, CallSetup
 * answer, candidates, hangup, Status, the friend request buttons and the in-call chat), per-minute
 * and gift coins, likes, call history, reports and gifts.
 * Call history entries (Store.history): {_id, callerId, receiverId, receiverUserId, type, start, end?};
 * callerId/receiverId as the app sent them (a host appears by master_id), receiverUserId the chat user.
 */
package backend;

import backend.HttpApi.Reply;
import com.corundumstudio.socketio.SocketIOClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CallEvents {
    private final Store store;
    private final SocketApi socket;
    /** Users waiting for a random partner: userId → {Sel_gen, userObj}, oldest first. */
    private final Map<String, JsonObject> waiting = new LinkedHashMap<>();
    /** Both sides of every call being set up or under way: userId → partner's userId. */
    private final Map<String, String> partners = new HashMap<>();
    /** Users whose current call is a random match. */
    private final Set<String> random = new HashSet<>();

    private CallEvents(Store store, SocketApi socket) {
        this.store = store;
        this.socket = socket;
    }

    public static void register(BackendServer server) {
        new CallEvents(server.store(), server.socket()).register(server.http());
    }

    private void register(HttpApi http) {
        socket.on("VideoServer", "RandomCall", this::randomCall);
        socket.on("VideoServer", "CreateCall", this::createCall);
        socket.on("VideoServer", "JoinRoom", this::joinRoom);
        socket.on("VideoServer", "CallSetup", this::callSetup);
        socket.on("VideoServer", "candidate", this::candidate);
        socket.on("VideoServer", "hangup", this::hangup);
        socket.on("VideoServer", "RandomHangup", this::randomHangup);
        socket.on("VideoServer", "Status", e -> send(target(e, "userId", null), "Status", "IsPause", Json.num(e.data, "IsPause", 0), "userId", e.userId()));
        socket.on("VideoServer", "SendFriendReq", this::sendFriendRequest);
        socket.on("VideoServer", "RequestAccept", this::acceptFriendRequest);
        // ByPush {r_userId}: the callee opened the incoming-call screen; SocketApi ties its socket.
        socket.on("VideoServer", "ByPush", e -> { });
        socket.on("ChatServer", "chat", e -> send(target(e, null, "SocketId"), "chat", "text", Json.str(e.data, "text"),
                "userId", e.userId(), "type", e.data.get("type")));
        socket.on("PaymentServer", "isUserAgent", e -> e.reply(Json.of("eventName", "isUserAgent",
                "userId", Json.str(e.data, "userId"), "isUserAgent", masterIdOf(Json.str(e.data, "userId")))));
        socket.on("PaymentServer", "CoinDeduct", this::coinDeduct);
        socket.onDisconnect(this::left);

        // {id, deductCoin} → {"data": {"RemainCoin"}}; refused (402) when the user has fewer coins
        http.event("deductCoin", r -> store.spend(r.str("id"), r.num("deductCoin", 0))
                ? Reply.ok(Json.of("RemainCoin", store.coins(r.str("id")))) : Reply.refuse(402, "not enough coins"));
        http.get("/api/favorite/set", r -> {
            Set<String> likes = Store.related(store.likes, r.str("masterId"));
            if (r.num("like", 0) == 1) {
                likes.add(r.str("userId"));
            } else {
                likes.remove(r.str("userId"));
            }
            return Reply.ok(Json.of("total_like", likes.size()));
        });
        http.get("/api/favorite/count", r -> Reply.json(200, Json.of("total_like", Store.related(store.likes, r.str("userId")).size())));
        http.get("/api/history/add", r -> {
            JsonObject entry = Json.of("_id", store.newId("call"), "callerId", r.str("callerId"), "receiverId", r.str("receiverId"),
                    "receiverUserId", userIdOf(r.str("receiverId")), "type", r.str("type"), "start", Json.now());
            store.history.add(entry);
            store.calls.put(Json.str(entry, "_id"), entry);
            return Reply.ok(Json.of("_id", Json.str(entry, "_id")));
        });
        http.get("/api/history/end", r -> {
            JsonObject entry = store.calls.remove(r.str("callId"));
            if (entry == null) {
                return Reply.refuse(404, "no such call");
            }
            entry.addProperty("end", Json.now());
            return Reply.ok();
        });
        http.get("/api/status", r -> {
            JsonObject user = store.user(r.str("userId"));
            if (user == null) {
                return Reply.refuse(404, "unknown user");
            }
            user.addProperty("status", r.str("status"));
            return Reply.ok();
        });
        http.get("/api/report", r -> {
            store.reports.add(Json.of("reportedId", r.str("reportedId"), "userId", r.str("userId"), "date", Json.now()));
            return Reply.ok();
        });
        // the gift catalogue, or with receiverId the gifts that user (or host) received
        http.get("/api/gifts", r -> {
            if (r.str("receiverId") == null) {
                return Reply.ok(Json.array(store.gifts));
            }
            JsonArray received = new JsonArray();
            for (JsonObject sent : store.giftsSent) {
                if (userIdOf(Json.str(sent, "receiverId")).equals(userIdOf(r.str("receiverId")))) {
                    received.add(Json.of("_id", Json.str(sent, "_id"), "gift_details", sent.get("gift")));
                }
            }
            return Reply.ok(received);
        });
        http.get("/api/gift/send", r -> {
            JsonObject gift = Store.byId(store.gifts, r.str("giftId"));
            if (gift == null || r.str("receiverId") == null) {
                return Reply.refuse(404, "unknown gift or receiver");
            }
            store.giftsSent.add(Json.of("_id", store.newId("gift"), "senderId", r.str("senderId"), "receiverId", r.str("receiverId"),
                    "giftId", r.str("giftId"), "gift", gift, "date", Json.now()));
            return Reply.ok();
        });
    }

    // RandomCall {status:3, userId, userObj, master_id?, IsRandom, Sel_gen}: pairs the sender with the
    // oldest waiting user whom each side's filter accepts (Sel_gen -1 any, else the other's Gender as the
    // server has it); the waiting one gets RandomCall {userId, userObj, master_id?, status} and makes the offer.
    private void randomCall(SocketApi.Event e) {
        String me = e.userId();
        if (me == null) {
            return;
        }
        unpair(me);
        waiting.remove(me);
        int wanted = Json.num(e.data, "Sel_gen", -1);
        JsonObject userObj = e.data.has("userObj") && e.data.get("userObj").isJsonObject() ? e.data.getAsJsonObject("userObj") : store.user(me);
        for (Map.Entry<String, JsonObject> w : waiting.entrySet()) {
            String other = w.getKey();
            JsonObject otherObj = w.getValue().getAsJsonObject("userObj");
            if (socket.client(other) != null && accepts(wanted, genderOf(other, otherObj))
                    && accepts(Json.num(w.getValue(), "Sel_gen", -1), genderOf(me, userObj))) {
                waiting.remove(other);
                pair(me, other, true);
                socket.send(other, Json.of("eventName", "RandomCall", "userId", me, "userObj", userObj,
                        "master_id", masterIdOf(me).isEmpty() ? null : masterIdOf(me), "status", store.friendState(other, me)));
                return;
            }
        }
        waiting.put(me, Json.of("Sel_gen", wanted, "userObj", userObj));
    }

    // CreateCall {r_userId, status, userObj, s_userId, app_secret}: rings the callee's socket with what
    // the incoming-call push carries (s_userId, userObj, date, ice_server); the callee answers with JoinRoom.
    private void createCall(SocketApi.Event e) {
        String me = e.userId();
        String callee = Json.str(e.data, "r_userId");
        if (me == null || callee == null || callee.equals(me)) {
            return;
        }
        pair(me, callee, false);
        send(callee, "CreateCall", "s_userId", me, "r_userId", callee, "userObj", e.data.get("userObj"),
                "status", Json.num(e.data, "status", 1), "date", Json.now(),
                "ice_server", Json.of("iceServers", Json.array(store.iceServers)).toString());
    }

    // JoinRoom {s_userId: partner, r_userId: sender, userObj, IsRandom, master_id?, type: offer, sdp}
    private void joinRoom(SocketApi.Event e) {
        String me = e.userId();
        String other = Json.str(e.data, "s_userId");
        if (me == null || other == null) {
            return;
        }
        pair(me, other, random.contains(me) || Boolean.parseBoolean(Json.str(e.data, "IsRandom")));
        send(other, "JoinRoom", "r_userId", me, "master_id", e.data.get("master_id"), "userObj", e.data.get("userObj"),
                "status", store.friendState(other, me), "OtherSocketId", socketId(e.client), "IsRandom", e.data.get("IsRandom"),
                "type", Json.str(e.data, "type"), "sdp", Json.str(e.data, "sdp"));
    }

    // CallSetup {s_userId: sender, r_userId: partner, type: answer, sdp}
    private void callSetup(SocketApi.Event e) {
        send(Json.str(e.data, "r_userId"), "CallSetup", "s_userId", e.userId(), "OtherSocketId", socketId(e.client),
                "type", Json.str(e.data, "type"), "sdp", Json.str(e.data, "sdp"));
    }

    // candidate {type, label, id, candidate, socketId?}: to that socket, else to the sender's partner
    private void candidate(SocketApi.Event e) {
        send(target(e, null, "socketId"), "candidate", "type", "candidate", "label", Json.num(e.data, "label", 0),
                "id", Json.str(e.data, "id"), "candidate", Json.str(e.data, "candidate"));
    }

    // hangup {OthersocketId, userId, OtherUserId, Push?, IsSignupUser, duration}
    private void hangup(SocketApi.Event e) {
        String me = e.userId();
        String other = target(e, "OtherUserId", "OthersocketId");
        waiting.remove(me);
        unpair(me);
        send(other, "hangup", "userId", me, "duration", Json.num(e.data, "duration", 0));
    }

    // RandomHangup: as hangup, but the random partner gets DisContinue and looks for someone new
    private void randomHangup(SocketApi.Event e) {
        String me = e.userId();
        String other = partners.get(me);
        waiting.remove(me);
        unpair(me);
        send(other, "DisContinue", "userId", me);
    }

    // SendFriendReq {userId, ReqUserId, SocketId}: an open request; Reqstatus 2 (sent) / 0 (to accept)
    private void sendFriendRequest(SocketApi.Event e) {
        String me = e.userId();
        String other = target(e, "ReqUserId", null);
        if (me == null || other == null || other.equals(me)) {
            return;
        }
        if (store.friendState(me, other) != 4) {
            Store.related(store.requests, other).add(me);
        }
        reqStatus(me, other);
        reqStatus(other, me);
    }

    // RequestAccept {userId, ReqUserId, SocketId}: accepts the partner's open request; Reqstatus 4 to both
    private void acceptFriendRequest(SocketApi.Event e) {
        String me = e.userId();
        String other = target(e, "ReqUserId", null);
        if (me == null || other == null) {
            return;
        }
        if (Store.related(store.requests, me).remove(other)) {
            store.befriend(me, other);
        }
        reqStatus(me, other);
        reqStatus(other, me);
    }

    // CoinDeduct {userId, deductCoin, coinType}: takes the coins and answers RemainCoin; when the user has
    // fewer coins nothing is taken and the answer carries the unchanged balance with "status": false
    private void coinDeduct(SocketApi.Event e) {
        String me = e.userId();
        boolean taken = store.user(me) != null && store.spend(me, Json.num(e.data, "deductCoin", 0));
        e.reply(Json.of("eventName", "CoinDeduct", "RemainCoin", store.coins(me), "status", taken,
                "message", taken ? null : "not enough coins"));
    }

    /** A socket left: out of the queue, and its partner is told (DisContinue in a random match). */
    private void left(String userId) {
        waiting.remove(userId);
        String other = partners.get(userId);
        boolean wasRandom = random.contains(userId);
        unpair(userId);
        send(other, wasRandom ? "DisContinue" : "hangup", "userId", userId);
    }

    private void reqStatus(String viewer, String other) {
        send(viewer, "Reqstatus", "status", store.friendState(viewer, other), "userId", other);
    }

    private static boolean accepts(int wanted, int gender) {
        return wanted < 0 || wanted == gender;
    }

    private int genderOf(String userId, JsonObject userObj) {
        return Json.num(store.user(userId) != null ? store.user(userId) : userObj, "Gender", -1);
    }

    /** The host (master) id of a user, or "" for a plain user. */
    private String masterIdOf(String userId) {
        String master = Json.str(store.user(userId), "master_id");
        JsonObject host = master == null ? store.hostOfUser(userId) : null;
        return master != null ? master : host != null ? Json.str(host, "_id") : "";
    }

    /** The chat user of an id that may be a host's master_id. */
    private String userIdOf(String id) {
        JsonObject host = store.host(id);
        return host != null ? Json.str(host, "userId") : String.valueOf(id);
    }

    private void pair(String a, String b, boolean isRandom) {
        unpair(a);
        unpair(b);
        partners.put(a, b);
        partners.put(b, a);
        if (isRandom) {
            random.add(a);
            random.add(b);
        }
    }

    private void unpair(String a) {
        String b = a == null ? null : partners.remove(a);
        random.remove(a);
        if (b != null && a.equals(partners.get(b))) {
            partners.remove(b);
            random.remove(b);
        }
    }

    /** Whom an event is for: the user named at userKey, else the socket at socketKey, else the sender's partner. */
    private String target(SocketApi.Event e, String userKey, String socketKey) {
        String user = userKey == null ? null : Json.str(e.data, userKey);
        if (user == null && socketKey != null && Json.str(e.data, socketKey) != null) {
            user = socket.userOfSession(Json.str(e.data, socketKey));
        }
        return user != null ? user : partners.get(e.userId());
    }

    private static String socketId(SocketIOClient client) {
        return client.getSessionId().toString();
    }

    private void send(String userId, String eventName, Object... keysAndValues) {
        if (userId == null) {
            return;
        }
        JsonObject payload = Json.of(keysAndValues);
        payload.addProperty("eventName", eventName);
        socket.send(userId, payload);
    }

}
