package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The sign-in screen's animated background: a two-colour gradient whose band slides slowly and
 * endlessly from top to bottom. The screen calls {@link #pause()} when it goes to the background
 * and {@link #resume()} when it comes back.
 */
public class AccountBackgroundView extends View {

    private static final int TOP_COLOR = Color.parseColor("#562FE0");
    private static final int BOTTOM_COLOR = Color.parseColor("#E1BEE7");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float offset;

    public AccountBackgroundView(Context context) {
        this(context, null);
    }

    public AccountBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(8000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    /** Starts the animation, or continues it where {@link #pause()} left it. */
    public void resume() {
        if (!animator.isStarted()) {
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    /** Holds the gradient where it is until {@link #resume()}. */
    public void pause() {
        if (animator.isRunning()) {
            animator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float shift = height * offset;
        paint.setShader(new LinearGradient(0, shift - height, 0, shift + height,
                new int[]{TOP_COLOR, BOTTOM_COLOR, TOP_COLOR}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), height, paint);
    }
}
