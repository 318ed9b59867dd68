/*
 * getItemOffsets reserves one pixel above each item after position 0, and onDraw fills that same
 * pixel across the list's inner width. As a result, each line sits in the gap the offset created.
 */
package com.example.administrator.yiqilianyogaapplication.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a 1 px line of the given color above every item of a vertical list except the first,
 * inset on both sides by the horizontal padding (px).
 */
public class TopOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private int horizontalPadding;

    public TopOffsetsItemDecoration(int color) {
        paint.setColor(color);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1) both fail the > 0 test, so neither the first item nor a
        // view without a position gets a gap.
        outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? 1 : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + horizontalPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - horizontalPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rectangle covers the row from child.getTop() - 1 to child.getTop(), which is
                // exactly the reserved pixel.
                c.drawRect(left, child.getTop() - 1, right, child.getTop(), paint);
            }
        }
    }
}
