/*
 * Stand-in for Facebook Audience Network's NativeBannerAdView template renderer (see NativeAdView).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Unlike the real renderer, render ignores the ad entirely.
 */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return NativeAdView.sized(context, type.height);
    }
}
