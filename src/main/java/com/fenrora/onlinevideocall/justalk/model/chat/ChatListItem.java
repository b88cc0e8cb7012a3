/*
 * Mutable serializable row for a chat list, made of an unread count, the last message's text and
 * the ChatUser it refers to. Its fields are package-private and unannotated, so code in the same
 * package can read and set them directly.
 */
package com.fenrora.onlinevideocall.justalk.model.chat;

import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;

import java.io.Serializable;

public class ChatListItem implements Serializable {

    int unreadCount;
    String lastMessage;
    ChatUser user;

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }
}
