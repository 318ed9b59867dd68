/*
 * Shows the active-viewer list handed to the constructor as one avatar per row, filling each row
 * through BaseQuickAdapter's convert callback.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomActiveAudienceBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Avatars of the live room's most active viewers, in a horizontal row.
 */
public class LiveRoomAudienceAdapter extends BaseQuickAdapter<LiveRoomActiveAudienceBean.TdataBean.ListBean, BaseViewHolder> {

    public LiveRoomAudienceAdapter(List<LiveRoomActiveAudienceBean.TdataBean.ListBean> data) {
        super(R.layout.item_live_room_audience, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveRoomActiveAudienceBean.TdataBean.ListBean item) {
        // Loads the item's headimg into the row's avatar view; if the load fails, member_icon is
        // shown instead, so a missing or broken image still leaves a placeholder.
        ImageLoader.with(getContext()).load(item.getHeadimg())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_live_room_audience_head));
    }
}
