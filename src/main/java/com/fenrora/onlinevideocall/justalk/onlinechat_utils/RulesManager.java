/*
 * Stores one int in a private SharedPreferences file, read and written through a single lazily
 * created instance.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrora.onlinevideocall.justalk.App;

/**
 * Remembers on this device whether the user accepted the random-call rules (1) or not yet (0).
 */
public final class RulesManager {
    private static final String PREFS = "CallRules";
    private static final String KEY_ACCEPTED = "RulesAccepted";
    private static RulesManager instance;

    private RulesManager() {
    }

    public static RulesManager getInstance() {
        if (instance == null) {
            instance = new RulesManager();
        }
        return instance;
    }

    /**
     * The preferences are looked up from the application context on every call, so the instance
     * keeps no state of its own.
     */
    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getRulesAccepted() {
        // Returns 0 until setRulesAccepted has been called.
        return prefs().getInt(KEY_ACCEPTED, 0);
    }

    public void setRulesAccepted(int accepted) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getRulesAccepted sees it immediately.
        prefs().edit().putInt(KEY_ACCEPTED, accepted).apply();
    }
}
