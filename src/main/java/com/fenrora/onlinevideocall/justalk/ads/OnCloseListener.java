/*
 * Callback the interstitial's close button calls; it does not dismiss the dialog itself.
 */
package com.fenrora.onlinevideocall.justalk.ads;

public interface OnCloseListener {

    void onClose();
}
