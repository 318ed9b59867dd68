/*
 * Binds each coach photo to a cell holding its picture and a checkbox. The selection is kept on
 * the item, not in the view, so it survives cell recycling.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachPicBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Coach photos to pick for deletion: the tick follows the item's choosed flag, which the caller
 * flips on a tap.
 */
public class CoachPhotoDeleteAdapter extends BaseQuickAdapter<CoachPicBean.TdataBean, BaseViewHolder> {

    public CoachPhotoDeleteAdapter(List<CoachPicBean.TdataBean> data) {
        super(R.layout.item_coach_photo_delete, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachPicBean.TdataBean item) {
        // Every bind loads the URL and then resets the tick from the item, so a recycled cell
        // carries neither the old picture nor the old tick.
        ImageLoader.with(getContext()).load(item.getPicurl()).into((ImageView) holder.getView(R.id.item_coach_photo_delete_pic));
        ((CheckBox) holder.getView(R.id.item_coach_photo_delete_check)).setChecked(item.isChoosed());
    }
}
