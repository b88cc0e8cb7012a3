/*
 * Stand-in for Play services' GoogleSignInAccount. There is no Google service here: the account
 * comes from the result Intent the host returns for the sign-in request
 * (Auth.GoogleSignInApi.getSignInIntent, action GoogleSignInApi.ACTION_SIGN_IN). Put these String
 * extras on that Intent:
 *   EXTRA_ID            the account id (required: without it the sign-in fails)
 *   EXTRA_DISPLAY_NAME  the display name
 *   EXTRA_EMAIL         the e-mail address
 *   EXTRA_PHOTO_URL     the profile photo URL (getPhotoUrl() is null without it)
 * e.g. new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "1001")
 *                  .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Test User")
 *                  .putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, "http://127.0.0.1:8187/a.png")
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "googleSignIn.id";
    public static final String EXTRA_DISPLAY_NAME = "googleSignIn.displayName";
    public static final String EXTRA_EMAIL = "googleSignIn.email";
    public static final String EXTRA_PHOTO_URL = "googleSignIn.photoUrl";

    private final String id;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    private GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /** The account in a sign-in result Intent, or null when it names none. */
    static GoogleSignInAccount fromResultIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return null;
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        return new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), photo != null ? Uri.parse(photo) : null);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
