/*
 * Stand-in for the Facebook SDK's LoginManager. There is no Facebook app or web dialog here:
 * logInWithReadPermissions starts an Intent with action ACTION_LOGIN for result
 * (CallbackManagerImpl.LOGIN_REQUEST_CODE) that nothing on the device answers; the host (a test,
 * the start example) answers it with a result Intent carrying AccessToken's EXTRA_* values. The
 * registered callback then gets onSuccess for a result naming an account, onCancel otherwise.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    AccessToken token = resultCode == Activity.RESULT_OK ? AccessToken.fromResultIntent(data) : null;
                    if (token == null) {
                        callback.onCancel();
                    } else {
                        AccessToken.setCurrentAccessToken(token);
                        callback.onSuccess(new LoginResult(token));
                    }
                    return true;
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
