/*
 * Drives an incoming call end to end, with a socket.io Partner playing the caller against the
 * in-process backend that CallTest's setup starts and configures. The helper ring has Sam emit
 * CreateCall and waits for the server to handle it. It then hands a push payload to
 * MyFirebaseMessagingService, the way the messaging host would, and opens the incoming screen from
 * the intent inside the posted notification. Each test signs Alex in before ringing. One test
 * answers and follows the signalling until the call screen's timer runs; the other declines and
 * checks that Sam receives hangup.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.TestSupport.Partner;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Call_ViewActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.service.MyFirebaseMessagingService;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** An incoming call from a push, answered or declined; the caller's app is a socket.io client. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends CallTest {

    /** Sam calls Alex: the push reaches the messaging service as the host delivers it, Alex taps its notification. */
    private static onlinechat_Call_ViewActivity ring(Partner sam) throws Exception {
        // Sam's user object is used both in CreateCall and in the push, so the notification title
        // and both screens' names come from it; its type 2 is LoginType.FB's value.
        JSONObject samObj = json("userId", "u_sam", "Name", "Sam Ortiz", "Profile", "sam.png", "Gender", 0, "type", 2);
        sam.emit("VideoServer", json("eventName", "CreateCall", "r_userId", "u_alex", "status", 1, "userObj", samObj,
                "s_userId", "u_sam", "app_secret", "x"));
        // Without this wait the push could be handled before the server has recorded the call from
        // Sam to Alex.
        sync(sam);
        String ice = iceJson();
        // The date is the current time in the app's own JsonUtils format, and ice_server carries
        // the same JSON the server's IceServer event answers with.
        JSONObject data = json("eventName", "LivevideoPush", "date", JsonUtils.getDateTimeFormat().format(new Date()),
                "ice_server", ice, "s_userId", "u_sam", "userObj", samObj);
        // setupService runs the service's creation first; the payload travels as a JSON string
        // under the single data key.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").addData("data", data.toString()).build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Taking index 0 assumes the push posted a notification; with none, get throws and the
        // test fails here.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Sam Ortiz", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the PendingIntent, so building the activity with it matches what
        // a tap on the notification starts.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(onlinechat_Call_ViewActivity.class, tapped).setup().get();
    }

    @Test
    public void answeringAPushedCallConnectsTheCallScreen() throws Exception {
        TestSupport.signIn("u_alex");
        try (Partner sam = new Partner("u_sam")) {
            onlinechat_Call_ViewActivity incoming = ring(sam);
            assertEquals("Sam Ortiz", ((TextView) incoming.findViewById(R.id.call_name)).getText().toString());
            // Tapping pickup must start the calling screen; if nothing was started,
            // getNextStartedActivity returns null and the next line fails.
            incoming.findViewById(R.id.pickup).performClick();
            Intent answered = shadowOf(incoming).getNextStartedActivity();
            assertEquals(onlinechat_CallingActivityView.class.getName(), answered.getComponent().getClassName());
            onlinechat_CallingActivityView call = Robolectric.buildActivity(onlinechat_CallingActivityView.class, answered).setup().get();
            // Sam's client receives JoinRoom addressed to Alex, then answers with an SDP through
            // CallSetup and waits for Alex's side to send a candidate.
            assertEquals("u_alex", sam.next("JoinRoom").getString("r_userId"));
            sam.emit("VideoServer", json("eventName", "CallSetup", "s_userId", "u_sam", "r_userId", "u_alex", "type", "answer", "sdp", "v=0 sam"));
            sam.next("candidate");
            TextView timer = call.findViewById(R.id.tv_timer);
            // tick advances the main looper's clock by 100 ms and returns false, so the wait keeps
            // polling while the call's timers run, until the timer shows text.
            waitFor("the timer", () -> timer.getText().length() > 0 || tick(100));
            assertEquals("Sam Ortiz", ((TextView) call.findViewById(R.id.tv_partner_name)).getText().toString());
        }
    }

    @Test
    public void decliningSendsHangupToTheCaller() throws Exception {
        TestSupport.signIn("u_alex");
        try (Partner sam = new Partner("u_sam")) {
            onlinechat_Call_ViewActivity incoming = ring(sam);
            // Declining must send hangup carrying Alex's id to the caller and finish the incoming
            // screen.
            incoming.findViewById(R.id.close).performClick();
            assertEquals("u_alex", sam.next("hangup").getString("userId"));
            assertTrue(incoming.isFinishing());
        }
    }
}
