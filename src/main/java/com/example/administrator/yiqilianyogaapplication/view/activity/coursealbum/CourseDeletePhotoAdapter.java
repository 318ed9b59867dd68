/*
 * Shows each course photo with a checkbox whose tick comes from the item's isChoosed flag. The
 * adapter never changes that flag, so after the caller flips it, the caller must notify the
 * adapter before the tick updates.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoursePhotoBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Course photos to pick for deletion: the tick follows the item's choosed flag, which the caller
 * flips on a tap.
 */
public class CourseDeletePhotoAdapter extends BaseQuickAdapter<CoursePhotoBean.TdataBean, BaseViewHolder> {

    public CourseDeletePhotoAdapter(List<CoursePhotoBean.TdataBean> data) {
        super(R.layout.item_course_delete_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoursePhotoBean.TdataBean item) {
        // The image is loaded again on every bind, even when a rebind is made only to refresh the
        // tick.
        ImageLoader.with(getContext()).load(item.getImg_url()).into((ImageView) holder.getView(R.id.item_course_delete_photo_pic));
        ((CheckBox) holder.getView(R.id.item_course_delete_photo_check)).setChecked(item.isChoosed());
    }
}
