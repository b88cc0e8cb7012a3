/*
 * Stand-in for the Paytm assist SDK's overlay fragment (com.paytm.pgsdk.assist.core), which no
 * registry serves. A payment service is not rebuilt: the fragment shows nothing and its swipe
 * callbacks do nothing.
 */
package com.paytm.pgsdk.assist.core;

import android.app.Fragment;
import android.webkit.WebView;

import com.paytm.pgsdk.assist.bridge.WebBridge;

public class WebFragment extends Fragment {
    public static WebFragment newInstance(WebBridge bridge, Integer containerId, WebView webView) {
        return new WebFragment();
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
