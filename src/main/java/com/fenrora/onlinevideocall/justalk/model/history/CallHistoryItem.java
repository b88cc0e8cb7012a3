/*
 * One call-history record mapped from JSON keys, several of them capitalized, such as Name and
 * Profile.
 */
package com.fenrora.onlinevideocall.justalk.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallHistoryItem implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("master_id")
    private String masterId;

    /**
     * Gender and type are boxed Integers and stay null when their keys are missing, so unboxing
     * them to int without a check throws.
     */
    @Expose
    @SerializedName("Gender")
    private Integer gender;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("Profile")
    private String profile;

    /**
     * A primitive int, so a missing ReqStatus key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("ReqStatus")
    private int reqStatus;


    public Integer getGender() {
        return gender;
    }

    public String getId() {
        return id;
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

    public int getReqStatus() {
        return reqStatus;
    }

    public Integer getType() {
        return type;
    }
}
