/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and turns most pushes into local
 * actions. onMessageReceived parses the data map into JSON and dispatches on its top-level key
 * ("data", "msg" or "payload") and the eventName inside it. Call pushes open the call screen or
 * post a call notification. Chat pushes post a notification and send a tick over the shared socket
 * from App.getSocket(), and tick and friend events update AppStorage. Pushes with no data, or that
 * arrive with no signed-in user, fall back to a big-picture system notification, while onNewToken
 * reports the token through ApiClient and subscribes to the "GLOBAL" topic.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.notification.UserEvent;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.AppSecretGenerator;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Call_ViewActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MainActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ChatNotifier;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import io.realm.Realm;
import io.socket.client.Socket;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * The same extra key carries a boolean on the call intent and a NotificationAction ordinal on
     * the "msg" intent, so a reader of this extra must expect the type used for that intent.
     */
    private String notificationKey = "NOTIFICATION";
    /**
     * Holds a CallRole ordinal rather than the enum, so Receiver arrives as the int 1.
     */
    private String callTypeKey = "CallType";
    // Maximum age in milliseconds of a call push that still opens the call screen
    private int callTimeoutMillis = 40000;
    private String byPushKey = "BYPUSH";
    private String jsonObjectKey = "JsonObject";
    /**
     * These event names are matched with equalsIgnoreCase against the push's eventName, so
     * "deletefriend" matches as well.
     */
    private String deleteFriendEvent = "DeleteFriend";
    private String blockFriendEvent = "BlockFriend";
    private String updateReceiverTickEvent = "UpdateReceiverTick";
    private String chattingEvent = "Chatting";
    public String otherUserKey = "OtherUser";
    public String otherUserObjKey = "OtherUserObjStr";
    public String iceServerKey = "IceServer";

    /**
     * Only the ordinal is sent in the intent (Calling = 0, Receiver = 1), so reordering the
     * constants changes the value the call screen receives.
     */
    public enum CallRole {
        Calling, Receiver
    }


    /**
     * Builds an "UpdateToken" event with the user ID and token and posts it asynchronously. It is
     * skipped when nobody is signed in or the token is null. Both callbacks are empty, so a failed
     * upload is neither reported nor repeated here.
     */
    private void sendTokenToServer(String token) {
        ChatUser currentUser = App.getUser(this);
        if (currentUser != null && token != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("eventName", "UpdateToken");
            jsonObject.addProperty("userId", currentUser.getUserId());
            jsonObject.addProperty("token", token);
            ApiClient.getService(this).sendEvent(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable th) {

                }
            });
        }
    }

    /**
     * Opens a plain HTTP connection and decodes the response stream into a Bitmap on the calling
     * thread. It returns null on any IOException, including a malformed URL, and BitmapFactory
     * also returns null when the bytes are not an image.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            return BitmapFactory.decodeStream(httpURLConnection.getInputStream());
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Posts a single notification with a downloaded picture, and tapping it opens the main
     * activity. The image download blocks the caller, which is acceptable because
     * FirebaseMessagingService delivers messages on a background thread.
     */
    void showBigPictureNotification(String title, String message, Uri imagePath) {

        NotificationManager notificationManager = (NotificationManager)getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating a channel whose ID already exists
        // does not add a second one, so repeating this on every push is harmless. The ID here must
        // match the "hello" passed to the builder below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "hello";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("YOUR_NOTIFICATION_CHANNEL_DESCRIPTION");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // String.valueOf turns a null Uri into the text "null". new URL("null") then throws
        // MalformedURLException, which is an IOException, so the bitmap is null and the
        // notification shows no picture.
        Bitmap bitmap = downloadBitmap(String.valueOf(imagePath));
        NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
        bigPicStyle.setSummaryText("Image");
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "hello")
                        .setSmallIcon(R.mipmap.logo)
                        .setStyle(bigPicStyle)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true);

        Intent resultIntent = new Intent(getApplicationContext(), onlinechat_MainActivity.class);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent for every such
        // notification. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);
        // The fixed ID 0 makes each new big-picture notification replace the previous one rather
        // than stack.
        notificationManager.notify(0, notificationBuilder.build());

    }
    @SuppressLint("NewApi")
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        ChatUser currentUser = App.getUser(this);
        // A push that has a data map but arrives with no signed-in user ignores that data and is
        // handled only through its notification part, if it has one.
        if (remoteMessage.getData().size() <= 0 || currentUser == null) {
            if (remoteMessage.getNotification() != null) {
               showBigPictureNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),remoteMessage.getNotification().getImageUrl());
            }
        } else {
            Log.e(TAG, "From: " + remoteMessage.getData().toString());
            try {
                // The data map's toString form, {key=value, ...}, is read by org.json, which
                // accepts '=' as a key separator. A value that is JSON text is read as a nested
                // object, which is why later steps call getJSONObject("data").
                JSONObject messageJson = new JSONObject(remoteMessage.getData().toString());
                if (messageJson.opt("data") != null &&
                        messageJson.getJSONObject("data").optString("eventName").equalsIgnoreCase("LivevideoPush")) {


                    JSONObject jsonObject = messageJson.getJSONObject("data");
                    // Gives the time elapsed since the push's "date" field, which is parsed with
                    // the pattern shown.
                    long date = JsonUtils.getElapsedTime(jsonObject.getString("date"), "yyyy-MM-dd HH:mm:ss");
                    Log.e(TAG, "From: " + date);

                    // Only values from 0 to 39999 open the call. For example, 12000 proceeds,
                    // while 40000, 45000 or -1 go to the stale-push branch below.
                    if (callTimeoutMillis > date && date > -1) {
                        UserEvent event = new UserEvent();

                        event.setJson(messageJson);
                        event.setNotificationId(4);
                        event.setUser(JsonUtils.fromJson(jsonObject.getString("userObj"), ChatUser.class));


                        // The intent is built before the master_id split so that both the
                        // notification path and the direct-start path carry the same extras.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // service context.
                        Intent intent = new Intent(this, onlinechat_Call_ViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(jsonObjectKey, messageJson.getJSONObject("data").toString());
                        intent.putExtra(notificationKey, true);
                        intent.putExtra(callTypeKey, CallRole.Receiver.ordinal());
                        // getString throws JSONException when "ice_server" is absent. That
                        // abandons the whole push in the catch below, so no call notification is
                        // shown.
                        intent.putExtra(iceServerKey, messageJson.getJSONObject("data").getString("ice_server"));
                        intent.putExtra(byPushKey, true);
                        // optString returns "" for a missing master_id, so both a missing and an
                        // empty value take the notification path. Any other value fetches that
                        // profile and starts the call screen directly.
                        if (messageJson.getJSONObject("data").getJSONObject("userObj").optString("master_id").isEmpty()) {
                            new ChatNotifier(getApplicationContext()).showNotification(event, intent);
                        } else {
                            // Loads the numbered entries from the local config store into
                            // ServerConfig before the API call is made. This happens only when
                            // entry 1 is present. The Realm instance is closed on this thread
                            // before the asynchronous request is queued.
                            Realm realm=Realm.getDefaultInstance();
                            String configResult=ConfigStore.getValue(realm,1);
                            if (configResult!=null && configResult!="NO_DATA_FOUND") {
                                ServerConfig.connection = ConfigStore.getValue(realm, 1);
                                ServerConfig.socketUrl = ConfigStore.getValue(realm, 2);
                                ServerConfig.callUrl = ConfigStore.getValue(realm, 5);
                                ServerConfig.fakeVideoUrl = ConfigStore.getValue(realm, 10);
                                ServerConfig.profilePicUrl = ConfigStore.getValue(realm, 6);
                                ServerConfig.videoDatabase = ConfigStore.getValue(realm, 7);
                            }
                            realm.close();
                            // The call screen opens only on a successful response. A failed or
                            // unsuccessful request leaves the call unanswered with nothing shown.
                            ApiClient.getService(this).getProfile(messageJson.getJSONObject("data").getJSONObject("userObj").optString("master_id")).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (response.isSuccessful()) {
                                        UserProfile profile = JsonUtils.fromJson(response.body().getAsJsonObject("data").toString(), UserProfile.class);
                                        // Adds the master, push and paid flags. The coin cost
                                        // comes from the profile's one-to-one call rate, which
                                        // parseInt needs as a whole-number string, so "30" gives
                                        // 30.
                                        intent.putExtra(IntentKeys.EXTRA_IS_MASTER_CALL, true)
                                                .putExtra(IntentKeys.EXTRA_IS_PUSH_CALL, true)
                                                .putExtra(IntentKeys.COIN_COST, Integer.parseInt(profile.getOneToOneCallRate())).putExtra(IntentKeys.PAID_CALL, true);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable th) {
                                }
                            });
                        }
                    } else {
                        // Stale call push: tell the video server to remove it once the socket connects
                        new Thread(() -> {
                            // The removal is emitted only from a connect listener and only when
                            // the socket is not already connected. If it is connected, this thread
                            // sends nothing.
                            final Socket mSocket = App.getSocket();
                            if (!mSocket.connected()) {
                                mSocket.on(Socket.EVENT_CONNECT,
                                        args -> {
                                            try {
                                                JSONObject removePayload = new JSONObject();
                                                // currentUser is non-null here because the dispatch
                                                // branch was entered only after the null check
                                                // above.
                                                removePayload.put("userId", currentUser.getUserId());
                                                removePayload.put("eventName", "RemoveByPush");
                                                mSocket.emit("VideoServer", removePayload);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                mSocket.connect();
                            }
                        }).start();
                    }

                } else if (messageJson.opt("msg") != null) {
                    // Opens the main activity with NotificationAction.ACCEPTED, ordinal 0, and
                    // uses notification ID 1 for this kind of push.
                    Intent intent = new Intent(getApplicationContext(), onlinechat_MainActivity.class);
                    intent.putExtra(notificationKey, NotificationAction.ACCEPTED.ordinal());
                    ChatNotifier chatNotifier = new ChatNotifier(getApplicationContext());
                    UserEvent event = new UserEvent();
                    event.setJson(messageJson);
                    event.setNotificationId(1);
                    chatNotifier.showNotification(event, intent);
                    chatNotifier.playNotificationSound();

                }else if (messageJson.opt("data") != null &&
                        messageJson.getJSONObject("data").optString("eventName").equalsIgnoreCase(chattingEvent) &&
                        messageJson.getJSONObject("data").getJSONObject("data").getString("OtherUserId").equalsIgnoreCase(currentUser.getUserId())) {
                    // This branch runs only for "Chatting" pushes whose inner OtherUserId equals
                    // the signed-in user's ID, ignoring case. A chat push for another user fails
                    // every later condition too and is dropped.
                    JSONObject chatData = messageJson.getJSONObject("data").getJSONObject("data");
                    UserEvent event = new UserEvent();
                    // Stays 1 when storage is unavailable. AppStorage is used only while
                    // WRITE_EXTERNAL_STORAGE is granted, and every storage step in this method is
                    // gated the same way.
                    int unreadCount = 1;
                    AppStorage appStorage = null;
                    if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        appStorage = AppStorage.getInstance(this);
                    }
                    if (appStorage != null) {
                        unreadCount = appStorage.getUnreadCount();
                    }
                    event.setJson(chatData);
                    event.setUnreadCount(unreadCount);
                    event.setUser(JsonUtils.fromJson(messageJson.getJSONObject("data").getString("userObj"), ChatUser.class));
                    event.setNotificationId(2);//chat
                    Intent intent = new Intent(this, onlinechat_ChatActivity.class);
                    // The chat screen receives the sender's raw userObj JSON text under
                    // "OtherUserObjStr" and is flagged as opened from a notification.
                    intent.putExtra(otherUserObjKey, messageJson.getJSONObject("data").getString("userObj"));
                    intent.putExtra("IsfromNotification", true);

                    ChatNotifier chatNotifier = new ChatNotifier(getApplicationContext());
                    chatNotifier.showNotification(event, intent);
                    chatNotifier.playNotificationSound();

                    if (appStorage != null) {
                        appStorage.insertVideoMessage(messageJson.getJSONObject("data"), 2);
                    }

                    // Sends tick type 2 for the message's uniqueID back to its sender, whose ID is
                    // the userId in the chat data. A missing uniqueID throws only after the
                    // notification and the stored message are already done, so in that case only
                    // the tick is lost.
                    JSONObject tickPayload = new JSONObject();
                    tickPayload.put("eventName", "TickUpdate");
                    tickPayload.put("userId", currentUser.getUserId());
                    tickPayload.put("tickType", 2);
                    tickPayload.put("app_secret", new AppSecretGenerator(this).getAppHash());
                    tickPayload.put("uniqueID", chatData.getString("uniqueID"));
                    tickPayload.put("OtherUserId", chatData.getString("userId"));

                    final Socket mSocket = App.getSocket();
                    if (!mSocket.connected()) {
                        // connect() returns before the connection completes. The Socket.IO client
                        // queues an emit made while it is disconnected and sends it once
                        // connected, which is why emitting straight after is enough.
                        mSocket.connect();
                    }
                    mSocket.emit("ChatServer", tickPayload);

                } else if (messageJson.opt("data") != null &&
                        messageJson.getJSONObject("data").optString("eventName").equalsIgnoreCase("TickUpdate")) {

                    // A "TickUpdate" from the server is forwarded back as "UpdateReceiverTick",
                    // with the data copied by reparsing its text, and is then applied to local
                    // storage.
                    JSONObject tickData = messageJson.getJSONObject("data");
                    JSONObject receiverTickPayload = new JSONObject();
                    receiverTickPayload.put("eventName", updateReceiverTickEvent);
                    receiverTickPayload.put("app_secret", new AppSecretGenerator(this).getAppHash());
                    receiverTickPayload.put("data", new JSONObject(tickData.toString()));

                    final Socket mSocket = App.getSocket();
                    if (!mSocket.connected()) {
                        mSocket.connect();
                    }
                    mSocket.emit("ChatServer", receiverTickPayload);

                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        AppStorage appStorage = AppStorage.getInstance(this);
                        appStorage.updateVideoTick(tickData);
                    }

                } else if (messageJson.opt("data") != null &&
                        messageJson.getJSONObject("data").optString("eventName").equalsIgnoreCase(updateReceiverTickEvent)) {

                    //update receiver
                    JSONObject tickData = messageJson.getJSONObject("data").getJSONObject("data");
                    // "UpdateReceiverTick" pushes nest the tick one level deeper, in data.data,
                    // and they only update local storage without any socket traffic.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        AppStorage appStorage = AppStorage.getInstance(this);
                        appStorage.updateVideoTick(tickData);
                    }

                } else if (messageJson.opt("payload") != null &&
                        messageJson.getJSONObject("payload").optString("eventName").equalsIgnoreCase(deleteFriendEvent)) {
                    // "DeleteFriend" removes the stored messages for the payload's userId without
                    // showing any notification.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        AppStorage appStorage = AppStorage.getInstance(this);
                        appStorage.deleteVideoMessages(messageJson.getJSONObject("payload").getString("userId"));
                    }
                } else if (messageJson.opt("payload") != null &&
                        messageJson.getJSONObject("payload").optString("eventName").equalsIgnoreCase(blockFriendEvent)) {
                    // "BlockFriend" deletes the stored messages the same way and then posts
                    // notification ID 3.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        AppStorage appStorage = AppStorage.getInstance(this);
                        appStorage.deleteVideoMessages(messageJson.getJSONObject("payload").getString("userId"));
                    }

                    Intent intent = new Intent(getApplicationContext(), onlinechat_MainActivity.class);
                    ChatNotifier chatNotifier = new ChatNotifier(getApplicationContext());
                    UserEvent event = new UserEvent();
                    event.setJson(messageJson);
                    event.setNotificationId(3);
                    chatNotifier.showNotification(event, intent);
                    chatNotifier.playNotificationSound();
                } else if (messageJson.opt("payload") != null &&
                        messageJson.getJSONObject("payload").optString("eventName").equalsIgnoreCase("HostIsOnline")) {
                    // "HostIsOnline" only posts notification ID 5, which opens the main activity.
                    Intent intent = new Intent(getApplicationContext(), onlinechat_MainActivity.class);
                    ChatNotifier chatNotifier = new ChatNotifier(getApplicationContext());
                    UserEvent event = new UserEvent();
                    event.setJson(messageJson);
                    event.setNotificationId(5);
                    chatNotifier.showNotification(event, intent);
                    chatNotifier.playNotificationSound();
                }

            } catch (JSONException ex) {
                // Any missing key or malformed value ends handling of this push here after
                // printing the stack trace. Steps that already ran, such as a posted notification,
                // are not undone.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Every token refresh sends the new token to the server and renews the "GLOBAL" topic
        // subscription. Nothing is sent while no user is signed in.
        super.onNewToken(token);

        sendTokenToServer(token);
        FirebaseMessaging.getInstance().subscribeToTopic("GLOBAL");
    }

    /**
     * Passed in intents by ordinal, so ACCEPTED is 0 and BLOCKED is 1, and the order of these
     * constants must stay fixed.
     */
    private enum NotificationAction {
        ACCEPTED, BLOCKED
    }
}
