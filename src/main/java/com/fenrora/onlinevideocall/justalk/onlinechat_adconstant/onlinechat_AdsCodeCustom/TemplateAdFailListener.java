/*
 * Last step of the native fallback chain: when the Adx1 native request fails, it hides the large
 * template view and empties the group held by the chain's FullNativeAdListener.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class TemplateAdFailListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError err) {
        view.setVisibility(View.GONE);
        try {
            amListener.fullListener.group.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AmNativeFailListener amListener;
    onlinechat_TemplateView view;

    TemplateAdFailListener(AmNativeFailListener amListener, onlinechat_TemplateView view) {
        this.amListener = amListener;
        this.view = view;
    }

}
