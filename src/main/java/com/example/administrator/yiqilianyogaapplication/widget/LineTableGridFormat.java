/*
 * Both draw overrides restyle the Paint they are given and then delegate to BaseGridFormat. The
 * two vertical-line hooks return false, so the base class draws only the horizontal strokes.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.grid.BaseGridFormat;

/**
 * SmartTable grid of light grey horizontal lines only (one under each row and under the column
 * titles), no vertical lines.
 */
public class LineTableGridFormat extends BaseGridFormat {

    private final float lineWidth;

    public LineTableGridFormat(Context context) {
        // The line is half a dp wide in pixels: 1.5f on a density-3 screen and 0.5f on a density-1
        // screen.
        lineWidth = context.getResources().getDisplayMetrics().density / 2;
    }

    private void setLine(Paint paint) {
        // Color and width are set on every call, not once, because the Paint belongs to the table
        // and is passed in anew for each cell or title.
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    public void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        setLine(paint);
        super.drawContentGrid(canvas, col, row, rect, cellInfo, paint);
    }

    @Override
    public void drawColumnTitleGrid(Canvas canvas, Rect rect, int col, Paint paint) {
        setLine(paint);
        super.drawColumnTitleGrid(canvas, rect, col, paint);
    }

    @Override
    protected boolean isShowVerticalLine(int col, int row, CellInfo cellInfo) {
        return false;
    }

    @Override
    protected boolean isShowColumnTitleVerticalLine(int col) {
        return false;
    }
}
