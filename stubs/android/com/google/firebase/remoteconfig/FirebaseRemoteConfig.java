/*
 * Stand-in for Firebase Remote Config. There is no Firebase project here: the values come from the
 * settings file that ships with the app (assets/remote_config_defaults.json, one key per config
 * parameter). A fetch completes at once with those values.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    static final String SETTINGS_FILE = "remote_config_defaults.json";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.context() != FirebaseApp.getInstance().getApplicationContext()) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private android.content.Context loadedFrom;

    private android.content.Context context() {
        return loadedFrom;
    }

    private FirebaseRemoteConfig() {
        loadedFrom = FirebaseApp.getInstance().getApplicationContext();
        try (InputStream in = loadedFrom.getAssets().open(SETTINGS_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key).toString());
            }
        } catch (IOException | JSONException e) {
            // Real Remote Config does not throw when no defaults are set, but this stub fails
            // getInstance when the asset is missing or is not a JSON object.
            throw new IllegalStateException("Remote config settings file " + SETTINGS_FILE + " is unreadable", e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        // This stub always completes at once with true and fetches nothing, while the SDK gives
        // false when the fetched values were already active.
        return Task.forResult(true);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
