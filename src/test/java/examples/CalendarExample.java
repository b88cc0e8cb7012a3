/*
 * README example that renders MonthDrawer and TimeDrawer through the CalendarRenderer calls and
 * saves each result as a PNG. drawGrid sizes the bitmap from the drawer's row and sub-column
 * counts. For each bitmap row it draws a header and then that row's cells, and it calls
 * drawBackground last with every row's bounds. GraphicsMode NATIVE makes Robolectric draw real
 * pixels. The target/ folder must already exist, or FileOutputStream throws.
 */
package examples;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import app.calendar.CalendarRenderer;
import app.calendar.MonthDrawer;
import app.calendar.TimeDrawer;

/** README example: draws a month grid and a time grid into bitmaps and saves them under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarExample {

    /** Draws every row of a drawer: a header column on the left, then the row's cells. */
    public static Bitmap drawGrid(CalendarRenderer drawer, int width, int rowHeight) {
        // Each drawer row spans getSubColumnCount()+1 bitmap rows. For example, 3 sub-columns and
        // 6 rows give stride 4 and 24 rows, which is 960 px high at 40 px per row.
        int stride = drawer.getSubColumnCount() + 1;
        int rows = drawer.getRowCount() * stride;
        Bitmap bitmap = Bitmap.createBitmap(width, rows * rowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Rect[] rowBounds = new Rect[rows];
        // At width 900: headerWidth is 112 and cellWidth is (900-112)/8 = 98 after integer
        // division. Eight cells end at 896, leaving 4 px unused on the right.
        int headerWidth = width / 8, cellWidth = (width - headerWidth) / 8;
        for (int row = 0; row < rows; row++) {
            int top = row * rowHeight;
            rowBounds[row] = new Rect(0, top, width, top + rowHeight);
            drawer.drawHeader(row, canvas, new Rect(0, top, headerWidth, top + rowHeight), 0, CalendarRenderer.Edge.LEFT);
            // The bound is inclusive, so a row gets getWeekOffset(row)+1 cells. The row index
            // passed here is the expanded bitmap row, not the drawer's row.
            for (int col = 0; col <= drawer.getWeekOffset(row); col++) {
                int left = headerWidth + col * cellWidth;
                drawer.drawCell(row, col, canvas, new Rect(left, top, left + cellWidth, top + rowHeight),
                        CalendarRenderer.Edge.TOP, CalendarRenderer.Highlight.NONE);
            }
        }
        // Runs after all headers and cells, once rowBounds holds a rectangle for every row.
        drawer.drawBackground(canvas, rowBounds, CalendarRenderer.Edge.TOP);
        return bitmap;
    }

    @Test
    public void drawMonthAndTimeGrids() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        save(drawGrid(new MonthDrawer(context, paint), 900, 40), "target/calendar-month.png");
        save(drawGrid(new TimeDrawer(context, paint), 900, 40), "target/calendar-time.png");
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
