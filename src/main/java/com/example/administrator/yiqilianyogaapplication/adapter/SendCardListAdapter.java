/*
 * Fills one item_send_card row per card given to a member: avatar, name, sex icon and mobile, plus
 * the card name with its issue time. Only the head is registered for child clicks, and the
 * caller's listener decides what a tap does. Paging comes from the library's load-more module.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardListBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Cards given to members (vnremind_giveCardList): who got which card and when. The head is the caller's
 * child click.
 */
public class SendCardListAdapter extends BaseQuickAdapter<CardListBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public SendCardListAdapter(List<CardListBean.TdataBean> data) {
        super(R.layout.item_send_card, data);
        addChildClickViewIds(R.id.iv_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardListBean.TdataBean item) {
        // member_icon is the fallback when the avatar fails to load.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.send_card_name, item.getRealname());
        // Only sex "1" picks nan; other values pick nv.
        holder.setImageResource(R.id.send_card_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.send_card_phone, item.getMoblie());
        // The card name and issue time share one text view, two spaces apart, with the 发卡时间 label
        // between them.
        holder.setText(R.id.send_card_card, item.getCard_name() + "  发卡时间: " + item.getHairpin_time());
    }
}
