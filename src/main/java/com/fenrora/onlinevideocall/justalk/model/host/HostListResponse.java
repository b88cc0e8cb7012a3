/*
 * Outer host-list reply: "data" holds HostResponse elements that each carry their own "host"
 * array, so profiles sit two lists deep.
 */
package com.fenrora.onlinevideocall.justalk.model.host;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostListResponse {
    @Expose
    @SerializedName("data")
    private List<HostResponse> data = null;

    public List<HostResponse> getData() {
        return data;
    }
}
