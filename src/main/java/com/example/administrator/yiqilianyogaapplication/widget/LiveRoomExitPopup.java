package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Leaving the live room: end the live, or leave for now so it can be resumed; a tap closes it and
 * calls the matching callback.
 */
public class LiveRoomExitPopup extends BottomPopupView {

    public interface OnLiveRoomExitListener {
        void liveExit();

        void liveRoomNarrow();
    }

    private OnLiveRoomExitListener listener;

    public LiveRoomExitPopup(Context context) {
        super(context);
    }

    public void setOnLiveRoomExitListener(OnLiveRoomExitListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_room_exit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.live_room_exit_end).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.liveExit();
        });
        findViewById(R.id.live_room_exit_narrow).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.liveRoomNarrow();
        });
        findViewById(R.id.live_room_exit_cancel).setOnClickListener(v -> dismiss());
    }
}
