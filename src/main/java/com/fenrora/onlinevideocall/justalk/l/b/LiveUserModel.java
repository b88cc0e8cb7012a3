/*
 * Wraps one user_data object; the nested UserData declares no fields, so nothing inside it is
 * mapped.
 */
package com.fenrora.onlinevideocall.justalk.l.b;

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
