package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * "Get code" button: a click starts a 60 second countdown shown as "N 秒", during which it takes
 * no clicks; at the end, or on {@link #resetState()}, its own text comes back.
 */
public class CountdownView extends CountDownTextView {

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountDownText("", " 秒");
    }

    @Override
    public boolean performClick() {
        setNormalText(getText().toString());
        startCountDown(60);
        return super.performClick();
    }

    public void resetState() {
        stopCountDown();
    }
}
