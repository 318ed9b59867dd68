/*
 * Center popup with cancel and confirm buttons; both dismiss it, and only confirm calls the
 * listener.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks whether the tapped chat member is to be muted; confirm closes it and calls the listener.
 */
public class ChatBannedPopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick();
    }

    private onConfirmListener listener;

    public ChatBannedPopup(Context context) {
        super(context);
    }

    public void setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_chat_banned;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.chat_banned_cancel).setOnClickListener(v -> dismiss());
        // Dismisses first, so confirm closes the popup even when no listener is set.
        findViewById(R.id.chat_banned_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.confirmClick();
        });
    }
}
