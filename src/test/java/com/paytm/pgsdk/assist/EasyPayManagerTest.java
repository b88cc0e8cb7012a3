/*
 * Two Robolectric tests. The first initializes the EasyPayManager singleton on a new WebView. It
 * checks that the manager registers itself as the page's "Android" JavaScript interface, and that
 * sendEvent becomes a broadcast carrying the event name and its data as data0, data1. The second
 * feeds FlingGestureListener hand-built motion events and checks that an upward and then a
 * downward fling reach the fragment's onSwipeUp and onSwipeDown in that order.
 */
package com.paytm.pgsdk.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.paytm.pgsdk.assist.core.WebFragment;
import com.paytm.pgsdk.gesture.FlingGestureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyPayManagerTest {

    @Test
    public void setUpOnAWebViewThenPageEventsAreBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        EasyPayManager manager = EasyPayManager.getInstance();

        manager.initialize(activity, true, true, 7, webView, activity, "ORDER1", "MID1");
        assertSame(manager, shadowOf(webView).getJavascriptInterface("Android"));

        manager.sendEvent("otpRead", "123456", "bank");
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The application's list holds every broadcast sent during the test, so the event is the
        // last entry.
        Intent event = sent.get(sent.size() - 1);
        assertEquals("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT", event.getAction());
        assertEquals("otpRead", event.getStringExtra("eventName"));
        assertEquals("123456", event.getStringExtra("data0"));
        assertEquals("bank", event.getStringExtra("data1"));
    }

    @Test
    public void flingUpAndDownReachTheFragment() {
        StringBuilder swipes = new StringBuilder();
        WebFragment fragment = new WebFragment() {
            @Override
            public void onSwipeUp() {
                swipes.append("up ");
            }

            @Override
            public void onSwipeDown() {
                swipes.append("down");
            }
        };
        FlingGestureListener listener = new FlingGestureListener(fragment);
        // The finger goes from y 400 to y 100 with velocityY -900, an upward fling; the next call
        // reverses both.
        listener.onFling(at(400), at(100), 0, -900);
        listener.onFling(at(100), at(400), 0, 900);
        assertEquals("up down", swipes.toString());
    }

    private static MotionEvent at(float y) {
        // obtain(downTime, eventTime, action, x, y, metaState): only y differs between events, so
        // x stays 10.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0);
    }
}
