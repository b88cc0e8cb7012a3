/*
 * Decides whether to show an interstitial ad and reports the outcome to a CustomAdListener. show
 * either builds an animated InterstitialDialog or calls onAdSkipped. Closing through the close
 * button or the back key dismisses the dialog and calls onAdClosed.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenrora.onlinevideocall.justalk.R;

public class CustomAdLoader {

    String showFlag = "0";
    Activity activity;
    int themeRes = R.style.interstitial_theme;
    CustomAdListener callback;

    public CustomAdLoader(Activity activity,CustomAdListener customAdListener, String showFlag) {
        this.activity = activity;
        this.callback = customAdListener;
        this.showFlag = showFlag;
    }

    public void show() {
        // Both interstitialAds and fallbackAds must have items; if either is empty, the ad is
        // skipped.
        if (AdRepository.interstitialAds.size() == 0 || AdRepository.fallbackAds.size() == 0) {
            callback.onAdSkipped();
        } else {
            // Only "01" or "1" shows the ad, and any other flag skips it; a null flag throws
            // NullPointerException here.
            if (showFlag.equals("01") || showFlag.equals("1")) {
                InterstitialDialog dialog = new InterstitialDialog(activity,themeRes);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setAnimated(true);
                dialog.setCloseListener(() -> onInterstitialClosed(dialog));
                dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onInterstitialKey(dialog, dialogInterface, keyCode, event));
                dialog.show();
            } else {
                callback.onAdSkipped();
            }
        }
    }

    private void onInterstitialClosed(InterstitialDialog dialog) {
        dialog.dismiss();
        // Runs right after dismiss starts the exit animation, so the listener fires before the
        // dialog has actually gone.
        callback.onAdClosed();
    }

    private boolean onInterstitialKey(InterstitialDialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press sends both a down event and an up event, and acting only on up closes
            // the dialog once per press. Returning false leaves the event unconsumed, so the
            // dialog's own back handling still runs.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                callback.onAdClosed();

                return false;
            }
        }
        return false;
    }
}
