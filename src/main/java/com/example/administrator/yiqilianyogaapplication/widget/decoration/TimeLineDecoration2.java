package com.example.administrator.yiqilianyogaapplication.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Time line for a vertical list: a left gutter with a vertical line running along the items and
 * a dot at the middle of each item. The line starts at the first dot and ends at the last one.
 */
public class TimeLineDecoration2 extends RecyclerView.ItemDecoration {

    private final int gutter = ConvertUtils.dp2px(30);
    private final int radius = ConvertUtils.dp2px(4);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeLineDecoration2(Context context) {
        linePaint.setColor(Color.parseColor("#E1E4EC"));
        linePaint.setStrokeWidth(ConvertUtils.dp2px(1));
        dotPaint.setColor(Color.parseColor("#754BFE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gutter, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float x = parent.getPaddingLeft() + gutter / 2f;
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            float cy = (child.getTop() + child.getBottom()) / 2f;
            float top = position == 0 ? cy : child.getTop();
            float bottom = position == last ? cy : child.getBottom();
            c.drawLine(x, top, x, bottom, linePaint);
            c.drawCircle(x, cy, radius, dotPaint);
        }
    }
}
