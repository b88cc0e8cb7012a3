/*
 * Reads only the "total_like" count from a reply; getTotalLike() is null when that key is missing.
 */
package com.fenrora.onlinevideocall.justalk.model.like;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeCountResponse {
    @Expose
    @SerializedName("total_like")
    private Integer totalLike;

    public Integer getTotalLike() {
        return totalLike;
    }
}
