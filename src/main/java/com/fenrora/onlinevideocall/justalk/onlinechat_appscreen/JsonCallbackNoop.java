/*
 * Retrofit callback for JSON object responses that ignores both the response and any failure, so a
 * call can be enqueued without handling its outcome.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JsonCallbackNoop implements Callback<JsonObject> {
    @Override
    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
    }
}
