/*
 * Part of the backend replacement (stubs/server): host rankings, categories and their hosts, a
 * host's profile, photos, videos and likes, and the signed-in user's own name and photo.
 */
package backend;

import backend.HttpApi.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;

public final class ProfileEvents {
    private ProfileEvents() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();
        HttpApi http = server.http();

        // The three ranking tabs, most first: coins of gifts received, calls received, likes.
        // → {"data": [{"host": [UserProfile]}]}
        http.get("/api/ranking/1", r -> ranking(store, h -> giftCoins(store, h)));
        http.get("/api/ranking/2", r -> ranking(store, h -> (int) store.history.stream().filter(c -> Store.isHost(h, Json.str(c, "receiverId"))).count()));
        http.get("/api/ranking/3", r -> ranking(store, h -> Store.related(store.likes, Json.str(h, "_id")).size()));

        // → {"data": [{_id, category_name}]}
        http.get("/api/tabs", r -> Reply.ok(Json.array(store.categories)));

        // ?categoryId → {"data": [UserProfile]}: the hosts of that category
        http.get("/api/hosts", r -> {
            List<JsonObject> hosts = new ArrayList<>();
            for (JsonObject h : store.hosts.values()) {
                for (JsonElement c : h.getAsJsonArray("categories")) {
                    if (Json.str(c.getAsJsonObject(), "_id").equals(r.str("categoryId"))) {
                        hosts.add(profile(h));
                    }
                }
            }
            return Reply.ok(Json.array(hosts));
        });

        // ?id (master id, or the host's user id) → {"data": UserProfile}
        http.get("/api/profile", r -> {
            JsonObject h = store.host(r.str("id")) != null ? store.host(r.str("id")) : store.hostOfUser(r.str("id"));
            return h == null ? Reply.notFound() : Reply.ok(profile(h));
        });

        // ?profileId&type=image|video → {"data": [{content_url}]}
        http.get("/api/media", r -> {
            JsonObject h = store.host(r.str("profileId"));
            if (h == null) {
                return Reply.notFound();
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement path : h.getAsJsonArray("video".equals(r.str("type")) ? "videos" : "images")) {
                items.add(Json.of("content_url", path.getAsString()));
            }
            return Reply.ok(Json.array(items));
        });

        // ?profileId → {"total_like": n}
        http.get("/api/likes", r -> Reply.json(200, Json.of("total_like", Store.related(store.likes, r.str("profileId")).size())));

        // multipart action=UpdateProfile, userId, name → {"data": ChatUser}
        http.upload("UpdateProfile", r -> {
            JsonObject user = store.user(r.str("userId"));
            if (user == null || r.str("name") == null) {
                return Reply.refuse(404, "unknown user");
            }
            user.addProperty("Name", r.str("name"));
            return Reply.ok(user);
        });

        // multipart action=UpdatePhoto, userId, image (file) → {"data": ChatUser}; the picture is
        // served back under MediaRoutes.PROFILE_PIC_DIR by its file name
        http.upload("UpdatePhoto", r -> {
            JsonObject user = store.user(r.str("userId"));
            byte[] image = r.files.get("image");
            if (user == null || image == null || image.length == 0) {
                return Reply.refuse(400, "no user or no image");
            }
            String name = r.fileNames.get("image");
            store.uploads.put(name, image);
            user.addProperty("Profile", name);
            return Reply.ok(user);
        });
    }

    /** A host as the app's UserProfile reads it: the seed entry without its media lists. */
    static JsonObject profile(JsonObject host) {
        JsonObject p = host.deepCopy();
        p.remove("images");
        p.remove("videos");
        return p;
    }

    /** Coins' worth of the gifts sent to this host. */
    private static int giftCoins(Store store, JsonObject host) {
        int sum = 0;
        for (JsonObject sent : store.giftsSent) {
            if (Store.isHost(host, Json.str(sent, "receiverId"))) {
                sum += Json.num(Store.byId(store.gifts, Json.str(sent, "giftId")), "gift_rate", 0);
            }
        }
        return sum;
    }

    private static Reply ranking(Store store, ToIntFunction<JsonObject> score) {
        List<JsonObject> hosts = new ArrayList<>(store.hosts.values());
        hosts.sort(Comparator.comparingInt(score).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : hosts) {
            rows.add(Json.of("host", Json.array(List.of(profile(h)))));
        }
        return Reply.ok(Json.array(rows));
    }
}
