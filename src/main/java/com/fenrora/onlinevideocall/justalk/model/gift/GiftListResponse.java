/*
 * Gift list reply: "data" is parsed into GiftItem entries, each resolving flat or nested gift
 * fields through its getters.
 */
package com.fenrora.onlinevideocall.justalk.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftListResponse {
    @SerializedName("data")
    @Expose
    private List<GiftItem> data = null;

    public List<GiftItem> getData() {
        return data;
    }
}
