/*
 * Stand-in for Facebook Audience Network's NativeAdView template renderer: render() gives an empty
 * View of the template's height (never reached in practice, as no native ad loads).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return sized(context, type.height);
    }

    static View sized(Context context, int heightDp) {
        FrameLayout view = new FrameLayout(context);
        int height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
