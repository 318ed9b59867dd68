/*
 * Center popup with cancel and confirm buttons; both dismiss it, and only confirm calls the
 * listener.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Warns that cancelling the account cannot be undone; confirm closes it and calls the listener,
 * which sends the cancellation.
 */
public class CancellationAccountPopup extends CenterPopupView {

    public interface OnCancellationAccountClickListener {
        void onConfirm();
    }

    private OnCancellationAccountClickListener listener;

    public CancellationAccountPopup(Context context) {
        super(context);
    }

    public void setOnCancellationAccountClickListener(OnCancellationAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cancellation_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancellation_account_cancel).setOnClickListener(v -> dismiss());
        // The popup is dismissed before the listener runs, so it closes on confirm whether or not
        // a listener is set.
        findViewById(R.id.cancellation_account_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
    }
}
