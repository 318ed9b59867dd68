package com.example.administrator.yiqilianyogaapplication.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (px) between the cells of a grid, the span count read from the GridLayoutManager.
 * With includeEdge the outer edges get the spacing too. The first headerCount and last
 * footerCount items (see {@link #setNoShowSpace(int, int)}) get no spacing and are not counted
 * as cells.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;
    private int headerCount;
    private int footerCount;

    public GridSpaceItemDecoration(int spacing) {
        this(spacing, false);
    }

    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpaceItemDecoration setNoShowSpace(int headerCount, int footerCount) {
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int first = Math.max(headerCount, 0);
        if (position == RecyclerView.NO_POSITION || position < first || position >= state.getItemCount() - footerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setGridOffsets(outRect, position - first, spanCount(parent), spacing, spacing, includeEdge);
    }

    /** Span count of the list's GridLayoutManager, 1 for any other layout manager. */
    public static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /**
     * Offsets of the cell at index that split columnGap between neighbouring columns and rowGap
     * between rows so that all cells keep the same size.
     */
    public static void setGridOffsets(Rect outRect, int index, int spanCount, int columnGap, int rowGap, boolean includeEdge) {
        int column = index % spanCount;
        if (includeEdge) {
            outRect.left = columnGap - column * columnGap / spanCount;
            outRect.right = (column + 1) * columnGap / spanCount;
            outRect.top = index < spanCount ? rowGap : 0;
            outRect.bottom = rowGap;
        } else {
            outRect.left = column * columnGap / spanCount;
            outRect.right = columnGap - (column + 1) * columnGap / spanCount;
            outRect.top = index >= spanCount ? rowGap : 0;
            outRect.bottom = 0;
        }
    }
}
