/*
 * Response wrapper for a data array of LiveUserModel entries; getData returns null if the key is
 * missing.
 */
package com.fenrora.onlinevideocall.justalk.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDataResponse {
    @Expose
    @SerializedName("data")
    private List<LiveUserModel> data = null;

    public List<LiveUserModel> getData() {
        return data;
    }
}
