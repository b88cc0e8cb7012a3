/*
 * Lays out a year as twelve month groups of four rows, each row holding up to eight day columns,
 * with labels such as "FEB 11" built from the month name and day.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class MonthDrawer extends CalendarDrawer {

    public MonthDrawer(Context context, Paint textPaint) {
        super(context, textPaint);
    }

    @Override
    public int getSubColumnCount() {
        return 3;
    }

    /**
     * Month is zero-based modulo 12, and February is always 28 days.
     */
    private int daysInMonth(int month) {
        switch (month % 12) {
            case 0:
            case 2:
            case 4:
            case 7:
            case 9:
            case 11:
            case 6:
                return 31;
            case 1:
                return 28;
            default:
                return 30;
        }
    }

    private int getMonthOf(int row) {
        return row / (getSubColumnCount()+1);
    }

    /**
     * Returns the last column index a row uses: 7 for full rows, 31 % 8 - 1 = 6 for the final row
     * of a 31-day month, and 3 for February's.
     */
    @Override
    public int getWeekOffset(int row) {
        // The last sub-row of a month only holds the remaining days
        return (row % (getSubColumnCount()+1)) == getSubColumnCount() ?
                daysInMonth(row / (getSubColumnCount()+1)) % 8 - 1 : 7;

    }

    @Override
    protected String getLabel(int row, int col) {
        int month = getMonthOf(row);
        int d = getDayOfMonth(row, col);
        return getHeaderText(month) + " " + d;
    }

    @Override
    protected String getHeaderText(int row) {
        return new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"}[row % 12];
    }

    /**
     * Day is sub-row * 8 + col + 1, capped at the month length; for example, row 7 (February,
     * sub-row 3), col 5 gives 30, capped to 28.
     */
    public int getDayOfMonth(int row, int col) {
        int lastEntry = daysInMonth(getMonthOf(row));
        return Math.min((row % (getSubColumnCount() + 1)) * 8 + col + 1, lastEntry);
    }

    public int getMonthNumber(int row) {
        return getMonthOf(row) + 1;
    }

    @Override
    public void drawBackground(Canvas canvas, Rect[] rows, Edge edge) {
    }

    @Override
    public int getRowCount() {
        return 12 + 1;
    }
}
