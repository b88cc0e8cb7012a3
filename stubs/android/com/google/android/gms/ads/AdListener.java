/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks the app overrides. In the stand-in
 * only onAdFailedToLoad is ever called (no fill), on the main thread, except onAdLoaded for an
 * AdView unit a test names in AdView.filledUnits.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
