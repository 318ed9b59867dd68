// Stand-in for hjq Widget's SettingBar (library Widget, com.hjq.widget), not served here: a settings row, a left
// label and a right value, set from the XML attributes bar_leftText / bar_rightText (stubs/res
// attrs_settingbar.xml) and from code.
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingBar extends LinearLayout {
    private final TextView leftView, rightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad * 4 / 5, pad, pad * 4 / 5);
        leftView = new TextView(context);
        leftView.setTextColor(0xFF333333);
        rightView = new TextView(context);
        rightView.setTextColor(0xFF666666);
        rightView.setGravity(Gravity.END);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Only the two text attributes are read in this stub, while the library's SettingBar also
        // takes others, such as icons and a divider line.
        leftView.setText(text(attrs, "bar_leftText"));
        rightView.setText(text(attrs, "bar_rightText"));
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (id == 0) return null;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    public TextView getRightView() {
        return rightView;
    }
}
