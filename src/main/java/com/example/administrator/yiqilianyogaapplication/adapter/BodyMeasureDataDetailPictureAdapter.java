/*
 * Shows the picture URLs of one body measurement in a grid, loading each string straight into its
 * cell's ImageView with ImageLoader.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Pictures of one body measurement (URLs); a tap opens the viewer from the cell's body_measure_pic.
 */
public class BodyMeasureDataDetailPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BodyMeasureDataDetailPictureAdapter(List<String> data) {
        super(R.layout.item_body_measure_data_detail_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The item itself is the URL; every bind reloads it, so a recycled cell shows the right
        // picture.
        ImageLoader.with(getContext()).load(item).into((ImageView) holder.getView(R.id.body_measure_pic));
    }
}
