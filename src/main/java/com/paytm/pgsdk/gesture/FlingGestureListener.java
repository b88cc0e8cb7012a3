package com.paytm.pgsdk.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.paytm.pgsdk.assist.core.WebFragment;

/**
 * Turns a fling into a vertical swipe on the fragment, and every other gesture is ignored and
 * reported as unhandled.
 */
public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public WebFragment fragment;


    public FlingGestureListener(WebFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Screen y grows downward, so a start below the end is a swipe up, and equal y counts as
        // down.
        if (e1.getY() > e2.getY())
            fragment.onSwipeUp();
        else
            fragment.onSwipeDown();
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

}
