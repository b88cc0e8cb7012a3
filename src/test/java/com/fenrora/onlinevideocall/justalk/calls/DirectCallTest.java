/*
 * Drives the call screen through paid direct calls to the host h_ava, whose side is played by a
 * socket.io Partner connected to the local backend. The screen is opened either straight from an
 * intent built like the chat screen's, or through the host's profile and its two dialogs. answer
 * and pickUp play the host taking the ring: the server's CreateCall, the host's JoinRoom offer,
 * the app's answer in CallSetup, then ICE candidates. The tests then act in the call and check
 * both the Partner's events and the backend store. The server thread also writes that store, so
 * each read holds its lock. Coins are checked both on the server and in App.currentUser.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.coins;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.TestSupport.Partner;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/** A paid direct call to a host, the host's app played by a socket.io client. */
@RunWith(RobolectricTestRunner.class)
public class DirectCallTest extends CallTest {

    /** The call screen as the chat screen starts it for a host: a private call at the host's rate. */
    private static ActivityController<onlinechat_CallingActivityView> callAva() {
        // The ICE list is read from the store as the IceServer event would return it, then turned
        // into the CallInfo extra the screen takes.
        String ice = iceJson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), onlinechat_CallingActivityView.class)
                .putExtra(IntentKeys.PAID_CALL, true).putExtra(IntentKeys.PRIVATE_CALL, true).putExtra(IntentKeys.COIN_COST, 60)
                .putExtra(IntentKeys.ICE_SERVERS, JsonUtils.fromJson(ice, CallInfo.class))
                .putExtra(IntentKeys.IS_AGENT_CALL, true).putExtra(IntentKeys.MASTER_ID, "m_ava").putExtra(IntentKeys.USER_ID, "h_ava");
        // setup() takes the screen through create, start and resume, so it is resumed when this
        // returns.
        return Robolectric.buildActivity(onlinechat_CallingActivityView.class, intent).setup();
    }

    /** The call screen as Ava's profile starts it: a one-to-one call at her rate (30), after the policy and the cost. */
    private static onlinechat_CallingActivityView callAvaFromHerProfile() {
        UserProfile ava;
        synchronized (store()) {
            // The host is copied out under the store lock, because the server thread may change
            // the store at the same time.
            ava = JsonUtils.fromJson(store().host("m_ava").toString(), UserProfile.class);
        }
        onlinechat_Profile_view_Activity profile = Robolectric.buildActivity(onlinechat_Profile_view_Activity.class,
                new Intent().putExtra(IntentKeys.EXTRA_PROFILE, ava)).setup().get();
        // Three taps in order: the video button, then the policy dialog's OK, then the cost
        // dialog's go-ahead. Each tap goes to whichever dialog was shown last.
        profile.findViewById(R.id.video_chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.go_ahead).performClick();
        // The profile starts the call screen later, so the test waits for its intent and then
        // builds the screen from it.
        waitFor("the call screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(onlinechat_CallingActivityView.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** The host's app takes the ring: its offer, the caller's answer, then candidates both ways. */
    private static void answer(Partner ava, String caller) throws Exception {
        // The ring must come from the expected caller before the host picks up.
        assertEquals(caller, ava.next("CreateCall").getString("s_userId"));
        pickUp(ava, caller);
    }

    private static void pickUp(Partner ava, String caller) throws Exception {
        // The host's JoinRoom carries its offer and its profile, as the host's app would send
        // them.
        ava.emit("VideoServer", json("eventName", "JoinRoom", "s_userId", caller, "r_userId", "h_ava", "master_id", "m_ava",
                "IsRandom", false, "type", "offer", "sdp", "v=0 ava",
                "userObj", json("userId", "h_ava", "Name", "Ava", "Profile", "media/hosts/ava.png", "Gender", 1, "master_id", "m_ava", "type", 1)));
        JSONObject setup = ava.next("CallSetup");
        assertEquals("answer", setup.getString("type"));
        // The candidate is addressed to the socket id the server gave in CallSetup, so the server
        // can relay it to the caller.
        ava.emit("VideoServer", json("eventName", "candidate", "type", "candidate", "label", 0, "id", "audio",
                "candidate", "candidate:1 1 udp 1 ava 5000 typ host", "socketId", setup.getString("OtherSocketId")));
        // Waits for the caller's candidate, which completes the exchange in both directions.
        ava.next("candidate");
    }

    @Test
    public void paidCallToAHostWithGiftLikeFriendRequestChatReportAndMinuteCoins() throws Exception {
        TestSupport.signIn("u_alex");   // 250 coins
        try (Partner ava = new Partner("h_ava")) {
            sync(ava);
            onlinechat_CallingActivityView call = callAva().get();
            answer(ava, "u_alex");
            TextView timer = call.findViewById(R.id.tv_timer);
            // On each failed check, tick moves the main looper on by 100 ms, so the timer's
            // delayed updates can run while the test waits.
            waitFor("the timer", () -> timer.getText().length() > 0 || tick(100));
            assertEquals("Ava", ((TextView) call.findViewById(R.id.tv_partner_name)).getText().toString());
            // The coins run 250 at sign-in, 240 after the first minute, 230 after the gift, and
            // 220 after the next minute.
            waitFor("the coins of the first minute", () -> coins("u_alex") == 240 && App.currentUser.getCoin() == 240);

            call.findViewById(R.id.gift).performClick();
            RecyclerView gifts = call.findViewById(R.id.rv_gift);
            waitFor("the gift list", () -> gifts.getChildCount() > 0 || tick(10));
            // Tapping the first gift must send a chat of type 2 whose text is the gift's image
            // path, and take 10 coins.
            gifts.getChildAt(0).performClick();
            JSONObject gift = ava.next("chat");
            assertEquals(2, gift.getInt("type"));
            assertEquals("media/gifts/rose.png", gift.getString("text"));
            assertEquals(230, coins("u_alex"));
            // The server stores the gift record on its own thread, so the test waits for the
            // record instead of asserting it at once.
            waitFor("the gift record", () -> { synchronized (store()) { return store().giftsSent.size() == 1; } });

            call.findViewById(R.id.iv_like).performClick();
            waitFor("the like", () -> { synchronized (store()) { return store().likes.getOrDefault("m_ava", Set.of()).contains("u_alex"); } });

            call.findViewById(R.id.iv_add_friend).performClick();
            // The friend request arrives with status 0. The host then accepts it, which must bring
            // up the friends banner.
            assertEquals(0, ava.next("Reqstatus").getInt("status"));
            ava.emit("VideoServer", json("eventName", "RequestAccept", "userId", "h_ava", "ReqUserId", "u_alex"));
            TextView banner = call.findViewById(R.id.friend_banner);
            waitFor("the friends banner", () -> "You both are now friends.".contentEquals(banner.getText()));

            call.findViewById(R.id.chat).performClick();
            ((EditText) call.findViewById(R.id.chat_ed)).setText("hello Ava");
            call.findViewById(R.id.sendbtn).performClick();
            assertEquals("hello Ava", ava.next("chat").getString("text"));
            ava.emit("ChatServer", json("eventName", "chat", "userId", "h_ava", "text", "hi Alex"));
            RecyclerView chat = call.findViewById(R.id.rv_chat_list);
            // Three entries are expected in the chat list once the host's reply has arrived.
            waitFor("the host's message", () -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 3);

            call.findViewById(R.id.imgReport).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_one).performClick();
            waitFor("the report", () -> { synchronized (store()) { return store().reports.size() == 1; } });

            // Sixty-two seconds of looper time passes the next minute mark, so one more charge is
            // due.
            TestSupport.idleFor(62000);
            waitFor("the coins of the next minute", () -> coins("u_alex") == 220 && App.currentUser.getCoin() == 220);

            // The host's hangup must finish the screen with RESULT_OK and leave a private_call
            // entry for m_ava on the server.
            ava.emit("VideoServer", json("eventName", "hangup", "userId", "h_ava", "OtherUserId", "u_alex", "duration", 65));
            waitFor("the call to end", call::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
            synchronized (store()) {
                assertEquals("private_call", store().history.get(0).get("type").getAsString());
                assertEquals("m_ava", store().history.get(0).get("receiverId").getAsString());
            }
        }
    }

    @Test
    public void callFromAHostsProfileTakesHerRateEachMinute() throws Exception {
        TestSupport.signIn("u_alex");   // 250 coins
        try (Partner ava = new Partner("h_ava")) {
            sync(ava);
            callAvaFromHerProfile();
            answer(ava, "u_alex");
            TestSupport.idleFor(62000);
            // 250 at sign-in less her rate of 30 leaves 220 after the minute.
            waitFor("the coins of the first minute", () -> coins("u_alex") == 220 && App.currentUser.getCoin() == 220);
            synchronized (store()) {
                assertEquals("one_to_one_call", store().history.get(0).get("type").getAsString());
            }
        }
    }

    @Test
    public void coinsRunningOutInAPaidCallBringTheRechargeDialog() throws Exception {
        // u_lee starts with 15 coins. The first minute leaves 5, which can't cover the next, so
        // after 62 seconds the recharge dialog shows and the balance stays at 5.
        register("u_lee", "Lee Park", 0, 15);
        TestSupport.signIn("u_lee");
        try (Partner ava = new Partner("h_ava")) {
            sync(ava);
            callAva();
            answer(ava, "u_lee");
            waitFor("the coins of the first minute", () -> coins("u_lee") == 5 && App.currentUser.getCoin() == 5);
            TestSupport.idleFor(62000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge) != null);
            assertEquals(5, coins("u_lee"));
        }
    }

    @Test
    public void leavingTheRingingCallPausesCameraAndMicUntilTheCallerComesBack() throws Exception {
        TestSupport.signIn("u_alex");
        try (Partner ava = new Partner("h_ava")) {
            sync(ava);
            ActivityController<onlinechat_CallingActivityView> call = callAva();
            assertEquals("u_alex", ava.next("CreateCall").getString("s_userId"));
            // Pausing and stopping the ringing screen must send Status with IsPause 1, and coming
            // back must send IsPause 0.
            call.pause().stop();
            assertEquals(1, ava.next("Status").getInt("IsPause"));
            call.restart().resume();
            assertEquals(0, ava.next("Status").getInt("IsPause"));

            // away again, and Ava answers meanwhile: back, the call runs with one clock
            call.pause().stop();
            assertEquals(1, ava.next("Status").getInt("IsPause"));
            // The host answers while the screen is stopped. One history entry on the server marks
            // the call as connected.
            pickUp(ava, "u_alex");
            waitFor("the call to connect", () -> { synchronized (store()) { return store().history.size() == 1; } });
            call.restart().resume();
            assertEquals(0, ava.next("Status").getInt("IsPause"));
            TestSupport.idleFor(10000);
            TextView timer = call.get().findViewById(R.id.tv_timer);
            // After ten seconds of looper time the timer must still show 0 to 9 seconds; a timer
            // also counting from an earlier start would show more.
            assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00:00:0"));
        }
    }

    @Test
    public void cancellingThePermissionRequestClosesTheCallScreen() {
        TestSupport.signIn("u_alex");
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions denied and a rationale due for the camera, the screen shows an
        // AlertDialog instead of opening the call.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<onlinechat_CallingActivityView> call = callAva();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's negative button must finish the screen. destroy then runs the rest of the
        // lifecycle.
        waitFor("the call screen to close", call.get()::isFinishing);
        call.pause().stop().destroy();
    }
}
