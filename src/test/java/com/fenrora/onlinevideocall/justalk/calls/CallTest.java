package com.fenrora.onlinevideocall.justalk.calls;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.fenrora.onlinevideocall.justalk.TestSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Json;
import backend.Store;

/** The calls' tests: backend and config as the app gets them, a signed installed app allowed camera and microphone. */
public abstract class CallTest {
    @Before
    public void setUpCalls() throws Exception {
        TestSupport.startServer();
        TestSupport.loadConfig();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TestSupport.signApp();
    }

    static Store store() {
        return BackendServer.get().store();
    }

    /** The server's ICE servers, as its IceServer event answers them. */
    static String iceJson() {
        synchronized (store()) {
            return Json.of("iceServers", Json.array(store().iceServers)).toString();
        }
    }

    /** A user the server knows, as registration leaves one. */
    static void register(String userId, String name, int gender, int coins) {
        synchronized (store()) {
            store().users.put(userId, Json.of("userId", userId, "Name", name, "Profile", userId + ".png",
                    "Gender", gender, "Coin", coins, "type", 1));
        }
    }

    static JSONObject json(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Returns once the server has handled what the partner emitted before. */
    static void sync(TestSupport.Partner partner) throws Exception {
        partner.emit("PaymentServer", json("eventName", "isUserAgent", "userId", partner.userId));
        partner.next("isUserAgent");
    }

    /** For waitFor conditions that need the main looper's clock to run on. */
    static boolean tick(long millis) {
        TestSupport.idleFor(millis);
        return false;
    }
}
