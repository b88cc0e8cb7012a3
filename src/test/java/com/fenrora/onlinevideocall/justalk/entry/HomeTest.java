/*
 * Drives the home screen for an ordinary user (u_alex) and for a host (h_ava). One test selects
 * each of the six tabs in turn and checks the fragment each one shows, waiting for the server's
 * data to fill the ranking and category pages. The others tap every icon and popup-menu entry and
 * read the screen each one starts. All screens are reached through the started-intent queue of the
 * base class, which each check takes one intent from.
 */
package com.fenrora.onlinevideocall.justalk.entry;

import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.fragment.ExploreFragment;
import com.fenrora.onlinevideocall.justalk.fragment.MessageFragment;
import com.fenrora.onlinevideocall.justalk.fragment.TabbedFragment;
import com.fenrora.onlinevideocall.justalk.fragment.TopRankingFragment;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatListActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CoinActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ConnectActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Edit_profile_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_FriendRequestActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_HostBalanceActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LiveUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MainActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Setting_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_TempCallingActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_VideoCallActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/** The home with its tabs, and the way from it into every other screen. */
public class HomeTest extends EntryTestBase {

    /**
     * Signs in first, then builds and sets up the activity, so it starts with that user already
     * current.
     */
    private onlinechat_MainActivity home(String userId) {
        TestSupport.signIn(userId);
        return Robolectric.buildActivity(onlinechat_MainActivity.class).setup().get();
    }

    /** Taps the tab and returns the fragment it shows. */
    private static Fragment show(onlinechat_MainActivity home, int tab) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idles before reading the pager, because the test expects tab n and page n to be linked
        // so that selecting a tab moves the pager.
        TestSupport.idleFor(0);
        ViewPager pager = home.findViewById(R.id.home_container);
        assertEquals(tab, pager.getCurrentItem());
        // Relies on getItem returning the instance the pager attached; a fresh instance would
        // never get a view, and the wait below would never end.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor("the tab's page", () -> fragment.getView() != null);
        return fragment;
    }

    @Test
    public void tabsShowExploreTheThreeRankingsMessagesAndCategories() {
        onlinechat_MainActivity home = home("u_alex");
        // Six tabs: 0 explore, 1 to 3 the rankings, 4 messages, 5 categories.
        assertEquals(6, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(show(home, 0) instanceof ExploreFragment);
        for (int position = 0; position < 3; position++) {
            Fragment ranking = show(home, 1 + position);
            assertTrue(ranking instanceof TopRankingFragment);
            // Ranking tabs 1, 2 and 3 carry the "Position" arguments 0, 1 and 2.
            assertEquals(position, ranking.getArguments().getInt("Position"));
            TextView first = ranking.getView().findViewById(R.id.tv_first);
            // An empty first-place name means the ranking has not come back from the server yet.
            waitFor("the ranking from the server", () -> !TextUtils.isEmpty(first.getText()));
        }
        assertTrue(show(home, 4) instanceof MessageFragment);
        Fragment categories = show(home, 5);
        assertTrue(categories instanceof TabbedFragment);
        ViewPager categoryPager = categories.getView().findViewById(R.id.viewpager);
        // The category pager gets its adapter only after the server answers, so its page count is
        // compared with the store only after that.
        waitFor("the categories from the server", () -> categoryPager.getAdapter() != null);
        // One category page for each category in the server's store.
        assertEquals(server.store().categories.size(), categoryPager.getAdapter().getCount());
    }

    private static String tap(onlinechat_MainActivity home, int view) {
        home.findViewById(view).performClick();
        // nextScreen takes the intent off the queue, so each tap below sees only the screen it
        // opened itself.
        return nextScreen(home);
    }

    private static PopupMenu more(onlinechat_MainActivity home) {
        home.findViewById(R.id.iv_more).performClick();
        // Clicks the overflow button and returns the popup it just showed; it is called again for
        // each entry so that every action runs on a freshly opened menu.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void everyOtherScreenIsOneTapAway() {
        onlinechat_MainActivity home = home("u_alex");
        assertEquals(onlinechat_Edit_profile_Activity.class.getName(), tap(home, R.id.iv_profile));
        assertEquals(onlinechat_CoinActivity.class.getName(), tap(home, R.id.tv_coins));
        assertEquals(onlinechat_LiveUser.class.getName(), tap(home, R.id.iv_live));
        assertEquals(onlinechat_ChatListActivity.class.getName(), tap(home, R.id.iv_chat_list));
        assertEquals(onlinechat_FriendRequestActivity.class.getName(), tap(home, R.id.iv_friend_request));
        assertEquals(onlinechat_Setting_Activity.class.getName(), tap(home, R.id.iv_settings));

        // Host balance is hidden for the ordinary user u_alex; the last test shows it for the host
        // h_ava.
        assertFalse(more(home).getMenu().findItem(R.id.menu_host_balance).isVisible());
        more(home).getMenu().performIdentifierAction(R.id.menu_video_call, 0);
        assertEquals(onlinechat_VideoCallActivity.class.getName(), nextScreen(home));
        more(home).getMenu().performIdentifierAction(R.id.menu_connect, 0);
        assertEquals(onlinechat_ConnectActivity.class.getName(), nextScreen(home));
        more(home).getMenu().performIdentifierAction(R.id.menu_classic_call, 0);
        Intent call = nextStarted(home);
        assertEquals(onlinechat_TempCallingActivity.class.getName(), call.getComponent().getClassName());
        // The classic call hands its CallInfo to the calling screen under the ICE_SERVERS key, and
        // two ICE servers are expected.
        assertEquals(2, ((CallInfo) call.getSerializableExtra(IntentKeys.ICE_SERVERS)).getIceServers().size());
    }

    @Test
    public void hostsAlsoReachTheirBalance() {
        // h_ava is the host's chat user, for whom the host balance entry appears.
        onlinechat_MainActivity home = home("h_ava");
        PopupMenu menu = more(home);
        assertTrue(menu.getMenu().findItem(R.id.menu_host_balance).isVisible());
        menu.getMenu().performIdentifierAction(R.id.menu_host_balance, 0);
        assertEquals(onlinechat_HostBalanceActivity.class.getName(), nextScreen(home));
    }
}
