/*
 * Exercises the live users screen against a backend that a class rule starts once for the whole
 * class, unlike CallTest subclasses. The one test loads config and signs Alex in, then checks that
 * the grid lists only the hosts marked online. Sam then connects as a Partner, and a pull refresh
 * adds him. Two taps each start the call screen: the first fetches ICE servers, and the second
 * reuses them and marks them as cached. Finally the backend is stopped, and a refresh that fails
 * must still clear the spinner and keep the grid.
 */
package com.fenrora.onlinevideocall.justalk.calls;

import static com.fenrora.onlinevideocall.justalk.TestSupport.loadConfig;
import static com.fenrora.onlinevideocall.justalk.TestSupport.signIn;
import static com.fenrora.onlinevideocall.justalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport.Partner;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LiveUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.ServerRule;

/** The live users grid from the server, pull to refresh, a tap starts the call. */
@RunWith(RobolectricTestRunner.class)
public class LiveUserTest {
    /**
     * With one server for the class, the test calls loadConfig itself rather than relying on
     * CallTest's per-test setup.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Reads the AgentName text of the attached child views in layout order, so it sees only rows
     * that are laid out, which is all four here.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.AgentName)).getText().toString());
        }
        return names;
    }

    @Test
    public void gridShowsLiveUsersRefreshesAndTapStartsCallWithIceFetchedOnce() throws Exception {
        loadConfig();
        signIn("u_alex");
        onlinechat_LiveUser screen = Robolectric.buildActivity(onlinechat_LiveUser.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_goddess);
        // Three children means the three seeded hosts marked online have been bound.
        waitFor("the grid", () -> grid.getChildCount() == 3);
        assertEquals(List.of("Ava", "Bea", "Dara"), names(grid));        // hosts marked online; Cleo is not

        try (Partner sam = new Partner("u_sam")) {                        // Sam comes online, the user pulls the grid
            // Partner's constructor emits UpdateSocket; the store is read under its lock because
            // server threads change it.
            waitFor("Sam online", () -> {
                synchronized (SERVER.store()) {
                    return SERVER.store().online.containsKey("u_sam");
                }
            });
            // The spinner is set first, as a pull gesture would, before onRefresh is called
            // directly; the wait then proves the screen cleared it once the new list arrived.
            SwipeRefreshLayout pull = (SwipeRefreshLayout) grid.getParent();
            pull.setRefreshing(true);
            screen.onRefresh();
            waitFor("the refreshed grid", () -> grid.getChildCount() == 4 && !pull.isRefreshing());
            assertEquals(List.of("Ava", "Bea", "Dara", "Sam Ortiz"), names(grid));
        }

        // Child 1 is Bea (h_bea); this first tap needs a network fetch of ICE servers, hence the
        // wait before reading the started intent.
        grid.getChildAt(1).performClick();
        waitFor("the call screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(onlinechat_CallingActivityView.class.getName(), first.getComponent().getClassName());
        assertEquals("h_bea", first.getStringExtra(IntentKeys.USER_ID));
        assertEquals(2, ((CallInfo) first.getSerializableExtra(IntentKeys.ICE_SERVERS)).getIceServers().size());
        // A fresh fetch carries no IS_ICE_CACHED extra at all, rather than the extra set to false.
        assertFalse(first.hasExtra(IntentKeys.IS_ICE_CACHED));

        // Child 3 is Sam; the intent is read without waiting because the cached ICE list needs no
        // network round trip.
        grid.getChildAt(3).performClick();                                   // second tap: no new fetch
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals("u_sam", second.getStringExtra(IntentKeys.USER_ID));
        assertTrue(second.getBooleanExtra(IntentKeys.IS_ICE_CACHED, false));
        assertEquals(2, ((CallInfo) second.getSerializableExtra(IntentKeys.ICE_SERVERS)).getIceServers().size());

        // Stopping the backend makes the next refresh fail; the grid must keep its four rows.
        BackendServer.stop();                                                 // a pull that fails stops the spinner
        SwipeRefreshLayout pull = (SwipeRefreshLayout) grid.getParent();
        pull.setRefreshing(true);
        screen.onRefresh();
        waitFor("the failed refresh", () -> !pull.isRefreshing());
        assertEquals(4, grid.getChildCount());
    }
}
