/*
 * Part of the backend replacement (stubs/server): friend requests, friendships, blocks, call history
 * as each user sees it, paid chat requests and account deletion, all kept in the Store.
 * History entries (Store.history, one per call, written through addCallHistory) are read by their
 * "callerId" and "receiverId" (a host may appear by master_id); a user who removes someone from
 * their history is added to the entry's "removedBy" list, so the other side still sees the call.
 */
package backend;

import backend.HttpApi.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SocialEvents {

    private SocialEvents() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();
        HttpApi http = server.http();

        // {id, ReqUserId, deductCoin} → {"data": the caller's ChatUser after paying}; refused when short
        http.event("ChatRequest", r -> {
            String id = r.str("id");
            int cost = r.num("deductCoin", 0);
            if (store.user(id) == null || store.user(r.str("ReqUserId")) == null) {
                return Reply.refuse(404, "unknown user");
            }
            if (cost < 0 || !store.spend(id, cost)) {
                return Reply.refuse(402, "not enough coins");
            }
            return Reply.ok(store.user(id));
        });

        // {id, skip, limit} → {"data": [ChatUser]}: who sent this user an open friend request, oldest first
        http.event("GetRequest", r -> Reply.ok(page(store, Store.related(store.requests, r.str("id")), r)));

        // {id, ReqUserId}: the two become friends, the request (and one the other way) is gone
        http.event("RequestAccept", r -> {
            String id = r.str("id");
            String other = r.str("ReqUserId");
            if (store.user(other) == null || !Store.related(store.requests, id).remove(other)) {
                return Reply.refuse(404, "no such request");
            }
            Store.related(store.requests, other).remove(id);
            store.befriend(id, other);
            return Reply.ok();
        });

        // {id, ReqUserId}: the request is dropped
        http.event("RequestReject", r -> Store.related(store.requests, r.str("id")).remove(r.str("ReqUserId"))
                ? Reply.ok() : Reply.refuse(404, "no such request"));

        // {id, skip, limit} → {"data": [ChatUser]}: whom this user blocked, in blocking order
        http.event("BlockList", r -> Reply.ok(page(store, Store.related(store.blocks, r.str("id")), r)));

        // {id, ReqUserId}
        http.event("UnBlock", r -> Store.related(store.blocks, r.str("id")).remove(r.str("ReqUserId"))
                ? Reply.ok() : Reply.refuse(404, "not blocked"));

        // {id, ReqUserId, name?}: blocked, no longer friends, open requests between them dropped
        HttpApi.Handler block = r -> {
            String id = r.str("id");
            String other = r.str("ReqUserId");
            if (store.user(id) == null || store.user(other) == null || id.equals(other)) {
                return Reply.refuse(404, "unknown user");
            }
            Store.related(store.blocks, id).add(other);
            unrelate(store, id, other);
            return Reply.ok();
        };
        http.event("BlockUser", block);
        http.event("BlockFriend", block);

        // {id, OtherUser}: OtherUser leaves this user's history (the other side keeps it)
        http.event("DeleteReq", r -> {
            String id = r.str("id");
            String other = r.str("OtherUser");
            int removed = 0;
            for (JsonObject call : store.history) {
                if (other != null && other.equals(otherParty(store, call, id)) && !isRemovedBy(call, id)) {
                    removedBy(call).add(id);
                    removed++;
                }
            }
            return removed > 0 ? Reply.ok() : Reply.refuse(404, "not in history");
        });

        // {id, skip, limit} → {"data": [{id, master_id, Gender, Name, type, Profile, ReqStatus}]}: one row
        // per user this user had calls with, latest call first
        http.event("History", r -> {
            String id = r.str("id");
            Set<String> others = new LinkedHashSet<>();
            for (int i = store.history.size() - 1; i >= 0; i--) {
                JsonObject call = store.history.get(i);
                String other = otherParty(store, call, id);
                if (other != null && store.user(other) != null && !isRemovedBy(call, id)) {
                    others.add(other);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(store, others, r)) {
                JsonObject row = e.getAsJsonObject();
                row.add("id", row.remove("userId"));
                row.addProperty("ReqStatus", store.friendState(id, Json.str(row, "id")));
                rows.add(row);
            }
            return Reply.ok(rows);
        });

        // {userId}: the account and everything tied to it go; a host's account stays (its profile needs it)
        http.event("DeleteUser", r -> {
            String id = r.str("userId");
            JsonObject user = store.user(id);
            if (user == null) {
                return Reply.refuse(404, "unknown user");
            }
            if (Json.str(user, "master_id") != null) {
                return Reply.refuse(403, "a host cannot delete the account");
            }
            for (Map<String, Set<String>> relation : List.of(store.friends, store.requests, store.blocks)) {
                relation.remove(id);
                relation.values().forEach(set -> set.remove(id));
            }
            store.users.remove(id);
            store.tokens.remove(id);
            return Reply.ok();
        });
    }

    /** The users named in ids (those still known), from "skip", at most "limit" (all when absent). */
    private static JsonArray page(Store store, Collection<String> ids, HttpApi.Request r) {
        List<JsonObject> known = new ArrayList<>();
        for (String id : ids) {
            if (store.user(id) != null) {
                JsonObject u = store.user(id).deepCopy();
                u.remove("Coin");
                known.add(u);
            }
        }
        int from = Math.min(Math.max(r.num("skip", 0), 0), known.size());
        int limit = r.num("limit", known.size());
        return Json.array(known.subList(from, Math.min(known.size(), from + Math.max(limit, 0))));
    }

    private static void unrelate(Store store, String a, String b) {
        Store.related(store.friends, a).remove(b);
        Store.related(store.friends, b).remove(a);
        Store.related(store.requests, a).remove(b);
        Store.related(store.requests, b).remove(a);
    }

    /** The other user of a call that userId took part in, else null. */
    private static String otherParty(Store store, JsonObject call, String userId) {
        String caller = userOf(store, Json.str(call, "callerId"));
        String receiver = userOf(store, Json.str(call, "receiverId"));
        if (userId == null || caller == null || receiver == null) {
            return null;
        }
        return userId.equals(caller) ? receiver : userId.equals(receiver) ? caller : null;
    }

    /** The chat user's id of a party as a call names it: a userId, or a host's master_id. */
    private static String userOf(Store store, String id) {
        JsonObject host = store.user(id) == null ? store.host(id) : null;
        return host != null ? Json.str(host, "userId") : id;
    }

    private static boolean isRemovedBy(JsonObject call, String userId) {
        return call.has("removedBy") && call.getAsJsonArray("removedBy").contains(new JsonPrimitive(userId));
    }

    private static JsonArray removedBy(JsonObject call) {
        if (!call.has("removedBy")) {
            call.add("removedBy", new JsonArray());
        }
        return call.getAsJsonArray("removedBy");
    }
}
