/*
 * Response wrapper holding the list of GoddessFilter categories under data; getData returns null
 * when the key is absent.
 */
package com.fenrora.onlinevideocall.justalk.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TabListResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private List<GoddessFilter> data = null;

    public List<GoddessFilter> getData() {
        return data;
    }
}
