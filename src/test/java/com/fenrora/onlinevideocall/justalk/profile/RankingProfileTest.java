/*
 * Checks the screens for browsing hosts against the test server: the top-ranking and category-tab
 * fragments, each placed in a bare AppCompatActivity, and a host's profile screen opened from a
 * row. From the profile it follows the video call (a policy dialog, a cost dialog, then the
 * calling screen at the rate shown), the recharge path for a user short of coins, and the paid
 * chat that takes coins and opens the chat screen. Robolectric records the activities that are
 * started instead of running them, so each next screen is built by hand from the recorded intent.
 */
package com.fenrora.onlinevideocall.justalk.profile;

import static com.fenrora.onlinevideocall.justalk.TestSupport.signIn;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.fragment.TabbedFragment;
import com.fenrora.onlinevideocall.justalk.fragment.TopRankingFragment;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CoinActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The ranking and category tabs list the server's hosts; a host's profile; its call and paid chat. */
@RunWith(RobolectricTestRunner.class)
public class RankingProfileTest {
    /**
     * The server's in-memory data for the current test.
     */
    private Store store;

    @Before
    public void setUp() {
        // A fresh server and config before each test, so likes, gifts and coin totals never carry
        // over between tests.
        store = TestSupport.startServer().store();
        TestSupport.loadConfig();
    }

