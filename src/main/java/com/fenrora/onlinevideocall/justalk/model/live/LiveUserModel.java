/*
 * Wraps one user_data object (a user, read as UserData).
 */
package com.fenrora.onlinevideocall.justalk.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveUserModel {
    @Expose
    @SerializedName("user_data")
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }
}
