/*
 * Reply whose "data" array is parsed into CoinPackage entries; getData() is null when the key is
 * absent.
 */
package com.fenrora.onlinevideocall.justalk.model.coin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinPackageListResponse {
    @Expose
    @SerializedName("data")
    private List<CoinPackage> data = null;

    public List<CoinPackage> getData() {
        return data;
    }
}
