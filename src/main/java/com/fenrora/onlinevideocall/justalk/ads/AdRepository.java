/*
 * Holds the in-memory ad lists that every ad view shares, and opens market pages. Each view class
 * uses its own list, falls back to fallbackAds when that list is empty, and shuffles its own copy
 * of the chosen list.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrora.onlinevideocall.justalk.promo.model.AdItem;

import java.util.ArrayList;

public class AdRepository {

    public static ArrayList<AdItem> fallbackAds = new ArrayList<>();
    public static ArrayList<AdItem> interstitialAds = new ArrayList<>();
    public static ArrayList<AdItem> nativeAds = new ArrayList<>();
    public static ArrayList<AdItem> nativeBannerAds = new ArrayList<>();
    public static ArrayList<AdItem> bannerAds = new ArrayList<>();
    public static ArrayList<AdItem> rewardAds = new ArrayList<>();

    public static void openMarketPage(Context context,String packageName) {
        try {
            context
                    .startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app on the device: the tap opens nothing.
            e.printStackTrace();
        }
    }

}
