/*
 * Tests the friend-request screen: listing requests, accepting and rejecting them, loading further
 * pages while scrolling, refusing a request already handled elsewhere, and the sign-up prompt for
 * guests. open seeds the Store from Social.start with senders r0, r1 and so on, each with a
 * request to the user, and only then builds the activity, so the screen's first load sees them.
 * Server-side effects are checked with Social.has on the store's relation maps.
 */
package com.fenrora.onlinevideocall.justalk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_FriendRequestActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LoginActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The friend requests sent to the user, paged; accept, reject; guests are asked to sign up. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    /**
     * Set by open, and used by the tests to check and change server relations.
     */
    private Store store;

    /**
     * Runs after every test, including failed ones, so the next test starts from Social.start
     * again.
     */
    @After
    public void stop() {
        Social.stop();
    }

    /**
     * Senders are named r0 to r(senders-1), and each request is recorded from userId to that
     * sender.
     */
    private onlinechat_FriendRequestActivity open(String userId, int senders) {
        store = Social.start(userId);
        for (int i = 0; i < senders; i++) {
            Social.addUser(store, "r" + i);
            Social.relate(store, store.requests, userId, "r" + i);
        }
        return Robolectric.buildActivity(onlinechat_FriendRequestActivity.class).setup().get();
    }

    @Test
    public void requestsAreListedAcceptedAndRejected() {
        onlinechat_FriendRequestActivity activity = open("u_alex", 2);
        RecyclerView list = activity.findViewById(R.id.rv_history);
        TestSupport.waitFor("the requests", () -> Social.count(list) == 2);

        // Accepting makes the two users friends in both directions, as the next assert checks.
        Social.clickInRow(list, 0, R.id.btn_accept);
        TestSupport.waitFor("the server", () -> Social.has(store, store.friends, "u_alex", "r0"));
        assertTrue(Social.has(store, store.friends, "r0", "u_alex"));
        // Once r0's row is gone after the accept, row 0 is r1.
        Social.clickInRow(list, 0, R.id.btn_decline);
        TestSupport.waitFor("the server", () -> !Social.has(store, store.requests, "u_alex", "r1"));
        assertFalse(Social.has(store, store.friends, "u_alex", "r1"));
        // Accepting one request and rejecting the other empties the list.
        assertEquals(0, Social.count(list));

        // a new request arrives; pulling the list down shows it
        Social.relate(store, store.requests, "u_alex", "u_sam");
        // Pulling down reloads the list, which shows the request u_sam sent after the first load.
        Social.pull(activity.findViewById(R.id.swiprefesh));
        TestSupport.waitFor("the server", () -> Social.count(list) == 1);
    }

    @Test
    public void requestsHandledElsewhereAreRefusedAndDroppedOnRefresh() {
        onlinechat_FriendRequestActivity activity = open("u_alex", 2);
        RecyclerView list = activity.findViewById(R.id.rv_history);
        TestSupport.waitFor("the requests", () -> Social.count(list) == 2);
        synchronized (store) {
            Store.related(store.requests, "u_alex").clear();    // handled on another device
        }

        // The server no longer holds the request, so the accept gets a failure toast and creates
        // no friendship.
        Social.clickInRow(list, 0, R.id.btn_accept);
        TestSupport.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Request failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(Social.has(store, store.friends, "u_alex", "r0"));

        // The same refresh check is also used on the block list in MyBlockTest.
        Social.refreshEmptiedThenOffline(activity);
    }

    @Test
    public void scrollingLoadsEveryFurtherPage() {
        // Forty senders in pages of 15 load as 15, then 30, then 40, with a last page of 10.
        onlinechat_FriendRequestActivity activity = open("u_alex", 40);
        RecyclerView list = activity.findViewById(R.id.rv_history);
        TestSupport.waitFor("the requests", () -> Social.count(list) == 15);
        // Scrolling to the last loaded row, index 14 and then 29, brings in the next page.
        list.scrollToPosition(14);
        TestSupport.waitFor("the server", () -> Social.count(list) == 30);
        list.scrollToPosition(29);
        TestSupport.waitFor("the server", () -> Social.count(list) == 40);
    }

    @Test
    public void guestGetsTheSignUpPrompt() {
        onlinechat_FriendRequestActivity activity = open("u_guest", 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_signup).getVisibility());
        // A guest gets no adapter, so no request list is loaded at all.
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_history)).getAdapter());

        activity.findViewById(R.id.tv_signup).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(onlinechat_LoginActivity.class.getName(), next.getComponent().getClassName());
        // Tapping sign up clears the guest both in memory and on the device before the login
        // screen opens.
        assertNull(App.currentUser);
        assertNull(JsonUtils.loadUser(activity));
    }
}
