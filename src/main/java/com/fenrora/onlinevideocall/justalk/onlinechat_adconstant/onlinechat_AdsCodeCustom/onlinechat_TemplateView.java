package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The slot an AdMob native ad is drawn in (after Google's native-ads template view): the loaders
 * hide it, style it, and hand it the ad once one loads.
 */
public class onlinechat_TemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public onlinechat_TemplateView(Context context) {
        super(context);
    }

    public onlinechat_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(AdStyle styles) {
        if (styles.getBackground() != null) {
            setBackground(styles.getBackground());
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
