/*
 * Runs the private-lesson list on top of ReplaceCourseFragment. Rows are parsed as
 * SubscribePrivateBean from tdata.list and drawn by the inner PrivateCoachAdapter. A row tap opens
 * AppointmentCoursePrivateDetailActivity. A tap on the book button opens
 * AddPrivateAppointmentCourseActivity. Both get the same extras from privateIntent: type "2", the
 * row under "privatedetail", and the chosen date.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribePrivateBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AddPrivateAppointmentCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AppointmentCoursePrivateDetailActivity;
import com.hjq.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 代约课 page of private lessons (type 2): the private coaches of the day with their bookings. A
 * tap opens the coach's bookings of the day, the button books a lesson with that coach.
 */
public class ReplacePrivateCourceFragment extends ReplaceCourseFragment<SubscribePrivateBean.TdataBean.ListBean> {

    public static ReplacePrivateCourceFragment newInstance(String date) {
        // Puts the date into the arguments, which only lets initView take the date from the host
        // activity.
        return withDate(new ReplacePrivateCourceFragment(), date);
    }

    @Override
    protected String courseType() {
        // Returned as the course type for every course_daiYueke request from this page.
        return "2";
    }

    @Override
    protected BaseQuickAdapter<SubscribePrivateBean.TdataBean.ListBean, BaseViewHolder> createAdapter() {
        return new PrivateCoachAdapter();
    }

    @Override
    protected List<SubscribePrivateBean.TdataBean.ListBean> parseList(String response) {
        return GsonUtil.getBeanFromJson(response, SubscribePrivateBean.class).getTdata().getList();
    }

    @Override
    protected void onItemClick(SubscribePrivateBean.TdataBean.ListBean item) {
        startActivity(privateIntent(AppointmentCoursePrivateDetailActivity.class, item));
    }

    @Override
    protected void onItemChildClick(View view, SubscribePrivateBean.TdataBean.ListBean item) {
        // The button is the only child-click view, and it opens the same booking screen whichever
        // label it shows.
        startActivity(privateIntent(AddPrivateAppointmentCourseActivity.class, item));
    }

    /**
     * Both targets read the row under "privatedetail", unlike the class-type pages, which use
     * "detail". The "2" here has to agree with courseType().
     */
    private Intent privateIntent(Class<?> cls, SubscribePrivateBean.TdataBean.ListBean item) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("type", "2");
        intent.putExtra("privatedetail", item);
        intent.putExtra("selectDate", chooseDate);
        return intent;
    }

    /** A private coach: photo, name, the day's bookings, and the book (or back-book) button. */
    private static class PrivateCoachAdapter extends BaseQuickAdapter<SubscribePrivateBean.TdataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * The list starts empty. Rows arrive through setNewInstance and addData in the base
         * fragment.
         */
        PrivateCoachAdapter() {
            super(R.layout.item_replace_private, new ArrayList<>());
            addChildClickViewIds(R.id.item_replace_private_book);
        }

        @Override
        protected void convert(BaseViewHolder holder, SubscribePrivateBean.TdataBean.ListBean item) {
            // If the photo fails to load, the ke drawable is shown instead.
            ImageLoader.with(getContext()).load(item.getAvatarurl())
                    .error(getContext().getResources().getDrawable(R.mipmap.ke))
                    .into((ImageView) holder.getView(R.id.item_replace_private_pic));
            holder.setText(R.id.item_replace_private_name, item.getRealname());
            // Example: an item with SYuyue_num 3 reads "已约 3 节".
            holder.setText(R.id.item_replace_private_num, "已约 " + item.getSYuyue_num() + " 节");
            // isPatch 1 changes only the button's label to "补约课". Any other value shows "代约".
            holder.setText(R.id.item_replace_private_book, item.getIsPatch() == 1 ? "补约课" : "代约");
        }
    }
}
