package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public final class LogUtil {
    private static final String TAG = "onlinechat";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
