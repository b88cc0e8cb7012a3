/*
 * Holds blocked users, mapped from the JSON data key into the users field, which stays null when
 * the key is absent. setUsers replaces the reference outright without copying the list.
 */
package com.fenrora.onlinevideocall.justalk.model.block;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrora.onlinevideocall.justalk.model.BaseModel;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;

import java.io.Serializable;
import java.util.List;

public class BlockListResponse extends BaseModel implements Serializable {
    @Expose
    @SerializedName("data")
    private List<ChatUser> users = null;

    public List<ChatUser> getUsers() {
        return users;
    }

    public void setUsers(List<ChatUser> users) {
        this.users = users;
    }
}
