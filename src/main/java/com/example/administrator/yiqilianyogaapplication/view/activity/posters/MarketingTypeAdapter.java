/*
 * Binds poster categories to cells that show a name and a round icon loaded from the item's icon
 * address. One cell is highlighted with a circle background and red text, and every other cell
 * gets no background and the color_434343 text colour. setSelectedPosition chooses the highlighted
 * cell; until it is called, the first cell is highlighted.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PosterClassListBean;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;

import java.util.List;

public class MarketingTypeAdapter extends BaseQuickAdapter<PosterClassListBean.TdataBean, BaseViewHolder> {
    /**
     * -1 means nothing has been chosen yet, and convert then highlights position 0, matching the
     * first category the fragment loads.
     */
    private int defaultPosition = -1;

    public MarketingTypeAdapter(List<PosterClassListBean.TdataBean> data) {
        super(R.layout.marketing_type_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterClassListBean.TdataBean item) {
        CircleImageView pic = helper.getView(R.id.marketing_type_pic);
        helper.setText(R.id.marketing_type_name, item.getName());
        ImageLoader.with(getContext()).load(item.getIcon_addr()).into(pic);
        // Every branch sets both the background and the text colour, because a recycled cell keeps
        // whatever an earlier item set.
        int layoutPosition = getItemPosition(item);
        if (this.defaultPosition != -1) {
            if (this.defaultPosition == layoutPosition) {
                helper.setBackgroundResource(R.id.marketing_type_pic, R.drawable.select_circle);
                helper.setTextColor(R.id.marketing_type_name, getContext().getResources().getColor(R.color.red));
            } else {
                helper.setBackgroundResource(R.id.marketing_type_pic, 0);
                helper.setTextColor(R.id.marketing_type_name, getContext().getResources().getColor(R.color.color_434343));
            }
        } else if (layoutPosition == 0) {
            helper.setBackgroundResource(R.id.marketing_type_pic, R.drawable.select_circle);
            helper.setTextColor(R.id.marketing_type_name, getContext().getResources().getColor(R.color.red));
        } else {
            helper.setBackgroundResource(R.id.marketing_type_pic, 0);
            helper.setTextColor(R.id.marketing_type_name, getContext().getResources().getColor(R.color.color_434343));
        }
    }

    /**
     * Rebinds every cell so the old highlight is cleared and the new one drawn. Example: after
     * setSelectedPosition(3), cell 3 turns red and cell 0 loses its default highlight.
     */
    public void setSelectedPosition(int position) {
        this.defaultPosition = position;
        notifyDataSetChanged();
    }
}
