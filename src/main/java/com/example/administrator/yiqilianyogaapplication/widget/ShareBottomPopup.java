/*
 * A bottom sheet with three buttons in its layout; XPopup inflates the layout named by
 * getImplLayoutId and then calls onCreate, which wires the buttons. The two share buttons dismiss
 * the sheet before calling the listener. The listener is read at tap time, so it can be set or
 * replaced at any point before a tap.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Share sheet: WeChat friends or WeChat Moments; a tap closes it and calls the matching callback.
 */
public class ShareBottomPopup extends BottomPopupView {

    public interface onBottomShareListener {
        void onShareWeChat();

        void onShareWeChatMoments();
    }

    private onBottomShareListener listener;

    public ShareBottomPopup(Context context) {
        super(context);
    }

    public void setOnBottomShareListener(onBottomShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.share_bottom_wechat).setOnClickListener(v -> {
            dismiss();
            // With no listener set, a tap only closes the sheet.
            if (listener != null) listener.onShareWeChat();
        });
        findViewById(R.id.share_bottom_moments).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onShareWeChatMoments();
        });
        findViewById(R.id.share_bottom_cancel).setOnClickListener(v -> dismiss());
    }
}
