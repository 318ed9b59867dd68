/*
 * Binds each course photo's image URL into the details_image view through ImageLoader. It uses one
 * layout for every item and keeps no state of its own.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoursePhotoBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * A course's photos in a grid; the caller opens the viewer from the tapped details_image.
 */
public class CoursePhotoAdapter extends BaseQuickAdapter<CoursePhotoBean.TdataBean, BaseViewHolder> {

    /**
     * The item_course_photo layout must contain details_image, because convert looks it up by that
     * id.
     */
    public CoursePhotoAdapter(List<CoursePhotoBean.TdataBean> data) {
        super(R.layout.item_course_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoursePhotoBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getImg_url()).into((ImageView) holder.getView(R.id.details_image));
    }
}
