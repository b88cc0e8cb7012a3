/*
 * Reacts to the result of a Facebook native ad request. On success it renders the ad with the
 * SDK's HEIGHT_300 template into group. On failure it hides the outer frame, replaces the group's
 * content with a Google Mobile Ads template layout, and requests a native ad whose arrival reveals
 * the large template. A failure of that second request goes to AmNativeFailListener, which
 * receives this listener. All work runs inside catch blocks that print the exception and return.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fenrora.onlinevideocall.justalk.R;

class FullNativeAdListener implements NativeAdListener {
    final AdDisplayHelper adDisplayHelper;
    final FrameLayout layout;
    final ViewGroup group;
    final Context context;
    final AdConfig config;
    final NativeAd nativeAd;

    /**
     * The nativeAd passed here must be the ad this listener is attached to, because onAdLoaded
     * renders that field and ignores its Ad argument.
     */
    FullNativeAdListener(AdDisplayHelper adDisplayHelper, FrameLayout layout, ViewGroup group, Context context, AdConfig config, NativeAd nativeAd) {
        super();
        this.adDisplayHelper = adDisplayHelper;
        this.layout = layout;
        this.group = group;
        this.context = context;
        this.config = config;
        this.nativeAd = nativeAd;
    }


    @Override
    public void onAdLoaded(Ad ad) {
        // Advances the shared index before rendering, so code that reads AdConstants.adIndex, such
        // as NativeAdDialog.loadNativeAd, moves to the next id even if the rendering below throws.
        AdConstants.adIndex++;
        try {
            View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
            group.removeAllViews();
            // The 3-pixel padding lets the group's fixed background colour show as a border around
            // the rendered ad.
            group.setPadding(3, 3, 3, 3);
            group.setBackgroundColor(Color.parseColor("#FFC107"));
            group.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The frame stays hidden whether or not the request below succeeds; only group is
        // refilled.
        layout.setVisibility(View.GONE);
        try {
            group.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            View adView = inflater.inflate(R.layout.onlinechat_am_activity_native_ads_temp, group, false);
            onlinechat_TemplateView templateViewBig = adView.findViewById(R.id.my_template_large);
            onlinechat_TemplateView templateViewSmall = adView.findViewById(R.id.my_template_small);
            // Both templates start hidden, so nothing shows until the loader delivers an ad and
            // its callback makes the large one visible.
            templateViewSmall.setVisibility(View.GONE);
            templateViewBig.setVisibility(View.GONE);
            group.removeAllViews();
            group.addView(adView);
            AdLoader.Builder admobLoader = new AdLoader.Builder(context, config.getAmNativeBigHome());
            admobLoader.forUnifiedNativeAd(unifiedNativeAd -> {
                // Show the ad.
                AdStyle styles = new AdStyle.AdStyleBuilder().build();
                templateViewBig.setVisibility(View.VISIBLE);
                templateViewBig.setStyles(styles);
                templateViewBig.setNativeAd(unifiedNativeAd);
            });
            AdLoader adLoader = admobLoader.withAdListener(new AmNativeFailListener(this)).build();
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
