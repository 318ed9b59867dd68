// Stand-in for XPopup's ConfirmPopupView (library XPopup, com.lxj.xpopup), not served here: the dialog of
// XPopup.Builder.asConfirm, a title, a message and 取消/确定; 确定 calls the OnConfirmListener, both close it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds the dialog in code: a rounded white box with a bold title, the message and a
 * right-aligned 取消/确定 row, padded by 16dp; either button dismisses the dialog, and 确定 then calls
 * the listener if one is set.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, message;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence message, OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.confirmListener = confirmListener;
    }

    @Override
    protected View createContent() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView titleView = text(title, 18, 0xFF333333);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);
        TextView messageView = text(message, 15, 0xFF666666);
        messageView.setPadding(0, pad, 0, pad);
        box.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text("取消", 16, 0xFF666666), confirm = text("确定", 16, 0xFFE66D28);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setPadding(pad, pad / 2, 0, pad / 2);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        return box;
    }

    private TextView text(CharSequence s, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }
}
