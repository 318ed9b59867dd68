/*
 * Fills one item_on_line_courses row per bought online course with its cover, name, amount paid
 * and purchase time; no views are clickable, and the load-more module lets the caller page the
 * list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.OnlineCourseBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Online (video) courses a member bought (user_getUserOnlineCourseOrderList): cover, course, what
 * was paid and when.
 */
public class OnLineCoursesAdapter extends BaseQuickAdapter<OnlineCourseBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public OnLineCoursesAdapter(List<OnlineCourseBean.TdataBean> data) {
        super(R.layout.item_on_line_courses, data);
    }

    /**
     * The library calls this each time a row is bound, recycled views included, so every view is
     * set again from the item.
     */
    @Override
    protected void convert(BaseViewHolder holder, OnlineCourseBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getCourse_img()).into((ImageView) holder.getView(R.id.item_on_line_courses_pic));
        holder.setText(R.id.item_on_line_courses_name, item.getName());
        // The amount is shown as the bean holds it, after a yuan sign; no formatting or rounding
        // is applied here.
        holder.setText(R.id.item_on_line_courses_money, "¥" + item.getMoney());
        holder.setText(R.id.item_on_line_courses_time, "购买时间: " + item.getCreate_time());
    }
}
