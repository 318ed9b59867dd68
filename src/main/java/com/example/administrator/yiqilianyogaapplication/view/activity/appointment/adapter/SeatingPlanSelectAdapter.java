/*
 * Lists occupied seats, each showing the seat label and the seated member's name.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.SeatingPlanActivity;

import java.util.List;

/**
 * Who sits where: each taken seat with the member's name.
 */
public class SeatingPlanSelectAdapter extends BaseQuickAdapter<SeatingPlanActivity.UserListBean, BaseViewHolder> {

    public SeatingPlanSelectAdapter(List<SeatingPlanActivity.UserListBean> data) {
        super(R.layout.item_seating_plan_select, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeatingPlanActivity.UserListBean item) {
        // The seat label and name are shown exactly as they come in the bean.
        holder.setText(R.id.item_seating_plan_select_seat, item.getUser_seat());
        holder.setText(R.id.item_seating_plan_select_name, item.getRealname());
    }
}
