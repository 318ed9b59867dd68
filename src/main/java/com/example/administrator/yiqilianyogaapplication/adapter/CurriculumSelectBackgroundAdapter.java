/*
 * Binds each timetable background to a row with its picture, its name and a tick taken from the
 * item's choose flag. The adapter starts with its own empty list, so nothing shows until data is
 * supplied.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumSelectBackgroundBean;
import com.hjq.image.ImageLoader;

import java.util.ArrayList;

/**
 * Background pictures for the printed timetable (course_getCourseBackgroundImageList): picture and
 * name, the one in use (choose) ticked. A tap picks it.
 */
public class CurriculumSelectBackgroundAdapter extends BaseQuickAdapter<CurriculumSelectBackgroundBean.TdataBean, BaseViewHolder> {

    public CurriculumSelectBackgroundAdapter() {
        super(R.layout.item_curriculum_select_background, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, CurriculumSelectBackgroundBean.TdataBean item) {
        // The picture, name and tick are all set on every bind, so a recycled row shows nothing of
        // the background it held before.
        ImageLoader.with(getContext()).load(item.getImgurl()).into((ImageView) holder.getView(R.id.item_curriculum_background_pic));
        holder.setText(R.id.item_curriculum_background_name, item.getName());
        ((CheckBox) holder.getView(R.id.item_curriculum_background_check)).setChecked(item.isChoose());
    }
}
