/*
 * Part of the backend replacement (stubs/server): the live users grid. A user is live while their
 * socket is connected; a host is live while their profile is marked online (is_online 1).
 */
package backend;

import backend.HttpApi.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LiveEvents {
    static final int PAGE_SIZE = 20;

    private LiveEvents() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();

        // GET api/live?page=N → {"data": [{"user_data": ChatUser}, …]}, PAGE_SIZE per page
        server.http().get("/api/live", r -> {
            Set<String> live = new LinkedHashSet<>();
            for (JsonObject host : store.hosts.values()) {
                if (Json.num(host, "is_online", 0) == 1) {
                    live.add(Json.str(host, "userId"));
                }
            }
            live.addAll(store.online.keySet());
            live.removeIf(userId -> store.user(userId) == null);
            JsonArray data = new JsonArray();
            live.stream().skip((long) Math.max(0, r.num("page", 0)) * PAGE_SIZE).limit(PAGE_SIZE)
                    .forEach(userId -> data.add(Json.of("user_data", store.user(userId))));
            return Reply.ok(data);
        });
    }
}
