package com.fenrora.onlinevideocall.justalk.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, as the store listed them in an inventory query.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** The purchase of that product, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
