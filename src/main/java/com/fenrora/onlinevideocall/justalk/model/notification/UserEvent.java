/*
 * Event object carrying a ChatUser plus a JSON payload, a position and a duration. Only user
 * survives Java serialization: the other three fields are transient, so after deserialization json
 * is null and position and duration are 0.
 */
package com.fenrora.onlinevideocall.justalk.model.notification;

import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;

import java.io.Serializable;

import org.json.JSONObject;

public class UserEvent implements Serializable {

    private transient JSONObject json;
    private transient int position;
    private transient int duration;
    /**
     * Package-private, so code in the same package may read it directly instead of through the
     * getter.
     */
    ChatUser user;

    public JSONObject getJson() {
        return json;
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }
}
