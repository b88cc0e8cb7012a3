package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google sign-in: ends the current sign-in or takes back the app's access, when the client is
 * connected.
 */
public final class GoogleHelper {
    private GoogleHelper() {
    }

    public static void signOut(GoogleApiClient client) {
        if (client != null && client.isConnected()) {
            Auth.GoogleSignInApi.signOut(client);
        }
    }

    public static void revokeAccess(GoogleApiClient client) {
        if (client != null && client.isConnected()) {
            Auth.GoogleSignInApi.revokeAccess(client);
        }
    }
}
