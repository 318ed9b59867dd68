/*
 * Binds each card_list entry of a live order to item_live_order_card_expend. The avatar view
 * doubles as the only child click view, so taps on it reach the caller's child click listener with
 * the row position.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveOrderBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * People who entered a live room with a card (live_getLiveOrderList card_list): who, when and which
 * card paid. The picture opens their details.
 */
public class LiveOrderDetailsCardExpendAdapter extends BaseQuickAdapter<LiveOrderBean.TdataBean.ListBean.CardListBean, BaseViewHolder> {

    public LiveOrderDetailsCardExpendAdapter(List<LiveOrderBean.TdataBean.ListBean.CardListBean> data) {
        super(R.layout.item_live_order_card_expend, data);
        // Registering the picture here is what routes its taps to the caller's child click
        // listener.
        addChildClickViewIds(R.id.video_order_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveOrderBean.TdataBean.ListBean.CardListBean item) {
        // When the avatar cannot be loaded, member_icon is drawn instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.video_order_pic));
        holder.setText(R.id.item_live_order_card_expend_name, item.getRealname());
        holder.setText(R.id.item_live_order_card_expend_phone, item.getMoblie());
        // The entry time is shown as received, without formatting.
        holder.setText(R.id.item_live_order_card_expend_time, item.getCreate_time());
        // Only the card's name is shown here, with no amount, since this list covers card
        // payments.
        holder.setText(R.id.item_live_order_card_expend_pay, item.getCard_name());
    }
}
