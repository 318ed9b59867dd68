/*
 * Fills the live-room chat list: BaseChatAdapter chooses a layout for each view type, and convert
 * builds one spanned string per message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChatContentBean;
import com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler.BaseChatAdapter;

import java.util.List;

/**
 * Live-room chat: the room notice, then each message as "name: content" with the name coloured.
 */
public class LiveRoomChatAdapter extends BaseChatAdapter<ChatContentBean.TdataBean> {

    public LiveRoomChatAdapter(List<ChatContentBean.TdataBean> data) {
        super(data);
        // Registers the message row's layout id for child clicks, so a tap on a row can reach a
        // child-click listener set elsewhere.
        addChildClickViewIds(R.id.normal_chat_layout);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // TYPE_NOTICE comes from BaseChatAdapter; every other view type gets the message layout.
        return viewType == TYPE_NOTICE ? R.layout.item_live_room_chat_notice : R.layout.item_live_room_chat;
    }

    @Override
    protected void convert(ViewHolder holder, ChatContentBean.TdataBean item) {
        // The full-width colon belongs to the coloured span. For realname "Li" the span covers 0
        // to 3 over "Li：", and EXCLUSIVE_EXCLUSIVE keeps the appended content uncoloured. A null
        // name renders as "null：".
        SpannableStringBuilder text = new SpannableStringBuilder(item.getRealname() + "：");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FECA79")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(item.getContent());
        ((TextView) holder.getView(R.id.normal_chat_content)).setText(text);
    }
}
