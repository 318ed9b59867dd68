package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.VenuesCollectionBean;

import java.util.List;

/**
 * Venues whose points are reset, row 0 being the callers' 全部场馆 row; the tick follows choose,
 * which the caller flips on a tap.
 */
public class IntegralResetVenuesAdapter extends BaseQuickAdapter<VenuesCollectionBean.TdataBean, BaseViewHolder> {

    public IntegralResetVenuesAdapter(List<VenuesCollectionBean.TdataBean> data) {
        super(R.layout.item_integral_reset_venues, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VenuesCollectionBean.TdataBean item) {
        holder.setText(R.id.item_integral_reset_venues_name, item.getVenuename());
        ((CheckBox) holder.getView(R.id.item_integral_reset_venues_check)).setChecked(item.isChoose());
    }
}
