/*
 * Binds each course row: an image with a fallback, the name, the duration in minutes, a detail
 * line that depends on the type, and a check box set from isChoose.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Courses of one type to pick from, ticked when already chosen. Private courses (type "2") show
 * their coach, the others their capacity.
 */
public class ChooseCurriculumAdapter extends BaseQuickAdapter<CourseManagementBean.TdataBean, BaseViewHolder> {

    /**
     * Fixed at construction, it decides the detail line for every row, so one adapter instance
     * serves one course type.
     */
    private final String courseType;

    public ChooseCurriculumAdapter(List<CourseManagementBean.TdataBean> data, String courseType) {
        super(R.layout.item_choose_curriculum, data);
        this.courseType = courseType;
    }

    /**
     * Every bound view, the tick included, is set on each bind, so a recycled row never keeps
     * another course's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, CourseManagementBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getCourse_img())
                .error(getContext().getResources().getDrawable(R.mipmap.ke))
                .into((ImageView) holder.getView(R.id.item_choose_curriculum_pic));
        holder.setText(R.id.item_choose_curriculum_name, item.getName());
        holder.setText(R.id.item_choose_curriculum_time, "时长: " + item.getLtime() + "分钟");
        // Example: with courseType "2" a row reads 教练: followed by the coach name. With any other
        // type, a capacity of 20 reads 容纳: 20人.
        holder.setText(R.id.item_choose_curriculum_other, "2".equals(courseType) ? "教练: " + item.getRealname() : "容纳: " + item.getGalleryful() + "人");
        ((CheckBox) holder.getView(R.id.item_choose_curriculum_check)).setChecked(item.isChoose());
    }
}
