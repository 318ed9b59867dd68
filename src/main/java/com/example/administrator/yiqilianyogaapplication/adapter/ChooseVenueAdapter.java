package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseVenueBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Venue rows of ChooseActivity. A venue whose service has ended ("expired" "1") is marked, and
 * still sends its login so that the server's answer is shown.
 */
public class ChooseVenueAdapter extends BaseQuickAdapter<ChooseVenueBean.TdataBean, BaseViewHolder> {

    public ChooseVenueAdapter(List<ChooseVenueBean.TdataBean> data) {
        super(R.layout.item_choose_venue, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseVenueBean.TdataBean item) {
        holder.setText(R.id.item_choose_venue_name, item.getVenuename());
        holder.setText(R.id.item_choose_venue_role, item.getBrandname() + " · " + item.getRolename());
        holder.setText(R.id.item_choose_venue_address, item.getAddress());
        holder.setGone(R.id.item_choose_venue_expired, !"1".equals(item.getExpired()));
        ImageLoader.with(getContext()).load(item.getLogo()).into((ImageView) holder.getView(R.id.item_choose_venue_logo));
    }
}