    /**
     * Places a fragment in a plain activity; commitNow attaches it synchronously, so its views can
     * be looked up as soon as this returns.
     */
    private static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static String text(Activity screen, int id) {
        // Reads a TextView's text by id; a view of any other type throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The gifts tab (Cleo got the one gift), its first row tapped: Cleo's profile, loaded. */
    private onlinechat_Profile_view_Activity openProfileFromRanking() {
        // One like from u_sam is added to Cleo under the store lock, and the profile later shows
        // it as totallike "1".
        synchronized (store) {
            Store.related(store.likes, "m_cleo").add("u_sam");
        }
        // Sending one rose to m_cleo puts Cleo first on the gifts tab; waiting for giftsSent to
        // reach one makes the ranking load only after the gift is recorded.
        JsonUtils.sendGift("m_cleo", "g_rose");
        waitFor("the gift", () -> {
            synchronized (store) {
                return store.giftsSent.size() == 1;
            }
        });
        TopRankingFragment fragment = new TopRankingFragment();
        Bundle args = new Bundle();
        // Position 0 selects the tab that the helper's comment calls the gifts tab.
        args.putInt("Position", 0);
        fragment.setArguments(args);
        AppCompatActivity host = show(fragment);
        RecyclerView list = host.findViewById(R.id.rv_ranking);
        // Four rows are expected, and the first row's name also appears in tv_first.
        waitFor("the ranking", () -> list.getChildCount() == 4);
        assertEquals("Cleo", text(host, R.id.tv_first));
        list.getChildAt(0).performClick();
        // The row click only records an intent; the profile activity is built from that intent so
        // it receives the same extras the app sent.
        onlinechat_Profile_view_Activity profile = Robolectric.buildActivity(onlinechat_Profile_view_Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The profile counts as loaded once Cleo's 2 images, 2 videos and 1 gift (the rose) are
        // drawn.
        waitFor("the profile", () -> ((RecyclerView) profile.findViewById(R.id.recyclerView_Images)).getChildCount() == 2
                && ((RecyclerView) profile.findViewById(R.id.recyclerView_Videos)).getChildCount() == 2
                && ((RecyclerView) profile.findViewById(R.id.recyclerView_gift)).getChildCount() == 1);
        return profile;
    }

    @Test
    public void rankingRowOpensTheProfileAndTheCallStartsAtTheRateShown() {
        signIn("u_alex");
        onlinechat_Profile_view_Activity profile = openProfileFromRanking();
        assertEquals("Cleo Hart", text(profile, R.id.textname));
        assertEquals("Id: m_cleo", text(profile, R.id.id));
        assertEquals("Dublin", text(profile, R.id.address));
        // The rate of 80 per minute must also appear in the cost dialog text and in the COIN_COST
        // extra further down.
        assertEquals("80 COIN/min", text(profile, R.id.coin_in_rs));
        assertEquals("1", text(profile, R.id.totallike));

        profile.findViewById(R.id.video_chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();          // the policy
        Dialog cost = ShadowDialog.getLatestDialog();
        // The expected text is the it_will_cost resource formatted with 80, so a change to that
        // string's wording does not break the test.
        assertEquals(profile.getString(R.string.it_will_cost, 80), ((TextView) cost.findViewById(R.id.TvInform)).getText().toString());
        cost.findViewById(R.id.go_ahead).performClick();
        // The calling screen starts only after a wait, so go_ahead starts it asynchronously.
        waitFor("the call screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(onlinechat_CallingActivityView.class.getName(), call.getComponent().getClassName());
        assertEquals(80, call.getIntExtra(IntentKeys.COIN_COST, 0));
        // The call goes to h_cleo, while the profile's id m_cleo travels separately as MASTER_ID.
        assertEquals("h_cleo", call.getStringExtra(IntentKeys.USER_ID));
        assertEquals("m_cleo", call.getStringExtra(IntentKeys.MASTER_ID));
        assertNotNull(call.getSerializableExtra(IntentKeys.ICE_SERVERS));
    }

    @Test
    public void tooFewCoinsForTheCallOpenTheRechargeDialogThenTheCoinShop() {
        // u_sam's 5 coins are far below the rate of 80 per minute.
        signIn("u_sam");
        onlinechat_Profile_view_Activity profile = openProfileFromRanking();
        profile.findViewById(R.id.video_chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        // The recharge button starts the coin shop straight away, so no wait is needed before
        // reading the intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge).performClick();
        assertEquals(onlinechat_CoinActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidChatSendsChatRequestAndOpensTheChat() {
        signIn("u_alex");
        onlinechat_Profile_view_Activity profile = openProfileFromRanking();
        // The storage permission is granted before the message tap so the chat can open without
        // asking for it.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.LL_Message).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the chat", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(onlinechat_ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("h_cleo", JsonUtils.fromJson(chat.getStringExtra(IntentKeys.CHAT_USER), ChatUser.class).getUserId());
        // 250 minus Cleo's 8 gives 242, and the server and App.currentUser must both show it.
        assertEquals(242, TestSupport.coins("u_alex"));                                  // Cleo's chat costs 8
        assertEquals(242, App.currentUser.getCoin());
    }

    @Test
    public void categoryTabsListTheirHostsAndOpenTheProfile() {
        signIn("u_alex");
        AppCompatActivity host = show(new TabbedFragment());
        ViewPager pager = host.findViewById(R.id.viewpager);
        // The adapter is set only after the categories load; four are expected, and the first is
        // titled Popular.
        waitFor("the categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("Popular", pager.getAdapter().getPageTitle(0));
        // The first rv_goddess found under the pager is taken as the list of the Popular page.
        RecyclerView popular = pager.findViewById(R.id.rv_goddess);
        waitFor("the hosts of Popular", () -> popular.getChildCount() == 2);
        assertEquals("Cleo Hart", ((TextView) popular.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, popular.getChildAt(0).findViewById(R.id.iv_status).getVisibility());   // Ava is online
        assertEquals(View.GONE, popular.getChildAt(1).findViewById(R.id.iv_status).getVisibility());      // Cleo is not
        popular.getChildAt(1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The tap passes the host's UserProfile as EXTRA_PROFILE, and its identifier is the master
        // id m_cleo.
        assertEquals("m_cleo", ((UserProfile) intent.getSerializableExtra(IntentKeys.EXTRA_PROFILE)).getIdentifier());
    }
}
