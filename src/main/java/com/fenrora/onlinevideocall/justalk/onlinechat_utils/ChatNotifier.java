package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.model.notification.UserEvent;

import org.json.JSONObject;

/**
 * Posts the app's local notifications (chat messages, calls, friend and host notices). The title is
 * the sender's name when the event carries a user, else the app name; the text comes from the
 * event's JSON ("payload.msg", else the message "text" or "data.text", else "msg"). A tap opens the
 * given screen; the event's notification id stands for its kind, so one notification of each kind
 * is shown at a time. The event's unread count is shown as the notification's number.
 */
public class ChatNotifier {
    private static final String CHANNEL_ID = "chat";
    private final Context context;

    public ChatNotifier(Context context) {
        this.context = context;
    }

    public void showNotification(UserEvent event, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent tap = PendingIntent.getActivity(context, event.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = event.getUser() != null && event.getUser().getName() != null
                ? event.getUser().getName() : context.getString(R.string.app_name);
        manager.notify(event.getNotificationId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(title)
                .setContentText(textOf(event.getJson()))
                .setNumber(event.getUnreadCount())
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    public void playNotificationSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    private static String textOf(JSONObject json) {
        if (json == null) {
            return "";
        }
        JSONObject payload = json.optJSONObject("payload");
        if (payload != null && payload.has("msg")) {
            return payload.optString("msg");
        }
        if (json.has("text")) {
            return messageText(json);
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null && data.has("text")) {
            return messageText(data);
        }
        return json.optString("msg");
    }

    /** A chat message's text; images and gifts are named, as the conversations list names them. */
    private static String messageText(JSONObject message) {
        int type = message.optInt("type");
        if (type == AppConfig.ChatMessageType.IMAGE.ordinal()) {
            return "Image received.";
        }
        if (type == AppConfig.ChatMessageType.GIFT.ordinal()) {
            return "Gift received.";
        }
        return message.optString("text");
    }
}
