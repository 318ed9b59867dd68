package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

/**
 * Like {@link CustomDividerDecorationLast}, but no divider follows the last item. When showFirst
 * is set, a divider is drawn before the first item as well.
 */
public class CustomDividerDecorationNotLast extends CustomDividerDecorationLast {

    private final boolean showFirst;

    public CustomDividerDecorationNotLast(Context context, int orientation, boolean showFirst) {
        super(context, orientation);
        this.showFirst = showFirst;
    }

    CustomDividerDecorationNotLast(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
        this.showFirst = false;
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return position < itemCount - 1;
    }

    @Override
    protected boolean hasDividerBeforeFirst() {
        return showFirst;
    }
}
