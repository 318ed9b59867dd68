// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: a column title drawn with an
// image (getResourceID, 0 = none) on the given side of its text.
package com.bin.david.form.data.format.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bin.david.form.data.column.Column;

public abstract class TitleImageDrawFormat {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final int imageWidth;
    private final int imageHeight;
    private final int direction;

    public TitleImageDrawFormat(int imageWidth, int imageHeight, int direction) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(Column column);

    private int gap() {
        return imageWidth / 4;
    }

    /** Extra width the image adds to the column title. */
    public int getImageWidth(Column column) {
        if (getResourceID(column) == 0) return 0;
        return direction == LEFT || direction == RIGHT ? imageWidth + gap() : 0;
    }

    /** Extra height the image adds to the title row. */
    public int getImageHeight(Column column) {
        if (getResourceID(column) == 0) return 0;
        return direction == TOP || direction == BOTTOM ? imageHeight + gap() : imageHeight;
    }

    public void draw(Canvas canvas, Column column, String text, Rect rect, Paint paint) {
        int res = getResourceID(column);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textW = paint.measureText(text);
        float textH = fm.descent - fm.ascent;
        float cx = rect.centerX();
        float cy = rect.centerY();
        Drawable d = res == 0 ? null : getContext().getResources().getDrawable(res, null);
        if (d != null) {
            int l, t;
            if (direction == LEFT || direction == RIGHT) {
                float total = textW + gap() + imageWidth;
                float start = cx - total / 2;
                l = (int) (direction == LEFT ? start : start + textW + gap());
                t = (int) (cy - imageHeight / 2f);
                cx = direction == LEFT ? start + imageWidth + gap() + textW / 2 : start + textW / 2;
            } else {
                float total = textH + gap() + imageHeight;
                float start = cy - total / 2;
                l = (int) (cx - imageWidth / 2f);
                t = (int) (direction == TOP ? start : start + textH + gap());
                cy = direction == TOP ? start + imageHeight + gap() + textH / 2 : start + textH / 2;
            }
            d.setBounds(l, t, l + imageWidth, t + imageHeight);
            d.draw(canvas);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
