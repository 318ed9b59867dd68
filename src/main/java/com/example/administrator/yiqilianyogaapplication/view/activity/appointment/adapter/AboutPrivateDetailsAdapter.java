/*
 * Binds one booking of a private course per row: avatar, name, mobile, card and sign-in state. The
 * constructor registers three child views: avatar, cancel and sign-in. Taps on them go to the
 * owning screen's child-click listener. There is no seat handling.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.DaiYueKePrivateDetalisBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Bookings of one private course: member, card and sign-in state, with cancel and sign-in.
 */
public class AboutPrivateDetailsAdapter extends BaseQuickAdapter<DaiYueKePrivateDetalisBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public AboutPrivateDetailsAdapter(List<DaiYueKePrivateDetalisBean.TdataBean> data) {
        super(R.layout.item_about_private_details, data);
        // These three views are the only ones that report child clicks.
        addChildClickViewIds(R.id.replace_course_details_private_item_pic, R.id.replace_course_details_private_item_cancel,
                R.id.replace_course_details_private_item_signin);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaiYueKePrivateDetalisBean.TdataBean item) {
        // Falls back to the member icon when the avatar fails to load.
        ImageLoader.with(getContext()).load(item.getHeadimg())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.replace_course_details_private_item_pic));
        holder.setText(R.id.replace_course_details_private_item_name, item.getRealname());
        holder.setText(R.id.replace_course_details_private_item_phone, item.getMoblie());
        holder.setText(R.id.replace_course_details_private_item_card, item.getCard_name());
        // A signed-in booking can be neither signed in again nor cancelled.
        boolean signed = "1".equals(item.getIs_sign());
        holder.setText(R.id.replace_course_details_private_item_signin, signed ? "已签到" : "签到");
        holder.setEnabled(R.id.replace_course_details_private_item_signin, !signed);
        holder.setGone(R.id.replace_course_details_private_item_cancel, signed);
    }
}
