/*
 * One category entry, with an ID read from _id and a display name read from category_name; either
 * is null if its key is missing.
 */
package com.fenrora.onlinevideocall.justalk.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoddessFilter implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("category_name")
    private String categoryName;


    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }
}
