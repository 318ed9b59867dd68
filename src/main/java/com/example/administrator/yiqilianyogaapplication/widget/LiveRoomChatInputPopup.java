/*
 * The send button and the keyboard action both go through send. send trims and checks the text,
 * clears the field, closes the bar and only then reports. The field is cleared before dismiss, so
 * it is empty the next time this popup is shown.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Chat input bar of the live room: "发送" (or the keyboard's send key) hands the typed text to the
 * listener and closes the bar; empty text is refused.
 */
public class LiveRoomChatInputPopup extends BottomPopupView {

    public interface sendChatContentListener {
        void sendContent(String content);
    }

    private sendChatContentListener listener;

    public LiveRoomChatInputPopup(Context context) {
        super(context);
    }

    public void setSendChatContentListener(sendChatContentListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_room_chat_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText input = findViewById(R.id.live_room_chat_input);
        findViewById(R.id.live_room_chat_send).setOnClickListener(v -> send(input));
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Any other editor action returns false, so the system handles it as usual.
            if (actionId != EditorInfo.IME_ACTION_SEND) return false;
            send(input);
            return true;
        });
    }

    private void send(EditText input) {
        // Trimming makes whitespace-only input count as empty, and the trimmed text is what gets
        // sent.
        String content = input.getText().toString().trim();
        // On empty input the bar stays open and the field is left as it was.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showLong(getContext(), "请输入内容");
            return;
        }
        input.setText("");
        dismiss();
        // With no listener, the text is still cleared and the bar closes, but the message goes
        // nowhere.
        if (listener != null) listener.sendContent(content);
    }
}
