/*
 * Tests the block-list screen against the Store from Social.start: two blocked users are listed
 * and one is unblocked after a confirm, a refresh runs after the server's blocks were cleared, and
 * a block made from a history row shows up on a newly built block list. Each test seeds its own
 * store, and Social.stop runs after each one.
 */
package com.fenrora.onlinevideocall.justalk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_HistoryActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MyBlockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** The blocked users are listed and one is unblocked; blocking from the history adds to the list. */
@RunWith(RobolectricTestRunner.class)
public class MyBlockTest {
    @After
    public void stop() {
        Social.stop();
    }

    @Test
    public void blockedUsersAreListedAndUnblocked() {
        Store store = Social.start("u_alex");
        Social.relate(store, store.blocks, "u_alex", "u_sam");
        // A second block, on h_ava, shows that unblocking removes only the tapped entry.
        Social.relate(store, store.blocks, "u_alex", "h_ava");
        onlinechat_MyBlockActivity activity = Robolectric.buildActivity(onlinechat_MyBlockActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        TestSupport.waitFor("the block list", () -> Social.count(list) == 2);

        // Row 0 is u_sam, the user that the following checks expect to be unblocked.
        Social.clickInRow(list, 0, R.id.btn_close);
        Social.confirm();
        TestSupport.waitFor("the unblock", () -> !Social.has(store, store.blocks, "u_alex", "u_sam"));
        assertTrue(Social.has(store, store.blocks, "u_alex", "h_ava"));
        assertEquals(1, Social.count(list));
    }

    @Test
    public void refreshShowsUnblocksMadeElsewhereAndStopsWhenOffline() {
        Store store = Social.start("u_alex");
        Social.relate(store, store.blocks, "u_alex", "u_sam");
        onlinechat_MyBlockActivity activity = Robolectric.buildActivity(onlinechat_MyBlockActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        TestSupport.waitFor("the block list", () -> Social.count(list) == 1);
        synchronized (store) {
            Store.related(store.blocks, "u_alex").clear();    // unblocked on another device
        }

        Social.refreshEmptiedThenOffline(activity);
    }

    @Test
    public void blockingFromTheHistoryAddsToTheList() {
        Store store = Social.start("u_alex");
        Social.addCall(store, "u_alex", "u_sam");
        Social.addCall(store, "u_alex", "m_ava");    // a host appears by master_id
        RecyclerView history = Robolectric.buildActivity(onlinechat_HistoryActivity.class).setup().get().findViewById(R.id.rv_history);
        TestSupport.waitFor("the history", () -> Social.count(history) == 2);
        // Row 1 is the older call, the one with u_sam, because the newest call is listed first.
        Social.clickInRow(history, 1, R.id.btn_block);
        Social.confirm();
        TestSupport.waitFor("the block", () -> Social.has(store, store.blocks, "u_alex", "u_sam"));

        // A new block screen loads from the server, so the block made from the history appears
        // there.
        RecyclerView blocked = Robolectric.buildActivity(onlinechat_MyBlockActivity.class).setup().get().findViewById(R.id.rv_history);
        TestSupport.waitFor("the block list", () -> Social.count(blocked) == 1);
    }
}
