package com.fenrora.onlinevideocall.justalk.chat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.model.ChatMessage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;


import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The chat tests' set-up on top of TestSupport: fresh chat singletons, storage granted, chat payloads. */
final class ChatTestSupport {
    static final String ME = "u_alex";
    static final String BOB = "u_sam";
    static final String CAROL = "u_guest";

    private ChatTestSupport() {
    }

    /** Server, config and signed-in user; the chat storage of an earlier test (its context) dropped. */
    static void start(String userId) throws Exception {
        TestSupport.startServer();
        TestSupport.loadConfig();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.signApp();
        AppStorage.getInstance(app).clearInstance();
        TestSupport.signIn(userId);
    }

    static AppStorage storage() {
        return AppStorage.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The stored messages with that user, newest first, as the chat screen pages them in. */
    static List<ChatMessage> stored(String otherUserId) {
        List<ChatMessage> out = new ArrayList<>();
        storage().loadVideoMessages((message, local, json, lastId, scroll) -> out.add(message), otherUserId, null);
        return out;
    }

    static String userJson(String userId) {
        synchronized (BackendServer.get().store()) {
            return BackendServer.get().store().user(userId).toString();
        }
    }

    /** A text message from one user to another, as the app builds it (the "data" of Chatting). */
    static JSONObject message(String from, String to, String uniqueId, String text) throws JSONException {
        return new JSONObject().put("userId", from).put("OtherUserId", to).put("timestamp", "2026-12-18 10:15:00")
                .put("IsOnline", 1).put("uniqueID", uniqueId).put("text", text).put("tickType", -1).put("type", 0);
    }

    /** Sends a text message from partner to toUserId over ChatServer, as the app does. */
    static JSONObject chat(TestSupport.Partner partner, String toUserId, String uniqueId, String text) throws JSONException {
        JSONObject data = message(partner.userId, toUserId, uniqueId, text);
        partner.emit("ChatServer", new JSONObject().put("eventName", "Chatting").put("data", data)
                .put("userObj", userJson(partner.userId)));
        return data;
    }
}
