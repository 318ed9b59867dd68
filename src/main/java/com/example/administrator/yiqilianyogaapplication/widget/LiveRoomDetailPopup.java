package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Shown when the live time is used up: the live has ended, and the one button closes it and calls
 * the listener, which leaves the room.
 */
public class LiveRoomDetailPopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick();
    }

    private final onConfirmListener listener;

    public LiveRoomDetailPopup(Context context, onConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_room_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.live_room_detail_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.confirmClick();
        });
    }
}
