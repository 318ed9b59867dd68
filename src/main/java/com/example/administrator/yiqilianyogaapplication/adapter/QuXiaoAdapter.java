/*
 * Shows each cancelled class as an item_qu_xiao row with its course name, time range and coach.
 * There are no clickable views, and the load-more module allows paging.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.QuXiaoBean;

import java.util.List;

/**
 * Classes that were cancelled (vnremind_getResetCouse): course, when it was to take place and the
 * coach.
 */
public class QuXiaoAdapter extends BaseQuickAdapter<QuXiaoBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public QuXiaoAdapter(List<QuXiaoBean.TdataBean> data) {
        super(R.layout.item_qu_xiao, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuXiaoBean.TdataBean item) {
        holder.setText(R.id.item_qu_xiao_course, item.getCourse_name());
        // This reads as the date, a space, then start and end joined by a dash; for example, start
        // 9:00 and end 10:00 end the text as 9:00-10:00.
        holder.setText(R.id.item_qu_xiao_time, item.getSdate() + " " + item.getStime() + "-" + item.getEtime());
        holder.setText(R.id.item_qu_xiao_coach, "教练: " + item.getCoach_name());
    }
}
