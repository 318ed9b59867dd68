/*
 * Renders seats for picking, using SeatingPlanAdapter's state colours. One position can be
 * highlighted through setSelectedPosition.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;

import java.util.List;

/**
 * Seats to pick from, coloured as in {@link SeatingPlanAdapter}; the picked seat is highlighted.
 */
public class ChooseSeatAdapter extends BaseQuickAdapter<ChooseSeatBean, BaseViewHolder> {

    /**
     * -1 means nothing is picked, so no row matches.
     */
    private int selectedPosition = -1;

    public ChooseSeatAdapter(List<ChooseSeatBean> data) {
        super(R.layout.item_seating_plan, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseSeatBean item) {
        // The highlight is chosen by comparing the item's index in the data with the stored
        // position.
        boolean selected = getItemPosition(item) == selectedPosition;
        holder.setText(R.id.item_seat_title, item.getTitle());
        holder.setBackgroundColor(R.id.item_seat_title, selected ? Color.parseColor("#E66D28") : SeatingPlanAdapter.stateColor(item.getState()));
        // Text is white when the seat is selected or booked (state 2), and dark otherwise.
        holder.setTextColor(R.id.item_seat_title, selected || item.getState() == 2 ? Color.WHITE : Color.parseColor("#333333"));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The whole list is redrawn so the previous highlight is cleared as well.
        notifyDataSetChanged();
    }
}
