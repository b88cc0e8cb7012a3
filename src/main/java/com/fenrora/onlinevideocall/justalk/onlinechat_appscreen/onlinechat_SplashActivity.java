/*
 * Startup screen that restores server settings, starts the analytics and ad SDKs, then decides
 * where the user goes. onCreate copies stored connection values from Realm into ServerConfig and
 * starts a background service and a remote config job. After three seconds it starts loading an
 * interstitial. When that ad loads, or both it and a fallback unit fail, checkUserAndNavigate
 * picks login, details or start screen, first validating a known user with the server using a
 * cached or freshly fetched Firebase token. navigateTo records the target and either shows the
 * loaded ad, whose close starts the target, or goes straight there; while paused it only records
 * the target for onRestart.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.RemoteConfigTask;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore;
import com.fenrora.onlinevideocall.justalk.databinding.SplashBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.login.LoginResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.onlinechat_RootClass;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import io.realm.Realm;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_SplashActivity extends BaseActivity {
    private InterstitialAd interstitialAd;
    FirebaseAnalytics analytics;
    /**
     * Target picked by navigateTo, kept so onAdClosed and onRestart can start it later.
     */
    Class nextActivity;
    /**
     * True from onPause until onResume or onRestart; navigateTo launches nothing while it is set.
     */
    boolean isPaused;
    SplashBinding binding;
    /**
     * MyPrefsFile; its my_first_time flag, true when absent, sends the user to the details screen
     * instead of the start screen.
     */
    SharedPreferences firstTimePrefs;
    String token;

    /**
     * permissionStatus prefs, opened in init, which cache the Firebase token under the key token.
     */
    SharedPreferences setting;

    /**
     * On success the returned user is saved and becomes App.currentUser before navigating, so
     * navigateTo can skip the ad for host accounts; a network failure or unsuccessful reply sends
     * the user to login.
     */
    private void validateUser(JsonObject jo) {
        Call<JsonObject> validUserCall = ApiClient.getService(this).sendEvent(jo);
        validUserCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                navigateTo(onlinechat_LoginActivity.class);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = JsonUtils.fromJson(response.body().toString(), LoginResponse.class);
                    JsonUtils.saveUser(onlinechat_SplashActivity.this, loginResponse.getData());
                    App.currentUser = loginResponse.getData();
                    if (
                            firstTimePrefs.getBoolean("my_first_time", true)) {
                        navigateTo(onlinechat_DetailsActivity.class);
                    } else {
                        navigateTo(onlinechat_StartActivity.class);
                    }
                } else {
                    navigateTo(onlinechat_LoginActivity.class);
                }
            }
        });
    }


    /**
     * Caches the token so later launches skip the Firebase lookup, then validates with it.
     */
    private void onTokenReceived(ChatUser userProfile, InstanceIdResult instanceIdResult) {
        token = instanceIdResult.getToken();
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("token", token);
        editor.apply();
        validateWithServer(userProfile);
    }

    /**
     * Must run before checkUserAndNavigate, which reads setting; onCreate calls it before
     * scheduling the ad load.
     */
    private void init() {
        setting = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
    }

    /**
     * Three outcomes: no stored user goes to login; a type below 0 goes to details or start with
     * no server check; any other type is validated with the server, fetching a token first when
     * none is cached. The Activity-scoped success listener is dropped if this activity stops.
     */
    private void checkUserAndNavigate() {

        ChatUser userProfile = App.getUser(this);

        if (userProfile != null) {
            if (userProfile.getType() > -1) {
                token = setting.getString("token", null);
                if (token == null) {
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> onTokenReceived(userProfile, instanceIdResult));
                } else {
                    validateWithServer(userProfile);
                }
            } else {
                if (
                        firstTimePrefs.getBoolean("my_first_time", true)) {
                    navigateTo(onlinechat_DetailsActivity.class);
                } else {
                    navigateTo(onlinechat_StartActivity.class);
                }

            }
        } else {
            navigateTo(onlinechat_LoginActivity.class);
        }
    }

    /**
     * Payload carries the user id, the current token and this app's package name.
     */
    private void validateWithServer(ChatUser userProfile) {
        JsonObject jo = new JsonObject();
        jo.addProperty("eventName", "ValidUser");
        jo.addProperty("userId", userProfile.getUserId());
        jo.addProperty("token", token);
        jo.addProperty("Packagename", getPackageName());
        validateUser(jo);
    }

    /**
     * Navigation starts only from the ad callbacks: the primary unit loading, or the fallback unit
     * loading or failing.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(new AdConfig(this).getSplashAmInterstitial());

        // Marks the listed devices as test devices; this configuration is global to MobileAds and
        // set before the load.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("9DDA7BD7C691466DCC13C677A89BBF9D","B3AF6AC3E4AD28AA64E991F4E7158487")).build();
        MobileAds.setRequestConfiguration(configuration);

        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is ready here, so navigateTo later finds isLoaded() true and shows it
                // unless the user is a host.
                checkUserAndNavigate();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("xxx", "am intertitial failed");
                // fall back to the second ad unit
                interstitialAd = new InterstitialAd(onlinechat_SplashActivity.this);
                interstitialAd.setAdUnitId(new AdConfig(onlinechat_SplashActivity.this).getAdx1SplashInterstitial());

                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("9DDA7BD7C691466DCC13C677A89BBF9D","B3AF6AC3E4AD28AA64E991F4E7158487")).build();
                MobileAds.setRequestConfiguration(configuration);

                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("xxx", "ADX intertitial Loaded");
                        checkUserAndNavigate();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Both units failed; navigation still runs, and navigateTo goes straight
                        // to the target since no ad is loaded.
                        checkUserAndNavigate();

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the fallback ad opens the target navigateTo stored.
                        startActivity(new Intent(onlinechat_SplashActivity.this, nextActivity));
                        finish();
                    }

                });
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Closing the primary ad opens the target navigateTo stored.
                startActivity(new Intent(onlinechat_SplashActivity.this, nextActivity));
                finish();
            }
        });
    }

    /**
     * Example: a host user, with a non-null master id, goes straight to the target; another user
     * sees the loaded interstitial, and the target opens in onAdClosed.
     */
    private void navigateTo(Class classToGo) {
        this.nextActivity = classToGo;
        if (!isPaused) {
            if (App.currentUser != null && App.currentUser.getMasterId() != null) {
                startActivity(new Intent(onlinechat_SplashActivity.this, classToGo));
                finish();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(onlinechat_SplashActivity.this, classToGo));
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window w = getWindow();

            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);


            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(background);


        }

        // Realm is opened only to read config rows and is closed before the layout is inflated.
        Realm r = Realm.getDefaultInstance();


        String connection = ConfigStore.getValue(r, 1);


        // Values are copied only when the connection row exists; keys 1, 2, 5, 10, 6 and 7 hold
        // connection, socket, call, fake video, profile picture and video database settings.
        // Otherwise ServerConfig keeps its existing values.
        if (connection != null && connection != "NO_DATA_FOUND") {

            ServerConfig.connection = ConfigStore.getValue(r, 1);

            ServerConfig.socketUrl = ConfigStore.getValue(r, 2);
            ServerConfig.callUrl = ConfigStore.getValue(r, 5);
            ServerConfig.fakeVideoUrl = ConfigStore.getValue(r, 10);
            ServerConfig.profilePicUrl = ConfigStore.getValue(r, 6);
            ServerConfig.videoDatabase = ConfigStore.getValue(r, 7);
        }
        r.close();

        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_splash);

        firstTimePrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);


        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));

        AppEventsLogger.activateApp(getApplication());
        AdSettings.addTestDevice(AdConstants.testDeviceId);


        // Starts the service before any navigation happens.
        startService(new Intent(this, onlinechat_RootClass.class));

        init();


        analytics = FirebaseAnalytics.getInstance(this);
        // Remote config is fetched as a background job while the splash waits.
        App.getInstance().getTaskQueue().addJobInBackground(new RemoteConfigTask());


        // The Handler is created on the main thread, so loadInterstitialAd runs on the UI thread
        // three seconds after onCreate.
        new Handler().postDelayed(this::loadInterstitialAd, 3000);


    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Replays a navigation that arrived while paused, e.g. when the user left during validation
     * and came back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isPaused = false;
        if (nextActivity != null) {
            navigateTo(nextActivity);
        }
    }

    /**
     * Clears the flag but does not replay; only onRestart starts a stored target.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }
}
