/*
 * Renders a room's seats, each labelled with its title and coloured by state through stateColor.
 * ChooseSeatAdapter shares that colouring.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;

import java.util.List;

/**
 * A room's seat plan: each seat shows its number, coloured by state (2 booked, 3 not usable, any
 * other value free).
 */
public class SeatingPlanAdapter extends BaseQuickAdapter<ChooseSeatBean, BaseViewHolder> {

    public SeatingPlanAdapter(List<ChooseSeatBean> data) {
        super(R.layout.item_seating_plan, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseSeatBean item) {
        holder.setText(R.id.item_seat_title, item.getTitle());
        holder.setBackgroundColor(R.id.item_seat_title, stateColor(item.getState()));
        // White text on the blue of booked seats and dark text on every other colour.
        holder.setTextColor(R.id.item_seat_title, item.getState() == 2 ? Color.WHITE : Color.parseColor("#333333"));
    }

    /**
     * Package-private so that ChooseSeatAdapter shows identical colours. For example, 2 gives
     * blue, 3 gives grey, and 0 or 1 gives light grey.
     */
    static int stateColor(int state) {
        if (state == 2) {
            return Color.parseColor("#56B0F8");
        }
        return state == 3 ? Color.parseColor("#DADADA") : Color.parseColor("#F5F5F5");
    }
}
