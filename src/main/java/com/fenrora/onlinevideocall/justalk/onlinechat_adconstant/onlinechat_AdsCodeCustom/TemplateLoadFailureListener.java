/*
 * Final step of the banner chain: when the last ad request fails, it hides the template and
 * empties the banner group, leaving the slot blank with no further request.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class TemplateLoadFailureListener extends AdListener {
    final TemplateAdListener templateAdListener;
    final onlinechat_TemplateView templateView;

    TemplateLoadFailureListener(TemplateAdListener templateAdListener, onlinechat_TemplateView templateView) {
        super();
        this.templateAdListener = templateAdListener;
        this.templateView = templateView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Hidden before the group is cleared, so the template is hidden even if removing views
        // throws.
        templateView.setVisibility(View.GONE);
        try {
            templateAdListener.bannerListener.group.removeAllViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
