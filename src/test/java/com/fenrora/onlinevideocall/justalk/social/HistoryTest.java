/*
 * Tests the call-history screen: rows built from the calls recorded in the Store, the row buttons
 * for chat, call, report, block and remove, and the bar's own chat and call buttons. open seeds
 * two users, makes u_friend a friend in both directions, records one call with each user and waits
 * for two rows; the activity and list fields it sets are shared with next and with the tests.
 * Chatting with or calling a friend costs nothing, while with u_other each needs a confirm: the
 * chat costs 20 coins (250 to 230) and the call carries PAID_CALL.
 */
package com.fenrora.onlinevideocall.justalk.social;

import static com.fenrora.onlinevideocall.justalk.TestSupport.coins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_HistoryActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The recorded calls are listed; from a row the user chats or calls, removes, reports or blocks. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set by open; next reads the activities that this screen starts.
     */
    private Activity activity;
    private RecyclerView list;

    @After
    public void stop() {
        Social.stop();
    }

    /** Signs userId in; rows: u_other (not a friend), u_friend, in that order (latest call first). */
    private Store open(String userId) {
        Store store = Social.start(userId);
        Social.addUser(store, "u_friend");
        Social.addUser(store, "u_other");
        Social.relate(store, store.friends, userId, "u_friend");
        Social.relate(store, store.friends, "u_friend", userId);
        // The call with u_other is recorded last, so it is the newest and appears as row 0.
        Social.addCall(store, "u_friend", userId);
        Social.addCall(store, userId, "u_other");
        activity = Robolectric.buildActivity(onlinechat_HistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_history);
        // Both rows must be drawn before the tests click them by index.
        TestSupport.waitFor("the history", () -> Social.count(list) == 2);
        return store;
    }

    /**
     * Waits for a started activity, checks its class and returns its intent; taking it removes it,
     * so the next call sees the following start.
     */
    private Intent next(Class<?> screen) {
        TestSupport.waitFor(screen.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void chatAndCallAreFreeWithFriendsAndPaidOtherwise() {
        Store store = open("u_alex");

        Social.clickInRow(list, 1, R.id.btn_chat);
        Intent chat = next(onlinechat_ChatActivity.class);
        assertEquals("u_friend", JsonUtils.fromJson(chat.getStringExtra(IntentKeys.CHAT_USER), ChatUser.class).getUserId());
        // Building the chat activity from the intent checks that the screen accepts those extras.
        Robolectric.buildActivity(onlinechat_ChatActivity.class, chat).setup();   // the chat screen opens with that user
        Social.clickInRow(list, 1, R.id.btn_call);
        Intent call = next(onlinechat_CallingActivityView.class);
        assertEquals("u_friend", call.getStringExtra(IntentKeys.USER_ID));
        assertFalse(call.hasExtra(IntentKeys.PAID_CALL));
        // With no PAID_CALL extra and coins still at 250, the chat and the call with the friend
        // were both free.
        assertEquals(250, coins("u_alex"));

        Social.clickInRow(list, 0, R.id.btn_chat);
        // Social.confirm answers the prompt for the paid chat.
        Social.confirm();
        assertEquals("u_other", JsonUtils.fromJson(next(onlinechat_ChatActivity.class).getStringExtra(IntentKeys.CHAT_USER), ChatUser.class).getUserId());
        // 250 minus 20 for the paid chat with u_other.
        assertEquals(230, coins("u_alex"));
        assertEquals(230, App.currentUser.getCoin());
        Social.clickInRow(list, 0, R.id.btn_call);
        Social.confirm();
        call = next(onlinechat_CallingActivityView.class);
        assertEquals("u_other", call.getStringExtra(IntentKeys.USER_ID));
        assertTrue(call.hasExtra(IntentKeys.PAID_CALL));
    }

    @Test
    public void theBarsChatAndCallButtonsActOnTheNewestEntry() {
        open("u_alex");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // start_chat acts on the newest row, u_other, so it goes through the paid confirm.
        activity.findViewById(R.id.start_chat).performClick();
        Social.confirm();
        assertEquals("u_other", JsonUtils.fromJson(next(onlinechat_ChatActivity.class).getStringExtra(IntentKeys.CHAT_USER), ChatUser.class).getUserId());
        activity.findViewById(R.id.video_chat).performClick();
        Social.confirm();
        assertEquals("u_other", next(onlinechat_CallingActivityView.class).getStringExtra(IntentKeys.USER_ID));
    }

    @Test
    public void shortOfCoinsTheTappedUsersRechargeDialogOpens() {
        Store store = open("u_sam");
        Social.clickInRow(list, 0, R.id.btn_chat);    // the last row drawn is row 1
        Social.confirm();
        // u_sam's 5 coins are not enough, and the recharge dialog names the tapped user, u_other.
        TestSupport.waitFor("the recharge dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("User u_other", ((TextView) recharge.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(5, coins("u_sam"));
        // No screen is started, and the coins stay at 5.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void rowsAreRemovedReportedAndBlocked() {
        Store store = open("u_alex");
        Social.clickInRow(list, 0, R.id.btn_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_one).performClick();
        // Picking a reason closes the report dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Social.clickInRow(list, 1, R.id.btn_block);
        Social.confirm();
        TestSupport.waitFor("the block", () -> Social.has(store, store.blocks, "u_alex", "u_friend"));
        // Blocking u_friend also ends the friendship on the server.
        assertFalse(Social.has(store, store.friends, "u_alex", "u_friend"));

        Social.clickInRow(list, 0, R.id.btn_remove);
        Social.confirm();
        // Removing row 0 leaves one row on screen.
        assertEquals(1, Social.count(list));
        TestSupport.waitFor("the removal", () -> {
            synchronized (store) {
                // Index 1 is the second recorded call, the one with u_other; it is still in
                // history, now carrying a removedBy key.
                return store.history.get(1).has("removedBy");
            }
        });
    }
}
