/*
 * Gson model for one element of a host listing: the "host" JSON array is read into UserProfile
 * objects, and getHosts() returns null when that key is missing.
 */
package com.fenrora.onlinevideocall.justalk.model.host;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;

import java.util.List;

public class HostResponse {
    @SerializedName("host")
    @Expose
    private List<UserProfile> hosts = null;

    public List<UserProfile> getHosts() {
        return hosts;
    }
}
