/*
 * Callbacks from CustomAdLoader: onAdClosed after an interstitial closes, and onAdSkipped when
 * none is shown.
 */
package com.fenrora.onlinevideocall.justalk.ads;

public interface CustomAdListener {
    void onAdClosed();

    void onAdSkipped();
}
