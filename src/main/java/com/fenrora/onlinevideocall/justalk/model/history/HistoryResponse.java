/*
 * Wraps the call-history list from the data key; it is null when absent, and setData swaps in a
 * new reference without copying.
 */
package com.fenrora.onlinevideocall.justalk.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private List<CallHistoryItem> data = null;

    public List<CallHistoryItem> getData() {
        return data;
    }

    public void setData(List<CallHistoryItem> data) {
        this.data = data;
    }
}
