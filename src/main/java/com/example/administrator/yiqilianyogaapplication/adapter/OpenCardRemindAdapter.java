/*
 * Turns each issued but unopened card into an item_open_card row showing the holder's avatar,
 * name, sex icon and mobile, plus the card name with its issue time. Taps on the head, call and
 * message views go to the caller through the child click listener, and paging uses the library's
 * load-more module.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.OpenCardRemindBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Cards handed out but not opened yet (vnremind_getOpenCardList): who, their mobile, the card and when
 * it was issued. Head, call and message are the caller's child clicks.
 */
public class OpenCardRemindAdapter extends BaseQuickAdapter<OpenCardRemindBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public OpenCardRemindAdapter(List<OpenCardRemindBean.TdataBean> data) {
        super(R.layout.item_open_card, data);
        addChildClickViewIds(R.id.open_card_item_head, R.id.open_card_item_call, R.id.open_card_item_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, OpenCardRemindBean.TdataBean item) {
        // The member_icon drawable is the fallback when the avatar cannot be loaded.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.open_card_item_head));
        holder.setText(R.id.open_card_name, item.getRealname());
        // Sex "1" selects nan; any other value, including null, selects nv.
        holder.setImageResource(R.id.open_card_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.open_card_phone, item.getMoblie());
        // The card name and issue time share one text view, joined by two spaces and the 发卡时间
        // label.
        holder.setText(R.id.open_card_card, item.getCard_name() + "  发卡时间: " + item.getHairpin_time());
    }
}
