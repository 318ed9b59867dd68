/*
 * Binds each wx_list entry of a live order to item_live_order_wechat_pay. The avatar view is the
 * single child click view, so taps on it reach the caller's child click listener along with the
 * row position.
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
 * People who paid for a live room through WeChat (live_getLiveOrderList wx_list): who, when and how
 * much. The picture opens their details.
 */
public class LiveOrderDetailsWeChatPayAdapter extends BaseQuickAdapter<LiveOrderBean.TdataBean.ListBean.WxListBean, BaseViewHolder> {

    public LiveOrderDetailsWeChatPayAdapter(List<LiveOrderBean.TdataBean.ListBean.WxListBean> data) {
        super(R.layout.item_live_order_wechat_pay, data);
        // Registering the picture here is what sends its taps to the caller's child click
        // listener.
        addChildClickViewIds(R.id.video_order_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveOrderBean.TdataBean.ListBean.WxListBean item) {
        // When the avatar cannot be loaded, member_icon is drawn in its place.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.video_order_pic));
        holder.setText(R.id.item_live_order_wechat_pay_name, item.getRealname());
        holder.setText(R.id.item_live_order_wechat_pay_phone, item.getMoblie());
        holder.setText(R.id.item_live_order_wechat_pay_time, item.getCreate_time());
        // The money string is prefixed with ¥ as received, so "12.5" shows as ¥12.5; no rounding
        // or formatting is done here.
        holder.setText(R.id.item_live_order_wechat_pay_pay, "¥" + item.getMoney());
    }
}
