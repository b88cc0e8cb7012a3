/*
 * Gson model of one coin package entry: its id, a charge, a coin amount and an extra-coin figure,
 * read-only after parsing.
 */
package com.fenrora.onlinevideocall.justalk.model.coin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinPackage {
    @Expose
    @SerializedName("_id")
    private String identifier;

    @Expose
    @SerializedName("Charge")
    private Integer charge;

    @Expose
    @SerializedName("Coin")
    private Integer coin;

    /**
     * Primitive int, unlike charge and coin, so a missing key leaves 0 rather than null and it can
     * be added without a null check.
     */
    @Expose
    @SerializedName("Discount_coin_extra")
    private int discountCoinExtra;

    public Integer getCharge() {
        return charge;
    }

    public Integer getCoin() {
        return coin;
    }

    public int getDiscountCoinExtra() {
        return discountCoinExtra;
    }

    public String getIdentifier() {
        return identifier;
    }
}
