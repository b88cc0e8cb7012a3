/*
 * Builds the enter and exit AnimationSets for the house-ad window, all timed from one base
 * duration, and reads the display size. Every scale step uses the scale helper, which pivots on
 * the view's centre, so the ad grows and shrinks in place.
 */
package com.fenrora.onlinevideocall.justalk.promo.ads.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The house-ad interstitial's enter and exit animations, and the screen size its window takes.
 */
public final class AdAnimations {
    /**
     * Base duration in milliseconds; each step below is a percentage of it.
     */
    private static final int DURATION = 150;

    private AdAnimations() {
    }

    /** Fades in while growing past full size and settling back. */
    public static AnimationSet getInAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(DURATION * 60 / 100);
        set.addAnimation(fadeIn);
        // With 150 ms as the base, the scale steps run from 0.8 to 1.05 over 0–135 ms, then 1.05
        // to 0.95 over 135–240 ms, then 0.95 to 1.0 over 240–300 ms. The 90 ms fade ends early in
        // the first step.
        set.addAnimation(scale(0.8f, 1.05f, DURATION * 90 / 100, 0));
        set.addAnimation(scale(1.05f, 0.95f, DURATION * 70 / 100, DURATION * 90 / 100));
        set.addAnimation(scale(0.95f, 1.0f, DURATION * 40 / 100, DURATION * 160 / 100));
        return set;
    }

    /** Fades out while shrinking. */
    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(DURATION);
        set.addAnimation(fadeOut);
        // The exit fades out and shrinks to 60% together over the same 150 ms.
        set.addAnimation(scale(1.0f, 0.6f, DURATION, 0));
        return set;
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    private static ScaleAnimation scale(float from, float to, int duration, int offset) {
        // Both pivots are at 0.5 relative to the view itself, so scaling keeps the view's centre
        // fixed.
        ScaleAnimation scale = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setStartOffset(offset);
        return scale;
    }
}
