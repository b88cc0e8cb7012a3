/*
 * Checks a direct call from the direct-call screen (onlinechat_TempCallingActivity) with u_sam as
 * the callee. A socket Partner for u_sam plays the callee and answers the signalling the screen
 * sends. The screen is launched with an ICE config and the callee's id, and it must emit
 * CreateCall. The partner then sends a JoinRoom offer, and the screen must reply with an SDP
 * answer and an ICE candidate. After that the test checks the shown profile and timer, the track
 * states across a leave-and-return cycle, and the hangup sent when the call ends.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.idleFor;
import static com.fenrora.onlinevideocall.justalk.TestSupport.signIn;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport.Partner;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_TempCallingActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.AudioTrack;
import org.webrtc.VideoTrack;

/** The second call screen, started for a direct call, connects with the partner, goes on after the app returns, and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class TempCallTest extends CallTest {
    @Test
    public void directCallConnectsWithPartnerAndEndsOnBothSides() throws Exception {
        signIn("u_alex");
        App app = App.getInstance();
        // The ICE config is one STUN entry on localhost, parsed into the same CallInfo type that
        // the screen reads from the ICE_SERVERS extra.
        CallInfo ice = JsonUtils.fromJson("{\"iceServers\":[{\"urls\":[\"stun:localhost:3478\"]}]}", CallInfo.class);
        // Try-with-resources closes the partner's socket even when an assertion in the block
        // fails.
        try (Partner sam = new Partner("u_sam")) {
            ActivityController<onlinechat_TempCallingActivity> controller = Robolectric.buildActivity(onlinechat_TempCallingActivity.class,
                    new Intent(app, onlinechat_TempCallingActivity.class)
                            .putExtra(IntentKeys.ICE_SERVERS, ice).putExtra(IntentKeys.USER_ID, "u_sam")).setup();
            onlinechat_TempCallingActivity screen = controller.get();
            // The screen's call request reaches the callee with the caller's id as s_userId.
            assertEquals("u_alex", sam.next("CreateCall").getString("s_userId"));

            JSONObject samUser;
            // The store is read under its own monitor, and the record is copied into a new
            // JSONObject so the event carries a snapshot, not the store's object.
            synchronized (store()) {
                samUser = new JSONObject(store().user("u_sam").toString());
            }
            // With IsRandom false and type offer, the screen must answer over CallSetup with type
            // answer and then send at least one candidate.
            sam.emit("VideoServer", new JSONObject().put("eventName", "JoinRoom").put("s_userId", "u_alex")
                    .put("r_userId", "u_sam").put("userObj", samUser).put("IsRandom", false).put("type", "offer").put("sdp", "v=0 offer"));
            assertEquals("answer", sam.next("CallSetup").getString("type"));
            sam.next("candidate");
            idleFor(1500);
            TextView name = screen.findViewById(R.id.tv_name);
            // The name label is filled from the userObj sent with JoinRoom, so waitFor polls until
            // it appears.
            waitFor("the partner shown", () -> "Sam Ortiz".equals(name.getText().toString()));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_profile).getVisibility());
            // A prefix of 00:00:0 means the call timer runs and is still under ten seconds.
            assertTrue(((TextView) screen.findViewById(R.id.tv_timer)).getText().toString().startsWith("00:00:0"));

            // Alex mutes, leaves the app for a moment and comes back: the call goes on, Sam is heard again and
            // Alex's microphone stays muted.
            screen.findViewById(R.id.mute_btn).performClick();
            // Pause, stop, restart and resume follow the lifecycle of leaving the app and
            // returning, without recreating the activity.
            controller.pause().stop().restart().resume();
            // Private track fields are read by name; the remote audio and local video must be
            // enabled again, while the local audio stays disabled after the mute click.
            assertTrue(((AudioTrack) ReflectionHelpers.getField(screen, "remoteAudioTrack")).enabled());
            assertTrue(((VideoTrack) ReflectionHelpers.getField(screen, "localVideoTrack")).enabled());
            assertFalse(((AudioTrack) ReflectionHelpers.getField(screen, "localAudioTrack")).enabled());

            // Ending the call sends hangup with the caller's id as userId to the partner and
            // finishes the screen.
            screen.findViewById(R.id.end_call).performClick();
            assertEquals("u_alex", sam.next("hangup").getString("userId"));
            assertTrue(screen.isFinishing());
        }
    }
}
