/*
 * Binds one row per evaluated course and turns the raw strings of each record into display text:
 * minutes with 分钟, a star rating parsed from hard, and a count with 条评价. LoadMoreModule lets
 * further pages be appended at the list's end.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseEvaluationBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.List;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

/**
 * Courses with evaluations in the chosen period: name, length, difficulty stars (hard) and how many
 * evaluations were left. A tap opens that course's evaluations.
 */
public class CourseEvaluationAdapter extends BaseQuickAdapter<CourseEvaluationBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public CourseEvaluationAdapter(List<CourseEvaluationBean.TdataBean> data) {
        super(R.layout.item_course_evaluation, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseEvaluationBean.TdataBean item) {
        holder.setText(R.id.item_course_evaluation_name, item.getName());
        // ltime is shown as given, so "60" reads "60分钟". Next, when StringUtil.isEmpty reports
        // hard empty the bar shows 0 stars; otherwise hard is parsed as an integer, so "3" shows
        // three.
        holder.setText(R.id.item_course_evaluation_minutes, item.getLtime() + "分钟");
        ((ZzRatingBar) holder.getView(R.id.item_course_evaluation_star)).setRating(StringUtil.isEmpty(item.getHard()) ? 0 : Integer.parseInt(item.getHard()));
        // num is shown as given, so "5" reads "5条评价".
        holder.setText(R.id.item_course_evaluation_count, item.getNum() + "条评价");
    }
}
