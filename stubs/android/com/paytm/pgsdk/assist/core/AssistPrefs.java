/*
 * Stand-in for the Paytm assist SDK's settings holder (com.paytm.pgsdk.assist.core), which no
 * registry serves: it keeps the values EasyPayManager sets.
 */
package com.paytm.pgsdk.assist.core;

public class AssistPrefs {
    private boolean assistEnabled;
    private boolean smsAssistEnabled;
    private String packageName;
    private String orderId;
    private String appVersion;
    private String mid;

    public void setAssistEnabled(boolean assistEnabled) {
        this.assistEnabled = assistEnabled;
    }

    public void setSmsAssistEnabled(boolean smsAssistEnabled) {
        this.smsAssistEnabled = smsAssistEnabled;
    }

    public void setAppDetails(String packageName, String orderId, String appVersion) {
        this.packageName = packageName;
        this.orderId = orderId;
        this.appVersion = appVersion;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
