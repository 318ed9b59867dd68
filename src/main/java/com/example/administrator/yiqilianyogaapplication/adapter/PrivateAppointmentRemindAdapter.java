/*
 * Binds each private-class booking to an item_private_appointment_remind row: avatar, name, sex
 * icon, course name and the class time range. Only the head view is registered for child clicks,
 * so any status-dependent action lives in the caller's listener and not here. The load-more module
 * supports paging.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PrivateAppointmentRemindBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Bookings of private classes to look after (vnremind_getYueKeMyRemindList): who booked, which course
 * and when. The head is the caller's child click (ystatus "-1" and "2" are handled there).
 */
public class PrivateAppointmentRemindAdapter extends BaseQuickAdapter<PrivateAppointmentRemindBean, BaseViewHolder> implements LoadMoreModule {

    public PrivateAppointmentRemindAdapter(List<PrivateAppointmentRemindBean> data) {
        super(R.layout.item_private_appointment_remind, data);
        addChildClickViewIds(R.id.private_appointment_remind_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateAppointmentRemindBean item) {
        // member_icon stands in when the avatar fails to load.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.private_appointment_remind_head));
        holder.setText(R.id.private_appointment_remind_name, item.getRealname());
        // "1" selects nan; every other value selects nv.
        holder.setImageResource(R.id.private_appointment_remind_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.private_appointment_remind_course, item.getCourse_name());
        // The date, a space, then start and end joined by a dash; with stime 9:00 and etime 10:00
        // the text ends in 9:00-10:00.
        holder.setText(R.id.private_appointment_remind_time, item.getSdate() + " " + item.getStime() + "-" + item.getEtime());
    }
}
