/*
 * Part of the backend replacement (stubs/server): the coin shop and the host dashboard. Coin
 * packages, the purchase check (PurchaseVerify asks StoreCheck), crediting a verified purchase
 * (PurchaseCoin), the transaction log, and a host's statistics computed from the calls
 * (Store.history), gifts (Store.giftsSent) and likes (Store.likes) recorded for that host.
 */
package backend;

import backend.HttpApi.Reply;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ShopEvents {
    /** Coins a minute of a random (match) call costs in the app (AppConfig.callCoinCost). */
    private static final int MATCH_CALL_RATE = 10;
    /** The windows of the statistics: all time, then the last 24 hours, 7 and 15 days. */
    private static final String[] WINDOWS = {"", "24h", "7d", "15d"};
    private static final long[] WINDOW_MS = {Long.MAX_VALUE, TimeUnit.HOURS.toMillis(24), TimeUnit.DAYS.toMillis(7), TimeUnit.DAYS.toMillis(15)};

    private final Store store;
    /** Purchase tokens the store check confirmed → their product (coin package id). */
    private final Map<String, String> verified = new LinkedHashMap<>();
    /** Verified tokens whose coins were credited (each purchase is credited once). */
    private final Set<String> credited = new HashSet<>();

    private ShopEvents(Store store) {
        this.store = store;
    }

    public static void register(BackendServer server) {
        new ShopEvents(server.store()).register(server.http());
    }

    private void register(HttpApi http) {
        // {} → {"data": [CoinPackage {_id, Charge, Coin, Discount_coin_extra}]}
        http.event("coin", r -> Reply.ok(Json.array(store.coinPackages)));

        // {packageName, productId, purchaseToken}: 200 when the store confirms it, else refused
        http.event("PurchaseVerify", r -> {
            String token = r.str("purchaseToken");
            JsonObject pack = Store.byId(store.coinPackages, r.str("productId"));
            if (token == null || token.isEmpty() || pack == null
                    || !StoreCheck.confirms(r.str("packageName"), r.str("productId"), token)) {
                return Reply.refuse(402, "purchase not confirmed by the store");
            }
            verified.putIfAbsent(token, r.str("productId"));
            return Reply.ok();
        });

        // {method, id, coin, amount} → {"data": ChatUser}: credits the package of a verified, not yet
        // credited purchase whose price is amount; refused when there is none
        http.event("PurchaseCoin", r -> {
            JsonObject user = store.user(r.str("id"));
            if (user == null) {
                return Reply.refuse(404, "unknown user");
            }
            for (Map.Entry<String, String> purchase : verified.entrySet()) {
                JsonObject pack = Store.byId(store.coinPackages, purchase.getValue());
                if (!credited.contains(purchase.getKey()) && Json.num(pack, "Charge", -1) == r.num("amount", -2)) {
                    credited.add(purchase.getKey());
                    store.addCoins(r.str("id"), Json.num(pack, "Coin", 0) + Json.num(pack, "Discount_coin_extra", 0));
                    return Reply.ok(user);
                }
            }
            return Reply.refuse(402, "no verified purchase to credit");
        });

        // ?itemId, event ("CR"/"DR"), to (userId), message, cash, currCode, reference, transactId: logged
        http.get("/api/transaction", r -> {
            store.transactions.add(Json.of("itemId", r.num("itemId", 0), "event", r.str("event"), "to", r.str("to"),
                    "message", r.str("message"), "cash", r.num("cash", 0), "currCode", r.str("currCode"),
                    "reference", r.str("reference"), "transactId", r.str("transactId"), "date", Json.now()));
            return Reply.ok();
        });

        http.get("/api/host/{masterId}/callStats", r -> hostReply(r, this::callStats));
        http.get("/api/host/{masterId}/giftStats", r -> hostReply(r, this::giftStats));
        http.get("/api/host/{masterId}/balance", r -> hostReply(r, host -> Json.of("total_balance",
                Json.num(callStats(host), "total_call_coin", 0) + Json.num(giftStats(host), "total_gift_coin", 0))));
        http.get("/api/host/{masterId}/likes", r -> hostReply(r, host -> Json.of("total_like",
                Store.related(store.likes, Json.str(host, "_id")).size())));
    }

    private interface HostStats {
        JsonObject of(JsonObject host);
    }

    private Reply hostReply(HttpApi.Request r, HostStats stats) {
        JsonObject host = store.host(r.str("masterId"));
        return host == null ? Reply.refuse(404, "unknown host") : Reply.json(200, stats.of(host));
    }

    /**
     * total_call(_coin) over all calls, and per kind (match, private, 1_and_1) the count and coins for
     * all time, 24h, 7d and 15d. A call's coins: the minutes begun (to its end, or now while under way)
     * times the host's rate for that kind.
     */
    private JsonObject callStats(JsonObject host) {
        String[] kinds = {"match", "private", "1_and_1"};
        String[] types = {"match_call", "private_call", "one_to_one_call"};
        int[] rates = {MATCH_CALL_RATE, Json.num(host, "private_call_rate", 0), Json.num(host, "one_to_one_call_rate", 0)};
        int[][] count = new int[3][4];
        int[][] coins = new int[3][4];
        long now = System.currentTimeMillis();
        for (JsonObject call : store.history) {
            if (!Store.isHost(host, Json.str(call, "receiverId")) && !Store.isHost(host, Json.str(call, "receiverUserId"))) {
                continue;
            }
            int k = Arrays.asList(types).indexOf(Json.str(call, "type"));
            long start = Json.time(Json.str(call, "start"));
            long end = Json.str(call, "end") != null ? Json.time(Json.str(call, "end")) : now;
            int minutes = start == 0 ? 0 : (int) Math.max(0, (end - start + 59_999) / 60_000);
            for (int w = 0; k >= 0 && w < 4; w++) {
                if (now - start <= WINDOW_MS[w]) {
                    count[k][w]++;
                    coins[k][w] += minutes * rates[k];
                }
            }
        }
        JsonObject stats = Json.of("total_call", count[0][0] + count[1][0] + count[2][0],
                "total_call_coin", coins[0][0] + coins[1][0] + coins[2][0]);
        for (int k = 0; k < 3; k++) {
            for (int w = 0; w < 4; w++) {
                String name = "total_" + kinds[k] + (w == 0 ? "" : "_" + WINDOWS[w]) + "_call";
                stats.addProperty(name, count[k][w]);
                stats.addProperty(name + "_coin", coins[k][w]);
            }
        }
        return stats;
    }

    /** total_gift(_coin) and the same for 24h, 7d and 15d: the gifts sent to the host and their rates. */
    private JsonObject giftStats(JsonObject host) {
        int[] count = new int[4];
        int[] coins = new int[4];
        long now = System.currentTimeMillis();
        for (JsonObject sent : store.giftsSent) {
            if (!Store.isHost(host, Json.str(sent, "receiverId"))) {
                continue;
            }
            int rate = Json.num(Store.byId(store.gifts, Json.str(sent, "giftId")), "gift_rate", 0);
            for (int w = 0; w < 4; w++) {
                if (now - Json.time(Json.str(sent, "date")) <= WINDOW_MS[w]) {
                    count[w]++;
                    coins[w] += rate;
                }
            }
        }
        JsonObject stats = new JsonObject();
        for (int w = 0; w < 4; w++) {
            String name = "total_gift" + (w == 0 ? "" : "_" + WINDOWS[w]);
            stats.addProperty(name, count[w]);
            stats.addProperty(name + "_coin", coins[w]);
        }
        return stats;
    }

}
