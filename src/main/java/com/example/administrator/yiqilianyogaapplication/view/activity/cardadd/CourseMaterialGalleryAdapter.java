/*
 * Binds each CourseMaterialGalleryBean.TdataBean to one picture cell in
 * item_course_material_gallery, loading its url into the cell's image. What a tap picks is up to
 * the screen using the adapter.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseMaterialGalleryBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Stock course pictures to choose from.
 */
public class CourseMaterialGalleryAdapter extends BaseQuickAdapter<CourseMaterialGalleryBean.TdataBean, BaseViewHolder> {

    public CourseMaterialGalleryAdapter(List<CourseMaterialGalleryBean.TdataBean> data) {
        super(R.layout.item_course_material_gallery, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseMaterialGalleryBean.TdataBean item) {
        // No error drawable is set here, unlike the other image rows.
        ImageLoader.with(getContext()).load(item.getUrl()).into((ImageView) holder.getView(R.id.item_course_material_gallery_pic));
    }
}
