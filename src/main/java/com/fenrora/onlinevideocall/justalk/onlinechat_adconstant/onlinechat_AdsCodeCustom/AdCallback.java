/*
 * Callback interface whose only method, onResult, takes no arguments and returns nothing.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

public interface AdCallback {
    void onResult();
}
