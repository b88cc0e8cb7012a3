/*
 * Serializable reply whose "data" array is parsed into UserProfile entries; getData() returns null
 * when "data" is absent.
 */
package com.fenrora.onlinevideocall.justalk.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoddessListResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private List<UserProfile> data = null;

    public List<UserProfile> getData() {
        return data;
    }
}
