package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The call screen's friend-request banner. {@link #setTexts(String[])} fades the first line in and,
 * when there are several, shows them in turn for two seconds each, starting over after the last;
 * {@link #stopAnimation()} stops the cycle and leaves the current line.
 */
public class FriendRequestBanner extends AppCompatTextView {

    private static final long SHOW_MILLIS = 2000;

    private String[] texts = new String[0];
    private int index;
    private final Runnable nextText = this::showNext;

    public FriendRequestBanner(Context context) {
        super(context);
    }

    public FriendRequestBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String[] texts) {
        stopAnimation();
        this.texts = texts == null ? new String[0] : texts;
        index = 0;
        showNext();
    }

    public void stopAnimation() {
        removeCallbacks(nextText);
        clearAnimation();
    }

    private void showNext() {
        if (texts.length == 0) {
            return;
        }
        setText(texts[index]);
        index = (index + 1) % texts.length;
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
        if (texts.length > 1) {
            postDelayed(nextText, SHOW_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
