/*
 * Receiver for a new chat message, passed along with a JSON payload, a text and two flags.
 */
package com.fenrora.onlinevideocall.justalk.listener;

import com.fenrora.onlinevideocall.justalk.model.ChatMessage;

import org.json.JSONObject;

public interface ChatEventListener {
    void addMessage(ChatMessage chatMessage, boolean flag, JSONObject json, String text, boolean notify);
}
