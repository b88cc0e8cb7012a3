/*
 * Stand-in for Play services' GoogleSignInApi. getSignInIntent gives an Intent with action
 * ACTION_SIGN_IN that nothing on the device answers: the host (a test, the start example) answers
 * it with a result Intent carrying GoogleSignInAccount's EXTRA_* values, and
 * getSignInResultFromIntent reads the account from that Intent. signOut and revokeAccess succeed.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromResultIntent(data);
        // 12501 is the real SDK's "sign-in cancelled" code.
        return new GoogleSignInResult(account, account != null ? Status.RESULT_SUCCESS : new Status(12501));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
