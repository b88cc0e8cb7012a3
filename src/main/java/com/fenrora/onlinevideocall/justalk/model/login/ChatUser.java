/*
 * Gson model of the logged-in chat user read from a login reply, holding the ids, display name,
 * profile picture, gender, coin balance and a numeric type. Unlike the response classes it has
 * setters, so code can change fields such as the coin balance on the held object after it is
 * parsed. Serializable lets the object be stored or passed between components.
 */
package com.fenrora.onlinevideocall.justalk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatUser implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Profile")
    private String profile;

    /**
     * Package-private, unlike the other fields; being an int, it stays 0 when "Gender" is missing,
     * so an absent value and zero look the same.
     */
    @Expose
    @SerializedName("Gender")
    int gender;

    @Expose
    @SerializedName("Coin")
    private int coin;

    @Expose
    @SerializedName("master_id")
    private String masterId;

    @Expose
    @SerializedName("type")
    int type;

    public int getCoin() {
        return coin;
    }

    public int getGender() {
        return gender;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
