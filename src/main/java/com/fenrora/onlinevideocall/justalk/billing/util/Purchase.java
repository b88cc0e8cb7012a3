/*
 * Parses the store's purchase JSON once, in the constructor, into order id, product id and token,
 * and keeps the raw JSON and signature beside them; every field is final.
 */
package com.fenrora.onlinevideocall.justalk.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its purchase data (JSON with orderId, productId,
 * purchaseToken, …) and the store's signature of that data.
 */
public class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String sku;
    private final String token;

    /**
     * Throws JSONException only when the text is not a JSON object; a missing key yields an empty
     * string through optString.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        // Uses "token" first, falls back to "purchaseToken", and gives an empty string when
        // neither is present.
        token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
