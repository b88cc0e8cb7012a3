/*
 * Stand-in for Google Mobile Ads' banner AdView: a real (empty) View so it can sit in layouts.
 * There is no ad network: loadAd always ends in AdListener.onAdFailedToLoad (no fill), posted to
 * the main looper, so a listener set after loadAd still gets it. Only a test that names an ad unit
 * in filledUnits gets onAdLoaded for that unit instead.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** Test hook (not part of the real API): ad units whose load reports loaded; empty by default. */
    public static final java.util.Set<String> filledUnits = new java.util.HashSet<>();

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                if (filledUnits.contains(adUnitId)) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }
}
