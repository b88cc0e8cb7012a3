/*
 * Robolectric tests of the settings screen. Each test starts a backend with one user signed in
 * (Social.start), builds the settings activity, clicks one row and checks which screen starts next
 * and what the backend store and the saved user hold afterwards. Log out and delete go through the
 * confirmation dialog and must end on the login screen with no user in memory or on disk. For
 * h_ava, delete shows a toast and no dialog, and the account stays in both places. The backend is
 * stopped after every test.
 */
package com.fenrora.onlinevideocall.justalk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LoginActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MyBlockActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Setting_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Log out, delete the account (not as a host), open the block list. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private onlinechat_Setting_Activity activity;

    @After
    public void stop() {
        // Stops the server that Social.start launched, so the next test's Social.start begins
        // against a new one.
        Social.stop();
    }

    private Store open(String userId) {
        Store store = Social.start(userId);
        // Built after sign-in, so the screen is created with that user in place; setup() takes it
        // through create, start and resume, so its click listeners exist before the tests click.
        activity = Robolectric.buildActivity(onlinechat_Setting_Activity.class).setup().get();
        return store;
    }

    private void signedOutToLogin() {
        // Polls instead of asserting at once, because the start may come after the server answers;
        // peek leaves the intent queued for getNextStartedActivity.
        TestSupport.waitFor("the sign-in screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(onlinechat_LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both the in-memory user and the one saved on disk must be gone.
        assertNull(App.currentUser);
        assertNull(JsonUtils.loadUser(activity));
    }

    @Test
    public void logOutClearsTheStoredUser() {
        open("u_alex");
        // Taking this intent off the queue lets signedOutToLogin see only the intent that logging
        // out starts.
        activity.findViewById(R.id.block_list).performClick();
        assertEquals(onlinechat_MyBlockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.LL_Logout).performClick();
        // Presses the dialog's positive button and idles the main looper.
        Social.confirm();
        signedOutToLogin();
    }

    @Test
    public void deleteAccountRemovesItAtTheServer() {
        Store store = open("u_alex");
        activity.findViewById(R.id.LL_Delete).performClick();
        Social.confirm();
        signedOutToLogin();
        // Reads the store under its lock, as Social's helpers do, since the backend works on it
        // alongside the test.
        synchronized (store) {
            assertNull(store.user("u_alex"));
        }
    }

    @Test
    public void hostCannotDeleteTheAccount() {
        Store store = open("h_ava");
        activity.findViewById(R.id.LL_Delete).performClick();
        // No dialog at all for this user, so there is nothing to confirm.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Since you are host you unable to delete account", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertNotNull(store.user("h_ava"));
        }
        assertNotNull(JsonUtils.loadUser(activity));
    }
}
