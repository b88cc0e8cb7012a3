/*
 * Stand-in for the Facebook SDK's AccessToken. There is no Facebook service here: the signed-in
 * account comes from the result Intent the host returns for the login request (see LoginManager).
 * Put these String extras on that Intent:
 *   EXTRA_USER_ID  the Facebook user id (required: without it the login is cancelled)
 *   EXTRA_NAME     the display name (what the Graph "me" request answers as "name")
 * e.g. new Intent().putExtra(AccessToken.EXTRA_USER_ID, "2001")
 *                  .putExtra(AccessToken.EXTRA_NAME, "Test User")
 */
package com.facebook;

import android.content.Intent;

import java.util.UUID;

public class AccessToken {
    public static final String EXTRA_USER_ID = "facebookLogin.userId";
    public static final String EXTRA_NAME = "facebookLogin.name";

    private static AccessToken current;

    private final String token;
    private final String userId;
    final String name;

    private AccessToken(String userId, String name) {
        this.token = UUID.randomUUID().toString();
        this.userId = userId;
        this.name = name;
    }

    /** The token for the account in a login result Intent, or null when it names none. */
    public static AccessToken fromResultIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_USER_ID) == null) {
            return null;
        }
        return new AccessToken(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_NAME));
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return false;
    }
}
