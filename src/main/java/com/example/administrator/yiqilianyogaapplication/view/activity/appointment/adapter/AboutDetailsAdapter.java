/*
 * Binds one booking per row: avatar, name, mobile, card, and a sign-in button whose state follows
 * is_sign. The constructor registers four child views: avatar, cancel, sign-in and seat. Taps on
 * them reach whatever child-click listener the owning screen sets. The seat button's tag tells
 * that listener whether the member is choosing a seat ("1") or changing one ("2").
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.DaiYueKeDetalisBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Bookings of one course: member, card and sign-in state, with cancel, sign-in and, when the room
 * has a seat plan (roomSwitch 1), a seat button tagged "1" (choose a seat) or "2" (change it).
 */
public class AboutDetailsAdapter extends BaseQuickAdapter<DaiYueKeDetalisBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed for the adapter's lifetime. It shows or hides the seat button on every row at once.
     */
    private final int roomSwitch;

    public AboutDetailsAdapter(List<DaiYueKeDetalisBean.TdataBean> data, Activity activity, int roomSwitch) {
        super(R.layout.item_about_details, data);
        this.roomSwitch = roomSwitch;
        // Only these four views report child clicks.
        addChildClickViewIds(R.id.replace_course_details_item_pic, R.id.replace_course_details_item_cancel,
                R.id.replace_course_details_item_signin, R.id.replace_course_details_item_choose_seat);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaiYueKeDetalisBean.TdataBean item) {
        // Falls back to the member icon when the avatar cannot be loaded.
        ImageLoader.with(getContext()).load(item.getHeadimg())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.replace_course_details_item_pic));
        holder.setText(R.id.replace_course_details_item_name, item.getRealname());
        holder.setText(R.id.replace_course_details_item_phone, item.getMoblie());
        holder.setText(R.id.replace_course_details_item_card, item.getCard_name());
        // A signed-in booking can be neither signed in again nor cancelled.
        boolean signed = "1".equals(item.getIs_sign());
        holder.setText(R.id.replace_course_details_item_signin, signed ? "已签到" : "签到");
        holder.setEnabled(R.id.replace_course_details_item_signin, !signed);
        holder.setGone(R.id.replace_course_details_item_cancel, signed);
        // The seat button appears only when roomSwitch is exactly 1.
        holder.setGone(R.id.replace_course_details_item_choose_seat, roomSwitch != 1);
        // The tag is set even while the button is hidden. For example, with user_seat "A3" the tag
        // is "2" and the label reads "A3 换座".
        if (StringUtil.isEmpty(item.getUser_seat())) {
            holder.getView(R.id.replace_course_details_item_choose_seat).setTag("1");
            holder.setText(R.id.replace_course_details_item_choose_seat, "选座");
        } else {
            holder.getView(R.id.replace_course_details_item_choose_seat).setTag("2");
            holder.setText(R.id.replace_course_details_item_choose_seat, item.getUser_seat() + " 换座");
        }
    }
}
