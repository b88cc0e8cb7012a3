/*
 * Event object carrying a ChatUser plus a JSON payload, a notification id and an unread count. Only
 * user survives Java serialization: the other three fields are transient, so after deserialization
 * json is null and notificationId and unreadCount are 0.
 */
package com.fenrora.onlinevideocall.justalk.model.notification;

import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;

import java.io.Serializable;

import org.json.JSONObject;

public class UserEvent implements Serializable {

    private transient JSONObject json;
    private transient int notificationId;
    private transient int unreadCount;
    /**
     * Package-private, so code in the same package may read it directly instead of through the
     * getter.
     */
    ChatUser user;

    public JSONObject getJson() {
        return json;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }
}
