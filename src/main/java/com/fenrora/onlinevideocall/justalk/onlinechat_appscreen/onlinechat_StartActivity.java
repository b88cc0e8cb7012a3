/*
 * Serves as the launch menu and gates what happens when the user presses back. onCreate styles the
 * window, hands the ad containers to AdDisplayHelper and preloads an AdMob interstitial, then
 * wires the Start, Rate and Privacy rows. Start goes through showInterstitialThenMain, which uses
 * a shared static click counter to decide whether an Audience Network interstitial comes before
 * onlinechat_MainActivity. Back presses first show a rating dialog until the "israte" preference
 * is cleared; after that they show the preloaded interstitial or go straight to
 * onlinechat_ExitActivity. The prefs field must be set by onCreate before any back press or dialog
 * callback uses it.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.StartBinding;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.InterstitialAdManager;

import java.util.Arrays;

public class onlinechat_StartActivity extends BaseActivity {
    StartBinding binding;
    TextView exitText;
    /**
     * Shared preferences "MyPrefsFile", holding the "israte" flag that decides whether a back
     * press shows the rating dialog.
     */
    SharedPreferences prefs;
    /**
     * Latest star value copied from the dialog's RatingBar by onRatingTouch; onRateSubmit reads
     * this field, so it stays 0 until the bar has been touched.
     */
    float rating;

    /**
     * AdMob interstitial shown on back press; if the first unit fails to load it is replaced by a
     * fallback instance, and closing either one leads to the exit screen.
     */
    private InterstitialAd interstitialAd;

    /**
     * Handles the dialog's rate button: a rating above 3.5 (for example 4.0) opens the store
     * listing and closes this screen, while anything lower, including the 0 of an untouched bar,
     * only shows a toast; both paths clear "israte" so the dialog is not offered again.
     */
    private void onRateSubmit(Dialog d,View v) {
        if (rating > 3.5) {
            d.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                    "com.fenrora.onlinevideocall.justalk"));
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK open it as its own task rather than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // When no app handles market: links, the same listing is opened as a web page
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + "com.fenrora.onlinevideocall.justalk")));
            }
            // finish() only schedules the close, so the preference write on the next line still
            // runs.
            finish();
            prefs.edit().putBoolean("israte",false).apply();
        }
        else {
            Toast.makeText(onlinechat_StartActivity.this, "Rating Submitted !", Toast.LENGTH_SHORT).show();
            d.dismiss();
            prefs.edit().putBoolean("israte",false).apply();
        }
    }

    /**
     * Only the no-thanks button clears "israte" on this path; cancelling the dialog with back or
     * an outside tap leaves it set, so the dialog returns on the next back press.
     */
    private void onRateLater(Dialog d,View v) {
        prefs.edit().putBoolean("israte",false).apply();
        d.dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onRatingTouch(RatingBar r ,View v, MotionEvent e) {
        boolean handled = r.onTouchEvent(e);
        rating = r.getRating();
        return handled;
    }

    /**
     * Creates the primary interstitial and starts loading it; the listener attached after loadAd
     * still receives the load result, and on failure it swaps in a second unit from AdConfig that
     * follows the same flow.
     */
    private void loadInterstitialAd() {
        interstitialAd=new InterstitialAd(onlinechat_StartActivity.this);
        interstitialAd.setAdUnitId(new AdConfig(onlinechat_StartActivity.this).getAmInterstitial());


        // The listed devices are registered as test devices for every later MobileAds request, not
        // only this one.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("9DC05E4E077E94DCFD3B25E9E46A418A","B3BF42B376D02D56E4AB22369113D5FF"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                // The field itself is replaced, so from now on onBackPressed checks isLoaded on
                // this fallback instance.
                interstitialAd=new InterstitialAd(onlinechat_StartActivity.this);
                interstitialAd.setAdUnitId(new AdConfig(onlinechat_StartActivity.this).getAdx1AmInterstitial());


                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("9DC05E4E077E94DCFD3B25E9E46A418A","B3BF42B376D02D56E4AB22369113D5FF"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    // A second failure is not handled: the field keeps an unloaded ad, so
                    // onBackPressed takes its direct-exit branch.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        startActivity(new Intent(onlinechat_StartActivity.this, onlinechat_ExitActivity.class));
                        finish();
                    }
                });

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            // Closing the primary ad leads to the exit screen, the same result as when no ad was
            // ready.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                startActivity(new Intent(onlinechat_StartActivity.this, onlinechat_ExitActivity.class));
                finish();
            }
        });
    }

    /**
     * Handles back in two stages: while "israte" is true (also its default when never written) the
     * rating dialog is shown and nothing else happens. Once a dialog button has cleared the flag,
     * a loaded interstitial is shown and its close handler moves on; otherwise
     * onlinechat_ExitActivity starts at once. super.onBackPressed is never called, so this screen
     * is left only through these paths.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBackPressed() {
        try {
            if (prefs.getBoolean("israte", true) == true) {
                // A full-screen, cancelable dialog on a translucent background, built fresh on
                // every qualifying back press.
                final Dialog dialog = new Dialog(getHostActivity(), android.R.style.Theme_Black_NoTitleBar);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        getResources().getColor(R.color.black_transparent4)));
                dialog.setContentView(R.layout.onlinechat_rateapp_dialog);

                RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);

                dialog.findViewById(R.id.btnRate).setOnClickListener(v->onRateSubmit(dialog,v));

                dialog.findViewById(R.id.btnNoThanks).setOnClickListener(v->onRateLater(dialog,v));

                // The buttons read the rating field rather than the bar, so this listener is what
                // keeps the field up to date.
                ratingBar.setOnTouchListener((v,e)->onRatingTouch(ratingBar,v,e));

                dialog.show();
                return;
            }
            // isLoaded is false while the ad is still loading or after both units failed, so the
            // user is never kept waiting for an ad.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            else {
                startActivity(new Intent(onlinechat_StartActivity.this, onlinechat_ExitActivity.class));
                finish();
            }
        }
        catch (Exception e) {
            // Any exception, such as prefs still being null because onCreate failed early, is only
            // logged and the back press then does nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Status and navigation bar colours need API 21, so older devices keep the default
            // window look.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
                window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
                window.setBackgroundDrawable(background);
            }

            prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

            binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_start);

            AdDisplayHelper adDisplayHelper = new AdDisplayHelper();
            // Passes both binding containers to AdDisplayHelper to fill.
            adDisplayHelper.loadForActivity(this, binding.flAdPlaceholder, binding.flNative);


            // Starts preloading the back-press interstitial here so it can be ready by the time
            // the user leaves.
            loadInterstitialAd();
            exitText = findViewById(R.id.tv_exit);
            prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);


            binding.llStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitialThenMain();
                }
            });

            // The Rate row opens the same store listing as onRateSubmit, but keeps this screen
            // open and leaves "israte" unchanged.
            binding.llRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                            "com.fenrora.onlinevideocall.justalk"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=" + "com.fenrora.onlinevideocall.justalk")));
                    }
                }
            });

            binding.llPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the privacy page in whatever app handles the web link.
                    Uri uri = Uri.parse("https://privacy.example/home");
                    Intent gotoScreen = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(gotoScreen);

                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides on each Start tap whether an interstitial comes before the main screen.
     * AdConstants.startTapCount is static, so it keeps counting across visits to this screen; with a
     * configured counter of "3", taps 1 and 2 open onlinechat_MainActivity directly and tap 3
     * loads an ad. Every path starts onlinechat_MainActivity without finishing this screen, so
     * pressing back from main returns here.
     */
    public void showInterstitialThenMain() {
        // Sets the app id and activates event logging before the Audience Network ad is created;
        // this repeats on every tap.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        AppEventsLogger.activateApp(getApplication());
        AdSettings.addTestDevice(AdConstants.testDeviceId);


        AdConstants.startTapCount++;
        if (AdConstants.startTapCount % Integer.parseInt(new AdConfig(getHostActivity()).getLatestInterstitialCounter()) == 0) {

            // A new ad object is created for each qualifying tap, and on this branch its listener
            // is the only way to reach the main screen.
            final com.facebook.ads.InterstitialAd fbInterstitial = new com.facebook.ads.InterstitialAd(this, new AdConfig(getHostActivity()).getLatestInterstitial1());
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(onlinechat_StartActivity.this, onlinechat_MainActivity.class));
                }

                @Override
                public void onAdClicked(Ad ad) {

                }


                // On a load error the loading dialog, if one is showing, is closed and the user
                // moves on without an ad.
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("xxx", "Ad error!");
                    if (InterstitialAdManager.loadingDialog != null) {
                        InterstitialAdManager.loadingDialog.dismiss();
                    }
                    startActivity(new Intent(onlinechat_StartActivity.this, onlinechat_MainActivity.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows InterstitialAdManager's loading dialog, then after 3000 ms closes it
                    // and shows the ad; dismissing the ad opens the main screen.
                    if (fbInterstitial.isAdLoaded()) {


                        InterstitialAdManager.showDialog(onlinechat_StartActivity.this.getHostActivity());

                        new Handler().postDelayed(() -> {
                            try {
                                if (InterstitialAdManager.loadingDialog != null) {
                                    InterstitialAdManager.loadingDialog.dismiss();
                                }
                                fbInterstitial.show();
                            } catch (Exception e) {
                                // If showing fails here, the exception is only logged and no
                                // activity is started.
                                e.printStackTrace();
                            }
                        }, 3000);

                    }
                    Log.e("xxx", "Ad loaded!");

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            fbInterstitial.setAdListener(adListener);


            // Loading starts only after the listener is attached, so no callback can arrive before
            // it.
            fbInterstitial.loadAd();
        }
        else {
            startActivity(new Intent(onlinechat_StartActivity.this, onlinechat_MainActivity.class));
        }
    }
}
