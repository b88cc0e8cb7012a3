/*
 * Login reply: the "data" object is parsed into a ChatUser alongside whatever fields BaseModel
 * declares, and getData() returns null when "data" is missing.
 */
package com.fenrora.onlinevideocall.justalk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrora.onlinevideocall.justalk.model.BaseModel;

import java.io.Serializable;

public class LoginResponse extends BaseModel implements Serializable {
    @Expose
    @SerializedName("data")
    private ChatUser data;

    public ChatUser getData() {
        return data;
    }
}
