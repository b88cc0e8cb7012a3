/*
 * Delivers Firebase RemoteMessages straight to a Robolectric-built MyFirebaseMessagingService and
 * checks what follows: stored messages and ticks, the notifications posted, the intents they open,
 * and the events a connected partner receives from the test backend. Chat and tick events are sent
 * under the "data" key, while friend and host events go under "payload". Notifications pile up in
 * the shadow NotificationManager across the whole test, so each count covers every push delivered
 * so far in that test.
 */
package com.fenrora.onlinevideocall.justalk.chat;

import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.stored;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.BOB;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.CAROL;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.ME;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.message;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.userJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.model.chat.ChatListItem;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Call_ViewActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MainActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.service.MyFirebaseMessagingService;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import backend.BackendServer;

/** Pushes delivered to the messaging service as the host would. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * Sets up a new service for every push and passes it one RemoteMessage whose single data entry
     * holds the JSON as a string.
     */
    private static void deliver(String key, JSONObject value) {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").addData(key, value.toString()).build());
    }

    /**
     * Every notification posted so far in this test, read from Robolectric's shadow of the
     * manager.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * The Intent inside the notification's content PendingIntent, which is what a tap would start.
     */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void chattingPushStoresTheMessageNotifiesAndOpensTheChat() throws Exception {
        ChatTestSupport.start(ME);
        // BOB is connected as a partner only while the try block runs, so that events the service
        // sends to BOB can be read.
        try (TestSupport.Partner bob = new TestSupport.Partner(BOB)) {
            deliver("data", new JSONObject().put("eventName", "Chatting")
                    .put("data", message(BOB, ME, "p1", "Hello from a push")).put("userObj", userJson(BOB)));
            // The service answers the chat push by sending a TickUpdate to the sender. The test
            // expects tickType 2 and the pushed message's uniqueID in it.
            JSONObject delivered = bob.next("TickUpdate").getJSONObject("data");
            assertEquals(2, delivered.getInt("tickType"));
            assertEquals("p1", delivered.getString("uniqueID"));
        }
        List<ChatListItem> conversations = ChatTestSupport.storage().getChatList();
        // The push alone creates the conversation: one entry with one unread message whose last
        // text is the pushed one.
        assertEquals(1, conversations.size());
        assertEquals(1, conversations.get(0).getUnreadCount());
        assertEquals("Hello from a push", conversations.get(0).getLastMessage());

        // Exactly one notification; its intent opens the chat screen, and that screen shows the
        // single stored message.
        assertEquals(1, notifications().size());
        Intent open = opens(notifications().get(0));
        assertEquals(onlinechat_ChatActivity.class.getName(), open.getComponent().getClassName());
        onlinechat_ChatActivity chat = Robolectric.buildActivity(onlinechat_ChatActivity.class, open).setup().get();
        RecyclerView thread = chat.findViewById(R.id.rvChat);
        waitFor("the pushed message", () -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tickPushesUpdateTheStoredTicks() throws Exception {
        ChatTestSupport.start(ME);
        // A message from the signed-in user to BOB is stored with tick -1 before any tick push
        // arrives.
        ChatTestSupport.storage().insertVideoMessage(new JSONObject().put("data", message(ME, BOB, "m1", "Hi Sam"))
                .put("userObj", userJson(BOB)), -1);
        try (TestSupport.Partner bob = new TestSupport.Partner(BOB)) {
            // A flat TickUpdate from BOB for m1 sets the stored tick to 2. The service then sends
            // an UpdateReceiverTick with tickType 2 on to BOB.
            deliver("data", new JSONObject().put("eventName", "TickUpdate").put("userId", BOB).put("tickType", 2)
                    .put("uniqueID", "m1").put("OtherUserId", ME));
            // stored returns newest first; there is only one message, so index 0 is m1.
            assertEquals(2, stored(BOB).get(0).getTickType());
            assertEquals(2, bob.next("UpdateReceiverTick").getJSONObject("data").getInt("tickType"));
        }
        // UpdateReceiverTick carries its fields nested under "data", unlike TickUpdate. It raises
        // the same message's tick to 3, and no partner is connected for it.
        deliver("data", new JSONObject().put("eventName", "UpdateReceiverTick").put("data", new JSONObject()
                .put("userId", BOB).put("tickType", 3).put("uniqueID", "m1").put("OtherUserId", ME)));
        assertEquals(3, stored(BOB).get(0).getTickType());
    }

    @Test
    public void friendAndHostPushes() throws Exception {
        ChatTestSupport.start(ME);
        // One stored conversation with BOB and one with CAROL, so each removal below can be
        // checked on its own.
        ChatTestSupport.storage().insertVideoMessage(new JSONObject().put("data", message(BOB, ME, "b1", "Hi"))
                .put("userObj", userJson(BOB)), 2);
        ChatTestSupport.storage().insertVideoMessage(new JSONObject().put("data", message(CAROL, ME, "c1", "Hi"))
                .put("userObj", userJson(CAROL)), 2);

        // DeleteFriend removes the messages with BOB and posts no notification.
        deliver("payload", new JSONObject().put("eventName", "DeleteFriend").put("userId", BOB));
        assertEquals(0, stored(BOB).size());
        assertEquals(0, notifications().size());

        // BlockFriend removes the messages with CAROL. This push and HostIsOnline each carry a
        // "msg" and each post one notification, which gives the total of 2.
        deliver("payload", new JSONObject().put("eventName", "BlockFriend").put("userId", CAROL)
                .put("msg", "Guest has blocked you"));
        assertEquals(0, stored(CAROL).size());
        deliver("payload", new JSONObject().put("eventName", "HostIsOnline").put("userId", "u_host1")
                .put("msg", "Your host is online"));
        assertEquals(2, notifications().size());
        // Both notifications open the home screen.
        for (Notification n : notifications()) {
            assertEquals(onlinechat_MainActivity.class.getName(), opens(n).getComponent().getClassName());
        }
    }

    @Test
    public void newTokenGoesToTheServer() throws Exception {
        ChatTestSupport.start(ME);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        // The server's token map is read under the store's lock, the same lock the other
        // server-store reads in these tests take.
        waitFor("the token at the server", () -> {
            synchronized (BackendServer.get().store()) {
                return "token-2".equals(BackendServer.get().store().tokens.get(ME));
            }
        });
    }

    @Test
    public void callPushOpensTheIncomingCallScreen() throws Exception {
        ChatTestSupport.start(ME);
        // The call's date is the current time, formatted with the app's own date-time format.
        String now = JsonUtils.getDateTimeFormat().format(new Date());
        // ice_server is sent as a JSON string, not as a nested object, and the caller's profile
        // goes in userObj.
        JSONObject call = new JSONObject().put("eventName", "LivevideoPush").put("date", now).put("s_userId", BOB)
                .put("ice_server", new JSONObject().put("iceServers", new org.json.JSONArray()).toString())
                .put("userObj", new JSONObject().put("Name", "Sam Ortiz").put("Profile", "sam.png").put("Gender", 0).put("type", 2));
        deliver("data", call);
        assertEquals(1, notifications().size());
        Intent open = opens(notifications().get(0));
        // The notification opens the incoming-call screen. INCOMING_CALL holds the call JSON,
        // FROM_PUSH is set, and ICE_SERVERS carries the ice_server string.
        assertEquals(onlinechat_Call_ViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BOB, new JSONObject(open.getStringExtra(IntentKeys.INCOMING_CALL)).getString("s_userId"));
        assertTrue(open.getBooleanExtra(IntentKeys.FROM_PUSH, false));
        assertTrue(open.getStringExtra(IntentKeys.ICE_SERVERS).contains("iceServers"));
    }
}
