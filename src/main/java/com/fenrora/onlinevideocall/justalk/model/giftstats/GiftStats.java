/*
 * Gson model of gift statistics: a gift count and its coin total, all-time and for 24h, 7d and 15d
 * windows. Every field is a boxed Integer, so a missing key yields null, and unboxing it into an
 * int throws NullPointerException. Read-only, with getters only.
 */
package com.fenrora.onlinevideocall.justalk.model.giftstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftStats {
    @Expose
    @SerializedName("total_gift")
    private Integer totalGift;
    @Expose
    @SerializedName("total_gift_coin")
    private Integer totalGiftCoin;
    @Expose
    @SerializedName("total_gift_24h")
    private Integer totalGift24h;
    @Expose
    @SerializedName("total_gift_24h_coin")
    private Integer totalGift24hCoin;
    @Expose
    @SerializedName("total_gift_7d")
    private Integer totalGift7d;
    @Expose
    @SerializedName("total_gift_7d_coin")
    private Integer totalGift7dCoin;
    @SerializedName("total_gift_15d")
    @Expose
    private Integer totalGift15d;
    @SerializedName("total_gift_15d_coin")
    @Expose
    private Integer totalGift15dCoin;

    public Integer getTotalGift() {
        return totalGift;
    }

    public Integer getTotalGift15d() {
        return totalGift15d;
    }

    public Integer getTotalGift15dCoin() {
        return totalGift15dCoin;
    }

    public Integer getTotalGift24h() {
        return totalGift24h;
    }

    public Integer getTotalGift24hCoin() {
        return totalGift24hCoin;
    }

    public Integer getTotalGift7d() {
        return totalGift7d;
    }

    public Integer getTotalGift7dCoin() {
        return totalGift7dCoin;
    }

    public Integer getTotalGiftCoin() {
        return totalGiftCoin;
    }
}
