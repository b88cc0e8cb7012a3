/*
 * Retrofit callback for JSON object calls where onResponse and onFailure both do nothing, so a
 * request can be sent without any result handling.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class JsonCallbackStub implements Callback<JsonObject> {

    @Override
    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
    }
}
