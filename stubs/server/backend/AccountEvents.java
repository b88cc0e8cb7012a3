/*
 * Part of the backend replacement (stubs/server): sign-in, the app-key check, push tokens, ICE
 * servers and the socket's tie to its user.
 */
package backend;

import backend.HttpApi.Reply;
import com.google.gson.JsonObject;

public final class AccountEvents {
    private AccountEvents() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();
        HttpApi http = server.http();
        SocketApi socket = server.socket();

        // {userId, token, Packagename} → {"data": ChatUser} for a known user, else refused
        http.event("ValidUser", r -> {
            JsonObject user = store.user(r.str("userId"));
            if (user == null) {
                return Reply.refuse(404, "unknown user");
            }
            saveToken(store, r.str("userId"), r.str("token"));
            return Reply.ok(user);
        });

        // {userId, token, Name, Gender, type (login type), Profile} → {"data": ChatUser}, created when new
        http.event("UserRegistered", r -> {
            String userId = r.str("userId");
            if (userId == null || userId.isEmpty()) {
                return Reply.refuse(400, "no userId");
            }
            JsonObject user = store.user(userId);
            if (user == null) {
                user = Json.of("userId", userId, "Name", r.str("Name"), "Profile", r.str("Profile"),
                        "Gender", r.num("Gender", 0), "Coin", store.startCoins, "type", r.num("type", 0));
                store.users.put(userId, user);
            }
            saveToken(store, userId, r.str("token"));
            return Reply.ok(user);
        });

        // The app-key (licence) check: always refused, whatever it carries; its fields are not read.
        http.event("CheckKey", r -> Reply.refuse(403, "refused"));

        // {userId, token}
        http.event("UpdateToken", r -> {
            if (store.user(r.str("userId")) == null || r.str("token") == null) {
                return Reply.refuse(404, "unknown user");
            }
            saveToken(store, r.str("userId"), r.str("token"));
            return Reply.ok();
        });

        // {} → {"data": {"iceServers": [{urls[], username?, credential?}]}}
        http.event("IceServer", r -> Reply.ok(Json.of("iceServers", Json.array(store.iceServers))));

        // VideoServer UpdateSocket {userId}: SocketApi has tied the socket to userId already.
        socket.on("VideoServer", "UpdateSocket", e -> { });
        // livevideocall unbinduser {}: sent just before the app closes its socket.
        socket.on("livevideocall", "unbinduser", e -> socket.unbind(e.client));
    }

    private static void saveToken(Store store, String userId, String token) {
        if (token != null && !token.isEmpty()) {
            store.tokens.put(userId, token);
        }
    }
}
