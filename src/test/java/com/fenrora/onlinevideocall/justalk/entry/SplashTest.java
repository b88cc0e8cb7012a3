/*
 * Checks where the splash sends the user: sign-in with no stored user or one the server rejects,
 * details when the user is valid on first run, and the start menu once the first-run flag is
 * false. The stored user is rewritten from the server's answer, and a lifecycle round trip during
 * the wait still starts only one screen.
 */
package com.fenrora.onlinevideocall.justalk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_DetailsActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LoginActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_SplashActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_StartActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import com.fenrora.onlinevideocall.justalk.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The splash routes by the stored user (checked with ValidUser) and the first-run flag. */
public class SplashTest extends EntryTestBase {

    private String route() {
        onlinechat_SplashActivity splash = Robolectric.buildActivity(onlinechat_SplashActivity.class).setup().get();
        // Advances 3000 ms before the next screen is read.
        TestSupport.idleFor(3000);
        return nextScreen(splash);
    }

    private void storeUser(String userId) {
        ChatUser user = new ChatUser();
        user.setUserId(userId);
        // Only id and type are stored; the name is filled in by the server's answer.
        user.setType(1);
        JsonUtils.saveUser(context, user);
    }

    @Test
    public void withoutStoredUserGoesToSignIn() {
        assertEquals(onlinechat_LoginActivity.class.getName(), route());
    }

    @Test
    public void storedUserIsValidatedAndSkipsSignIn() {
        storeUser("u_alex");
        assertEquals(onlinechat_DetailsActivity.class.getName(), route());
        // The splash has replaced the stored user with the server's record, which carries the
        // name.
        assertEquals("Alex Reed", JsonUtils.loadUser(context).getName());

        // With the first-run flag false, the same valid user goes to the start menu instead of the
        // details screen.
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("my_first_time", false).commit();
        assertEquals(onlinechat_StartActivity.class.getName(), route());
    }

    @Test
    public void returningBeforeTheCheckEndsStillSkipsSignIn() {
        storeUser("u_alex");
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("my_first_time", false).commit();
        ActivityController<onlinechat_SplashActivity> splash = Robolectric.buildActivity(onlinechat_SplashActivity.class).setup();
        // A full stop and restart before the wait ends must not lose the routing or start it
        // twice.
        splash.pause().stop().restart().start().resume();
        TestSupport.idleFor(3000);
        assertEquals(onlinechat_StartActivity.class.getName(), nextScreen(splash.get()));
        // The start menu was the only screen started; a second intent would mean a duplicate
        // launch.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void storedUserTheServerRefusesGoesToSignIn() {
        storeUser("u_unknown");
        // An id the server does not accept sends the user back to sign-in.
        assertEquals(onlinechat_LoginActivity.class.getName(), route());
    }
}
