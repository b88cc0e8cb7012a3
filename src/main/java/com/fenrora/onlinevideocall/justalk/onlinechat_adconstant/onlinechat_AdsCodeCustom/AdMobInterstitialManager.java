/*
 * Keeps one AdMob interstitial loaded for the whole process, using only static state. init stores
 * the context and, only while adMobReady is false, records the placement, raises both flags and
 * starts loadAdMobAd. That load uses the unit from AdConfig.getAmInterstitial. If it fails, its
 * listener hands over to loadBackupAdMobAd, which uses getAdx1AmInterstitial and clears
 * adMobLoading whether it loads or fails. When either ad is closed and placement is not "Fail",
 * init runs again and the stored callback is notified.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class AdMobInterstitialManager {

    /**
     * adMobLoading stays true from init until the primary ad loads or the backup attempt finishes.
     * adMobReady is the guard in init, so repeated init calls start no new load while it is true.
     */
    public static boolean adMobLoading, adMobReady;

    private static InterstitialAd adMobInterstitial;
    static AdConfig adConfig;

    /**
     * Holds the context from the latest init call; both loaders and the close listeners (which
     * re-enter init) use it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;


    /**
     * Set only when init starts a load; the close listeners compare it with "Fail" to decide
     * whether to reload and notify.
     */
    private static String placement = "";
    private static AdCallback callback;


    public static void init(Context context, String placement) {

        appContext = context;

        if (!adMobReady) {
            AdMobInterstitialManager.placement = placement;
            adMobReady = true;
            adMobLoading = true;
            loadAdMobAd();
        }

    }

    /**
     * Fallback load with the second ad unit id, reached only from the primary listener's failure
     * callback. If building the config or the ad throws, the exception is printed, and the second
     * try block catches any error from loadAd or setAdListener.
     */
    private static void loadBackupAdMobAd() {

        try {
            adConfig = new AdConfig(appContext);
            adMobInterstitial = new InterstitialAd(appContext);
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
                    // A failure here ends the chain: loading is just marked finished, with no
                    // further retry.
                    adMobLoading = false;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // init is re-entered before the callback, but it only starts a new load while
                    // adMobReady is false.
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
            adMobInterstitial = new InterstitialAd(appContext);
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
                    // A failed primary load moves on to the backup unit, leaving adMobLoading true
                    // until that attempt reports back.
                    loadBackupAdMobAd();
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


}
