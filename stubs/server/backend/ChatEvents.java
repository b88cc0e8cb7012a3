/*
 * Part of the backend replacement (stubs/server): one-to-one chat on the ChatServer channel. Each
 * event is relayed to the other user's socket on VideoClient with the fields the app reads there;
 * the server keeps who is online (SocketApi ties a socket to its user) and tells the others when
 * that changes.
 *
 * Ticks (tickType): -1 not yet sent, 1 received by the server, 2 delivered, 3 read. The server
 * answers a Chatting with TickUpdatePersonal {data{uniqueID, tickType 1}} to the sender; the
 * receiving app answers TickUpdate 2 (delivered) or 3 (read), which goes to the sender, whose app
 * echoes it as UpdateReceiverTick, which goes back to the receiver.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;

public final class ChatEvents {
    /** The typing event's name: the app's string resource user_typing. */
    public static final String TYPING = "typing";

    private ChatEvents() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();
        SocketApi socket = server.socket();
        socket.ownIdKey(TYPING, "data.userId");

        // {app_secret, data{userId, OtherUserId, timestamp, IsOnline, uniqueID, text, tickType, type}, userObj, byte?}
        socket.on("ChatServer", "Chatting", e -> {
            JsonObject data = e.data.getAsJsonObject("data");
            if (data == null) {
                return;
            }
            store.chats.add(data.deepCopy());
            e.reply(Json.of("eventName", "TickUpdatePersonal", "data", Json.of("userId", Json.str(data, "userId"),
                    "OtherUserId", Json.str(data, "OtherUserId"), "uniqueID", Json.str(data, "uniqueID"), "tickType", 1)));
            @SuppressWarnings("unchecked")
            Map<String, Object> relay = (Map<String, Object>) Json.toJava(Json.of("eventName", "Chatting",
                    "data", data, "userObj", e.data.get("userObj")));
            byte[] image = bytes(e.data.get("byte"));
            if (image != null) {
                relay.put("byte", image);
            }
            socket.send(Json.str(data, "OtherUserId"), relay);
        });

        // {userId, tickType, app_secret, uniqueID, OtherUserId, text?} from the message's receiver → its sender
        socket.on("ChatServer", "TickUpdate", e -> {
            JsonObject data = e.data.deepCopy();
            data.remove("eventName");
            data.remove("app_secret");
            socket.send(Json.str(data, "OtherUserId"), Json.of("eventName", "TickUpdate", "data", data));
        });

        // {app_secret, data: the TickUpdate's data} from the message's sender → back to the receiver
        socket.on("ChatServer", "UpdateReceiverTick", e -> {
            JsonObject data = e.data.getAsJsonObject("data");
            if (data != null) {
                socket.send(Json.str(data, "userId"), Json.of("eventName", "UpdateReceiverTick", "data", data));
            }
        });

        // {data{userId, OtherUserId, is_typing, IsOnline}}
        socket.on("ChatServer", TYPING, e -> {
            JsonObject data = e.data.getAsJsonObject("data");
            if (data != null) {
                socket.send(Json.str(data, "OtherUserId"), Json.of("eventName", TYPING, "data", data));
            }
        });

        // {userId, status}: the socket is tied to userId already; the others learn that it is online.
        socket.on("ChatServer", "UserStatus", e -> tellOthers(store, socket, Json.str(e.data, "userId"), 1));

        // {userId}: is that user online? → {OtherUserId, status 1|0}
        socket.on("ChatServer", "IsOnline", e -> {
            String userId = Json.str(e.data, "userId");
            e.reply(Json.of("eventName", "IsOnline", "OtherUserId", userId, "status", socket.client(userId) != null ? 1 : 0));
        });

        // {userId}: the user left the app; its socket is no longer that user's (the disconnect hook tells the others).
        socket.on("ChatServer", "userOffline", e -> socket.unbind(e.client));
        socket.onDisconnect(userId -> tellOthers(store, socket, userId, 0));
    }

    private static void tellOthers(Store store, SocketApi socket, String userId, int status) {
        if (userId == null) {
            return;
        }
        for (String other : new ArrayList<>(store.online.keySet())) {
            if (!other.equals(userId)) {
                socket.send(other, Json.of("eventName", "IsOnline", "OtherUserId", userId, "status", status));
            }
        }
    }

    /** Image bytes as the socket decoder hands them over: base64 text or an array of numbers. */
    private static byte[] bytes(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return Base64.getDecoder().decode(e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            byte[] out = new byte[a.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = a.get(i).getAsByte();
            }
            return out;
        }
        return null;
    }
}
