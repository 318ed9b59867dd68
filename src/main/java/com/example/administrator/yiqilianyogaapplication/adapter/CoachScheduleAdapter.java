package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;

import java.util.ArrayList;

/**
 * The home page's coach timetable (course_coachSyllabus, first five classes from today), drawn
 * along HomeFragment's time line: class time, course, coach and room.
 */
public class CoachScheduleAdapter extends BaseQuickAdapter<CoachScheduleBean.TdataBean, BaseViewHolder> {

    public CoachScheduleAdapter() {
        super(R.layout.item_coach_schedule, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachScheduleBean.TdataBean item) {
        holder.setText(R.id.item_coach_schedule_time, item.getSdate() + " " + item.getStime() + "-" + item.getEtime());
        holder.setText(R.id.item_coach_schedule_course, item.getCourse_name());
        holder.setText(R.id.item_coach_schedule_coach, item.getCoach_name() + "  " + item.getRoomname());
    }
}
