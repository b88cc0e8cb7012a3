/*
 * Mutable serializable holder for a list of ChatListItem contacts; setContacts stores the given
 * list without copying it.
 */
package com.fenrora.onlinevideocall.justalk.model.chat;

import java.io.Serializable;
import java.util.List;

public class ContactListResponse implements Serializable {

    List<ChatListItem> contacts;

    public List<ChatListItem> getContacts() {
        return contacts;
    }

    public void setContacts(List<ChatListItem> contacts) {
        this.contacts = contacts;
    }
}
