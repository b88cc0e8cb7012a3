/*
 * Media reply whose "data" array is read as MediaItem entries, each carrying only a content URL;
 * null when the key is absent.
 */
package com.fenrora.onlinevideocall.justalk.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MediaListResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private List<MediaItem> data = null;

    public List<MediaItem> getData() {
        return data;
    }
}
