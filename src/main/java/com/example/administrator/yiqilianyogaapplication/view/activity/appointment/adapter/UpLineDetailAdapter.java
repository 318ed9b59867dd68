/*
 * Binds each queue entry of UpLineBean to one row of item_up_line_detail: its place in the queue,
 * the member's photo, name, phone and card. Taps on the photo and the cancel button go to whatever
 * child-click listener the owning screen sets. The Activity argument is not used by the adapter.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.UpLineBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * The queue of a full course in order: place, member and card, with a cancel button.
 */
public class UpLineDetailAdapter extends BaseQuickAdapter<UpLineBean.TdataBean.ListBean, BaseViewHolder> {

    public UpLineDetailAdapter(List<UpLineBean.TdataBean.ListBean> data, Activity activity) {
        super(R.layout.item_up_line_detail, data);
        // Only these two views raise item-child clicks. Any other view in the row needs its id
        // added here before a listener can see it.
        addChildClickViewIds(R.id.up_line_item_pic, R.id.up_line_item_cancel);
    }

    @Override
    protected void convert(BaseViewHolder holder, UpLineBean.TdataBean.ListBean item) {
        // getItemPosition finds the item in the adapter's data and is zero-based, so the third
        // entry shows "3".
        holder.setText(R.id.up_line_item_number, String.valueOf(getItemPosition(item) + 1));
        // If the photo fails to load, member_icon is shown in its place.
        ImageLoader.with(getContext()).load(item.getHeadimg())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.up_line_item_pic));
        holder.setText(R.id.up_line_item_name, item.getRealname());
        holder.setText(R.id.up_line_item_phone, item.getMoblie());
        holder.setText(R.id.up_line_item_card, item.getCard_name());
    }
}
