/*
 * Seeds the in-process server's store with calls, gifts and likes for host m_ava, plus one call
 * and one gift for another host, then signs in as chat user h_ava, opens the host balance screen
 * and checks each counter against totals worked out by hand. The call and gift helpers date every
 * entry by an offset from the current clock, so each one falls into the 24-hour, 7-day and 15-day
 * windows by its offset alone. Once the statistics arrive, the test also checks the copy button's
 * clipboard text and toast.
 */
package com.fenrora.onlinevideocall.justalk.coins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_HostBalanceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Json;
import backend.Store;

/** A host's dashboard, computed by the server from the calls, gifts and likes it recorded for that host. */
@RunWith(RobolectricTestRunner.class)
public class HostBalanceTest {
    /**
     * Milliseconds, so offsets and call lengths below can be written as 2 * HOUR or 150_000 and
     * subtracted from System.currentTimeMillis().
     */
    private static final long MINUTE = 60_000, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void hostSeesIdBalanceLikesCallsAndGiftsPerPeriod() {
        Store store = TestSupport.startServer().store();
        TestSupport.loadConfig();
        // Seeds under the store's monitor, so any code that also locks the store sees all of these
        // entries added together, not part of them.
        synchronized (store) {
            // Ava (m_ava, chat user h_ava): 1-to-1 at 30/min, private at 60/min, random match at 10/min
            call(store, "m_ava", "one_to_one_call", 2 * HOUR, 150_000);        // 3 minutes begun: 90
            call(store, "m_ava", "private_call", 3 * DAY, 2 * MINUTE);         // 120
            call(store, "m_ava", "match_call", 10 * DAY, MINUTE);              // 10
            call(store, "m_ava", "one_to_one_call", 20 * DAY, MINUTE);         // 30
            // Sent to m_bea, so it must not count: the expected call totals below hold only
            // m_ava's four calls.
            call(store, "m_bea", "one_to_one_call", HOUR, MINUTE);             // another host's
            // Gifts to h_ava and to m_ava are both counted for the same host: rose 10 + cake 50 +
            // crown 100 gives the 15-day and total gift coin of 160.
            gift(store, "h_ava", "g_rose", HOUR);                              // 10
            gift(store, "m_ava", "g_cake", 5 * DAY);                           // 50
            gift(store, "h_ava", "g_crown", 12 * DAY);                         // 100
            gift(store, "h_bea", "g_heart", HOUR);                             // another host's
            // Two different likers of m_ava, checked below as totalLike "2".
            Store.related(store.likes, "m_ava").add("u_alex");
            Store.related(store.likes, "m_ava").add("u_sam");
        }
        // Signed in as the chat user h_ava, yet the screen is expected to show the host id m_ava,
        // so the server has to tie the two ids together.
        TestSupport.signIn("h_ava");

        Activity screen = Robolectric.buildActivity(onlinechat_HostBalanceActivity.class).setup().get();
        // Waits for two values that only come from the server's answer; the fixed checks below
        // would otherwise read the layout's placeholders.
        TestSupport.waitFor("the statistics", () -> text(screen, R.id.totalGift15dCoin).equals("160") && text(screen, R.id.totalLike).equals("2"));

        assertEquals("Host Id:m_ava", text(screen, R.id.tv_host_id));
        // Balance is all call coins plus all gift coins: 90 + 120 + 10 + 30 = 250, and 250 + 160 =
        // 410.
        assertEquals("410", text(screen, R.id.totalBalance));
        // View ids paired by index with the expected strings below; both arrays hold 36 entries
        // and must stay the same length and order.
        int[] ids = {R.id.totalCall, R.id.totalCallCoin, R.id.totalCallCopy,
                R.id.total1And1Call, R.id.total1And1CallCoin, R.id.total1And124hCall, R.id.total1And124hCallCoin,
                R.id.total1And17dCall, R.id.total1And17dCallCoin, R.id.total1And115dCall, R.id.total1And115dCallCoin,
                R.id.totalPrivateCall, R.id.totalPrivateCallCoin, R.id.totalPrivate24hCall, R.id.totalPrivate24hCallCoin,
                R.id.totalPrivate7dCall, R.id.totalPrivate7dCallCoin, R.id.totalPrivate15dCall, R.id.totalPrivate15dCallCoin,
                R.id.totalMatchCall, R.id.totalMatchCallCoin, R.id.totalMatch24hCall, R.id.totalMatch24hCallCoin,
                R.id.totalMatch7dCall, R.id.totalMatch7dCallCoin, R.id.totalMatch15dCall, R.id.totalMatch15dCallCoin,
                R.id.totalGift, R.id.totalGiftCoin, R.id.totalGiftCopy, R.id.totalGift24h, R.id.totalGift24hCoin,
                R.id.totalGift7d, R.id.totalGift7dCoin, R.id.totalGift15d, R.id.totalGift15dCoin};
        // Worked from the seeded data: 1-to-1 is 2 calls for 120 in all, but only the 2-hour-old
        // one (90) falls within 24 h, 7 d and 15 d, since the other is 20 days old. The private
        // call is 3 days old, so it is 0 in 24 h and counted from 7 d on. The match call is 10
        // days old, so it appears only in 15 d. Gifts: 1 for 10 within 24 h, 2 for 60 within 7 d,
        // 3 for 160 within 15 d.
        String[] expected = {"4", "250", "4",
                "2", "120", "1", "90", "1", "90", "1", "90",
                "1", "120", "0", "0", "1", "120", "1", "120",
                "1", "10", "0", "0", "0", "0", "1", "10",
                "3", "160", "3", "1", "10", "2", "60", "3", "160"};
        for (int i = 0; i < ids.length; i++) {
            // Uses the view's resource entry name as the failure message, so a mismatch names the
            // counter that is wrong.
            assertEquals(screen.getResources().getResourceEntryName(ids[i]), expected[i], text(screen, ids[i]));
        }

        // The copied text keeps the "Host Id:" prefix, exactly as shown on screen.
        screen.findViewById(R.id.host_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Host Id:m_ava", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Id copied", ShadowToast.getTextOfLatestToast());
    }

    private static void call(Store store, String receiverId, String type, long ago, long length) {
        // Start lies ago milliseconds before now and end lies length later, so a 150_000 ms call
        // lasts 2.5 minutes, which the rates above bill as 3 begun minutes.
        long start = System.currentTimeMillis() - ago;
        // Each call gets a fresh id from the store and always has u_alex as caller; only receiver,
        // type and timing vary.
        JsonObject entry = Json.of("_id", store.newId("call"), "callerId", "u_alex", "receiverId", receiverId,
                "type", type, "start", date(start), "end", date(start + length));
        store.history.add(entry);
    }

    private static void gift(Store store, String receiverId, String giftId, long ago) {
        store.giftsSent.add(Json.of("_id", store.newId("gift"), "senderId", "u_alex", "receiverId", receiverId,
                "giftId", giftId, "date", date(System.currentTimeMillis() - ago)));
    }

    private static String date(long millis) {
        // The pattern has no zone and stops at seconds, so the stamp is written in the JVM's
        // default time zone and sub-second offsets are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String text(Activity screen, int id) {
        // Every id read here must belong to a TextView, or the cast throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
