/*
 * Wraps the iceServers list read from a call-setup response.
 */
package com.fenrora.onlinevideocall.justalk.model.call;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CallInfo implements Serializable {

    /**
     * Stays null when the response has no iceServers key, so callers must check for null before
     * iterating.
     */
    @Expose
    @SerializedName("iceServers")
    private List<IceServerEntry> iceServers = null;


    /**
     * Returns the stored list itself rather than a copy, so a caller's changes alter this object's
     * list.
     */
    public List<IceServerEntry> getIceServers() {
        return iceServers;
    }

}
