/*
 * Binds each LeaveExpireRemindBean.TdataBean to item_leave_expire. Head, call and message are
 * registered as child views in the constructor, so the caller's child click listener gets the
 * tapped view and row position. LoadMoreModule lets further pages be appended to the list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LeaveExpireRemindBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Members whose leave ends soon (vnremind_getHolidayEndsList): who, their mobile, the card on leave and
 * the day the leave ends. Head, call and message are the caller's child clicks.
 */
public class LeaveExpireRemindAdapter extends BaseQuickAdapter<LeaveExpireRemindBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public LeaveExpireRemindAdapter(List<LeaveExpireRemindBean.TdataBean> data) {
        super(R.layout.item_leave_expire, data);
        addChildClickViewIds(R.id.leave_expire_item_head, R.id.leave_expire_item_call, R.id.leave_expire_item_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeaveExpireRemindBean.TdataBean item) {
        // When the avatar cannot be loaded, member_icon is drawn in its place.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.leave_expire_item_head));
        holder.setText(R.id.leave_expire_name, item.getRealname());
        // "1".equals keeps a null sex from throwing; "1" shows nan, and anything else shows nv.
        holder.setImageResource(R.id.leave_expire_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.leave_expire_phone, item.getMoblie());
        // Card and end time share one line: card A ending at T reads "A  请假结束: T". A null in
        // either part appears as the text null through string concatenation.
        holder.setText(R.id.leave_expire_card, item.getCard_name() + "  请假结束: " + item.getEnd_time());
    }
}
