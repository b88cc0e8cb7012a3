/*
 * One ICE server entry: a URL list plus an optional username and credential, read-only after Gson
 * fills it.
 */
package com.fenrora.onlinevideocall.justalk.model.call;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IceServerEntry implements Serializable {
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("credential")
    private String credential;

    @Expose
    @SerializedName("urls")
    private List<String> urls = null;

    public String getCredential() {
        return credential;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getUsername() {
        return username;
    }
}
