package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.util.Log;

/**
 * Debug logging under one tag, or under the caller's tag.
 */
public final class LogUtil {
    private static final String TAG = "VideoChat";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
