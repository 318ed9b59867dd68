/*
 * Renders a mixed list of course-type headers and course rows for choosing a course to recommend.
 * Each item's own type picks the layout registered in the constructor. convert fills a header with
 * its title, or a course with its name and tick; nothing here changes which course is chosen.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;

import java.util.List;

/**
 * Courses to recommend, under their type headers (item type 1); the course already recommended
 * (choosed) is ticked. A tap on a course picks it.
 */
public class RecommendCourseChooseAdapter extends BaseMultiItemQuickAdapter<CourseTypeEntity.TdataBean, BaseViewHolder> {

    public RecommendCourseChooseAdapter(List<CourseTypeEntity.TdataBean> data) {
        super(data);
        addItemType(1, R.layout.item_recommend_course_choose_title);
        addItemType(2, R.layout.item_recommend_course_choose);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseTypeEntity.TdataBean item) {
        // Headers carry only a title view, so binding stops after setting it.
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_recommend_course_choose_title, item.getTitle());
            return;
        }
        holder.setText(R.id.item_recommend_course_choose_name, item.getName());
        ((CheckBox) holder.getView(R.id.item_recommend_course_choose_check)).setChecked(item.isChoosed());
    }
}
