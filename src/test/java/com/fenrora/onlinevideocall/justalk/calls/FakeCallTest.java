/*
 * Covers the fake call and the try counter that leads to it. The first test opens
 * Activity_FakeCall and checks that its player loads a clip from the local backend and that mute,
 * report and end work. Ending leads to onlinechat_RecallActivity, whose continue button must start
 * a real random call with the server's ICE servers. The second test sets a fake count of 2 in
 * AdConfig and taps the explore screen's video-call button until the third try opens the fake
 * call. Both tests reset the static AdConstants.fakeCallCounter before counting.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.fragment.ExploreFragment;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.Activity_FakeCall;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_RecallActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Every N-th try opens the fake call, which plays a configured clip; its end leads through the recall screen. */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest extends CallTest {

    @Test
    public void fakeCallPlaysTheConfiguredClipAndEndsOnTheRecallScreenWhichStartsARandomCall() {
        TestSupport.signIn("u_alex");
        Activity_FakeCall fake = Robolectric.buildActivity(Activity_FakeCall.class).setup().get();
        Player player = ((PlayerView) fake.findViewById(R.id.player_view)).getPlayer();
        String clip = player.getCurrentMediaItem().playbackProperties.uri.toString();
        // The clip must be a numbered mp4 under the local backend's fakevideo path.
        assertTrue(clip, clip.matches("http://127\\.0\\.0\\.1:8187/fakevideo/\\d+\\.mp4"));
        assertTrue(((TextView) fake.findViewById(R.id.tvName)).getText().length() > 0);
        TextView timer = fake.findViewById(R.id.tv_timer);
        // Each failed check lets 200 ms of looper time pass, so the player's timer updates can
        // run.
        waitFor("the clip to play", () -> timer.getText().length() > 0 || tick(200));
        fake.findViewById(R.id.voice_btn).performClick();
        // The voice button mutes the player, leaving its volume at 0.
        assertEquals(0f, player.getVolume(), 0f);
        fake.findViewById(R.id.imgReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_two).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for Report"));
        fake.findViewById(R.id.end_call1).performClick();
        // Ending the call starts the recall screen; its intent is reused below to build that
        // screen.
        Intent recall = shadowOf(fake).getNextStartedActivity();
        assertEquals(onlinechat_RecallActivity.class.getName(), recall.getComponent().getClassName());

        // Reset so the counter starts from zero when the recall screen places its call.
        AdConstants.fakeCallCounter = 0;
        onlinechat_RecallActivity recallScreen = Robolectric.buildActivity(onlinechat_RecallActivity.class, recall).setup().get();
        TextView continueButton = recallScreen.findViewById(R.id.btnCont);
        // After seven seconds of looper time the button must read Continue To Call.
        TestSupport.idleFor(7000);
        assertEquals("Continue To Call", continueButton.getText().toString());
        while (shadowOf(recallScreen).getNextStartedActivityForResult() != null) {
            // drops the recall screen itself (started by the fake call) from the record
        }
        continueButton.performClick();
        waitFor("the random call", () -> shadowOf(recallScreen).peekNextStartedActivityForResult() != null);
        Intent call = shadowOf(recallScreen).getNextStartedActivityForResult().intent;
        assertEquals(onlinechat_CallingActivityView.class.getName(), call.getComponent().getClassName());
        // The started call must carry the server's two ICE servers.
        assertEquals(2, ((CallInfo) call.getSerializableExtra(IntentKeys.ICE_SERVERS)).getIceServers().size());
    }

    @Test
    public void everyNthTryOpensTheFakeCall() {
        TestSupport.signIn("u_alex");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new AdConfig(host).setVideoCallFlag("true");
        // Fake count 2 with the counter at 0: tries 1 and 2 must open the call screen, and try 3
        // the fake call.
        new AdConfig(host).setFakeCount("2");
        AdConstants.fakeCallCounter = 0;
        ExploreFragment explore = RandomCallTest.openExplore(host);
        explore.requireView().findViewById(R.id.rlvideocall).performClick();
        // The rules are accepted once, on the first tap; later tries tap the video-call button
        // alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_accept_rules).performClick();
        for (int attempt = 1; attempt <= 3; attempt++) {
            if (attempt > 1) {
                explore.requireView().findViewById(R.id.rlvideocall).performClick();
            }
            waitFor("a call screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            assertEquals("try " + attempt, (attempt == 3 ? Activity_FakeCall.class : onlinechat_CallingActivityView.class).getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
