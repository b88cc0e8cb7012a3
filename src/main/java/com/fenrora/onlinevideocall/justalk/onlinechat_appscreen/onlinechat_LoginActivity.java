/*
 * Signs a user in with Facebook or Google, registers them with the backend and forwards to the
 * details screen. onCreate styles the window, then init sends a CheckKey event, shows the privacy
 * dialog until it is accepted, and either re-validates a saved user with a ValidUser event or
 * stores the FCM token for a later sign-in. Each sign-in path builds a UserRegistered event and
 * hands it to postLogin, which saves the returned user, sets App.currentUser and opens the details
 * screen. The fcmToken and suppressErrorToast fields are shared across these asynchronous paths.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;

import ui.widget.toast.ToastHelper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.databinding.AccountLoginBinding;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.login.LoginResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.LogUtil;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.FacebookHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.GoogleHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.LoginTypes;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener
{
    AccountLoginBinding binding;
    private SharedPreferences prefs;
    private GoogleApiClient googleApiClient;
    /**
     * Filled by the instance-id success listeners set up in init, so it can still be null when a
     * sign-in event is built; the Google path then falls back to FirebaseInstanceId.getToken, the
     * Facebook path sends the field as it stands.
     */
    String fcmToken;
    AppCompatCheckBox firstCheck;
    Dialog privacyDialog;
    /**
     * True only for the startup CheckKey request, so its failure shows no toast; each user sign-in
     * path resets it to false before calling postLogin.
     */
    boolean suppressErrorToast = false;


    /**
     * Called from onCreate so a previous Facebook session is ended; any exception from the helper
     * is only printed.
     */
    private void logOutFacebook()
    {
        try
        {
            if (FacebookHelper.getInstance().isLoggedIn())
            {
                FacebookHelper.getInstance().logOut();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void onFacebookClick(View view)
    {
        loginWithFacebook();
    }

    /**
     * Builds the UserRegistered event for a Google account in doInBackground; the dialog shown in
     * onPreExecute is closed in onPostExecute, which then posts the event on the main thread
     * through postLogin.
     */
    @SuppressLint("StaticFieldLeak")
    private class GoogleLoginTask extends AsyncTask<String, JsonObject, JsonObject>
    {

        private GoogleSignInAccount account;

        private GoogleLoginTask(GoogleSignInAccount googleSignInAccount)
        {

            account = googleSignInAccount;
        }

        @Override
        protected JsonObject doInBackground(String... strings)
        {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("eventName", "UserRegistered");
            jsonObject.addProperty("userId", account.getId());
            jsonObject.addProperty("token", fcmToken != null ? fcmToken : FirebaseInstanceId.getInstance().getToken());
            jsonObject.addProperty("Name", account.getDisplayName());
            // Gender is always sent as 0 at registration, the same as on the Facebook path.
            jsonObject.addProperty("Gender", 0);
            jsonObject.addProperty("type", LoginTypes.LoginType.GMAIL.getValue());
            // A missing photo URL is sent as a JSON null rather than left out.
            jsonObject.addProperty("Profile", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JsonObject jsonObject)
        {
            super.onPostExecute(jsonObject);
            onlinechat_LoginActivity.this.dismissDialog();
            suppressErrorToast = false;
            postLogin(jsonObject);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            onlinechat_LoginActivity.this.showDialog();
        }
    }

    /**
     * Requests ID token, email and profile; enableAutoManage ties the client's connection to this
     * activity and routes connection failures to onGoogleConnectionFailed. A sign-out is attempted
     * right after building if the client is already connected, and any exception is only printed.
     */
    private void setupGoogleClient()
    {
        try
        {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, connectionResult -> onGoogleConnectionFailed(connectionResult))
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
            if (googleApiClient.isConnected())
            {
                GoogleHelper.signOut(googleApiClient);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Signs out any connected account before asking for the sign-in intent; the result returns to
     * onActivityResult under request code 105, and handleGoogleSignIn dismisses the dialog shown
     * here.
     */
    private void onGoogleClick(View view)
    {
        showDialog();
        if (googleApiClient != null && googleApiClient.isConnected())
        {
            GoogleHelper.signOut(googleApiClient);
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 105);
    }

    private void onFeedbackClick(View view)
    {
        // The recipient comes from the email string resource; the chooser offers every app that
        // handles mailto.
        Intent email = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + getString(R.string.email), null));
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        email.putExtra(Intent.EXTRA_TEXT, "Describe your Feedback Here.");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }

    private void onPrivacyClick(View view)
    {
        startActivity(new Intent(this, onlinechat_PrivacyPolicy.class));
    }

    /**
     * Used when a saved user with gender above -1 exists: stores the fresh FCM token and sends a
     * ValidUser event with user id, token and package name, whose response replaces the saved
     * user.
     */
    private void registerValidUser(ChatUser chatUser, InstanceIdResult instanceIdResult)
    {
        fcmToken = instanceIdResult.getToken();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "ValidUser");
        jsonObject.addProperty("userId", chatUser.getUserId());
        jsonObject.addProperty("token", fcmToken);
        jsonObject.addProperty("Packagename", getPackageName());
        postValidUser(jsonObject);
    }

    private void storeToken(InstanceIdResult instanceIdResult)
    {
        fcmToken = instanceIdResult.getToken();
    }

    /**
     * Receives failures from the listener given to enableAutoManage and revokes Google access.
     */
    private void onGoogleConnectionFailed(ConnectionResult connectionResult)
    {
        GoogleHelper.revokeAccess(googleApiClient);
    }

    /**
     * Persisting PRIVACY_ACCEPTED in the permissionStatus preferences makes showPrivacyDialog
     * return early on later launches.
     */
    private void onPolicyAccepted(View view)
    {
        privacyDialog.dismiss();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IntentKeys.PRIVACY_ACCEPTED, true);
        editor.apply();
    }

    /**
     * Declining closes the login screen; since the dialog is not cancelable, back presses do not
     * close it.
     */
    private void onPolicyDeclined(View view)
    {
        finish();
    }


    /**
     * Facebook
     **/

    private void loginWithFacebook()
    {
        // No Facebook request starts without connectivity.
        if (!checkInternet(this, true))
        {
            return;
        }
        FacebookHelper.getInstance().login(this, new FacebookHelper.LoginCallback()
        {
            @Override
            public void onCancel()
            {
                ToastHelper.showError(onlinechat_LoginActivity.this, getString(R.string.error_facebook_sign_in_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
                LogUtil.log("LoginActivity", "onLoginCancelled");
            }

            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                // A null profile object is treated as a failed sign-in.
                if (jsonObject != null)
                {
                    try
                    {
                        JsonObject event = new JsonObject();
                        event.addProperty("eventName", "UserRegistered");
                        event.addProperty("userId", jsonObject.getString("id"));
                        event.addProperty("Name", jsonObject.getString("name"));
                        event.addProperty("token", fcmToken);
                        event.addProperty("Gender", 0);
                        event.addProperty("type", LoginTypes.LoginType.FB.getValue());
                        // The picture URL is made by inserting the Facebook id into the
                        // fb_profile_url format string.
                        event.addProperty("Profile", String.format(getString(R.string.fb_profile_url), jsonObject.getString("id")));
                        suppressErrorToast = false;
                        postLogin(event);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    ToastHelper.showError(onlinechat_LoginActivity.this, getString(R.string.error_facebook_sign_in_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
                }
            }

            @Override
            public void onError(String s)
            {
                LogUtil.log("LoginActivity", s);
                ToastHelper.showError(onlinechat_LoginActivity.this, getString(R.string.error_facebook_sign_in_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }

    /**
     * Closes the dialog opened in onGoogleClick; on failure it shows an error and revokes Google
     * access instead of registering.
     */
    private void handleGoogleSignIn(GoogleSignInResult result)
    {
        dismissDialog();
        if (result.isSuccess())
        {
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            new GoogleLoginTask(signInAccount).execute();
        }
        else
        {
            ToastHelper.showError(onlinechat_LoginActivity.this, getString(R.string.error_google_sign_in_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
            GoogleHelper.revokeAccess(googleApiClient);
        }
    }

    /**
     * Also initialises prefs, which onPolicyAccepted relies on; returns before building the dialog
     * once acceptance is stored.
     */
    private void showPrivacyDialog()
    {
        prefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        if (prefs.getBoolean(IntentKeys.PRIVACY_ACCEPTED, false))
        {
            return;
        }

        privacyDialog = new Dialog(getHostActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        privacyDialog.setCancelable(false);
        privacyDialog.setContentView(R.layout.onlinechat_dialog_policy2);

        WebView webView = privacyDialog.findViewById(R.id.webview);

        // extract the string from the file
        try
        {
            // readLine strips line endings, so each line is re-appended with a newline; a missing
            // or unreadable asset leaves the WebView empty while the dialog still shows.
            InputStream is = getAssets().open("privacy.html");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                out.append(line);
                out.append("\n");
            }

            // With a null base URL the page is rendered purely from this string.
            webView.loadDataWithBaseURL(null, out.toString(), "text/html", "UTF-8", null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //wire buttons

        privacyDialog.findViewById(R.id.okbtn)
                .setOnClickListener(c -> onPolicyAccepted(c));

        privacyDialog.findViewById(R.id.okbtn1)
                .setOnClickListener(c -> onPolicyDeclined(c));

        //show

        privacyDialog.show();


    }

    /**
     * Runs once from onCreate, before setupGoogleClient. For a saved user whose gender is -1 or
     * lower it opens the details screen and finishes this activity immediately, while the CheckKey
     * request and click wiring still go ahead.
     */
    private void init()
    {
        binding.acceptCheck.setText(Html.fromHtml("By creating an account,you agree to the \n " +
                "<font color='#562FE0'> <u>Terms of Service</u></font> and " +
                "<font color='#562FE0'><u>Privacy Policy</u></font>"));
        binding.acceptCheck.setOnClickListener(t -> onPrivacyClick(t));
        AppSecretGenerator secretGenerator = new AppSecretGenerator(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "CheckKey");
        // The signature hash and app hash from AppSecretGenerator go to the backend as a CheckKey
        // event through the same postLogin used for sign-ins.
        jsonObject.addProperty("getFacebookKey", AppSecretGenerator.getSignatureHash());
        jsonObject.addProperty("headerKey", secretGenerator.getAppHash());
        jsonObject.addProperty("packnage", getPackageName() + "zcx");
        suppressErrorToast = true;
        postLogin(jsonObject);
        showPrivacyDialog();
        // A stored user with gender above -1 is re-validated in the background; without a stored
        // user only the FCM token is fetched for a later sign-in.
        ChatUser chatUser = App.getUser(this);
        if (chatUser != null)
        {
            if (chatUser.getGender() > -1)
            {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(this, i -> registerValidUser(chatUser, i));

            }
            else
            {
                startActivity(new Intent(this, onlinechat_DetailsActivity.class));
                finish();
            }
        }
        else
        {
            FirebaseInstanceId.getInstance().getInstanceId().
                    addOnSuccessListener(this, i -> storeToken(i));
        }
        setClickListeners();
    }


    private void setClickListeners()
    {
        binding.facebookButton.setOnClickListener(t -> onFacebookClick(t));
        binding.googleButton.setOnClickListener(v -> onGoogleClick(v));
        binding.feedbackButton.setOnClickListener(v -> onFeedbackClick(v));
    }

    /**
     * Shared by the CheckKey, Google and Facebook events. On success the response is parsed and
     * saved on a new thread and App.currentUser is set, then the main thread shows a toast, opens
     * the details screen and finishes. An unsuccessful HTTP status returns with no message; a
     * transport failure shows a toast unless suppressErrorToast is set.
     */
    private void postLogin(JsonObject jsonObject)
    {
        Call<JsonObject> loginCall = ApiClient.getService(this).sendEvent(jsonObject);
        showDialog();
        loginCall.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                dismissDialog();
                if (!response.isSuccessful())
                {
                    return;
                }

                // Parsing and saving run off the main thread; the toast and activity switch are
                // posted back with runOnUiThread because they must run on the UI thread.
                new Thread(() ->
                {
                    LoginResponse loginResponse = JsonUtils.fromJson(response.body().toString(), LoginResponse.class);
                    JsonUtils.saveUser(onlinechat_LoginActivity.this, loginResponse.getData());
                    App.currentUser = loginResponse.getData();
                    runOnUiThread(() ->
                    {
                        ToastHelper.showSuccess(onlinechat_LoginActivity.this, "Login Successful!", Toast.LENGTH_LONG, Gravity.CENTER);
                        startActivity(new Intent(onlinechat_LoginActivity.this, onlinechat_DetailsActivity.class));
                        finish();
                    });
                }).start();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                if (!suppressErrorToast)
                {
                    ToastHelper.showError(onlinechat_LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Same save-and-forward steps as postLogin but on the main thread, with no toast on either
     * outcome.
     */
    private void postValidUser(JsonObject jsonObject)
    {
        Call<JsonObject> validUserCall = ApiClient.getService(this).sendEvent(jsonObject);
        showDialog();
        validUserCall.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                dismissDialog();
                if (!response.isSuccessful())
                {
                    return;
                }

                LoginResponse loginResponse = JsonUtils.fromJson(response.body().toString(), LoginResponse.class);
                JsonUtils.saveUser(onlinechat_LoginActivity.this, loginResponse.getData());
                App.currentUser = loginResponse.getData();
                startActivity(new Intent(onlinechat_LoginActivity.this, onlinechat_DetailsActivity.class));
                finish();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 105 belongs to the Google sign-in intent; every other code goes to the
        // Facebook callback manager, which delivers to the LoginCallback set in loginWithFacebook.
        if (requestCode != 105)
        {
            FacebookHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignIn(result);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        ToastHelper.showError(onlinechat_LoginActivity.this, getString(R.string.error_google_sign_in_failed), Toast.LENGTH_SHORT, Gravity.CENTER);

        // Clears the default account and reconnects, then revokes access only if the client
        // reports connected at that moment; the revoke result is ignored.
        googleApiClient.clearDefaultAccountAndReconnect();
        if (googleApiClient.isConnected())
        {
            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(status -> {
            });
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Status and navigation bar colours need API 21, so older devices keep the theme's window
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(onlinechat_LoginActivity.this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(onlinechat_LoginActivity.this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }


        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_login);
        firstCheck = findViewById(R.id.first_check);

        // init may already finish the activity, yet the Google client setup and the Facebook
        // logout still run afterwards in this order.
        init();
        setupGoogleClient();
        logOutFacebook();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity's window.
        if (privacyDialog != null)
        {
            privacyDialog.dismiss();
            privacyDialog = null;
        }


    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with resume in onResume, so the background view is paused whenever the activity
        // is.
        binding.accountBackground.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        binding.accountBackground.resume();
    }


}
