package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.TongKaBean;

import java.util.List;

/**
 * The brand's general cards under 次数卡/期限卡/储值卡 titles (item type 1). A card row (type 2)
 * shows the card, the venue that issues it, whether it is an experience card (card_class "1") and
 * whether its sale is stopped (status "2"). A tap opens the caller's card menu.
 */
public class TongKaAdapter extends BaseMultiItemQuickAdapter<TongKaBean.TdataBean, BaseViewHolder> {

    public TongKaAdapter(List<TongKaBean.TdataBean> data) {
        super(data);
        addItemType(1, R.layout.item_tong_ka_title);
        addItemType(2, R.layout.item_tong_ka);
    }

    @Override
    protected void convert(BaseViewHolder holder, TongKaBean.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_tong_ka_title, item.getTitle());
            return;
        }
        holder.setText(R.id.item_tong_ka_name, item.getCard_name());
        holder.setText(R.id.item_tong_ka_venue, item.getVname());
        holder.setText(R.id.item_tong_ka_class, "1".equals(item.getCard_class()) ? "体验卡" : "会员卡");
        holder.setGone(R.id.item_tong_ka_stop, !"2".equals(item.getStatus()));
    }
}
