/*
 * Gson holder for a single userId field, read-only once deserialized.
 */
package com.fenrora.onlinevideocall.justalk.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserIdHolder {
    @Expose
    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }
}
