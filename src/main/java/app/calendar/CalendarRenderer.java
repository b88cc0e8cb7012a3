/*
 * Contract a calendar view draws through: header, background and cell callbacks that receive an
 * edge and a highlight state, plus row-layout queries.
 */
package app.calendar;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface CalendarRenderer {

    void drawHeader(int index, Canvas canvas, Rect bounds, float translationX, Edge edge);

    void drawBackground(Canvas canvas, Rect[] rows, Edge edge);

    void drawCell(int index, int col, Canvas canvas, Rect bounds, Edge edge, Highlight highlight);

    int getRowCount();

    int getWeekOffset(int row);

    int getSubColumnCount();

    enum Highlight {NONE, LEFT, RIGHT
    }

    enum Edge {TOP, BOTTOM, LEFT, RIGHT}
}
