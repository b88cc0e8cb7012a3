package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;

public class AdConstants {
    public static String text = "";

    public static int firstCount;
    public static int secondCount;
    public static int thirdCount;
    public static int fourthCount;
    public static int fifthCount;
    public static int sixthCount;
    public static int seventhCount;
    public static int eighthCount;

    public static boolean flagEnabled;

    /** AdDisplayHelper.loadAmNativeTemplate: 0 = next call leaves the slot empty, 1 = next call loads the template. */
    public static int templateState;
    /** Index of the next Audience Network native id in labelNames. */
    public static int adIndex;
    /** NativeAdDialog's native ad: 0 = not requested yet, 1 = loaded, 3 = last load failed. */
    public static int adState;
    /** Index of the next Audience Network interstitial id in labelValues. */
    public static int facebookPlacementIndex;
    /** Interstitials InterstitialAdManager was asked to show (even = Audience Network, odd = AdMob). */
    public static int adShowCount;
    /** Visits of the recall screen; every VideoCallAdsCounter-th shows an interstitial. */
    public static int interstitialCounter;

    public static String[] labelNames;
    public static String[] labelValues;
    public static String encodedToken = "E712251701119B022E242596107B083A";


 public static void showAds(final Context context) {
     AdConfig adConfig1 = new AdConfig(context);
     if (adConfig1.getInterstitialAdsType().equalsIgnoreCase("Your choice")) {
         InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper();
         interstitialAdHelper.showAdIfReady(context);
     } else {
         InterstitialAdManager manager = new InterstitialAdManager();
         manager.showInterstitialForActivity(context);
     }
 }


 public static void reportFailure(Context context) {
     AdConfig adConfig = new AdConfig(context);
     if (adConfig.getInterstitialAdsType().equalsIgnoreCase("Your choice")) {
         InterstitialAdHelper.initAdsForNetwork(context, "Fail");
     } else {
         InterstitialAdManager.init(context, "Fail");
     }
     AdMobInterstitialManager.init(context, "Fail");
 }
}
