/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook): keeps the application id. There is
 * no Facebook service here; the login stand-in lives elsewhere.
 */
package com.facebook;

public final class FacebookSdk {
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
