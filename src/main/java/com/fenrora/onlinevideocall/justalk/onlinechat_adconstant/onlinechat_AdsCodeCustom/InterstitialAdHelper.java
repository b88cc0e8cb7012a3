/*
 * Loads and shows full-screen ads from several networks, choosing among them by the priority
 * string AdConfig returns: "FB", "AM", "FB Native" or "CUSTOM". initAdsForNetwork starts one load
 * cycle per request. The cycle walks a fixed fallback chain across Facebook interstitials, a
 * NativeAdDialog and two AdMob unit ids until one loads, or until the last step sets adLoadFailed.
 * showAd later consumes that cycle by showing whatever is ready. Each ad's close handler calls
 * initAdsForNetwork again with the stored placement before firing the caller's callback, so the
 * next ad starts loading as soon as one closes. All state lives in static fields shared by every
 * caller and every listener.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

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
import com.fenrora.onlinevideocall.justalk.ads.CustomAdLoader;
import com.fenrora.onlinevideocall.justalk.ads.CustomAdListener;

public class InterstitialAdHelper {
    /**
     * Current AdMob interstitial. Each AdMob loader replaces it with a fresh instance, so only the
     * latest load can be shown. It stays null until some AdMob step has run.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Current Facebook interstitial, replaced by each Facebook loader. In "AM" mode it is assigned
     * only after both AdMob steps fail, and the "FB Native" chain does not assign it.
     */
    private static InterstitialAd fbInterstitial;
    /**
     * Type from the last initAdsForNetwork or showAd call, which every close handler replays into
     * initAdsForNetwork. The value "Fail" acts as a sentinel: a close with that placement neither
     * reloads nor calls closeCallback.
     */
    private static String placement = "";
    /**
     * Callback from the latest showAd call. It runs after an ad closes, or directly when the chain
     * has ended with adLoadFailed. It is null until showAd has run with adRequested true.
     */
    private static AdCallback closeCallback;
    /**
     * True from the moment initAdsForNetwork starts a chain until a step reports a loaded ad.
     * showAdIfReady shows nothing while it is true.
     */
    public static boolean adLoading = false;
    /**
     * True while a load cycle has been started and not yet consumed. initAdsForNetwork starts no
     * new chain while it is set. showAd clears it when it shows, skips or gives up, which lets the
     * next close handler start a fresh chain.
     */
    public static boolean adRequested = false;
    /**
     * Set when the last step of a fallback chain fails, after which showAd skips straight to
     * closeCallback. The only place that clears it is the custom ad's onAdClosed, so in the other
     * modes it stays set across later cycles.
     */
    public static boolean adLoadFailed = false;
    /**
     * Last dialog built by showLoadingDialog. Several failure paths and the showAdIfReady callback
     * dismiss it if it exists.
     */
    private static Dialog loadingDialog;
    /**
     * Context from the latest initAdsForNetwork or showAd call, used by every loader and dialog.
     * Close handlers pass it back into initAdsForNetwork, which casts it to Activity, so callers
     * must supply an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Rebuilt by each loader from appContext; only the most recent instance is kept.
     */
    static AdConfig adConfig;


    /**
     * Last step of the "FB Native" chain, reached after the getAdx1AmInterstitial attempt in
     * loadAdMobRetryFirst fails. It loads the getAmInterstitial unit id, and if that fails it only
     * sets adLoadFailed.
     */
    private static void loadAdMobFlagFailure() {

        try {

            // Setup and load sit in separate try blocks, so an exception here still lets the load
            // below run on whatever instance the field already holds.
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAmInterstitial());
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        // Every AdMob request in this class registers AdConstants.testDeviceId as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdConstants.testDeviceId)
                .build();

        try {
            adMobInterstitial.loadAd(adRequest);
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing adLoading lets showAdIfReady go ahead.
                    adLoading = false;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adLoadFailed = true;

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Once this ad closes, a new chain starts with the same placement, and only
                    // then is the caller told. With placement "Fail", both steps are skipped.
                    if (!placement.equals("Fail")) {
                        // showAd has already cleared adRequested, so this call starts a new chain
                        // instead of returning early.
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Second-to-last step of the "AM" chain, reached through retryFacebookLoad once both AdMob
     * unit ids fail. It picks its placement id by the rotating facebookPlacementIndex, and on
     * error it hands over to loadNativeInterstitialOrMarkFailed.
     */
    private static void loadFacebookInterstitial() {
        adConfig = new AdConfig(appContext);

        // Wrap around to the first placement id once the list is exhausted
        if (AdConstants.facebookInterstitialIds.length - 1 < AdConstants.facebookPlacementIndex) {
            AdConstants.facebookPlacementIndex = 0;
        }
        // Example: with three ids, an index of 3 passes the check above (2 < 3), is reset to 0,
        // and id 0 is used.
        fbInterstitial = new InterstitialAd(appContext, AdConstants.facebookInterstitialIds[AdConstants.facebookPlacementIndex]);
        fbInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Advancing the index makes the next Facebook load use the next placement id; the
                // wrap check before the load keeps it in range.
                AdConstants.facebookPlacementIndex++;

                if (!placement.equals("Fail")) {
                    initAdsForNetwork(appContext, placement);
                    closeCallback.onResult();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to the native dialog, whose failure ends the chain by setting
                // adLoadFailed.
                loadNativeInterstitialOrMarkFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        fbInterstitial.loadAd();

    }

    /**
     * First step of the "FB" chain. It uses the same placement rotation as
     * loadFacebookInterstitial. A successful load clears adLoading, and an error moves on to
     * loadNativeInterstitialOrRetryAdMob, which continues into two AdMob unit ids.
     */
    private static void loadFacebookInterstitialWithLoader() {

        adConfig = new AdConfig(appContext);

        // Wrap around to the first placement id once the list is exhausted
        if (AdConstants.facebookInterstitialIds.length - 1 < AdConstants.facebookPlacementIndex) {
            AdConstants.facebookPlacementIndex = 0;
        }
        fbInterstitial = new InterstitialAd(appContext, AdConstants.facebookInterstitialIds[AdConstants.facebookPlacementIndex]);
        fbInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdConstants.facebookPlacementIndex++;

                if (!placement.equals("Fail")) {
                    initAdsForNetwork(appContext, placement);
                    closeCallback.onResult();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Continues the chain and drops any loading dialog still on screen.
                loadNativeInterstitialOrRetryAdMob();
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        fbInterstitial.loadAd();

    }

    /**
     * Starts a fallback chain for the configured priority unless a request is already pending. The
     * context must be an Activity because of the cast below. For any other priority, such as
     * "CUSTOM", nothing is loaded; the request is only marked ready, and showAd's CUSTOM branch
     * shows the custom ad on demand.
     */
    public static void initAdsForNetwork(Context context, String type) {


        // Stored first because every loader and listener reads appContext.
        appContext = context;
        FacebookSdk.setApplicationId(context.getString(R.string.facebook_app_id));
        AppEventsLogger.activateApp(((Activity) context).getApplication());
        AdSettings.addTestDevice(AdConstants.testDeviceId);

        AdConfig config = new AdConfig(appContext);
        // Matching compares the whole string and ignores case, so "fb native" skips this branch
        // and selects the "FB Native" one.
        if (config.getSequenceAdsPriority().equalsIgnoreCase("FB")) {
            // While an unconsumed request is pending, no chain starts and the type passed now is
            // dropped.
            if (!adRequested) {
                placement = type;
                adRequested = true;
                adLoading = true;

                // Chain order: Facebook, native dialog, AdMob Adx1 id, AdMob Am id, then
                // adLoadFailed.
                loadFacebookInterstitialWithLoader();

            }
        } else if (config.getSequenceAdsPriority().equalsIgnoreCase("AM")) {
            if (!adRequested) {
                Log.e("AM_REQ_TAG", "ST - 00");
                placement = type;
                adRequested = true;
                adLoading = true;
                 // Chain order: AdMob Adx1 id, AdMob Am id, Facebook, native dialog, then
                 // adLoadFailed.
                 loadAdMobRetryThird();
            }
        } else if (config.getSequenceAdsPriority().equalsIgnoreCase("FB Native")) {
            if (!adRequested) {
                Log.e("AM_REQ_TAG", "ST - 00");
                placement = type;
                adRequested = true;
                adLoading = true;
                 // Chain order: native dialog, AdMob Adx1 id, AdMob Am id, then adLoadFailed.
                 loadNativeInterstitialOrAdMob();
            }
        }
        else {
            // adRequested is set even without a load so that showAd's CUSTOM branch will act, and
            // adLoading false lets showAdIfReady proceed at once.
            placement = type;
            adRequested = true;
            adLoading = false;
        }
    }


    /**
     * Shows an ad only once no load is in progress, passing "false" as the placement. Since that
     * is not "Fail", closing the ad reloads with it. The callback only dismisses the loading
     * dialog.
     */
    public void showAdIfReady(Context context) {

        if (!adLoading)
            showAd(context, "false", () -> {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            });

    }

    /**
     * Consumes the request pending from initAdsForNetwork and does nothing unless adRequested is
     * true. It stores adCallback as closeCallback, then tries sources in an order set by the
     * priority. If nothing is loaded yet and the chain has not failed, the request stays pending
     * and the callback is not run.
     */
    public void showAd(Context context, String type, AdCallback adCallback) {
        appContext = context;

        AdConfig config = new AdConfig(context);

        if (config.getSequenceAdsPriority().equalsIgnoreCase("FB")) {

            if (adRequested)
                try {

                    closeCallback = adCallback;

                    // In "FB" mode, sources are checked in this order: Facebook, native (adState
                    // 1), AdMob, then failure.
                    if (fbInterstitial.isAdLoaded()) {
                        // A loading dialog shows for 3000 ms before the interstitial. The Handler
                        // posts to the current thread's looper, so this must run on a thread that
                        // has one, normally the UI thread.
                        showLoadingDialog(context);

                        // Show the loading dialog briefly before the interstitial
                        new Handler().postDelayed(() -> {
                            try {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            try {

                                placement = type;
                                // Cleared only when the delayed task runs, so the request counts
                                // as pending during the 3000 ms wait.
                                adRequested = false;
                                fbInterstitial.show();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }, 3000);

                    } else if (AdConstants.adState == 1) {
                        try {
                            placement = type;
                            adRequested = false;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    } else if (adMobInterstitial.isLoaded()) {
                        placement = type;
                        adMobInterstitial.show();
                        adRequested = false;
                    } else if (adLoadFailed) {
                        adRequested = false;
                        placement = type;
                        // The whole chain failed, so the caller continues at once without an ad.
                        // Nothing reloads here, because no close handler runs.
                        closeCallback.onResult();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


        } else if (config.getSequenceAdsPriority().equalsIgnoreCase("AM")) {
            if (adRequested)
                try {


                    closeCallback = adCallback;

                    // In "AM" mode, AdMob is checked before Facebook, the same order as that
                    // chain.
                    if (adMobInterstitial.isLoaded()) {
                        placement = type;
                        adMobInterstitial.show();
                        adRequested = false;
                    } else if (fbInterstitial.isAdLoaded()) {


                        try {

                            placement = type;

                            fbInterstitial.show();
                            adRequested = false;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (AdConstants.adState == 1) {
                        try {

                            placement = type;
                            adRequested = false;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    } else if (adLoadFailed) {
                        adRequested = false;
                        placement = type;
                        closeCallback.onResult();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        } else if (config.getSequenceAdsPriority().equalsIgnoreCase("FB Native")) {
            if (adRequested)
                try {
                    closeCallback = adCallback;


                    // In "FB Native" mode, the native dialog wins when adState is 1.
                    // showNativeInterstitialDialog builds and shows it, and its close handlers
                    // reload and run the callback.
                    if (AdConstants.adState == 1) {
                        try {

                            placement = type;
                            showNativeInterstitialDialog();
                            adRequested = false;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (adMobInterstitial.isLoaded()) {
                        placement = type;
                        adMobInterstitial.show();
                        adRequested = false;
                    } else if (adLoadFailed) {
                        adRequested = false;
                        placement = type;
                        closeCallback.onResult();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        } else if (config.getSequenceAdsPriority().equalsIgnoreCase("CUSTOM")) {
            // CUSTOM shows the custom ad without any load check; the default branch of
            // initAdsForNetwork set adRequested for it.
            if (adRequested)
                try {

                    closeCallback = adCallback;
                    // Cleared before showing, so the reload from the custom ad's close handlers
                    // starts a new cycle.
                    adRequested = false;
                    placement = type;
                    showCustomAd(appContext);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }
    }

    /**
     * Second step of the "FB" chain. The dialog is built only to receive load results through its
     * listener and is not shown. A failure continues with retryLoadAdMob.
     */
    private static void loadNativeInterstitialOrRetryAdMob() {
        try {
            NativeAdDialog adDialog = new NativeAdDialog(appContext, R.style.interstitial_theme);
            adDialog.setCanceledOnTouchOutside(false);
            adDialog.setAnimated(true);
            adDialog.setAdLoadListener(new NativeAdDialog.AdLoadListener() {
                @Override
                public void onAdFailed() {
                    retryLoadAdMob();
                }

                @Override
                public void onAdLoaded() {
                    adLoading = false;
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Last step of the "AM" chain. It uses the same dialog setup, but a failure ends the chain by
     * setting adLoadFailed.
     */
    private static void loadNativeInterstitialOrMarkFailed() {
        try {
            NativeAdDialog adDialog = new NativeAdDialog(appContext, R.style.interstitial_theme);
            adDialog.setCanceledOnTouchOutside(false);
            adDialog.setAnimated(true);
            adDialog.setAdLoadListener(new NativeAdDialog.AdLoadListener() {
                @Override
                public void onAdFailed() {
                    adLoadFailed = true;
                }

                @Override
                public void onAdLoaded() {
                    adLoading = false;
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * First step of the "FB Native" chain. A failure moves to loadAdMobRetryFirst and dismisses
     * any loading dialog.
     */
    private static void loadNativeInterstitialOrAdMob() {
        try {
            NativeAdDialog adDialog = new NativeAdDialog(appContext, R.style.interstitial_theme);
            adDialog.setCanceledOnTouchOutside(false);
            adDialog.setAnimated(true);
            adDialog.setAdLoadListener(new NativeAdDialog.AdLoadListener() {
                @Override
                public void onAdFailed() {
                    loadAdMobRetryFirst();
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }

                @Override
                public void onAdLoaded() {
                    adLoading = false;
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the custom ad through CustomAdLoader, which needs an Activity context. Closing and
     * skipping both reload with the stored placement and run closeCallback, but only closing
     * clears adLoadFailed.
     */
    private static void showCustomAd(Context context) {

        new CustomAdLoader((Activity) context, new CustomAdListener() {
            @Override
            public void onAdClosed() {
                adLoadFailed = false;
                Log.e("Ads", "Close");

                if (!placement.equals("Fail")) {
                    initAdsForNetwork(context, placement);
                    closeCallback.onResult();
                }


            }

            @Override
            public void onAdSkipped() {

                if (!placement.equals("Fail")) {
                    initAdsForNetwork(context, placement);
                    closeCallback.onResult();
                }
            }
        }, "01").show();

    }


    /**
     * Builds a new cancelable transparent dialog on every call. It is kept in loadingDialog so the
     * delayed show and the failure handlers can dismiss it.
     */
    private static void showLoadingDialog(Context context) {

        loadingDialog = new Dialog(context,R.style.Transparent);
        loadingDialog.setContentView(R.layout.onlinechat_dialog_ads);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

    }

    /**
     * Shows a fresh NativeAdDialog when showAd sees adState 1. Its close button and the back key
     * run the same teardown: dismiss, reset adState, destroy NativeAdDialog.nativeAd if it is
     * loaded, then reload and run closeCallback. A change to one path belongs in the other too.
     */
    private static void showNativeInterstitialDialog() {
        try {
            NativeAdDialog adDialog = new NativeAdDialog(appContext, R.style.interstitial_theme);
            adDialog.setCanceledOnTouchOutside(false);
            adDialog.setAnimated(true);
            adDialog.setAdLoadListener(new NativeAdDialog.AdLoadListener() {
                @Override
                public void onAdFailed() {
                    adLoading = false;
                }

                @Override
                public void onAdLoaded() {
                    adLoading = false;
                }
            });


            adDialog.setOnCloseListener(() -> {
                adDialog.dismiss();
                // Resetting adState to 0 stops showAd from picking the native branch again until
                // adState is set back to 1.
                AdConstants.adState = 0;


                if (NativeAdDialog.nativeAd.isAdLoaded())
                    NativeAdDialog.nativeAd.destroy();

                if (!placement.equals("Fail")) {
                    initAdsForNetwork(appContext, placement);
                    closeCallback.onResult();
                }


            });

            adDialog.setOnKeyListener((dialog, keyCode, event) -> {
                // Acts only on key release, so one back press runs the teardown once instead of on
                // both the down and up events.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    adDialog.dismiss();
                    AdConstants.adState = 0;

                    if (NativeAdDialog.nativeAd.isAdLoaded())
                        NativeAdDialog.nativeAd.destroy();
                    if (!placement.equals("Fail")) {
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }


                }
                // Returning false leaves the key event unconsumed, so the dialog's default back
                // handling still sees it.
                return false;
            });

            adDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Used by loadNativeInterstitialOrRetryAdMob to continue the "FB" chain with the AdMob Adx1
     * id.
     */
    static void retryLoadAdMob() {
        loadAdMobRetrySecond();
    }

    /**
     * Used by loadAdMobRetryFacebook to continue the "AM" chain with Facebook.
     */
    static void retryFacebookLoad() {
        loadFacebookInterstitial();
    }

    /**
     * First step of the "AM" chain. It loads the getAdx1AmInterstitial unit id, and on failure
     * moves to loadAdMobRetryFacebook, which tries the getAmInterstitial id.
     */
    private static void loadAdMobRetryThird() {
        try {
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAdx1AmInterstitial());
        } catch (Exception exception) {
            exception.printStackTrace();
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
                    adLoading = false;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAdMobRetryFacebook();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!placement.equals("Fail")) {
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Second step of the "AM" chain. It tries the getAmInterstitial unit id, and on failure hands
     * off to Facebook and dismisses any loading dialog.
     */
    private static void loadAdMobRetryFacebook() {

        try {

            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAmInterstitial());
        } catch (Exception exception) {
            exception.printStackTrace();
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
                    adLoading = false;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    retryFacebookLoad();
                    if (loadingDialog != null)
                        loadingDialog.dismiss();


                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!placement.equals("Fail")) {
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Third step of the "FB" chain. It tries the getAdx1AmInterstitial unit id, and on failure
     * moves to loadAdMobFlagFailureSecondary.
     */
    private static void loadAdMobRetrySecond() {

        try {
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAdx1AmInterstitial());
        } catch (Exception exception) {
            exception.printStackTrace();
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
                    adLoading = false;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAdMobFlagFailureSecondary();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!placement.equals("Fail")) {
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Last step of the "FB" chain. It tries the getAmInterstitial unit id; a failure only sets
     * adLoadFailed, after which showAd skips to the callback.
     */
    private static void loadAdMobFlagFailureSecondary() {

        try {

            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAmInterstitial());
        } catch (Exception exception) {
            exception.printStackTrace();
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
                    adLoading = false;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adLoadFailed = true;

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!placement.equals("Fail")) {
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }


                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Second step of the "FB Native" chain. It tries the getAdx1AmInterstitial unit id, and on
     * failure moves to loadAdMobFlagFailure.
     */
    private static void loadAdMobRetryFirst() {

        try {
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(adConfig.getAdx1AmInterstitial());
        } catch (Exception exception) {
            exception.printStackTrace();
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
                    adLoading = false;

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAdMobFlagFailure();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!placement.equals("Fail")) {
                        initAdsForNetwork(appContext, placement);
                        closeCallback.onResult();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
