/*
 * Tests the explore screen's random call with a gender filter, on CallTest's fresh backend and
 * config. Partners enter the server's random queue through waitRandom, each with its own gender
 * and wanted gender. The main test picks female for Alex, follows the signalling with Mia (offer,
 * answer, candidates) until the call timer runs and the server records one match_call. It then
 * ends the call and checks that the host opens the recall screen. Two more tests cover a user
 * without enough coins for a filter, and a host that is destroyed before the ICE reply arrives;
 * neither may start a call.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.TestSupport.Partner;
import com.fenrora.onlinevideocall.justalk.fragment.ExploreFragment;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_RecallActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A random call with a gender filter from the explore screen, matched by the server; then the recall screen. */
@RunWith(RobolectricTestRunner.class)
public class RandomCallTest extends CallTest {

    /**
     * commitNow attaches the fragment synchronously into a bare host activity, so requireView
     * works right after this returns.
     */
    static ExploreFragment openExplore(AppCompatActivity host) {
        ExploreFragment explore = new ExploreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        return explore;
    }

    /**
     * Puts the partner in the server's random queue with status 3; sync makes sure the server has
     * queued it before the test goes on.
     */
    private static void waitRandom(Partner partner, int gender, int wanted) throws Exception {
        partner.emit("VideoServer", json("eventName", "RandomCall", "status", 3, "userId", partner.userId, "IsRandom", true,
                "Sel_gen", wanted, "userObj", json("userId", partner.userId, "Name", partner.userId, "Profile", "p.png", "Gender", gender, "type", 1)));
        sync(partner);
    }

    @Test
    public void femaleFilterIsMatchedConnectsAndEndsOnTheRecallScreen() throws Exception {
        TestSupport.signIn("u_alex");   // male, 250 coins
        register("u_mia", "Mia Stone", 1, 40);
        try (Partner sam = new Partner("u_sam"); Partner mia = new Partner("u_mia")) {
            waitRandom(sam, 0, 0);      // a man who asked for men: waiting first, but no match for Alex's filter
            // Mia is female (1) with wanted gender -1, and Alex's female filter is matched with
            // her here.
            waitRandom(mia, 1, -1);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            openExplore(host).requireView().findViewById(R.id.LL_Gender).performClick();
            Dialog genderDialog = ShadowDialog.getLatestDialog();
            // The balance and cost texts start with a space; 250 is Alex's seeded balance and 20
            // the cost of a filtered call.
            assertEquals(" 250", ((TextView) genderDialog.findViewById(R.id.tv_balance)).getText().toString());
            assertEquals(" 20", ((TextView) genderDialog.findViewById(R.id.tv_cost)).getText().toString());
            genderDialog.findViewById(R.id.ll_female).performClick();
            genderDialog.findViewById(R.id.btn_start_call).performClick();
            ShadowActivity shadowHost = shadowOf(host);
            // The call screen is started for a result, which the host later receives to open the
            // recall screen.
            waitFor("the call screen", () -> shadowHost.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadowHost.getNextStartedActivityForResult();
            // Choosing ll_female is passed on as 1, the same gender code Mia registered with.
            assertEquals(1, started.intent.getIntExtra(IntentKeys.SELECTED_GENDER, -1));

            // Robolectric does not launch started activities, so the call screen is built from the
            // started intent.
            onlinechat_CallingActivityView call = Robolectric.buildActivity(onlinechat_CallingActivityView.class, started.intent).setup().get();
            JSONObject match = mia.next("RandomCall");     // the waiting partner makes the offer
            assertEquals("u_alex", match.getString("userId"));
            mia.emit("VideoServer", json("eventName", "JoinRoom", "s_userId", "u_alex", "r_userId", "u_mia", "IsRandom", true,
                    "type", "offer", "sdp", "v=0 mia", "userObj", json("userId", "u_mia", "Name", "Mia Stone", "Profile", "mia.png", "Gender", 1, "type", 1)));
            // Alex's app answers the offer through CallSetup; the OtherSocketId in that answer is
            // where Mia's candidate is sent.
            JSONObject answer = mia.next("CallSetup");
            assertEquals("answer", answer.getString("type"));
            mia.emit("VideoServer", json("eventName", "candidate", "type", "candidate", "label", 0, "id", "audio",
                    "candidate", "candidate:1 1 udp 1 mia 5000 typ host", "socketId", answer.getString("OtherSocketId")));
            // Waiting for Alex's own candidate confirms the exchange went both ways before the
            // timer is checked.
            mia.next("candidate");

            TextView timer = call.findViewById(R.id.tv_timer);
            waitFor("the call to connect", () -> timer.getText().length() > 0 || tick(10));
            // Three more seconds of looper time keep the call under ten seconds, so the timer must
            // still read 00:00:0 followed by one digit.
            TestSupport.idleFor(3000);
            assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00:00:0"));
            assertEquals("Mia Stone", ((TextView) call.findViewById(R.id.tv_partner_name)).getText().toString());
            // The server writes the history entry asynchronously; exactly one entry is expected,
            // and it is read under the store's lock.
            waitFor("the call history", () -> { synchronized (store()) { return store().history.size() == 1; } });
            synchronized (store()) {
                assertEquals("match_call", store().history.get(0).get("type").getAsString());
                assertEquals("u_mia", store().history.get(0).get("receiverId").getAsString());
            }

            // Ending the call must send DisContinue with Alex's id to Mia and finish the call
            // screen with RESULT_OK.
            call.findViewById(R.id.end_call).performClick();
            assertEquals("u_alex", mia.next("DisContinue").getString("userId"));
            assertTrue(call.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
            // Delivering that result back to the host is what makes the explore side start the
            // recall screen.
            shadowHost.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
            assertEquals(onlinechat_RecallActivity.class.getName(), shadowHost.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void genderFilterWithTooFewCoinsShowsTheRechargeDialogAndNoCall() {
        TestSupport.signIn("u_sam");   // 5 coins, a filter needs 20
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        openExplore(host).requireView().findViewById(R.id.LL_Gender).performClick();
        Dialog genderDialog = ShadowDialog.getLatestDialog();
        genderDialog.findViewById(R.id.ll_male).performClick();
        genderDialog.findViewById(R.id.btn_start_call).performClick();
        // The recharge dialog is recognized by its ll_plan_one view; the gender dialog must be
        // gone and no call started.
        waitFor("the recharge dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_plan_one) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(genderDialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void leavingBeforeTheCallServersArriveStartsNoCall() {
        TestSupport.signIn("u_alex");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ExploreFragment explore = openExplore(host.get());
        Dialog loading;
        // The host is destroyed while the test holds the store's lock, so the server's reply to
        // the ICE request can only come after the screen is gone.
        synchronized (store()) {                                    // the server answers once the user has left
            explore.requireView().findViewById(R.id.LL_Gender).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_call).performClick();
            loading = ShadowDialog.getLatestDialog();
            host.pause().stop().destroy();
        }
        // The loading dialog closes when the reply arrives, and the destroyed host must not start
        // the call screen.
        waitFor("the reply", () -> !loading.isShowing());
        assertNull(shadowOf(host.get()).getNextStartedActivityForResult());
    }
}
