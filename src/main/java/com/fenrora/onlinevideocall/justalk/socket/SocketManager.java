/*
 * Keeps one process-wide wrapper around the socket that App supplies, and routes that socket's
 * VideoClient and connection events to the handlers below. connect registers the handlers once and
 * opens the connection, and emit and disconnect then use the same socket. A VideoClient event is
 * handled here unless the registered listener is onlinechat_ChatActivity, in which case it goes
 * straight to that listener. Handling here can show a notification, store the message or its
 * ticks, and send acknowledgements to ChatServer. Connection changes update the current user's
 * online status through JsonUtils.updateStatus and can call the listener's sendOfflineStatus.
 */
package com.fenrora.onlinevideocall.justalk.socket;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.model.notification.UserEvent;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.AppSecretGenerator;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ChatNotifier;

import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {
    static String TAG = "Socket";
    private Socket socket;
    private static final String EVENT_DISCONNECT = "disconnect";
    //
    SocketEventListener listener = null;
    static SocketManager instance=null;

    //
    String currentUserId;
    AppStorage chatRepository;
    /**
     * Creates the repository only when write-external-storage permission is granted, so the field
     * can stay null; each Chatting event calls this again, and every use checks for null.
     */
    private void initChatRepository(final Context context)
    {

        if(chatRepository==null)
        {
            int  permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if( permissionCheck == PackageManager.PERMISSION_GRANTED)
            {
                chatRepository =   AppStorage.getInstance(context);
            }
        }

    }
    public static SocketManager getInstance()
    {
        if(instance==null)
        {
            instance = new SocketManager();
        }
        return instance;
    }



    /**
     * The body runs only while socket is null, so handlers are registered once; any exception is
     * printed and swallowed.
     */
    private void initSocket(final Context context)
    {
        if(socket == null)
        {
            try
            {
                initChatRepository(context);
                socket = App.getSocket();
                currentUserId = App.getUser(context).getUserId();
                Log.i(TAG,"Socket initialization!! "+String.valueOf(socket !=null));
                // Each lambda captures this Context, which later builds notifications, intents and
                // app secrets.
                socket.on("VideoClient",(args)->onVideoClientEvent(context,args));
                socket.on("reconnecting",(args)->onReconnecting(args));
                socket.on(EVENT_DISCONNECT,(args)->onDisconnect(args));
                socket.on("connect_timeout",(args)->onConnectTimeout(args));
                socket.on("connect",(args)->onConnect(args));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void onVideoClientEvent(Context context,Object... args) {
        Log.i(TAG,"Socket data from service"+args[0].toString());
        JSONObject data= (JSONObject) args[0];
        // When the chat screen is the listener, all handling below is skipped and the event is
        // only forwarded at the end.
        if(listener==null || !(listener instanceof onlinechat_ChatActivity))
        {
            try {
              final String eventName = data.getString("eventName");
                // Chatting is handled only when data.OtherUserId equals the current user, ignoring
                // case; any other Chatting event falls through to the forwarding at the end.
                if(eventName.equalsIgnoreCase("Chatting") && data.getJSONObject("data").getString("OtherUserId").equalsIgnoreCase(currentUserId))
                {
                    JSONObject chatData=data.getJSONObject("data");
                    UserEvent msg = new UserEvent();
                    initChatRepository(context);
                    // Falls back to a count of 1 when no repository exists, for example before storage
                    // permission is granted.
                    int unreadCount = chatRepository!=null?chatRepository.getUnreadCount():1;
                    msg.setJson(chatData);
                    msg.setUnreadCount(unreadCount);
                    msg.setUser(JsonUtils.fromJson(data.getString("userObj"), ChatUser.class));
                    msg.setNotificationId(2);

                    // Carries the sender's raw userObj JSON and a notification flag to the chat
                    // screen.
                    Intent intent = new Intent(context, onlinechat_ChatActivity.class);
                    intent.putExtra("OtherUserObjStr", data.getString("userObj"));
                    intent.putExtra("IsfromNotification", true);

                    ChatNotifier notification = new ChatNotifier(context);
                    notification.showNotification(msg, intent);
                    notification.playNotificationSound();

                    JSONObject parentChat = new JSONObject();
                    // For image messages the bytes under byte are saved, and data.text becomes
                    // only the file name, so a returned path a/b/c.jpg gives c.jpg; this runs
                    // after the notification is shown.
                    if(chatData.getInt("type") ==  AppConfig.ChatMessageType.IMAGE.ordinal())
                    {
                        String path = JsonUtils.saveImageBytes((byte[]) data.get("byte"));
                        data.getJSONObject("data").put("text", path.substring(path.lastIndexOf("/") + 1));
                    }

                    // Acknowledges receipt to ChatServer with tickType 2, echoing the message's
                    // uniqueID and naming its sender as OtherUserId.
                    parentChat.put("eventName","TickUpdate");
                    parentChat.put("userId",currentUserId);
                    parentChat.put("tickType",2);
                    parentChat.put("app_secret",new AppSecretGenerator(context).getAppHash());
                    parentChat.put("uniqueID",chatData.getString("uniqueID"));
                    parentChat.put("OtherUserId",chatData.getString("userId"));
                    socket.emit("ChatServer", parentChat);

                    if (chatRepository != null){
                        chatRepository.insertVideoMessage(data,2);
                    }

                    // Forwarded here and then returned, so the final forwarding does not deliver
                    // it twice.
                    if (listener != null)
                        listener.onChatEvent(data);

                    return;
                }

                else if(eventName.equalsIgnoreCase("TickUpdate"))
                {
                    // Relays a copy of the tick data back to ChatServer as UpdateReceiverTick,
                    // then applies it to local storage.
                    JSONObject parentChat = new JSONObject();
                    parentChat.put("eventName","UpdateReceiverTick");
                    parentChat.put("app_secret",new AppSecretGenerator(context).getAppHash());
                    parentChat.put("data",new JSONObject(data.getJSONObject("data").toString()));
                    socket.emit("ChatServer", parentChat);
                    if (chatRepository != null){
                        chatRepository.updateVideoTick(data.getJSONObject("data"));
                    }
                    return;
                }
                else if(eventName.equalsIgnoreCase("TickUpdatePersonal"))
                {
                    if (chatRepository != null){
                        chatRepository.updateVideoTick(data.getJSONObject("data"));
                    }
                    return;
                }
              else if(eventName.equalsIgnoreCase("UpdateReceiverTick"))
                {
                    if (chatRepository != null){
                        chatRepository.updateVideoTick(data.getJSONObject("data"));
                    }

                    return;
                }
                else if(eventName.equalsIgnoreCase("DeleteFriend"))
                {
                    if (chatRepository != null){
                        chatRepository.deleteVideoMessages(data.getString("userId"));
                    }

                    return;
                }
            }
            catch (JSONException e)
            {
                // A missing or mistyped field stops handling here, and the event still reaches the
                // listener below.
                e.printStackTrace();

            }
        }
        // Reached when the chat screen listens, for other event names, for Chatting meant for
        // another user, or after a JSON error.
        if (listener != null && data != null)
            listener.onChatEvent(data);

    }
    private void onReconnecting(Object... args)
    {
        // Marks the user online again while a reconnection is being attempted.
        Log.d(TAG,"EVENT_RECONNECTING"+socket.connected());
        if (App.currentUser != null && App.currentUser.getUserId() != null)
                JsonUtils.updateStatus("online", App.currentUser.getUserId());//OnLine
    }

    private void onDisconnect(Object... args)
    {
        Log.d(TAG,"EVENT_DISCONNECT"+socket.connected());
        // Uses updateStatus when an id exists, and otherwise updateStatus with the userId
        // field.
        if (App.currentUser!=null)
        {
            if (App.currentUser.getUserId() != null)
                JsonUtils.updateStatus("offline", App.currentUser.getUserId());
            else
                JsonUtils.updateStatus("offline", App.currentUser.getUserId());
        }

    }

    private void onConnectTimeout(Object... args)
    {
        Log.d(TAG,"EVENT_CONNECT_TIMEOUT"+socket.connected());
    }

    private void onConnect(Object... args)
    {
        // After a fresh connection, marks the user online and lets the listener send its status,
        // as connect does when already connected.
        Log.d(TAG,"EVENT_CONNECT-->"+socket.id());
        if (App.currentUser != null && App.currentUser.getUserId() != null)
            JsonUtils.updateStatus("online", App.currentUser.getUserId());//OnLine
        if (listener!=null)
            listener.sendOfflineStatus();
    }

    /**
     * Clears App.isConnected even without a socket; unbinduser goes out on livevideocall while
     * connected, and the socket is closed also while it is still connecting or reconnecting.
     */
    public void disconnect(Context context)
    {
        App.isConnected=false;
        if(socket!=null )
        {
            if(socket.connected())
            {
                try {
                    JSONObject data = new JSONObject();
                    data.put("eventName", "unbinduser");
                    socket.emit("livevideocall", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            socket.disconnect();
            Log.i(TAG, "Socket disconnected!!");

        }

    }

    /**
     * Relies on initSocket having produced a socket; when already connected it does not reconnect
     * and only asks the listener to send its status. The current user is read again each time, as
     * another user may have signed in since the socket was set up.
     */
    public void connect(final Context context)
    {
        if(socket==null)
            initSocket(context);
        currentUserId = App.getUser(context).getUserId();

        if(!socket.connected())
        {
            socket.connect();
        }
        else
        {
            if (listener != null)
                listener.sendOfflineStatus();
        }
    }

    public void removeListener(SocketEventListener listenerToRemove)
    {
        // Compares by identity, so a stale caller cannot clear a newer listener.
        if(listenerToRemove == listener)
            listener=null;

    }

    /**
     * Does nothing until connect has created the socket; otherwise it calls emit right after
     * starting a connection, without waiting for the connect event.
     */
    public void emit(String event, JSONObject data)
    {
        if(socket!=null)
        {
            if(!socket.connected())
            {
                socket.connect();
            }
            socket.emit(event,data);
        }
    }

    /**
     * Setter for listening to socket events.
     *
     * @param listener an object implementing the {@link SocketEventListener} interface.
     */
    public <T> void setListener(T listener) {
        // Objects that do not implement the interface are ignored, and the previous listener
        // stays.
        if (listener instanceof SocketEventListener) {
            this.listener = (SocketEventListener) listener;
        }
    }
}
