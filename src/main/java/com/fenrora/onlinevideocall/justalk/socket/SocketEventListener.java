/*
 * Callback for chat events and post-connect notices from the socket layer.
 */
package com.fenrora.onlinevideocall.justalk.socket;

import org.json.JSONObject;

public interface SocketEventListener {
    void onChatEvent(JSONObject data);
    void sendOfflineStatus();
}
