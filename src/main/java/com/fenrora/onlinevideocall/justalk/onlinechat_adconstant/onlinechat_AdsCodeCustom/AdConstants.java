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
