/*
 * Binds each photo of a venue album into one grid cell by loading its image URL with ImageLoader
 * into the cell's ImageView. The photo list is handed in at construction, and each row is bound as
 * it scrolls into view.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.AlbumDetailsBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Photo grid of one venue album; a tap opens the viewer from the cell's details_image.
 */
public class AlbumDetailsShowAdapter extends BaseQuickAdapter<AlbumDetailsBean.TdataBean.GroupBean, BaseViewHolder> {

    public AlbumDetailsShowAdapter(List<AlbumDetailsBean.TdataBean.GroupBean> data) {
        super(R.layout.item_album_details_show, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumDetailsBean.TdataBean.GroupBean item) {
        // The view is cast because ImageLoader.into takes an ImageView; a recycled cell gets the
        // new URL on every bind, so it never keeps an old photo.
        ImageLoader.with(getContext()).load(item.getImgurl()).into((ImageView) holder.getView(R.id.details_image));
    }
}
