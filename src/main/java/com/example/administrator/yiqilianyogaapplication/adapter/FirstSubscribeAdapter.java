package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.YuyueBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Upcoming classes on the home page: cover, course, time, coach and room, and how many of the
 * places are booked. A tap opens the class's booking detail (HomeFragment).
 */
public class FirstSubscribeAdapter extends BaseQuickAdapter<YuyueBean.TdataBean, BaseViewHolder> {

    public FirstSubscribeAdapter(List<YuyueBean.TdataBean> data) {
        super(R.layout.item_first_subscribe, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, YuyueBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getCourse_img()).radius(5).into((ImageView) holder.getView(R.id.item_first_subscribe_pic));
        holder.setText(R.id.item_first_subscribe_name, item.getCourse_name());
        holder.setText(R.id.item_first_subscribe_time, item.getSdate() + " " + item.getWeek() + " " + item.getStime() + "-" + item.getEtime());
        holder.setText(R.id.item_first_subscribe_coach, item.getCoach_name() + "  " + item.getRoomname());
        holder.setText(R.id.item_first_subscribe_num, "已约" + item.getUser_num() + "/" + item.getGalleryful());
    }
}
