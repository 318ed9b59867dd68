package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The app's settings row: hjq's SettingBar (left label, right value) with an icon after the value
 * (an arrow) that can be set or removed.
 */
public class SettingBar extends com.hjq.widget.layout.SettingBar {

    public SettingBar(Context context) {
        super(context);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the icon after the right value; null removes it. */
    public void setRightIcon(Drawable drawable) {
        getRightView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
