/*
 * Second fallback for a native banner slot. When the first Google Mobile Ads request fails, it
 * rebuilds the template layout inside the banner listener's group and requests another native ad
 * using the id from getAdx1AmNativeBigHome. A delivered ad fills the small template. A further
 * failure goes to TemplateLoadFailureListener.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.fenrora.onlinevideocall.justalk.R;

class TemplateAdListener extends AdListener {
    final NativeBannerAdListener bannerListener;

    TemplateAdListener(NativeBannerAdListener nativeBannerAdListener) {
        super();
        this.bannerListener = nativeBannerAdListener;
    }


    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        try {
            // Clears whatever the previous attempt added, including the earlier template layout,
            // before a fresh copy is inflated.
            bannerListener.group.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(bannerListener.context);
            View adView = inflater.inflate(R.layout.onlinechat_am_activity_native_ads_temp, bannerListener.group, false);


            onlinechat_TemplateView templateViewSmall = adView.findViewById(R.id.my_template_small);
            onlinechat_TemplateView templateViewBig = adView.findViewById(R.id.my_template_large);
            templateViewBig.setVisibility(View.GONE);
            templateViewSmall.setVisibility(View.GONE);
            bannerListener.group.removeAllViews();
            bannerListener.group.addView(adView);
            AdLoader.Builder admobLoader = new AdLoader.Builder(bannerListener.context, bannerListener.config.getAdx1AmNativeBigHome());
            admobLoader.forUnifiedNativeAd(unifiedNativeAd -> {
                // Show the ad.
                AdStyle styles = new AdStyle.AdStyleBuilder().build();
                templateViewSmall.setVisibility(View.VISIBLE);
                templateViewSmall.setStyles(styles);
                templateViewSmall.setNativeAd(unifiedNativeAd);
            });
            // Passes this attempt's small template to the failure listener so that listener can
            // hide it.
            AdLoader adLoader = admobLoader.withAdListener(new TemplateLoadFailureListener(this, templateViewSmall)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
