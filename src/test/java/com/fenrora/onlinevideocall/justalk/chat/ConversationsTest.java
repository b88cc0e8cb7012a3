/*
 * Seeds the chat storage with messages through store, then opens the conversation list under
 * Robolectric, either as its own screen or as the home screen's messages tab, and checks the rows,
 * unread counts and where a tap leads. Each test calls ChatTestSupport.start before storing
 * anything, because start clears the previous test's chat storage; inserts made before it would be
 * dropped. Rows are read from RecyclerView view holders, which exist only after layout, so each
 * test waits with waitFor before touching them.
 */
package com.fenrora.onlinevideocall.justalk.chat;

import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.BOB;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.CAROL;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.ME;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.message;
import static com.fenrora.onlinevideocall.justalk.chat.ChatTestSupport.userJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatListActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LoginActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MainActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stored conversations with their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    /**
     * Wraps the message the way a pushed chat arrives, as "data" plus the other user's profile
     * JSON from the server, and inserts it with the given tick type. The tests pass 2 for messages
     * the signed-in user received and -1 for ones they sent.
     */
    private static void store(JSONObject data, String otherUserId, int tick) throws Exception {
        ChatTestSupport.storage().insertVideoMessage(new JSONObject().put("data", data).put("userObj", userJson(otherUserId)), tick);
        // Keeps consecutive inserts at least 2 ms apart; the assertions rely on the later of two
        // stored messages showing as the conversation's last one.
        Thread.sleep(2);
    }

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsShowUnreadCountsAndATapOpensTheChat() throws Exception {
        ChatTestSupport.start(ME);
        // Two messages from BOB and then one sent to CAROL, so the CAROL conversation holds the
        // newest message.
        store(message(BOB, ME, "s1", "Hi"), BOB, 2);
        store(message(BOB, ME, "s2", "Are you there?"), BOB, 2);
        store(message(ME, CAROL, "c1", "Hello Carol"), CAROL, -1);

        onlinechat_ChatListActivity screen = Robolectric.buildActivity(onlinechat_ChatListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_history);
        // Waiting for position 1 makes sure both rows are bound before either is read.
        waitFor("both conversations", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        // The newest conversation comes first: CAROL at position 0, BOB at position 1.
        View carol = list.findViewHolderForAdapterPosition(0).itemView;
        View sam = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Hello Carol", text(carol, R.id.txtMessage));
        // The only message in this conversation was sent by the signed-in user, so the row shows
        // no unread count.
        assertEquals(View.GONE, carol.findViewById(R.id.txtMessageCount).getVisibility());
        assertEquals("Sam Ortiz", text(sam, R.id.txtUsername));
        assertEquals("Are you there?", text(sam, R.id.txtMessage));
        // Both stored messages from BOB were inserted with tick 2, and both count as unread.
        assertEquals("2", text(sam, R.id.txtMessageCount));
        // Sam's avatar, a file name, comes from the server's profile pictures, not the stand-in
        ImageView avatar = sam.findViewById(R.id.riProfileIcon);
        // The bitmap of the default male drawable; the wait below passes only once the avatar is a
        // bitmap that differs from it.
        Bitmap male = ((BitmapDrawable) screen.getDrawable(R.drawable.male)).getBitmap();
        waitFor("the avatar from the server", () -> avatar.getDrawable() instanceof BitmapDrawable
                && !((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(male));

        sam.performClick();
        // The tap must start the chat screen, and its CHAT_USER extra is the tapped user's JSON.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(onlinechat_ChatActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(IntentKeys.CHAT_USER).contains("\"userId\":\"" + BOB + "\""));
        // the chat opened from the list shows the stored messages
        onlinechat_ChatActivity chat = Robolectric.buildActivity(onlinechat_ChatActivity.class, open).setup().get();
        RecyclerView thread = chat.findViewById(R.id.rvChat);
        // Two items, one for each message stored from BOB.
        waitFor("the stored messages", () -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 2);
    }

    @Test
    public void guestGetsTheSignUpPrompt() throws Exception {
        // Signs in as CAROL, the guest, so the list shows the sign-up prompt even though a message
        // is stored.
        ChatTestSupport.start(CAROL);
        store(message(BOB, CAROL, "s1", "Hi"), BOB, 2);
        onlinechat_ChatListActivity screen = Robolectric.buildActivity(onlinechat_ChatListActivity.class).setup().get();
        waitFor("the prompt", () -> screen.findViewById(R.id.ll_signup).getVisibility() == View.VISIBLE);
        // The list gets no adapter at all for a guest.
        assertNull(((RecyclerView) screen.findViewById(R.id.rv_history)).getAdapter());

        screen.findViewById(R.id.tv_signup).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(onlinechat_LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the sign-up tap, App.getUser returns no user, so the guest is signed out when the
        // login screen opens.
        assertNull(App.getUser(screen));
    }
    @Test
    public void homeMessagesTabListsTheConversationsAndOpensOne() throws Exception {
        ChatTestSupport.start(ME);
        store(message(BOB, ME, "s1", "Hi"), BOB, 2);
        onlinechat_MainActivity home = Robolectric.buildActivity(onlinechat_MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_container)).setCurrentItem(4);     // the messages tab
        // The tab's views appear only after the pager switches, so the test waits until rv_message
        // can be found.
        waitFor("the messages tab", () -> home.findViewById(R.id.rv_message) != null);
        RecyclerView list = home.findViewById(R.id.rv_message);
        waitFor("the conversation", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        View sam = list.findViewHolderForAdapterPosition(0).itemView;
        // One stored unread message gives the count "1".
        assertEquals("1", text(sam, R.id.txtMessageCount));
        sam.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(onlinechat_ChatActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(IntentKeys.CHAT_USER).contains("\"userId\":\"" + BOB + "\""));
    }
}
