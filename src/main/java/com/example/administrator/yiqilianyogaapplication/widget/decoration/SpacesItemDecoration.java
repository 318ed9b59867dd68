package com.example.administrator.yiqilianyogaapplication.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Puts a colored gap of a given height above each item of a vertical list. The gap above the
 * first item is drawn only with {@link #setShowTopDivider(boolean)}. The first headerCount and the
 * last footerCount items (e.g. a load-more footer) get no gap; a count of 0 or less skips none.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint();
    private int height;
    private int leftMargin;
    private int rightMargin;
    private boolean showTopDivider;
    private int headerCount;
    private int footerCount;

    public SpacesItemDecoration(Context context) {
        this.context = context;
    }

    /**
     * @param colorId color resource of the gap
     * @param height  gap height in px
     */
    public void setParam(int colorId, int height) {
        setParam(colorId, height, 0, 0);
    }

    /**
     * As {@link #setParam(int, int)}, the colored part inset by the given margins in dp (the
     * inset ends keep the list's background).
     */
    public void setParam(int colorId, int height, float leftMargin, float rightMargin) {
        paint.setColor(ContextCompat.getColor(context, colorId));
        this.height = height;
        this.leftMargin = ConvertUtils.dp2px(leftMargin);
        this.rightMargin = ConvertUtils.dp2px(rightMargin);
    }

    public void setShowTopDivider(boolean showTopDivider) {
        this.showTopDivider = showTopDivider;
    }

    public void setHeaderNoShowDivider(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setNoShowDivider(int headerCount, int footerCount) {
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    private boolean hasGap(int position, int itemCount) {
        if (position == RecyclerView.NO_POSITION || position < headerCount || position >= itemCount - footerCount) {
            return false;
        }
        return position > 0 || showTopDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, hasGap(parent.getChildAdapterPosition(view), state.getItemCount()) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasGap(parent.getChildAdapterPosition(child), state.getItemCount())) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                c.drawRect(left, bottom - height, right, bottom, paint);
            }
        }
    }
}
