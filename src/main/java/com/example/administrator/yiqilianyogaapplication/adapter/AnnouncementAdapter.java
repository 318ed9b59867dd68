/*
 * Binds announcement rows for a load-more list. Each row shows the title, the creation time, a
 * published or unpublished label chosen from the status, and a background whose corner rounding
 * depends on where the row sits in the data list. The rows are drawn as one continuous card, so
 * only the first row and the last row get rounded corners.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GongGaoBean;
import com.hjq.shape.layout.ShapeConstraintLayout;

import java.util.List;

public class AnnouncementAdapter extends BaseQuickAdapter<GongGaoBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public AnnouncementAdapter(List<GongGaoBean.TdataBean> data) {
        super(R.layout.announcement_item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, GongGaoBean.TdataBean item) {
        holder.setText(R.id.announcement_item_title, item.getTitle());
        holder.setText(R.id.announcement_item_time, item.getCreate_time());
        ShapeConstraintLayout shapeConstraintLayout = holder.getView(R.id.announcement_item_layout);
        // Status "2" shows the grey unpublished label. Every other status value, null included,
        // falls to the red published label.
        if ("2".equals(item.getStatus())){
            holder.setTextColor(R.id.announcement_item_type, getContext().getResources().getColor(R.color.grey_color_two));
            holder.setText(R.id.announcement_item_type,"未发布");
        }else {
            holder.setTextColor(R.id.announcement_item_type, getContext().getResources().getColor(R.color.red));
            holder.setText(R.id.announcement_item_type,"已发布");
        }
        // The position comes from the adapter's own data list rather than from the holder, so it
        // is compared directly against getData().size().
        int itemPosition = getItemPosition(item);
        // Each branch sets all four corners, because a recycled view keeps whatever background the
        // previous row gave it. With three rows, index 0 gets 5dp top corners, index 2 gets 5dp
        // bottom corners and index 1 stays square. A one-row list matches only this first branch,
        // so that row is rounded on top and square at the bottom.
        if (itemPosition == 0) {
            shapeConstraintLayout.getShapeDrawableBuilder().setTopRightRadius(ConvertUtils.dp2px(5f))
                    .setTopLeftRadius(ConvertUtils.dp2px(5f))
                    .setBottomRightRadius(ConvertUtils.dp2px(0f))
                    .setBottomLeftRadius(ConvertUtils.dp2px(0f)).intoBackground();
        } else if (itemPosition == getData().size() - 1){
            shapeConstraintLayout.getShapeDrawableBuilder().setBottomRightRadius(ConvertUtils.dp2px(5f))
                    .setBottomLeftRadius(ConvertUtils.dp2px(5f))
                    .setTopRightRadius(ConvertUtils.dp2px(0f))
                    .setTopLeftRadius(ConvertUtils.dp2px(0f)).intoBackground();
        } else {
            shapeConstraintLayout.getShapeDrawableBuilder().setTopRightRadius(ConvertUtils.dp2px(0f))
                    .setTopLeftRadius(ConvertUtils.dp2px(0f))
                    .setBottomRightRadius(ConvertUtils.dp2px(0f))
                    .setBottomLeftRadius(ConvertUtils.dp2px(0f)).intoBackground();
        }
    }
}
