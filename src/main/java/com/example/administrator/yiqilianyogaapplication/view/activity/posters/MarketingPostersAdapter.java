/*
 * Shows poster template images in a load-more grid and tints the background of the one row whose
 * position equals selectedPosition; callers choose that row through setSelectedPosition, which
 * redraws every row.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Poster templates in a grid; the picked one is framed. -1 (the start) frames none.
 */
public class MarketingPostersAdapter extends BaseQuickAdapter<MarketingPorstersBean.TdataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    private int selectedPosition = -1;

    public MarketingPostersAdapter(List<MarketingPorstersBean.TdataBean.ListBean> data) {
        super(R.layout.item_marketing_posters, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketingPorstersBean.TdataBean.ListBean item) {
        // The frame colour is set on every bind, orange or transparent, so a recycled holder never
        // keeps another row's highlight.
        ImageLoader.with(getContext()).load(item.getImg_url()).into((ImageView) holder.getView(R.id.item_marketing_posters_pic));
        holder.setBackgroundColor(R.id.item_marketing_posters_layout,
                getItemPosition(item) == selectedPosition ? Color.parseColor("#E66D28") : Color.TRANSPARENT);
    }

    /**
     * Refreshes every row, which clears the previous highlight as well as drawing the new one;
     * passing -1 clears them all.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
