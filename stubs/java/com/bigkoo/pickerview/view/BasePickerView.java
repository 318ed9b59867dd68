// Stand-in for Android-PickerView's BasePickerView (library Android-PickerView, com.bigkoo.pickerview), not served
// here. The picker is a panel at the bottom of the screen (in the middle when isDialog) in a translucent Dialog:
// a bar with cancel, title and submit (or the builder's custom layout), then a row of android NumberPickers that
// the subclass fills. Submit hands the picked value to the listener (returnData) and closes; cancel, the back key
// and, if cancelable, a touch outside close it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    protected View clickView;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        float density = options.context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(options.context);
        root.setBackgroundColor(options.outSideColor);
        root.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        LinearLayout panel = new LinearLayout(options.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColorWheel);
        panel.setClickable(true);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        if (options.isDialog) panelParams.leftMargin = panelParams.rightMargin = (int) (30 * density);
        root.addView(panel, panelParams);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, panel, false);
            panel.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(options.context);
            bar.setBackgroundColor(options.bgColorTitle);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * density);
            bar.setPadding(pad, pad, pad, pad);
            bar.addView(text(options.textContentCancel, options.textSizeSubmitCancel, options.textColorCancel, v -> dismiss()));
            bar.addView(text(options.textContentTitle, options.textSizeTitle, options.textColorTitle, null),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(text(options.textContentConfirm, options.textSizeSubmitCancel, options.textColorConfirm, v -> {
                returnData();
                dismiss();
            }));
            panel.addView(bar);
        }
        wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(wheels);
        dialog = new Dialog(options.context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
    }

    private TextView text(String s, int sp, int color, View.OnClickListener click) {
        TextView view = new TextView(mPickerOptions.context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (click != null) view.setOnClickListener(click);
        return view;
    }

    /** A wheel from min to max, added to the row. */
    protected NumberPicker addWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the picked value to the listener. */
    public abstract void returnData();

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
