/*
 * Gson model of a gift that accepts two reply shapes, with icon and rate either at the top level
 * or inside a nested "gift_details" object.
 */
package com.fenrora.onlinevideocall.justalk.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftItem {
    @SerializedName("_id")
    @Expose
    private String identifier;
    @SerializedName("gift_icon")
    @Expose
    private String giftIcon;
    @SerializedName("gift_rate")
    @Expose
    private String giftRate;
    // Points to itself unless the response carries a nested "gift_details" object
    @SerializedName("gift_details")
    @Expose
    private GiftItem giftDetails = this;

    /**
     * Falls back to the nested object only when the top-level value is null, then caches the
     * result in giftIcon; with no nesting, the self-reference just returns the same null.
     */
    public String getGiftIcon() {
        if (giftIcon == null)
            giftIcon = giftDetails.giftIcon;
        return giftIcon;
    }

    public String getGiftRate() {
        if (giftRate == null)
            giftRate = giftDetails.giftRate;
        return giftRate;
    }

    public String getIdentifier() {
        return identifier;
    }
}
