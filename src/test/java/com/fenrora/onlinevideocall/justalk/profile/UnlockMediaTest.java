/*
 * Unlocks one of Ava's locked photos or videos from her profile screen: the ad route, which fails,
 * then the 10-coin purchase, and finally a second tap that goes straight to the viewer.
 * tapFirstTile builds the profile from Ava's server record and returns the intent its tap started,
 * either the unlock screen or the viewer or player, and open turns such an intent into a running
 * activity. Coins are checked on the server and in App.currentUser: u_alex goes from 250 to 240,
 * and u_sam keeps 5.
 */
package com.fenrora.onlinevideocall.justalk.profile;

import static com.fenrora.onlinevideocall.justalk.TestSupport.signIn;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CoinActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_PhotoViewActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_VideoViewActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** A locked photo or video is unlocked for 10 coins (the ad way has no fill) and then shown. */
@RunWith(RobolectricTestRunner.class)
public class UnlockMediaTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.startServer().store();
        TestSupport.loadConfig();
    }

    /** Opens Ava's profile and taps the first tile of the given list; answers the screen that opened. */
    private Intent tapFirstTile(int listId) {
        UserProfile ava;
        synchronized (store) {
            // Ava's server record is turned into a UserProfile through JSON under the store lock,
            // so the profile screen gets the server's data.
            ava = JsonUtils.fromJson(store.host("m_ava").toString(), UserProfile.class);
        }
        Activity profile = Robolectric.buildActivity(onlinechat_Profile_view_Activity.class,
                new Intent(App.getAppContext(), onlinechat_Profile_view_Activity.class).putExtra(IntentKeys.EXTRA_PROFILE, ava)).setup().get();
        RecyclerView list = profile.findViewById(listId);
        // Waits until both the chosen list and the image list are drawn, so a first tile exists to
        // click.
        waitFor("the tiles", () -> list.getChildCount() > 0 && ((RecyclerView) profile.findViewById(R.id.recyclerView_Images)).getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The policy dialog may appear only on the first tap, so this check lets the helper be
        // used again for a second tap.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();         // the photo policy, once
        }
        // Returns null if the tap started no activity.
        return shadowOf(profile).getNextStartedActivity();
    }

    private static Activity open(Intent intent) {
        // Builds the class named in the intent's component with that same intent, so the extras
        // reach the new activity.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an assertion instead of forcing callers to handle
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void photoUnlockedForTenCoinsOpensTheViewerAndStaysUnlocked() {
        signIn("u_alex");
        Activity unlock = open(tapFirstTile(R.id.recyclerView_Images));

        unlock.findViewById(R.id.btn_watch_ad).performClick();                      // no ad fill
        // The failed ad route shows an error toast and starts nothing, and it takes no coins.
        assertEquals("Error Loading Video, Try After Some Time!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        unlock.findViewById(R.id.btn_unlock).performClick();
        // The viewer starts asynchronously after the purchase, and by then the 10 coins are gone.
        waitFor("the viewer", () -> shadowOf(unlock).peekNextStartedActivity() != null);
        assertEquals(240, TestSupport.coins("u_alex"));
        assertEquals(240, App.currentUser.getCoin());
        Activity viewer = open(shadowOf(unlock).getNextStartedActivity());
        // The viewer's pager holds 3 pages for Ava's photos.
        assertEquals(3, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());

        // A second tap on the same tile must open the photo viewer directly with coins still at
        // 240, which proves the unlock was kept.
        Intent again = tapFirstTile(R.id.recyclerView_Images);
        assertEquals(onlinechat_PhotoViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(240, TestSupport.coins("u_alex"));
    }

    @Test
    public void videoUnlockedForTenCoinsPlaysAndStaysUnlocked() {
        signIn("u_alex");
        Activity unlock = open(tapFirstTile(R.id.recyclerView_Videos));
        // Videos use btn_purchase_video; photos use btn_unlock.
        unlock.findViewById(R.id.btn_purchase_video).performClick();
        waitFor("the player", () -> shadowOf(unlock).peekNextStartedActivity() != null);
        Activity player = open(shadowOf(unlock).getNextStartedActivity());
        // The player's path must end with Ava's first clip, the tile that was unlocked.
        assertTrue(shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath().endsWith("/media/hosts/ava/clip1.mp4"));
        assertEquals(240, TestSupport.coins("u_alex"));
        assertEquals(onlinechat_VideoViewActivity.class.getName(), tapFirstTile(R.id.recyclerView_Videos).getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsToUnlockOpenTheRechargeDialogThenTheCoinShop() {
        signIn("u_sam");
        Activity unlock = open(tapFirstTile(R.id.recyclerView_Images));
        // With 5 coins, below the cost of 10, the tap opens the recharge dialog instead of buying.
        unlock.findViewById(R.id.btn_unlock).performClick();
        View recharge = ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge);
        recharge.performClick();
        assertEquals(onlinechat_CoinActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        // The failed unlock leaves u_sam's coins at 5.
        assertEquals(5, TestSupport.coins("u_sam"));
    }
}
