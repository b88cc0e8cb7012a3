/*
 * Builds time-of-day labels in which each hour spans two rows, one per half hour, and each cell
 * adds five minutes. The labels follow the device's 24-hour setting as read at construction. Every
 * label is formatted once in the constructor and later looked up by index.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.format.DateFormat;

public class TimeDrawer extends CalendarDrawer {

    private final String[] rowLabels;
    private final String[][] cellLabels;
    private final boolean is24Hour;

    public TimeDrawer(Context context, Paint paint) {
        super(context, paint);
        // Must be read before the loop below, since formatTime and formatHour depend on it.
        is24Hour = DateFormat.is24HourFormat(context);
        rowLabels = new String[getRowCount()*(getSubColumnCount()+1)];
        cellLabels = new String[getRowCount()*(getSubColumnCount()+1)][];
        // Precompute the labels of every row and cell
        for (int i = 0; i < getRowCount()*(getSubColumnCount()+1); i++) {
            // Sized (getSubColumnCount() + 1) * (getWeekOffset(i) + 1), giving 12 cells for each
            // of the 50 rows.
            cellLabels[i] = new String[(getSubColumnCount()+1)*(getWeekOffset(i)+1)];
            for (int j = 0; j < (getSubColumnCount()+1)*(getWeekOffset(i)+1); j++) {
                cellLabels[i][j] = formatTime(i, j);
            }
            rowLabels[i] = formatHour(i);
        }
    }

    private String formatTime(int row, int col) {
        int hour = row / (getSubColumnCount()+1);
        int time = hour;
        if (!is24Hour) {
            time %= 12;
            time = time == 0 ? 12 : time;
        }
        String h = "" + time;
        if (h.length() == 1) h = "0" + h;
        // Minutes are 0 or 30 from the half-hour row plus five per column; for example, row 27,
        // col 3 in 12-hour mode gives hour 13, shown as "01:45ᴾᴹ".
        String min = "" + ((row % (getSubColumnCount()+1)) * (60/(getSubColumnCount()+1))+col*5);
        String mn = h + ":" + (min.length() == 1 ? "0" + min : min);
        // Hour 24, reached through the extra row count, is marked AM and shows as "12:00ᴬᴹ".
        if (!is24Hour) mn += hour >= 12 && hour != 24 ? "ᴾᴹ" : "ᴬᴹ";
        return mn;
    }

    private String formatHour(int row) {
        if (is24Hour) {
            return "" + row;
        }
        int i = row % 12;
        return "" + (i == 0 ? 12 : i);
    }

    @Override
    protected String getLabel(int row, int col) {
        // row must be below 50 and col below 12, or the array access throws.
        return cellLabels[row][col];
    }

    @Override
    protected String getHeaderText(int row) {
        return rowLabels[row];
    }

    @Override
    public void drawBackground(Canvas canvas, Rect[] rows, Edge edge) {

    }

    @Override
    public int getRowCount() {
        return 24 + 1;
    }

    @Override
    public int getWeekOffset(int row) {
        return 5;
    }

    @Override
    public int getSubColumnCount() {
        return 1;
    }
}
