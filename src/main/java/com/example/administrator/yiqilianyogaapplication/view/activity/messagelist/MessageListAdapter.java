/*
 * Binds MessageBean rows into message_list_item_layout and colors them by read state. The full
 * bind sets the content and time text and then the colors. The payload bind runs when a row is
 * updated with a payload, such as the "read" one sent by the list fragments, and only recolors,
 * leaving the text as it is. Both binds use the same rule: stat "1" is read and shown grey, and
 * anything else is unread and shown dark.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.messagelist;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MessageBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageListAdapter() {
        // Each row inflates this layout, so every view id used below must exist in it.
        super(R.layout.message_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean model) {
        helper.setText(R.id.message_title, model.getContent());
        helper.setText(R.id.message_content, model.getContent());
        helper.setText(R.id.message_time, model.getItime());
        AppCompatImageView messageArrows = helper.getView(R.id.message_arrows);
        // stat must be non-null. Only the exact string "1" counts as read, so "0", "" or "2" all
        // get the unread colors.
        if(model.getStat().equals("1")){
            helper.setTextColor(R.id.message_title, ContextCompat.getColor(getContext(),R.color.color_C8C8C8));
            helper.setTextColor(R.id.message_content, ContextCompat.getColor(getContext(),R.color.color_C8C8C8));
            helper.setTextColor(R.id.message_time, ContextCompat.getColor(getContext(),R.color.color_C8C8C8));
            // The arrow icon takes the same tint as the text, so the whole row greys out together.
            messageArrows.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.color_C8C8C8)));
        }else{
            helper.setTextColor(R.id.message_title, ContextCompat.getColor(getContext(),R.color.color_333333));
            // Unread rows use color_333333 for title and time but black60 for the content line,
            // which gives it a lighter tone.
            helper.setTextColor(R.id.message_content, ContextCompat.getColor(getContext(),R.color.black60));
            helper.setTextColor(R.id.message_time, ContextCompat.getColor(getContext(),R.color.color_333333));
            messageArrows.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.color_333333)));
        }
    }

    /**
     * This is the partial bind for payload updates. It recolors without touching the text, so a
     * row marked read after a click keeps its content and time and only changes its tint.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        AppCompatImageView messageArrows = helper.getView(R.id.message_arrows);
        // Uses the same read test and colors as the full bind; change both branches together.
        if(item.getStat().equals("1")){
            helper.setTextColor(R.id.message_title, ContextCompat.getColor(getContext(),R.color.color_C8C8C8));
            helper.setTextColor(R.id.message_content, ContextCompat.getColor(getContext(),R.color.color_C8C8C8));
            helper.setTextColor(R.id.message_time, ContextCompat.getColor(getContext(),R.color.color_C8C8C8));
            messageArrows.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.color_C8C8C8)));
        }else{
            helper.setTextColor(R.id.message_title, ContextCompat.getColor(getContext(),R.color.color_333333));
            helper.setTextColor(R.id.message_content, ContextCompat.getColor(getContext(),R.color.black60));
            helper.setTextColor(R.id.message_time, ContextCompat.getColor(getContext(),R.color.color_333333));
            messageArrows.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.color_333333)));
        }
    }
}
