/*
 * Stand-in for the Paytm assist SDK's JavaScript bridge (com.paytm.pgsdk.assist.bridge), which no
 * registry serves. A payment service is not rebuilt here: the bridge only keeps its activity.
 */
package com.paytm.pgsdk.assist.bridge;

import android.app.Activity;

public class WebBridge {
    private final Activity activity;

    public WebBridge(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
