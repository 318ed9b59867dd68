/*
 * Shows the coach album as a grid, loading each photo's picurl with ImageLoader into its cell's
 * ImageView. The photo list is given at construction.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachPicBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Photo grid of the coach album; a tap opens the viewer from the cell's details_image.
 */
public class CoachPicAdapter extends BaseQuickAdapter<CoachPicBean.TdataBean, BaseViewHolder> {

    public CoachPicAdapter(List<CoachPicBean.TdataBean> data) {
        super(R.layout.item_coach_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachPicBean.TdataBean item) {
        // The cast is needed because ImageLoader.into takes an ImageView; recycled cells get the
        // new URL on every bind.
        ImageLoader.with(getContext()).load(item.getPicurl()).into((ImageView) holder.getView(R.id.details_image));
    }
}
