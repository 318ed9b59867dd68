/*
 * getItemOffsets reserves a gap beside each item and onDraw paints the divider into that gap. Both
 * ask the same two hooks, hasDivider and hasDividerBeforeFirst, so the space and the painting stay
 * in step. Subclasses override the hooks to choose which items get a divider; here each item gets
 * one after it and none before the first. Any orientation value other than VERTICAL is treated as
 * horizontal.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable divider after every item of a linear list, the last one included.
 * Orientation is {@link LinearLayoutManager#VERTICAL} (a line under each row) or HORIZONTAL (a
 * line right of each column). Without a drawable the theme's listDivider is used.
 */
public class CustomDividerDecorationLast extends RecyclerView.ItemDecoration {

    /**
     * Compared only against VERTICAL.
     */
    private final int orientation;
    /**
     * Null when the theme has no listDivider or after setDrawable(null); size() is then 0 and
     * onDraw draws nothing.
     */
    private Drawable divider;

    public CustomDividerDecorationLast(Context context, int orientation) {
        this.orientation = orientation;
        // Reads the theme's listDivider; recycle returns the TypedArray once the drawable has been
        // taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public CustomDividerDecorationLast(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Passing null switches dividers off, both the gap and the drawing.
     */
    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    /**
     * Whether the item at this adapter position gets a divider after it.
     */
    protected boolean hasDivider(int position, int itemCount) {
        // Default: every position gets a divider, the last one included.
        return true;
    }

    /**
     * Whether a divider is also drawn before the first item.
     */
    protected boolean hasDividerBeforeFirst() {
        // Default: no divider before the first item.
        return false;
    }

    private boolean vertical() {
        return orientation == LinearLayoutManager.VERTICAL;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // Thickness is the drawable's own height for rows and its own width for columns.
        return vertical() ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps outRect as it was given, so it gets no extra gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With five items and a 2 px divider in a vertical list, each of positions 0 to 4 gets a 2
        // px bottom gap.
        int after = hasDivider(position, state.getItemCount()) ? size() : 0;
        // Only position 0 can get a leading gap, and only when the hook allows it.
        int before = position == 0 && hasDividerBeforeFirst() ? size() : 0;
        if (vertical()) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        // Only attached children are visited, so dividers are painted only for items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical()) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (hasDivider(position, state.getItemCount())) {
                    // The line starts below the child's bottom margin and follows translationY, so
                    // it moves with the item during animations. A child with bottom 100, margin 4
                    // and no translation gets a 2 px line from y 104 to 106, spanning the width
                    // inside the padding.
                    int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
                if (position == 0 && hasDividerBeforeFirst()) {
                    // Mirrors the gap above the first item: the line fills the size pixels that
                    // end at the child's top margin.
                    int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (hasDivider(position, state.getItemCount())) {
                    // Horizontal form: the line starts right of the child's right margin, follows
                    // translationX, and spans the height inside the padding.
                    int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
                if (position == 0 && hasDividerBeforeFirst()) {
                    // The leading line fills the size pixels that end at the first child's left
                    // margin.
                    int right = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
