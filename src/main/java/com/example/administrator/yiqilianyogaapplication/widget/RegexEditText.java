package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * hjq's RegexEditText declared under the app's widget package (phone number inputs).
 */
public class RegexEditText extends com.hjq.widget.view.RegexEditText {

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
