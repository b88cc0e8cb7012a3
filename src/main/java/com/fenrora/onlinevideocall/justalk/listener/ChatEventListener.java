/*
 * Receiver for a chat message to show, with whether it is the user's own message still waiting for
 * ticks, the event still to emit for it (or null), the stored time stamp of a message loaded from
 * storage (null for a new one), and whether to scroll to the end.
 */
package com.fenrora.onlinevideocall.justalk.listener;

import com.fenrora.onlinevideocall.justalk.model.ChatMessage;

import org.json.JSONObject;

public interface ChatEventListener {
    void addMessage(ChatMessage chatMessage, boolean isLocal, JSONObject json, String lastId, boolean scroll);
}
