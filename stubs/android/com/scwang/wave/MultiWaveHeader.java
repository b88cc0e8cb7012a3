/*
 * Small replacement for MultiWaveHeader (com.scwang.wave), a decorative header view the registry
 * does not serve: it draws two filled, translucent sine waves along its bottom edge.
 */
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, 0.55f, 1.5f, 0f, Color.argb(90, 255, 255, 255));
        drawWave(canvas, 0.7f, 1f, (float) Math.PI / 2, Color.argb(140, 255, 255, 255));
    }

    /** A wave whose mid line is at `level` of the height, `cycles` periods wide, filled to the bottom. */
    private void drawWave(Canvas canvas, float level, float cycles, float phase, int color) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height * 0.08f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * cycles * x / Math.max(width, 1) + phase;
            path.lineTo(x, (float) (height * level + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
