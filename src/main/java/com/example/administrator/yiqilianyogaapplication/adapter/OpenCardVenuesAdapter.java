package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;

import java.util.List;

/**
 * Venues a general card applies to, as a side list: the venue whose courses are shown is marked.
 * The first venue is marked at the start, as the caller loads its courses first.
 */
public class OpenCardVenuesAdapter extends BaseQuickAdapter<UniversalCardApplyVenueBean.TdataBean, BaseViewHolder> {
    private int selectPosition;

    public OpenCardVenuesAdapter(List<UniversalCardApplyVenueBean.TdataBean> data) {
        super(R.layout.item_open_card_venues, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UniversalCardApplyVenueBean.TdataBean item) {
        boolean selected = getItemPosition(item) == selectPosition;
        holder.setText(R.id.item_open_card_venues_name, item.getVenuename());
        holder.setTextColor(R.id.item_open_card_venues_name, selected ? Color.parseColor("#E66D28") : Color.parseColor("#333333"));
        holder.setBackgroundColor(R.id.item_open_card_venues_name, selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
