/*
 * Centred notice with one confirm button and no cancel. onCreate puts the constructor's message
 * into the content view, and confirm dismisses and then calls the listener.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Forced-logout notice (push message type 12): shows the message and, on confirm, closes and
 * calls the listener, which opens the login screen.
 */
public class CustomOutLoginPopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick();
    }

    private final String content;
    private final onConfirmListener listener;

    public CustomOutLoginPopup(Context context, String content, onConfirmListener listener) {
        super(context);
        this.content = content;
        // The listener is never null-checked, so it must be non-null before confirm is tapped.
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_out_login_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.out_login_content)).setText(content);
        findViewById(R.id.out_login_confirm).setOnClickListener(v -> {
            dismiss();
            listener.confirmClick();
        });
    }
}
