/*
 * Small replacement for Merlin (com.novoda.merlin), the network-state monitor, which the registry
 * does not serve. bind() registers a ConnectivityManager network callback; when a network becomes
 * available the registered Connectables are called, and when one is lost and no network is left
 * the Disconnectables are called, both on the main thread. unbind() unregisters the callback.
 */
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Merlin {
    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Connectable> connectables = new CopyOnWriteArrayList<>();
    private final List<Disconnectable> disconnectables = new CopyOnWriteArrayList<>();
    private ConnectivityManager.NetworkCallback callback;

    private Merlin(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    public void bind() {
        if (callback != null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mainHandler.post(() -> {
                    for (Connectable connectable : connectables) {
                        connectable.onConnect();
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> {
                    NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                    if (active == null || !active.isConnected()) {
                        for (Disconnectable disconnectable : disconnectables) {
                            disconnectable.onDisconnect();
                        }
                    }
                });
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    public void unbind() {
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            callback = null;
        }
    }

    public static class Builder {
        /**
         * In this stub both builder options are ignored and return the same builder, so
         * Connectables and Disconnectables can be registered on any built Merlin; Merlin's own
         * builder uses these calls to turn on each kind of callback.
         */
        public Builder withConnectableCallbacks() {
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}
