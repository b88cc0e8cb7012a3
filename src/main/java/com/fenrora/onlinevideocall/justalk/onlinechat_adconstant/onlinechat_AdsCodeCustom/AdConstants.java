package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;

public class AdConstants {
    public static String testDeviceId = "";

    public static int fakeCallCounter;
    public static int secondCount;
    public static int thirdCount;
    public static int fourthCount;
    public static int fifthCount;
    public static int sixthCount;
    public static int seventhCount;
    public static int startTapCount;

    public static boolean isCallStarted;

    /** AdDisplayHelper.loadAmNativeTemplate: 0 = next call leaves the slot empty, 1 = next call loads the template. */
    public static int templateState;
    /** Index of the next Audience Network native id in facebookNativeIds. */
    public static int adIndex;
    /** NativeAdDialog's native ad: 0 = not requested yet, 1 = loaded, 3 = last load failed. */
    public static int adState;
    /** Index of the next Audience Network interstitial id in facebookInterstitialIds. */
    public static int facebookPlacementIndex;
    /** Interstitials InterstitialAdManager was asked to show (even = Audience Network, odd = AdMob). */
    public static int adShowCount;
    /** Visits of the recall screen; every VideoCallAdsCounter-th shows an interstitial. */
    public static int interstitialCounter;

    public static String[] facebookNativeIds;
    public static String[] facebookInterstitialIds;
    public static String encodedToken = "E712251701119B022E242596107B083A";


 public static void showAds(final Context context) {
     AdConfig adConfig = new AdConfig(context);
     if (adConfig.getInterstitialAdsType().equalsIgnoreCase("Your choice")) {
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
