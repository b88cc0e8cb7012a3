/*
 * Reply wrapper whose getData() is non-null only when "data" was a JSON object; none of that
 * object's keys are kept.
 */
package com.fenrora.onlinevideocall.justalk.model.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayloadResponse {
    @SerializedName("data")
    @Expose
    private EmptyPayload data;

    public EmptyPayload getData() {
        return data;
    }
}
