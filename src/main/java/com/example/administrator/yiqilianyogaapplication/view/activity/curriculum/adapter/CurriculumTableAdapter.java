/*
 * Binds each scheduled class of a day: time range, course name, coach and room, a
 * booked-against-capacity count and a stop mark. The week view and the per-type timetable pages
 * both use it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumTableBean;

import java.util.List;

/**
 * Scheduled classes of one day: time, course, coach and room, bookings against capacity, and a
 * 停课中 mark for a stopped class (status "4").
 */
public class CurriculumTableAdapter extends BaseQuickAdapter<CurriculumTableBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public CurriculumTableAdapter(List<CurriculumTableBean.TdataBean> data, Activity activity) {
        super(R.layout.item_curriculum_table, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CurriculumTableBean.TdataBean item) {
        // Example: stime 09:00 and etime 10:00 read 09:00-10:00.
        holder.setText(R.id.item_curriculum_table_time, item.getStime() + "-" + item.getEtime());
        holder.setText(R.id.item_curriculum_table_name, item.getCourse_name());
        holder.setText(R.id.item_curriculum_table_coach, item.getCoach_name() + "  " + item.getRoomname());
        // Example: user_num 3 and galleryful 20 read 已约 3/20.
        holder.setText(R.id.item_curriculum_table_num, "已约 " + item.getUser_num() + "/" + item.getGalleryful());
        // setGone hides the view when passed true, so the stop mark shows only for status "4". A
        // null status hides it.
        holder.setGone(R.id.item_curriculum_table_stop, !"4".equals(item.getStatus()));
    }
}
