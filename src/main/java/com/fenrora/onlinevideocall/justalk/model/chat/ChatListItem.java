/*
 * Mutable serializable row for a chat list, made of an integer index, a text label and the
 * ChatUser it refers to. Its fields are package-private and unannotated, so code in the same
 * package can read and set them directly.
 */
package com.fenrora.onlinevideocall.justalk.model.chat;

import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;

import java.io.Serializable;

public class ChatListItem implements Serializable {

    int index;
    String label;
    ChatUser user;

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }
}
