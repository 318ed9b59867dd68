/*
 * Binds each LiveBean.TdataBean to item_live_room. The six views registered in the constructor
 * send taps to the caller's child click listener. Every bind resets the mini-program switch from
 * is_weixin, so a flipped box keeps its new state only if the caller updates is_weixin before the
 * row is bound again.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * The venue's live rooms: picture, name, planned start, host and state (status "1" live, "2" ended,
 * otherwise not started), the "show in the mini program" switch (is_weixin "1") and the editor,
 * order, share and enter buttons the caller handles.
 */
public class LiveRoomAdapter extends BaseQuickAdapter<LiveBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public LiveRoomAdapter(List<LiveBean.TdataBean> data) {
        super(R.layout.item_live_room, data);
        // The switch is listed here as well, so the caller hears of each tap through the child
        // click listener and can act on it.
        addChildClickViewIds(R.id.live_room_item_pic, R.id.live_room_item_editor, R.id.live_room_item_order,
                R.id.live_room_item_share, R.id.live_room_item_entrance, R.id.live_item_wx_show_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBean.TdataBean item) {
        // No error picture is set here, unlike the member lists.
        ImageLoader.with(getContext()).load(item.getPic_1()).into((ImageView) holder.getView(R.id.live_room_item_pic));
        holder.setText(R.id.live_room_item_name, item.getName());
        // Start time and host name are shown as received, after fixed labels.
        holder.setText(R.id.live_room_item_time, "开播时间: " + item.getJtime());
        holder.setText(R.id.live_room_item_anchor, "主播: " + item.getRealname());
        // Status "1" reads 直播中 and "2" reads 已结束; any other value, null included, falls to 未开始.
        if ("1".equals(item.getStatus())) {
            holder.setText(R.id.live_room_item_status, "直播中");
        } else if ("2".equals(item.getStatus())) {
            holder.setText(R.id.live_room_item_status, "已结束");
        } else {
            holder.setText(R.id.live_room_item_status, "未开始");
        }
        ((CheckBox) holder.getView(R.id.live_item_wx_show_check)).setChecked("1".equals(item.getIs_weixin()));
    }
}
