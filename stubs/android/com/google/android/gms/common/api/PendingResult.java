/*
 * Stand-in for Play services' PendingResult. The stand-in services answer locally, so the result
 * is known at once; a callback set on it is called on the main looper, as in the real SDK.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
