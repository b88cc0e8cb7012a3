/*
 * Top-level wrapper whose data field holds the CallInfo; it is null when absent.
 */
package com.fenrora.onlinevideocall.justalk.model.call;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallInfoResponse {
    @Expose
    @SerializedName("data")
    private CallInfo data;

    public CallInfo getData() {
        return data;
    }
}
