/*
 * Stand-in for Google Mobile Ads' LoadAdError. Every load in the stand-in ends with noFill():
 * code 3 (AdRequest.ERROR_CODE_NO_FILL), "No fill".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The one error the stand-in reports (not part of the real API). */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads");
    }
}
