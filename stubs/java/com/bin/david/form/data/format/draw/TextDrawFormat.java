// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: draws a cell's text centred in it.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextDrawFormat<T> {

    /** Called by the table for each cell of the column. */
    public void draw(Canvas canvas, String value, Rect rect, Paint paint) {
        drawText(canvas, value, rect, paint);
    }

    protected void drawText(Canvas canvas, String value, Rect rect, Paint paint) {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(value == null ? "" : value, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
