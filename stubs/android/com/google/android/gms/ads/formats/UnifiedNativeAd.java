/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (formats). No native ad ever loads in the
 * stand-in, so no instance exists; only the load listener type is needed by AdLoader.Builder.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
