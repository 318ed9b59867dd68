package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

/**
 * Draws the given drawable between the items of a linear list (none after the last item).
 */
public class RecycleViewDivider extends CustomDividerDecorationNotLast {

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
    }
}
