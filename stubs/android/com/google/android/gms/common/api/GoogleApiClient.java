/*
 * Stand-in for Play services' GoogleApiClient (+Builder). There is no Play services process here:
 * an auto-managed client connects (on the main looper, right after build) and never fails.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real client, enableAutoManage ignores the activity's lifecycle and listener: build
 * posts connected=true to the main looper; without it, only clearDefaultAccountAndReconnect
 * connects, at once.
 */
public class GoogleApiClient {
    private final Map<Api<?>, Object> apis;
    private volatile boolean connected;

    private GoogleApiClient(Map<Api<?>, Object> apis) {
        this.apis = apis;
    }

    public boolean isConnected() {
        return connected;
    }

    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        connected = true;
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Map<Api<?>, Object> apis = new HashMap<>();
        private boolean autoManage;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManage = true;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(apis);
            if (autoManage) {
                new Handler(Looper.getMainLooper()).post(() -> client.connected = true);
            }
            return client;
        }
    }
}
