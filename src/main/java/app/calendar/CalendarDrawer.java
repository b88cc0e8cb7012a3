/*
 * Draws calendar strips: headers are drawn left-aligned and fade by index and scroll fraction, and
 * cells draw a centered label that slides and shrinks when highlighted. Subclasses supply the
 * label text and the sub-column count, and the constructor turns that count into stride, the
 * number of indices per header group. The text paint passed in is changed on every draw. A single
 * highlight animation state lives on the drawer and serves all of its cells.
 */
package app.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.res.DisplayUtils;

public abstract class CalendarDrawer implements CalendarRenderer {

    final Context context;
    private final Paint textPaint;
    final Rect textBounds = new Rect();
    /**
     * stride is getSubColumnCount() + 1: 4 with MonthDrawer and 2 with TimeDrawer.
     */
    final int padding, spacing, stride;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private Highlight highlight = Highlight.NONE;
    /**
     * Offset and scale are kept between drawCell calls, so a new highlight animates from wherever
     * the last one stopped.
     */
    private float startOffset, offsetX, scale = 1, startScale = 1;
    final Paint strokePaint = new Paint();


    public CalendarDrawer(Context context, Paint textPaint) {
        padding = DisplayUtils.dpToPx(context, 8);
        spacing = DisplayUtils.dpToPx(context, 24);
        this.context = context;
        this.textPaint = textPaint;
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // getSubColumnCount() runs inside the superclass constructor, before subclass fields are
        // initialized, so overrides must not depend on their own fields.
        this.stride = getSubColumnCount() + 1;
    }


    @Override
    public void drawHeader(int index, Canvas canvas, Rect bounds, float translationX, Edge edge) {

        // Text is half the header height but never smaller than padding (8dp); for example, a 60px
        // header gives 30px text.
        int textSize = (int) Math.max(bounds.height()*0.5, padding);
        strokePaint.setAlpha(100);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setAlpha(255);

        // text
        textPaint.setTextSize(textSize);
        strokePaint.setColor(Color.BLACK);
        textPaint.setAlpha(255);
        textPaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setAlpha(255);

        // Only every third header stays fully visible; the others fade out while scrolling
        int alphaComp = 255;
        // With stride 4, index 12 is fully opaque, index 4 at translationX 0.25 gets alpha 191,
        // and index 5 is invisible.
        if (index % (stride*3) != 0) {
            if(index % stride == 0 && translationX<1){
                alphaComp = (int) (255*(1.0f - translationX));
            }else{
                alphaComp = 0;
            }
        }
        textPaint.setAlpha(alphaComp);
        strokePaint.setAlpha(alphaComp);

        // Converts the index to its group so the header text matches the group, for example 12 / 4
        // = 3.
        index /= stride;

        DisplayUtils.getTextBounds(textPaint, getHeaderText(index), textBounds);
        canvas.drawText(getHeaderText(index), bounds.left, bounds.top + bounds.height() / 2 + textBounds.height() / 2, textPaint);

    }

    @Override
    public void drawCell(int row, int col, Canvas canvas, Rect bounds, Edge edge, Highlight highlight) {
        float textSize = 0.75f * bounds.height();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAlpha(255);
        String label = getLabel(row, col);
        DisplayUtils.getTextBounds(textPaint, label, textBounds);

        canvas.save();
        // Comparing against the stored highlight restarts the animation only when the highlight
        // changes, not on every redraw.
        if (this.highlight != highlight) {
            // Restart the animation from the current offset and scale
            startOffset = offsetX;
            startScale = scale;
            animator.setCurrentPlayTime(0);
            animator.start();
        }
        this.highlight = highlight;

        // Progress blends the start values toward targets: LEFT slides a sixth of the width right
        // and scales to 0.9, RIGHT slides left, and NONE returns to offset 0 and scale 1. A 120px
        // cell at progress 0.5 from rest is shifted 10px at scale 0.95.
        float progress = (Float) animator.getAnimatedValue();
        if (highlight == Highlight.LEFT) {
            offsetX = startOffset * (1 - progress) + bounds.width() / 6f *progress;
            canvas.translate(offsetX, 0);
            scale = startScale * (1 - progress) + progress *0.9f;
            canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        } else if (highlight == Highlight.RIGHT) {
            offsetX = startOffset * (1 - progress) -  bounds.width() / 6f * progress;
            canvas.translate(offsetX, 0);
            scale = startScale * (1 - progress) + progress *0.9f;
            canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        } else {
            offsetX = startOffset * (1 - progress);
            canvas.translate(offsetX, 0);
            scale = startScale * (1 - progress) +  progress;
            canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        }



        canvas.drawText(label,bounds.left+bounds.width()/2, bounds.bottom-(bounds.height()-textBounds.height())/2,textPaint);

        // Restoring undoes this cell's translate and scale so they do not leak into later drawing.
        canvas.restore();

    }


    protected abstract String getLabel(int row, int col);

    protected abstract String getHeaderText(int row);

}
