/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback. No full-screen ad ever loads in the
 * stand-in, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
