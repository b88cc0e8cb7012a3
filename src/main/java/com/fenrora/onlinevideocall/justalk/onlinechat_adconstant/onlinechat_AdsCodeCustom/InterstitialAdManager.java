/*
 * Manages interstitials from AdMob and Facebook Audience Network through static state shared with
 * the instance show methods. init registers the Facebook app id and test device. Each behind its
 * own flag, it then starts an AdMob load (primary unit, backup unit on failure), replaces the
 * Facebook ad with a fresh load, builds a native ad dialog and marks a secondary slot pending.
 * showInterstitialForActivity picks a network from lists in AdConfig or by alternating on
 * AdConstants.adShowCount. The chosen show method clears that network's flag, so when the ad
 * closes, init reloads it and then calls the stored callback unless placement is "Fail".
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.fenrora.onlinevideocall.justalk.R;

public class InterstitialAdManager {

    /**
     * init checks adMobReady, facebookEnabled, dialogStarted and secondaryStarted as guards, and
     * the show methods clear the first two so the next init reloads. The loading and showing flags
     * drop when a load reports back. This class never resets dialogStarted or secondaryStarted,
     * and secondaryPending is only ever set.
     */
    public static boolean adMobLoading, adMobReady, facebookEnabled, facebookLoading,
            dialogStarted, secondaryStarted, secondaryPending, dialogShowing;
    /**
     * Transparent waiting dialog from showDialog. It is dismissed after the Facebook show delay,
     * on load errors and by the callbacks that showInterstitialForActivity passes in.
     */
    public static Dialog loadingDialog;

    private static InterstitialAd facebookInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    static AdConfig adConfig;

    /**
     * init and both show methods overwrite this, so loaders and close listeners work with the most
     * recent caller's context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;


    /**
     * Written by init and by the show methods. showInterstitialForActivity always passes "false",
     * so closing an ad it showed re-runs init and the callback.
     */
    private static String placement = "";
    private static AdCallback callback;


    public static void init(Context context, String placement) {

        appContext = context;

        FacebookSdk.setApplicationId(context.getString(R.string.facebook_app_id));
        // The cast requires an Activity context; any other Context throws ClassCastException here,
        // before any load starts.
        AppEventsLogger.activateApp(((Activity) context).getApplication());
        AdSettings.addTestDevice(AdConstants.testDeviceId);


        if (!adMobReady) {
            InterstitialAdManager.placement = placement;
            adMobReady = true;
            adMobLoading = true;
            loadAdMobAd();
        }

        // An already loaded Facebook ad is destroyed before a new one is requested, so only one
        // instance is held at a time.
        if (!facebookEnabled) {
            try {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every open guard writes the same placement, so it is updated whenever init starts
            // any work.
            InterstitialAdManager.placement = placement;
            facebookEnabled = true;
            facebookLoading = true;
            loadFacebookInterstitial();
        }

        if (!dialogStarted) {
            InterstitialAdManager.placement = placement;
            dialogStarted = true;
            dialogShowing = true;
            loadNativeInterstitial();
        }

        // No load is started for this slot; only its flags are set.
        if (!secondaryStarted) {

            InterstitialAdManager.placement = placement;
            secondaryStarted = true;
            secondaryPending = true;

        }


    }

    /**
     * The dialog is a local that is neither shown nor kept; its listener only clears dialogShowing
     * when the native ad loads or fails.
     */
    private static void loadNativeInterstitial() {

        try {
            NativeAdDialog dialog = new NativeAdDialog(appContext, R.style.interstitial_theme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAnimated(true);
            dialog.setAdLoadListener(new NativeAdDialog.AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    dialogShowing = false;

                }

                @Override
                public void onAdFailed() {
                    dialogShowing = false;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void showDialog(Context context) {

        // Each call replaces loadingDialog with a new instance, so only the latest dialog can be
        // dismissed through the field.
        loadingDialog = new Dialog(context, R.style.Transparent);
        loadingDialog.setContentView(R.layout.onlinechat_dialog_ads);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Package-level entry to the backup load, called from the primary AdMob failure listener.
     */
    static void retryBackupAdMob() {
        loadBackupAdMobAd();
    }

    private static void loadBackupAdMobAd() {

        try {
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAdx1AmInterstitial());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdConstants.testDeviceId)
                .build();
        try {
            adMobInterstitial.loadAd(adRequest);

            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adMobLoading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Backup failure ends the AdMob chain, so any waiting dialog is dismissed
                    // rather than left on screen.
                    adMobLoading = false;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Runs init before the callback so adMobReady, cleared by showAdMobAd, causes
                    // a fresh primary load.
                    if (!placement.equals("Fail")) {
                        init(appContext, placement);
                        callback.onResult();
                    }

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadAdMobAd() {

        try {
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAmInterstitial());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdConstants.testDeviceId)
                .build();
        try {
            adMobInterstitial.loadAd(adRequest);

            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adMobLoading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Falls back to the backup unit; adMobLoading stays true until that attempt
                    // reports back.
                    retryBackupAdMob();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!placement.equals("Fail")) {
                        init(appContext, placement);
                        callback.onResult();
                    }

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static void loadFacebookInterstitial() {

        adConfig = new AdConfig(appContext);

        // Cycle through the configured placement ids
        if (AdConstants.facebookPlacementIndex > AdConstants.facebookInterstitialIds.length - 1) {
            AdConstants.facebookPlacementIndex = 0;
        }

        // The index advances on each dismissal. Example with three ids: 0, 1, 2, then 3, which the
        // check above resets to 0 on the next load.
        facebookInterstitial = new InterstitialAd(appContext, AdConstants.facebookInterstitialIds[AdConstants.facebookPlacementIndex]);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookLoading = false;
                Log.d("myTag", "Ad loaded!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                facebookLoading = false;
                Log.d("myTag", "Ad error!");

                // A Facebook load error also ends any wait on the loading dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Advanced before init so the reload it triggers requests the next placement id.
                AdConstants.facebookPlacementIndex = AdConstants.facebookPlacementIndex + 1;
                if (!placement.equals("Fail")) {
                    init(appContext, placement);
                    callback.onResult();
                }


            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * The Facebook list is checked first, so an activity named in both lists gets Facebook. A
     * network that is still loading is skipped silently: nothing shows and adShowCount is not
     * advanced.
     */
    public void showInterstitialForActivity(Context activity) {
        AdConfig adConfig = new AdConfig(activity);
        String activityName = activity.getClass().getSimpleName();

        //Check if screen is listed for Facebook ads
        if (adConfig.getFbShowInterstitialAds().contains(activityName)) {
            if (!facebookLoading) {
                showFacebookAd(activity, "false", () -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                });
            }
            // Run this block if screen is to admob ad priority
        } else if (adConfig.getAmShowInterstitialAds().contains(activityName)) {
            if (!adMobLoading) {
                showAdMobAd(activity, "false", () -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                });
            }
        } else {
            //Normal Ad execution
            if (AdConstants.adShowCount % 2 == 0) {
                // Example: adShowCount 0 chooses Facebook and 1 chooses AdMob, since either show
                // method advances the count when its network flag was set.
                if (!facebookLoading) {
                    showFacebookAd(activity, "false", () -> {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            } else {
                if (!adMobLoading) {
                    showAdMobAd(activity, "false", () -> {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing unless facebookEnabled is set. If the ad is not loaded yet, it still clears
     * facebookEnabled, so the next init requests a new ad instead of waiting on this one.
     */
    public void showFacebookAd(Context activityContext, String placementArg, AdCallback callbackArg) {
        appContext = activityContext;
        if (facebookEnabled) {
            callback = callbackArg;
            if (facebookInterstitial.isAdLoaded()) {
                try {
                    showDialog(activityContext);

                    // Show the ad after the loading dialog has been visible for a moment
                    new Handler().postDelayed(() -> {

                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // facebookEnabled is cleared only when the delayed show fires; the
                        // dismissal listener's init then loads a replacement.
                        facebookEnabled = false;
                        placement = placementArg;
                        facebookInterstitial.show();

                    }, 3000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                facebookEnabled = false;
                placement = placementArg;

            }

            // Counted even when no ad was shown, so the alternation in showInterstitialForActivity
            // keeps moving.
            AdConstants.adShowCount = AdConstants.adShowCount + 1;
        }
    }

    /**
     * Same flag pattern as showFacebookAd, but it shows at once without the waiting dialog or
     * delay. If show throws, the catch skips clearing adMobReady and advancing adShowCount.
     */
    public void showAdMobAd(Context activityContext, String placementArg, AdCallback callbackArg) {


        appContext = activityContext;
        if (adMobReady) {
            try {
                callback = callbackArg;
                if (adMobInterstitial.isLoaded()) {
                    placement = placementArg;
                    adMobInterstitial.show();
                    adMobReady = false;
                } else {
                    adMobReady = false;
                    placement = placementArg;


                }

                AdConstants.adShowCount = AdConstants.adShowCount + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
