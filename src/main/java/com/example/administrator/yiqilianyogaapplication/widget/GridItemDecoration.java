/*
 * getItemOffsets reserves the gap around each cell through GridSpaceItemDecoration.setGridOffsets,
 * and onDraw paints exactly that reserved space, so a line is as thick as its offset. The Builder
 * turns dimension and color resources into pixels and a color int, then hands them to the private
 * constructor. Any value left unset stays 0, which gives no gap and a fully transparent color.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.widget.decoration.GridSpaceItemDecoration;

/**
 * Colored grid lines between the cells of a GridLayoutManager list: horizontal lines (between
 * rows) of horizontalSpan, vertical lines (between columns) of verticalSpan. With showLastLine
 * the outer border is drawn as well.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    /**
     * This rect is reused for every child in onDraw so that drawing allocates nothing. Its
     * contents are valid only right after getDecoratedBoundsWithMargins fills it.
     */
    private final Rect bounds = new Rect();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed, or is not yet bound, has no adapter position. Its outRect
        // is left as given, so it gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // verticalSpan, horizontalSpan and showLastLine go to the shared offset routine in that
        // order. Gaps are therefore laid out the same way here and in GridSpaceItemDecoration.
        GridSpaceItemDecoration.setGridOffsets(outRect, position, GridSpaceItemDecoration.spanCount(parent),
                verticalSpan, horizontalSpan, showLastLine);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only attached children are drawn, so lines appear just around the cells that are on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // bounds becomes the child's area plus its margins and the offsets from
            // getItemOffsets. The strips between these bounds and the child's own edges are the
            // lines.
            manager.getDecoratedBoundsWithMargins(child, bounds);
            // Four strips are drawn: above, below, left and right of the child. The top and bottom
            // strips span the full width, so they also cover the corners. For example, bounds.top
            // 98 and child top 100 give a 2px strip. A zero offset gives a zero-size rect, so
            // nothing shows.
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /** Thickness of the lines between rows, a dimension resource. */
        public Builder setHorizontalSpan(int dimenId) {
            // getDimensionPixelSize converts the resource to whole pixels for this context's
            // display.
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        /** Thickness of the lines between columns, a dimension resource. */
        public Builder setVerticalSpan(int dimenId) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setColorResource(int colorId) {
            // This is the resolved ARGB color. Without this call the color stays 0, which is fully
            // transparent.
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        /**
         * build may be called with no setters at all; the unset spans are then 0 and nothing is
         * drawn.
         */
        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
