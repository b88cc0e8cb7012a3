/*
 * Covers two screens against a backend that a class rule starts once for the whole class. On the
 * Call tab, the call button must fetch ICE servers from the server and start the calling screen
 * flagged as a random call. The matching screen needs no backend or sign-in. It must show a count
 * and the Online label within the first second, then finish on its own within a few more seconds
 * and leave nothing scheduled on the main looper once destroyed.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.idleFor;
import static com.fenrora.onlinevideocall.justalk.TestSupport.loadConfig;
import static com.fenrora.onlinevideocall.justalk.TestSupport.signIn;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ConnectActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_VideoCallActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.ServerRule;

/** The Call tab's one-button random call, and the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class RandomCallScreensTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void callButtonFetchesIceAndStartsRandomCall() {
        loadConfig();
        signIn("u_alex");
        onlinechat_VideoCallActivity screen = Robolectric.buildActivity(onlinechat_VideoCallActivity.class).setup().get();
        // The button needs a network fetch before the call screen starts, hence the wait.
        screen.findViewById(R.id.CallBtn).performClick();
        waitFor("the call screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(onlinechat_CallingActivityView.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra(IntentKeys.IS_RANDOM_CALL, false));
        // stun:localhost:3478 is the first URL of the first ICE server in the backend's seeded
        // list.
        assertEquals("stun:localhost:3478", ((CallInfo) call.getSerializableExtra(IntentKeys.ICE_SERVERS)).getIceServers().get(0).getUrls().get(0));
    }

    @Test
    public void matchingScreenShowsACountAndClosesItself() {
        ActivityController<onlinechat_ConnectActivity> controller = Robolectric.buildActivity(onlinechat_ConnectActivity.class).setup();
        onlinechat_ConnectActivity screen = controller.get();
        // After one second of looper time the count has been set; it is compared against the range
        // 25 to 50 inclusive, as its exact value is not fixed.
        idleFor(1000);
        int count = Integer.parseInt(((TextView) screen.findViewById(R.id.txtMatch)).getText().toString());
        assertTrue(count >= 25 && count <= 50);
        assertEquals("Online", ((TextView) screen.findViewById(R.id.txtOnline)).getText().toString());
        assertFalse(screen.isFinishing());
        // Together with the first second, 3600 ms of looper time have passed; by then the screen
        // must have finished itself, though it had not at one second.
        idleFor(2600);
        assertTrue(screen.isFinishing());
        // Once the screen is gone, nothing of it stays scheduled on the main thread.
        controller.pause().stop().destroy();
        // idleFor(0) runs the tasks that are already due; a next scheduled time of zero then means
        // the looper's queue is empty.
        idleFor(0);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
