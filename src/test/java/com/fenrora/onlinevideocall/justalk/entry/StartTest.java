/*
 * Exercises the start menu: the start row leads home, the rate and privacy rows open their pages,
 * and back shows a rating dialog until it is answered, after which back opens the exit screen. The
 * rate helper opens that dialog, taps the bar at a chosen star count by sending down and up touch
 * events, checks the rating and presses rate, so the tests only choose the stars. A low rating
 * only thanks the user; with the "israte" preference stored as true, a 4-star rating opens the
 * store page and finishes the screen.
 */
package com.fenrora.onlinevideocall.justalk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ExitActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MainActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start menu, its rating dialog on back and the exit screen. */
public class StartTest extends EntryTestBase {
    /**
     * Expected data of the rate row's intent and of a high rating.
     */
    private static final String STORE_PAGE = "market://details?id=com.fenrora.onlinevideocall.justalk";

    private onlinechat_StartActivity start() {
        return Robolectric.buildActivity(onlinechat_StartActivity.class).setup().get();
    }

    /** Back, then a tap on the given star and the rate button. */
    private Dialog rate(onlinechat_StartActivity start, int stars) {
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.ratingbar);
        // An unlaid dialog view has width 0, which would put every touch at x 0, so the bar is
        // given a 500 by 100 box.
        if (bar.getWidth() == 0) {
            bar.layout(0, 0, 500, 100);
        }
        // Aims 0.2 of a star short of the wanted count: with width 500 and no padding, 3 stars
        // gives 500 × 2.8 / 5 = 280.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.2f) / 5;
        long now = SystemClock.uptimeMillis();
        // The touch is at y 50, the middle of the 100-pixel-high box, and lifts 50 ms after it
        // goes down.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50, 0));
        assertEquals(stars, bar.getRating(), 0.01);
        dialog.findViewById(R.id.btnRate).performClick();
        return dialog;
    }

    @Test
    public void startOpensHomeEvenWhenTheInterstitialHasNoFill() {
        // Sets the counter to "1" and still expects home to open from the start row.
        new AdConfig(context).setLatestInterstitialCounter("1");
        onlinechat_StartActivity start = start();
        start.findViewById(R.id.ll_start).performClick();
        assertEquals(onlinechat_MainActivity.class.getName(), nextScreen(start));
    }

    @Test
    public void rateAndPrivacyRowsOpenTheirPages() {
        onlinechat_StartActivity start = start();
        start.findViewById(R.id.ll_rate).performClick();
        assertEquals(STORE_PAGE, nextStarted(start).getDataString());
        start.findViewById(R.id.ll_privacy).performClick();
        assertEquals("https://privacy.example/home", nextStarted(start).getDataString());
    }

    @Test
    public void backAsksForARatingUntilAnsweredThenShowsTheExitScreen() {
        onlinechat_StartActivity start = start();
        start.onBackPressed();
        // Cancelling is not an answer, so the next back shows the dialog again.
        ShadowDialog.getLatestDialog().cancel();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No thanks" counts as an answer, so the following back goes to the exit screen instead.
        dialog.findViewById(R.id.btnNoThanks).performClick();
        start.onBackPressed();
        assertEquals(onlinechat_ExitActivity.class.getName(), nextScreen(start));
    }

    @Test
    public void ratingAboveThreeAndAHalfOpensTheStoreOtherwiseThanks() {
        onlinechat_StartActivity start = start();
        // 3 stars gets only the "Rating Submitted !" toast: nothing starts and the screen stays
        // open.
        rate(start, 3);
        assertEquals("Rating Submitted !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).peekNextStartedActivity());
        assertFalse(start.isFinishing());

        start = start();
        // With "israte" stored as true, back is still expected to show the dialog, and 4 stars
        // opens the store page and finishes the screen.
        start.getSharedPreferences("MyPrefsFile", android.content.Context.MODE_PRIVATE).edit().putBoolean("israte", true).commit();
        rate(start, 4);
        assertEquals(STORE_PAGE, nextStarted(start).getDataString());
        assertTrue(start.isFinishing());
    }
}
