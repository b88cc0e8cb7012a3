package com.fenrora.onlinevideocall.justalk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings stored on this device under a key (the unlocked photo and video lists).
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("PrefsHelper", Context.MODE_PRIVATE);
    }

    /** The list stored under key; an empty list when none is stored. */
    public List<String> getList(String key) {
        List<String> list = new Gson().fromJson(prefs.getString(key, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void putList(String key, List<String> list) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
