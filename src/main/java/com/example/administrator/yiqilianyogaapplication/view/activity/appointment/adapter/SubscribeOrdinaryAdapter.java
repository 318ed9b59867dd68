/*
 * Binds the chosen day's courses. The constructor registers two child views, the state button and
 * the fill button, so the owning screen's child-click listener receives those taps. Exactly one of
 * the two buttons is visible, depending on whether the flag is "补约课".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Courses of the chosen day with their bookings. The state button shows the course's flag and
 * books for a member only while that is "代约" or "排队"; a "补约课" course shows the fill button.
 */
public class SubscribeOrdinaryAdapter extends BaseQuickAdapter<SubscribeOrdinaryBean.TdataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public SubscribeOrdinaryAdapter(List<SubscribeOrdinaryBean.TdataBean.ListBean> data) {
        super(R.layout.item_subscribe_ordinary, data);
        // Only these two views report child clicks.
        addChildClickViewIds(R.id.replace_course_item_state, R.id.replace_course_item_fill);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeOrdinaryBean.TdataBean.ListBean item) {
        ImageLoader.with(getContext()).load(item.getCourse_img())
                .error(getContext().getResources().getDrawable(R.mipmap.ke))
                .into((ImageView) holder.getView(R.id.replace_course_item_pic));
        holder.setText(R.id.replace_course_item_name, item.getName());
        holder.setText(R.id.replace_course_item_coach, item.getCoach_name() + "  " + item.getRoomname());
        holder.setText(R.id.replace_course_item_time, item.getStime() + "-" + item.getEtime());
        // For example, user_num 5 and galleryful 20 display "已约 5/20".
        holder.setText(R.id.replace_course_item_num, "已约 " + item.getUser_num() + "/" + item.getGalleryful());
        // A "补约课" course hides the state button and shows the fill button. Every other flag does
        // the reverse.
        boolean patch = "补约课".equals(item.getFlag());
        holder.setGone(R.id.replace_course_item_state, patch);
        holder.setGone(R.id.replace_course_item_fill, !patch);
        holder.setText(R.id.replace_course_item_state, item.getFlag());
        // Any other flag is still shown as text, but the button is disabled.
        holder.setEnabled(R.id.replace_course_item_state, "代约".equals(item.getFlag()) || "排队".equals(item.getFlag()));
    }
}
