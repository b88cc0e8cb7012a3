/*
 * Runs the one-to-one chat screen against the in-process backend, with the other user played by a
 * socket Partner for BOB. Before each test, start(ME) resets the server, the config and the chat
 * storage and signs ME in, and a fresh Partner for BOB connects. openChat keeps the activity
 * controller so tearDown can pause, stop and destroy the screen before the partner is closed.
 * Tests act through views and partner events, then check what the partner receives with next, what
 * storage holds with stored, and what the screen shows. Results arrive asynchronously, so tests
 * poll with waitFor instead of asserting at once.
 */
package com.fenrora.onlinevideocall.justalk.chat;

import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.BOB;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.ME;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.userJson;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.CAROL;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.chat;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.message;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Setting_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import backend.BackendServer;

/** One-to-one chat with a user played by a socket.io client. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Connected before every test and closed after it; it receives what the screen emits and emits
     * what BOB would send.
     */
    private TestSupport.Partner bob;
    /**
     * Set by openChat and read by tearDown; a test that destroys the screen itself sets it back to
     * null so tearDown skips it.
     */
    private ActivityController<onlinechat_ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The chat storage singleton is cleared inside start, so messages stored by an earlier
        // test do not show up here.
        ChatTestSupport.start(ME);
        bob = new TestSupport.Partner(BOB);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        bob.close();
    }

    private onlinechat_ChatActivity openChat() {
        // The screen learns its conversation partner from BOB's backend user record, passed as a
        // JSON string under CHAT_USER.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), onlinechat_ChatActivity.class)
                .putExtra(IntentKeys.CHAT_USER, userJson(BOB));
        controller = Robolectric.buildActivity(onlinechat_ChatActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns 0 while the list has no adapter yet, so polls can begin before the screen has loaded
     * anything.
     */
    private static int rows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rvChat);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void textGoesBothWaysWithTicksTypingAndOnlineState() throws Exception {
        onlinechat_ChatActivity chat = openChat();
        waitFor("online indicator", () -> chat.findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        assertEquals("Sam Ortiz", ((TextView) chat.findViewById(R.id.tv_user_name)).getText().toString());

        ((EditText) chat.findViewById(R.id.chatEd)).setText("Hello Sam");
        // Typing text alone already sends typing with is_typing 1 to the partner, before anything
        // is sent.
        assertEquals(1, bob.next("typing").getJSONObject("data").getInt("is_typing"));
        // The Chatting data carries a uniqueID, and later ticks refer to the message by that id.
        chat.findViewById(R.id.sendbtn).performClick();
        JSONObject sent = bob.next("Chatting").getJSONObject("data");
        assertEquals("Hello Sam", sent.getString("text"));
        assertEquals(ME, sent.getString("userId"));

        // Sam reads it: the read tick reaches the sender's store, and the sender echoes it back
        bob.emit("ChatServer", new JSONObject().put("eventName", "TickUpdate").put("userId", BOB).put("tickType", 3)
                .put("uniqueID", sent.getString("uniqueID")).put("OtherUserId", ME));
        assertEquals(3, bob.next("UpdateReceiverTick").getJSONObject("data").getInt("tickType"));
        // stored lists the newest message first, so index 0 is the one just sent.
        waitFor("read tick stored", () -> stored(BOB).get(0).getTickType() == 3);

        // Sam answers and types; the open screen shows both and answers with a read tick
        chat(bob, ME, "sam-1", "Hi Alex");
        // Two rows are expected: the sent text at position 0 and the answer at position 1.
        waitFor("answer shown", () -> rows(chat) == 2);
        RecyclerView list = chat.findViewById(R.id.rvChat);
        // A view holder exists only after the RecyclerView has laid the row out, so the test waits
        // for it before reading its views.
        waitFor("answer laid out", () -> list.findViewHolderForAdapterPosition(1) != null);
        TextView answer = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_chat_txt);
        assertEquals("Hi Alex", answer.getText().toString());
        View answerRow = list.findViewHolderForAdapterPosition(1).itemView;
        // The 10:15:00 time comes from the fixed timestamp in ChatTestSupport.message and is
        // formatted as hours, minutes and AM/PM.
        assertEquals("10:15 AM", ((TextView) answerRow.findViewById(R.id.tv_time_txt)).getText().toString());
        // The conversation is open and on screen, so the incoming message is answered with read
        // tick 3 for its own uniqueID.
        JSONObject tick = bob.next("TickUpdate").getJSONObject("data");
        assertEquals(3, tick.getInt("tickType"));
        assertEquals("sam-1", tick.getString("uniqueID"));

        // A typing event from the partner nests its fields under data, unlike the TickUpdate
        // above, which carries them at top level.
        bob.emit("ChatServer", new JSONObject().put("eventName", "typing").put("data", new JSONObject()
                .put("userId", BOB).put("OtherUserId", ME).put("is_typing", 1).put("IsOnline", 1)));
        waitFor("typing shown", () -> chat.findViewById(R.id.tv_typing_txt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyIsStoredAndPagedBack() throws Exception {
        // Thirty-five messages are stored directly, five more than the thirty rows the screen
        // loads first.
        AppStorage storage = ChatTestSupport.storage();
        for (int i = 0; i < 35; i++) {
            JSONObject data = new JSONObject().put("userId", BOB).put("OtherUserId", ME).put("uniqueID", "old-" + i)
                    .put("text", "message " + i).put("type", 0).put("tickType", 3).put("timestamp", "2026-12-17 09:00:00");
            storage.insertVideoMessage(new JSONObject().put("data", data).put("userObj", userJson(BOB)), 3);
            // All 35 messages share one timestamp string, so that field cannot order them; the
            // inserts are spaced 2 ms apart.
            Thread.sleep(2);
        }
        onlinechat_ChatActivity chat = openChat();
        waitFor("first page", () -> rows(chat) == 30);
        RecyclerView list = chat.findViewById(R.id.rvChat);
        // The list is scrolled to the newest row at position 29 and laid out, then scrolled far
        // up; reaching the top must load the remaining 5 rows, for 35 in all.
        list.scrollToPosition(29);
        waitFor("the newest row laid out", () -> list.findViewHolderForAdapterPosition(29) != null);
        list.scrollBy(0, -100000);
        waitFor("older page", () -> rows(chat) == 35);
    }

    @Test
    public void imageFromTheGalleryReachesTheOtherUserAndTheirsIsShownAndStored() throws Exception {
        onlinechat_ChatActivity chat = openChat();
        waitFor("online indicator", () -> chat.findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        byte[] picture = picture(1);
        // The picture is written as a file in the cache directory, and its file Uri is returned as
        // the gallery's result.
        File file = new File(chat.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // The camera button starts an ACTION_PICK for a result, and receiveResult delivers the
        // picked Uri back to the screen.
        chat.findViewById(R.id.camera_btn).performClick();
        ShadowActivity shadow = shadowOf(chat);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The partner gets type 1 with the file's bytes unchanged under byte, and the sender's
        // list gains one row.
        JSONObject received = bob.next("Chatting");
        assertEquals(1, received.getJSONObject("data").getInt("type"));
        assertArrayEquals(picture, (byte[]) received.get("byte"));
        assertEquals(1, rows(chat));

        // Sam sends one back: it shows in the chat, and its bytes are stored under the name the message keeps
        byte[] answer = picture(2);
        // An incoming picture is a Chatting message with empty text, type 1 and the raw bytes
        // under byte.
        bob.emit("ChatServer", new JSONObject().put("eventName", "Chatting").put("userObj", userJson(BOB))
                .put("data", message(BOB, ME, "sam-pic", "").put("type", 1)).put("byte", answer));
        waitFor("the picture shown", () -> rows(chat) == 2);
        // The stored message's text holds the file name, and the bytes are read back from
        // videochat/images on external storage.
        String name = stored(BOB).stream().filter(m -> "sam-pic".equals(m.getUniqueId())).findFirst().get().getText();
        assertArrayEquals(answer, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "videochat/images/" + name).toPath()));
    }

    /** A PNG of some kilobytes with varied pixels, as a photo picked from the gallery. */
    private static byte[] picture(int seed) {
        // A fixed seed gives the same bytes on every run, and the OR with 0xFF000000 makes every
        // pixel opaque while the colours stay random.
        Random random = new Random(seed);
        int[] pixels = new int[48 * 48];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; 48 by 48, or 2304 random pixels,
        // compress poorly, and the assertion keeps the image above 4000 bytes.
        Bitmap.createBitmap(pixels, 48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        assertTrue(out.size() > 4000);
        return out.toByteArray();
    }

    @Test
    public void messageForAnotherConversationDoesNotEnterThisOne() throws Exception {
        onlinechat_ChatActivity chat = openChat();
        waitFor("online indicator", () -> chat.findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        // A second partner is used for CAROL and closed in finally, because tearDown closes only
        // BOB.
        TestSupport.Partner carol = new TestSupport.Partner(CAROL);
        try {
            chat(carol, ME, "carol-1", "Are you there?");
            // delivered (2), not read (3): it is kept for Carol's conversation, not shown here
            assertEquals(2, carol.next("TickUpdate").getJSONObject("data").getInt("tickType"));
            // The message is stored under CAROL's conversation, while the open chat with BOB shows
            // no rows.
            assertEquals(1, stored(CAROL).size());
            assertEquals(0, rows(chat));
        } finally {
            carol.close();
        }
    }

    @Test
    public void messageWhilePausedIsNotified() throws Exception {
        openChat();
        waitFor("online indicator", () -> controller.get().findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        // With the screen paused, the incoming message gets delivered tick 2 instead of read tick
        // 3.
        controller.pause();
        chat(bob, ME, "sam-2", "Still there?");
        assertEquals(2, bob.next("TickUpdate").getJSONObject("data").getInt("tickType"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        // The notification's content intent must reopen the chat screen with BOB's user JSON under
        // CHAT_USER.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(onlinechat_ChatActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(IntentKeys.CHAT_USER).contains(BOB));
        // unread while away: Sam's conversation counts it, and it shows once the chat is back
        waitFor("stored as unread", () -> ChatTestSupport.storage().getChatList().get(0).getUnreadCount() == 1);
        // After resuming, the screen loads the stored message and shows one row.
        controller.resume();
        waitFor("shown", () -> rows(controller.get()) == 1);
    }

    @Test
    public void messageWithoutATimestampIsShown() throws Exception {
        onlinechat_ChatActivity chat = openChat();
        waitFor("online indicator", () -> chat.findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        JSONObject data = message(BOB, ME, "sam-5", "No time on this one");
        // Without a timestamp field, the message must still be shown with its text.
        data.remove("timestamp");
        bob.emit("ChatServer", new JSONObject().put("eventName", "Chatting").put("data", data).put("userObj", userJson(BOB)));
        RecyclerView list = chat.findViewById(R.id.rvChat);
        waitFor("the message laid out", () -> rows(chat) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("No time on this one", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_chat_txt)).getText().toString());
    }

    @Test
    public void afterLogOutTheNextUsersMessagesAreStoredAndTicked() throws Exception {
        openChat();
        waitFor("online indicator", () -> controller.get().findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        // ME's chat is destroyed first; logging out takes the confirm dialog's positive button and
        // ends with the sign-in screen being started.
        controller.pause().stop().destroy();
        onlinechat_Setting_Activity settings = Robolectric.buildActivity(onlinechat_Setting_Activity.class).setup().get();
        settings.findViewById(R.id.LL_Logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the sign-in screen", () -> shadowOf(settings).peekNextStartedActivity() != null);

        // another user signs in in the same process and has a chat open and closed again
        TestSupport.signIn(CAROL);
        openChat();
        waitFor("online indicator", () -> controller.get().findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        // Cleared so that tearDown does not destroy the already destroyed activity a second time.
        controller = null;
        // With no chat open, a message to CAROL must still be ticked back to the partner and
        // stored under BOB.
        chat(bob, CAROL, "sam-6", "Hello Guest");
        assertEquals("sam-6", bob.next("TickUpdate").getJSONObject("data").getString("uniqueID"));
        waitFor("stored", () -> stored(BOB).size() == 1);
    }
    @Test
    public void giftCostsCoinsAtTheServerAndShortCoinsOpenTheRechargeDialog() throws Exception {
        // Adds the difference to exactly 5 coins: a balance of 100 gets minus 95 added, and a
        // balance of 0 gets 5.
        synchronized (BackendServer.get().store()) {
            BackendServer.get().store().addCoins(ME, 5 - BackendServer.get().store().coins(ME));
        }
        onlinechat_ChatActivity chat = openChat();
        waitFor("online indicator", () -> chat.findViewById(R.id.tv_online_txt).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.imgGift).performClick();
        RecyclerView gifts = chat.findViewById(R.id.recyclerView_gift);
        waitFor("the gifts", () -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();     // a rose, 10 coins
        // With 5 coins, the 10-coin gift is refused and the recharge dialog with its plan rows
        // opens; no message row is added.
        waitFor("the recharge dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_plan_one) != null);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(0, rows(chat));

        synchronized (BackendServer.get().store()) {
            // 5 plus 245 gives 250, so the 10-coin gift now leaves 240, on the server and on the
            // app's user alike.
            BackendServer.get().store().addCoins(ME, 245);
        }
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        JSONObject gift = bob.next("Chatting").getJSONObject("data");
        // A gift is sent as a Chatting message of type 2.
        assertEquals(2, gift.getInt("type"));
        assertEquals(240, TestSupport.coins(ME));
        assertEquals(240, App.getUser(chat).getCoin());
        assertEquals(1, rows(chat));
    }
    @Test
    public void callButtonStartsTheCallWithTheIceConfig() throws Exception {
        onlinechat_ChatActivity chat = openChat();
        // The call button must start the calling screen with BOB as USER_ID and a CallInfo under
        // ICE_SERVERS.
        chat.findViewById(R.id.call).performClick();
        ShadowActivity shadow = shadowOf(chat);
        waitFor("the call screen", () -> shadow.peekNextStartedActivity() != null);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(onlinechat_CallingActivityView.class.getName(), call.getComponent().getClassName());
        assertEquals(BOB, call.getStringExtra(IntentKeys.USER_ID));
        assertTrue(call.getSerializableExtra(IntentKeys.ICE_SERVERS) instanceof CallInfo);
    }
}
