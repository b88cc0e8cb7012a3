/*
 * Part of the backend replacement (stubs/server): the server's whole state, in memory, seeded from
 * seed.json beside this class. Handlers run one at a time while holding this object's lock (HttpApi
 * and SocketApi take it), so the plain collections below need no locking of their own; a test that
 * reads or changes them while the app is running should do it inside synchronized (store).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    /** Users by userId, each a ChatUser object {userId, Name, Profile, Gender, Coin, master_id?, type}. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Hosts by master_id: a UserProfile object plus userId (their chat user), Gender, images[], videos[]. */
    public final Map<String, JsonObject> hosts = new LinkedHashMap<>();
    /** Push tokens by userId. */
    public final Map<String, String> tokens = new HashMap<>();

    /** userId → friends' userIds, kept on both sides. Read and fill these sets with related(). */
    public final Map<String, Set<String>> friends = new HashMap<>();
    /** Receiver → senders of open friend requests, oldest first. */
    public final Map<String, Set<String>> requests = new HashMap<>();
    /** Blocker → blocked userIds. */
    public final Map<String, Set<String>> blocks = new HashMap<>();
    /** master_id → userIds who like that host. */
    public final Map<String, Set<String>> likes = new HashMap<>();

    /** Call history entries, oldest first (one object per call). */
    public final List<JsonObject> history = new ArrayList<>();
    /** Calls under way, by call id. */
    public final Map<String, JsonObject> calls = new LinkedHashMap<>();
    /** Chat messages, oldest first. */
    public final List<JsonObject> chats = new ArrayList<>();
    /** Gifts sent, oldest first. */
    public final List<JsonObject> giftsSent = new ArrayList<>();
    /** Coin transactions, oldest first. */
    public final List<JsonObject> transactions = new ArrayList<>();
    /** Reports of users, oldest first. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Uploaded profile pictures by file name (served under /VideoNode/Resource/ProfilePic/). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** userId → session id of that user's socket, while connected and known (SocketApi keeps it). */
    public final Map<String, UUID> online = new HashMap<>();

    /** Seed catalogues: gift items, coin packages, categories, ICE servers, ad configuration. */
    public final List<JsonObject> gifts = new ArrayList<>();
    public final List<JsonObject> coinPackages = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> iceServers = new ArrayList<>();
    public JsonObject adConfig;
    /** Coins a newly registered user starts with. */
    public int startCoins;
    /** Relative media paths that the seed names (images and clips), served as placeholders. */
    public final Set<String> mediaPaths = new LinkedHashSet<>();

    private int lastId;

    /** A store filled from seed.json on the class path. */
    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/seed.json is not on the class path");
            }
            Store s = new Store();
            s.load(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(JsonObject seed) {
        startCoins = Json.num(seed, "startCoins", 0);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(Json.str(u, "userId"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("hosts")) {
            JsonObject h = e.getAsJsonObject();
            String masterId = Json.str(h, "_id");
            hosts.put(masterId, h);
            // every host is also a chat user, tied to the profile by master_id
            users.put(Json.str(h, "userId"), Json.of("userId", Json.str(h, "userId"), "Name", Json.str(h, "first_name"),
                    "Profile", Json.str(h, "profile_img"), "Gender", Json.num(h, "Gender", 1), "Coin", 0,
                    "master_id", masterId, "type", 1));
        }
        addAll(gifts, seed.getAsJsonArray("gifts"));
        addAll(coinPackages, seed.getAsJsonArray("coinPackages"));
        addAll(categories, seed.getAsJsonArray("categories"));
        addAll(iceServers, seed.getAsJsonArray("iceServers"));
        adConfig = seed.getAsJsonObject("ads");
        collectMedia(seed);
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) {
            to.add(e.getAsJsonObject());
        }
    }

    private void collectMedia(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> collectMedia(en.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::collectMedia);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (!s.contains("://") && s.matches("(?i).+\\.(png|jpe?g|webp|gif|mp4)")) {
                mediaPaths.add(s);
            }
        }
    }

    public JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public JsonObject host(String masterId) {
        return masterId == null ? null : hosts.get(masterId);
    }

    /** The host whose chat user is userId, or null. */
    public JsonObject hostOfUser(String userId) {
        for (JsonObject h : hosts.values()) {
            if (Json.str(h, "userId").equals(userId)) {
                return h;
            }
        }
        return null;
    }

    /** Whether id names the host: its profile id (master_id) or its chat user's id. */
    public static boolean isHost(JsonObject host, String id) {
        return id != null && (id.equals(Json.str(host, "_id")) || id.equals(Json.str(host, "userId")));
    }

    /** The entry of a seed catalogue (gifts, coinPackages) with that _id, or null. */
    public static JsonObject byId(List<JsonObject> catalogue, String id) {
        for (JsonObject entry : catalogue) {
            if (Json.str(entry, "_id").equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** Friend state of other as viewer sees it (Reqstatus): 4 friends, 0 other asked viewer, 2 viewer asked other, -1 none. */
    public int friendState(String viewer, String other) {
        if (friends.getOrDefault(viewer, Set.of()).contains(other)) {
            return 4;
        }
        if (requests.getOrDefault(viewer, Set.of()).contains(other)) {
            return 0;
        }
        return requests.getOrDefault(other, Set.of()).contains(viewer) ? 2 : -1;
    }

    /** Makes a and b friends, on both sides. */
    public void befriend(String a, String b) {
        related(friends, a).add(b);
        related(friends, b).add(a);
    }

    /** The set kept under key in one of the relation maps above, created empty when missing. */
    public static Set<String> related(Map<String, Set<String>> relation, String key) {
        return relation.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    public int coins(String userId) {
        return Json.num(user(userId), "Coin", 0);
    }

    /** Adds delta (may be negative) to a user's coins and returns the new balance. */
    public int addCoins(String userId, int delta) {
        int balance = coins(userId) + delta;
        user(userId).addProperty("Coin", balance);
        return balance;
    }

    /** Takes amount coins if the user has that many; false (and nothing taken) otherwise. */
    public boolean spend(String userId, int amount) {
        if (user(userId) == null || coins(userId) < amount) {
            return false;
        }
        addCoins(userId, -amount);
        return true;
    }

    /** A new id, unique within this store, e.g. newId("call") → "call17". */
    public String newId(String prefix) {
        return prefix + (++lastId);
    }
}
