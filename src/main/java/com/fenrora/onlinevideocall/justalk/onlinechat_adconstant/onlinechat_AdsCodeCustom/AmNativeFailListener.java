/*
 * Handles a failed AdMob native load, working on the container, context and config held by a
 * FullNativeAdListener. It swaps in a fresh template layout and requests the
 * getAdx1AmNativeBigHome() unit into the large view. If that second request fails,
 * TemplateAdFailListener handles it and reaches the container back through this object.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.fenrora.onlinevideocall.justalk.R;

class AmNativeFailListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError err) {
        try {
            fullListener.group.removeAllViews();
            View templateView = LayoutInflater.from(fullListener.context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, fullListener.group, false);
            onlinechat_TemplateView template = templateView.findViewById(R.id.my_template_large);
            onlinechat_TemplateView templateSmall = templateView.findViewById(R.id.my_template_small);
            templateSmall.setVisibility(View.GONE);
            template.setVisibility(View.GONE);
            fullListener.group.removeAllViews();
            fullListener.group.addView(templateView);

            AdLoader.Builder builder = new AdLoader.Builder(fullListener.context, fullListener.config.getAdx1AmNativeBigHome());
            builder.forUnifiedNativeAd(nativead -> {
                AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                template.setVisibility(View.VISIBLE);
                template.setStyles(onlinechat_styles);
                template.setNativeAd(nativead);
            });
            // Passes itself and the large template so that a final failure can hide that view and
            // empty the same group.
            builder.withAdListener(new TemplateAdFailListener(this, template)).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Source of group, context and config. It is set in the constructor, and every callback
     * dereferences it.
     */
    FullNativeAdListener fullListener;

    AmNativeFailListener(FullNativeAdListener fullListener) {
        this.fullListener = fullListener;
    }
}
