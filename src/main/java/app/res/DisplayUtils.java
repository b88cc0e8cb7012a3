/*
 * Converts dp to pixels and measures text, for drawing code; both methods are static and keep no
 * state.
 */
package app.res;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

/** Screen-size helpers for the calendar drawers. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel, e.g. 10 dp at density 2.75
     * gives 27.5, which rounds to 28.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void getTextBounds(Paint paint, String text, Rect bounds) {
        paint.getTextBounds(text, 0, text.length(), bounds);
    }
}
