/*
 * Handles a Facebook native banner request. On success it renders the banner with the SDK's
 * HEIGHT_120 template into group. On failure it replaces the group's content with a Google Mobile
 * Ads template layout and requests a native ad for the small template. A failure of that request
 * goes to TemplateAdListener, which reads this listener's group, context and config fields
 * directly. Unlike FullNativeAdListener, a load here does not advance AdConstants.adIndex, and no
 * outer frame is hidden.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fenrora.onlinevideocall.justalk.R;

class NativeBannerAdListener implements NativeAdListener {
    final AdDisplayHelper adDisplayHelper;
    final ViewGroup group;
    final Context context;
    final AdConfig config;
    final NativeBannerAd nativeBannerAd;

    /**
     * nativeBannerAd must be the ad this listener is attached to, because onAdLoaded renders that
     * field and ignores its Ad argument.
     */
    NativeBannerAdListener(AdDisplayHelper adDisplayHelper, ViewGroup group, Context context, AdConfig config, NativeBannerAd nativeBannerAd) {
        super();
        this.adDisplayHelper = adDisplayHelper;
        this.group = group;
        this.context = context;
        this.config = config;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
            group.removeAllViews();
            // The 3-pixel padding lets the fixed background colour show as a border around the
            // banner.
            group.setPadding(3, 3, 3, 3);
            group.setBackgroundColor(Color.parseColor("#FFC107"));
            group.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            group.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            View adView = inflater.inflate(R.layout.onlinechat_am_activity_native_ads_temp, group, false);

            // Both templates start hidden; the loader's callback shows only the small one, so the
            // large one stays hidden on this path.
            onlinechat_TemplateView templateViewSmall = adView.findViewById(R.id.my_template_small);
            onlinechat_TemplateView templateViewBig = adView.findViewById(R.id.my_template_large);
            templateViewBig.setVisibility(View.GONE);
            templateViewSmall.setVisibility(View.GONE);
            group.removeAllViews();
            group.addView(adView);
            // Uses the same ad unit getter as FullNativeAdListener but fills the small template
            // instead of the large one.
            AdLoader.Builder admobLoader = new AdLoader.Builder(context, config.getAmNativeBigHome());
            admobLoader.forUnifiedNativeAd(unifiedNativeAd -> {
                // Show the ad.
                AdStyle styles = new AdStyle.AdStyleBuilder().build();
                templateViewSmall.setVisibility(View.VISIBLE);
                templateViewSmall.setStyles(styles);
                templateViewSmall.setNativeAd(unifiedNativeAd);
            });
            AdLoader adLoader = admobLoader.withAdListener(new TemplateAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
