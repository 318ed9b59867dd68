/*
 * Fills ReplaceCourseFragment's hooks for the class-type courses. Rows are parsed from tdata.list
 * of SubscribeOrdinaryBean and shown with SubscribeOrdinaryAdapter. A row tap opens the class's
 * booking details for the chosen date. Child-view taps open AddAppointmentCourseActivity with the
 * type, the row and the date. The subclasses only supply the type.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AddAppointmentCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AppointmentCourseDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.SubscribeOrdinaryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 代约课 page of a class-type course (group, training, small class): a tap opens the class's
 * bookings; the state button books a member, the fill button back-books one (isPatch = 1).
 */
public abstract class ReplaceOrdinaryFragment extends ReplaceCourseFragment<SubscribeOrdinaryBean.TdataBean.ListBean> {

    @Override
    protected BaseQuickAdapter<SubscribeOrdinaryBean.TdataBean.ListBean, BaseViewHolder> createAdapter() {
        // The base class calls getLoadMoreModule on whatever is returned here.
        return new SubscribeOrdinaryAdapter(new ArrayList<>());
    }

    @Override
    protected List<SubscribeOrdinaryBean.TdataBean.ListBean> parseList(String response) {
        // Reads the whole reply as SubscribeOrdinaryBean and returns tdata.list as the page's
        // rows.
        return GsonUtil.getBeanFromJson(response, SubscribeOrdinaryBean.class).getTdata().getList();
    }

    @Override
    protected void onItemClick(SubscribeOrdinaryBean.TdataBean.ListBean item) {
        AppointmentCourseDetailActivity.srartDaiYueKeDetailIntent(getActivity(), item, chooseDate);
    }

    @Override
    protected void onItemChildClick(View view, SubscribeOrdinaryBean.TdataBean.ListBean item) {
        Intent intent = new Intent(getActivity(), AddAppointmentCourseActivity.class);
        intent.putExtra("type", courseType());
        intent.putExtra("detail", item);
        intent.putExtra("selectDate", chooseDate);
        // Only the fill view adds isPatch = 1. Any other registered child view opens a plain
        // booking, with no isPatch extra.
        if (view.getId() == R.id.replace_course_item_fill) {
            intent.putExtra("isPatch", 1);
        }
        startActivity(intent);
    }
}
