/*
 * Robolectric tests with native graphics that drive MonthDrawer and TimeDrawer through their
 * public methods. The month test renders a grid with CalendarExample.drawGrid and measures it by
 * counting non-white pixels in fixed rectangles. The other tests check label and offset values
 * directly. The time test writes the system 12/24-hour setting before building each drawer.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import examples.CalendarExample;

/**
 * Native graphics mode makes the Bitmap real, so getPixel returns what was actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarDrawerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Paint paint = new Paint();

    @Test
    public void monthGridDrawsHeadersAndDayCells() {
        paint.setColor(Color.BLACK);
        Bitmap grid = CalendarExample.drawGrid(new MonthDrawer(context, paint), 900, 40);
        // The expected height is 13 * 4 * 40 = 2080 pixels, built on the 40 passed to drawGrid.
        assertEquals(13 * 4 * 40, grid.getHeight());
        // Each check needs at least one non-white pixel in a 40-pixel-high band: columns 0–111 for
        // the header and 112–222 for the first cell.
        assertNotEquals("header column of JAN", 0, inkIn(grid, 0, 0, 112, 40));
        assertNotEquals("first day cell", 0, inkIn(grid, 112, 0, 223, 40));
    }

    @Test
    public void monthRowsEndAtTheLastDayOfTheMonth() {
        MonthDrawer drawer = new MonthDrawer(context, paint);
        assertEquals(3, drawer.getWeekOffset(7));
        assertEquals("FEB 28", drawer.getLabel(7, 3));
        assertEquals("JAN 31", drawer.getLabel(3, 6));
        assertEquals(2, drawer.getMonthNumber(4));
    }

    @Test
    public void timeLabelsFollowTheClockFormat() {
        // The setting is written before the drawer is constructed, so each drawer is built under
        // the format this test means to check.
        android.provider.Settings.System.putString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
        TimeDrawer drawer24 = new TimeDrawer(context, paint);
        assertEquals("13:30", drawer24.getLabel(27, 0));
        android.provider.Settings.System.putString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24, "12");
        TimeDrawer drawer12 = new TimeDrawer(context, paint);
        // For the same first argument, 27, the 24-hour drawer gives "13:30" with second argument
        // 0, while this 12-hour one gives "01:35ᴾᴹ" with second argument 1.
        assertEquals("01:35ᴾᴹ", drawer12.getLabel(27, 1));
        assertEquals("12", drawer12.getHeaderText(0));
    }

    /**
     * Counts non-white pixels in the half-open rectangle, with left and top included and right and
     * bottom excluded. A fully white region gives 0.
     */
    private static int inkIn(Bitmap bitmap, int left, int top, int right, int bottom) {
        int ink = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    ink++;
                }
            }
        }
        return ink;
    }
}
