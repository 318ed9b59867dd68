package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * A notice in the live room (e.g. the live ends in five minutes), closed by its one button.
 */
public class LiveRoomPromptPopup extends CenterPopupView {

    private final String content;

    public LiveRoomPromptPopup(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_room_prompt;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.live_room_prompt_content)).setText(content);
        findViewById(R.id.live_room_prompt_confirm).setOnClickListener(v -> dismiss());
    }
}
