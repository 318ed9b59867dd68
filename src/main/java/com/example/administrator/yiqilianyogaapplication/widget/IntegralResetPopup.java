/*
 * The caller passes the warning text when constructing the popup. The listener is read only when
 * confirm is tapped, so it can be set any time before that. Cancel only closes the popup and
 * reports nothing.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Second confirmation before points are reset: shows the server's warning text; confirm closes it
 * and calls the listener, which resends the reset as confirmed.
 */
public class IntegralResetPopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick();
    }

    private final String content;
    private onConfirmListener listener;

    public IntegralResetPopup(Context context, String content) {
        super(context);
        this.content = content;
    }

    public void setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_integral_reset;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.integral_reset_content)).setText(content);
        findViewById(R.id.integral_reset_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.integral_reset_confirm).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the popup is already closing when the caller
            // resends the reset.
            dismiss();
            if (listener != null) listener.confirmClick();
        });
    }
}
