package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bin.david.form.core.SmartTable;

/**
 * The app's SmartTable (the coach work-time table), declared in layouts under this name.
 */
public class CustomSmartTable<T> extends SmartTable<T> {

    public CustomSmartTable(Context context) {
        super(context);
    }

    public CustomSmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
