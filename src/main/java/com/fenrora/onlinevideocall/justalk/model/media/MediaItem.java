/*
 * Holds a single "content_url" string from a media entry; Serializable so it can travel with the
 * object that holds it.
 */
package com.fenrora.onlinevideocall.justalk.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaItem implements Serializable {
    @Expose
    @SerializedName("content_url")
    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
