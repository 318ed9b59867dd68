package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.VenueAlbumBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * The venue's albums: the caller's first item (newAlbum) is the "add album" tile, the others show
 * cover and name. In delete mode (isDelete 1) an album shows its delete mark. The activity is the
 * caller itself; tiles need nothing from it.
 */
public class VenueAlbumShowAdapter extends BaseQuickAdapter<VenueAlbumBean.TdataBean, BaseViewHolder> {

    public VenueAlbumShowAdapter(List<VenueAlbumBean.TdataBean> data, Activity activity) {
        super(R.layout.item_venue_album_show, data);
        addChildClickViewIds(R.id.venue_album_pic, R.id.item_del_album);
    }

    @Override
    protected void convert(BaseViewHolder holder, VenueAlbumBean.TdataBean item) {
        if (item.isNewAlbum()) {
            holder.setImageResource(R.id.venue_album_pic, R.mipmap.tianjiatupian);
            holder.setText(R.id.item_venue_album_name, "新建相册");
        } else {
            ImageLoader.with(getContext()).load(item.getImgurl()).into((ImageView) holder.getView(R.id.venue_album_pic));
            holder.setText(R.id.item_venue_album_name, item.getName());
        }
        holder.setGone(R.id.item_del_album, item.isNewAlbum() || item.getIsDelete() != 1);
    }
}
