/*
 * Stores ad settings and a few app flags as strings in one SharedPreferences file named "ADS
 * PREFS", through paired setters and getters over a fixed set of key names. Each instance opens
 * the file in its constructor and keeps one Editor, and every setter writes a single key and
 * commits it at once. Getters read straight from prefs, so a value saved through one AdConfig
 * instance is seen by any other instance over the same file. A missing key reads as the empty
 * string, except for three counters that default to "5".
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    /**
     * Shared by every setter; since each setter commits right away, no pending edits are carried
     * from one call to the next.
     */
    public SharedPreferences.Editor editor;
    /**
     * Source for every getter; reads always reflect the last committed value in the shared file.
     */
    public SharedPreferences prefs;
    //OUR AD VARIABLE KEY
    String bannerAdsKey = "BannerAdsType";
    String nativeAdsKey = "NativeAdsType";
    String nativeBannerAdsKey = "NativeBannerAdsType";
    String interstitialAdsKey = "InterstitialAdsType";
    String fbShowInterstitialAdsKey = "FBShowInterstitialAds";
    String amShowInterstitialAdsKey = "AMShowInterstitialAds";
    String spShowInterstitialAdsKey = "SPShowInterstitialAds";
    String sequenceAdsPriorityKey = "SequenceAdsPriority";
    /**
     * Read with a default of "5" rather than the empty string, like fakeCountKey and
     * latestInterstitialCounterKey.
     */
    String videoCallAdsCounterKey = "VideoCallAdsCounter";
    String exitDialogFlagKey = "ExitDialogFlag";
    String nativeAlternetAdsKey = "NativeAlternetAds";
    String fakeCountKey = "fakeCount";
    //Backup of ad Keys
    String amBannerOnHomeKey = "AM_BANNER_ON_HOME";
    String amInterstitialKey = "AM_INTERTITIAL";
    String splashAmInterstitialKey = "Splash_AM_INTERTITIAL";
    String amNativeBigHomeKey = "AM_NATIVE_BIG_HOME";
    String adx1BannerKey = "ADX1_BANNER";
    String adx1AmInterstitialKey = "ADX1_AM_INTERTITIAL";
    String adx1SplashInterstitialKey = "ADX1_Splash_INTERTITIAL";
    String adx1AmNativeBigHomeKey = "ADX1_AM_NATIVE_BIG_HOME";
    String bgBannerOnHomeKey = "BG_BANNER_ON_HOME";
    String bgNativeBannerKey = "BG_Native_Banner";
    String latestInterstitial1Key = "latest_Intertitial_1";
    String latestInterstitial2Key = "latest_Intertitial_2";
    String latestInterstitial3Key = "latest_Intertitial_3";
    String latestInterstitialCounterKey = "latestIntertitialCounter";
    String appOpenAdUnitIdKey = "App_Open_AD_UNIT_ID";
    //APP FUNCTIONALITY VARIABLE KEY
    String paytmFlagKey = "paytmflag";
    String upiIdKey = "upiid";
    String videoCallFlagKey = "videocallflag";

    public AdConfig(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; every AdConfig built with the same file name reads and
        // writes the same data.
        prefs = context.getSharedPreferences("ADS PREFS", 0);
        // Created once per instance and reused by all setters below.
        editor = prefs.edit();
    }

    public void setAdx1Banner(String ad) {
        // commit writes synchronously on the calling thread, so the value is stored before this
        // setter returns.
        editor.putString(adx1BannerKey, ad).commit();
    }

    public String getAdx1Banner() {
        // The empty-string default means a caller cannot tell an unset key from one explicitly set
        // to "".
        return prefs.getString(adx1BannerKey, "");
    }


    public void setAdx1AmInterstitial(String ad) {
        editor.putString(adx1AmInterstitialKey, ad).commit();
    }

    public String getAdx1AmInterstitial() {
        return prefs.getString(adx1AmInterstitialKey, "");
    }

    public void setAdx1AmNativeBigHome(String ad) {
        editor.putString(adx1AmNativeBigHomeKey, ad).commit();
    }

    public String getAdx1AmNativeBigHome() {
        return prefs.getString(adx1AmNativeBigHomeKey, "");
    }


    public void setAdx1SplashInterstitial(String ad) {
        editor.putString(adx1SplashInterstitialKey, ad).commit();
    }

    public String getAdx1SplashInterstitial() {
        return prefs.getString(adx1SplashInterstitialKey, "");
    }

    //ad mob
    public void setAmShowInterstitialAds(String ad) {
        // All values are stored as plain strings; any flag meaning is decided by whoever reads it.
        editor.putString(amShowInterstitialAdsKey, ad).commit();
    }

    public String getAmShowInterstitialAds() {
        return prefs.getString(amShowInterstitialAdsKey, "");
    }

    public void setAmBannerOnHome(String ad) {
        editor.putString(amBannerOnHomeKey, ad).commit();
    }

    public String getAmBannerOnHome() {
        return prefs.getString(amBannerOnHomeKey, "");
    }

    public void setAmInterstitial(String ad) {
        editor.putString(amInterstitialKey, ad).commit();
    }

    public String getAmInterstitial() {
        return prefs.getString(amInterstitialKey, "");
    }

    public void setAmNativeBigHome(String ad) {
        editor.putString(amNativeBigHomeKey, ad).commit();
    }

    public String getAmNativeBigHome() {
        return prefs.getString(amNativeBigHomeKey, "");
    }


    //backup
    public void setBgBannerOnHome(String ad) {
        editor.putString(bgBannerOnHomeKey, ad).commit();
    }

    public String getBgBannerOnHome() {
        return prefs.getString(bgBannerOnHomeKey, "");
    }

    public void setBgNativeBanner(String ad) {
        editor.putString(bgNativeBannerKey, ad).commit();
    }

    public String getBgNativeBanner() {
        return prefs.getString(bgNativeBannerKey, "");
    }

    //our banner ad
    public void setBannerAdsType(String mAdsType) {
        editor.putString(bannerAdsKey, mAdsType).commit();
    }

    public String getBannerAdsType() {
        // Returns "" until setBannerAdsType has been called at least once on this file.
        return prefs.getString(bannerAdsKey, "");
    }

    public void setExitDialogFlag(String exitDialogFlag) {
        editor.putString(exitDialogFlagKey, exitDialogFlag).commit();
    }

    public void setFbShowInterstitialAds(String ad) {
        editor.putString(fbShowInterstitialAdsKey, ad).commit();
    }

    public String getFbShowInterstitialAds() {
        return prefs.getString(fbShowInterstitialAdsKey, "");
    }

    public void setInterstitialAdsType(String ad) {
        editor.putString(interstitialAdsKey, ad).commit();
    }

    public String getInterstitialAdsType() {
        // Compared case-insensitively against "Your choice" elsewhere to pick which interstitial
        // helper runs; "" matches neither and falls to the other branch.
        return prefs.getString(interstitialAdsKey, "");
    }

    public void setNativeAdsType(String mAdsType) {
        editor.putString(nativeAdsKey, mAdsType).commit();
    }

    public String getNativeAdsType() {
        return prefs.getString(nativeAdsKey, "");
    }


    public void setNativeAlternetAds(String mAdsType) {
        editor.putString(nativeAlternetAdsKey, mAdsType).commit();
    }

    public String getNativeAlternetAds() {
        return prefs.getString(nativeAlternetAdsKey, "");
    }

    public void setNativeBannerAdsType(String mAdsType) {
        editor.putString(nativeBannerAdsKey, mAdsType).commit();
    }

    public String getNativeBannerAdsType() {
        return prefs.getString(nativeBannerAdsKey, "");
    }

    public void setSpShowInterstitialAds(String ad) {
        editor.putString(spShowInterstitialAdsKey, ad).commit();
    }

    public void setSequenceAdsPriority(String ad) {
        // Stored as text; the priority order it encodes is decided by the reader.
        editor.putString(sequenceAdsPriorityKey, ad).commit();
    }

    public String getSequenceAdsPriority() {
        return prefs.getString(sequenceAdsPriorityKey, "");
    }


    public void setSplashAmInterstitial(String ad) {
        editor.putString(splashAmInterstitialKey, ad).commit();
    }

    public String getSplashAmInterstitial() {
        return prefs.getString(splashAmInterstitialKey, "");
    }

    public void setVideoCallAdsCounter(String mAdsType) {
        // Counters are stored as strings, so a caller must parse them to numbers itself.
        editor.putString(videoCallAdsCounterKey, mAdsType).commit();
    }

    public String getVideoCallAdsCounter() {
        // Falls back to "5" when never set, so a fresh install behaves as if the counter were
        // five.
        return prefs.getString(videoCallAdsCounterKey, "5");
    }

    public void setPaytmFlag(String ad) {
        editor.putString(paytmFlagKey, ad).commit();
    }

    public String getPaytmFlag() {
        return prefs.getString(paytmFlagKey, "");
    }

    public void setUpiId(String upiId) {
        // Kept in the same private preferences file as the ad settings.
        editor.putString(upiIdKey, upiId).commit();
    }

    public String getUpiId() {
        return prefs.getString(upiIdKey, "");
    }

    public void setVideoCallFlag(String videoFlag) {
        editor.putString(videoCallFlagKey, videoFlag).commit();
    }

    public String getVideoCallFlag() {
        return prefs.getString(videoCallFlagKey, "");
    }

    public void setFakeCount(String fakeCount) {
        editor.putString(fakeCountKey, fakeCount).commit();
    }

    public String getFakeCount() {
        // Same "5" default as the other counters when the key is absent.
        return prefs.getString(fakeCountKey, "5");
    }

    public void setLatestInterstitialCounter(String fakeCount) {
        editor.putString(latestInterstitialCounterKey, fakeCount).commit();
    }

    public String getLatestInterstitialCounter() {
        // Default "5" when unset; the value is text and needs parsing before use as a number.
        return prefs.getString(latestInterstitialCounterKey, "5");
    }


    public void setLatestInterstitial1(String ad) {
        editor.putString(latestInterstitial1Key, ad).commit();
    }

    public String getLatestInterstitial1() {
        return prefs.getString(latestInterstitial1Key, "");
    }



    public void setLatestInterstitial2(String ad) {
        editor.putString(latestInterstitial2Key, ad).commit();
    }

    public void setLatestInterstitial3(String ad) {
        editor.putString(latestInterstitial3Key, ad).commit();
    }



    public String getAppOpenAdUnitId() {
        // Returns "" until setAppOpenAdUnitId has stored a value.
        return prefs.getString(appOpenAdUnitIdKey, "");
    }
    public void setAppOpenAdUnitId(String appOpenAdUnitId) {
        editor.putString(appOpenAdUnitIdKey, appOpenAdUnitId).commit();
    }
}
