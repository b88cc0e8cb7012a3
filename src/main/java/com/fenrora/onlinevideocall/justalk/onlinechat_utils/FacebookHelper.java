/*
 * Runs Facebook login through one shared instance. login registers a result callback on the single
 * CallbackManager and starts a public_profile read login. The activity must pass its
 * onActivityResult results to getCallbackManager() for that callback to run. After a successful
 * login, the Graph "me" request runs asynchronously and its JSON object is handed to the caller.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Facebook login: signs in with the public profile and answers the signed-in account's
 * {id, name} from the Graph "me" request.
 */
public class FacebookHelper {
    private static FacebookHelper instance;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public interface LoginCallback {
        void onCancel();

        void onSuccess(JSONObject user);

        void onError(String message);
    }

    public static synchronized FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    /** The activity passes its results here (onActivityResult). */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // A token counts only while it exists and has not expired.
        return token != null && !token.isExpired();
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }

    public void login(Activity activity, LoginCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The caller's onSuccess only runs after this second, asynchronous request, not
                // when login itself succeeds.
                GraphRequest.newMeRequest(result.getAccessToken(), (user, response) -> callback.onSuccess(user)).executeAsync();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error.getMessage());
            }
        });
        // The callback is registered before login starts, so the result of this login reaches it.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }
}
