/*
 * Binds each offerable good to a row with its cover picture, name, price and remaining stock. The
 * row's checkbox is ticked from the item's choose flag, so the choice is kept with the data and
 * not with the recycled view.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MillionPersonalTrainerCommodityBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Goods to pick for a personal-trainer offer: cover, name, price and stock; the earlier choice
 * (choose) is ticked.
 */
public class ChooseCommodityAdapter extends BaseQuickAdapter<MillionPersonalTrainerCommodityBean.TdataBean, BaseViewHolder> {

    public ChooseCommodityAdapter(List<MillionPersonalTrainerCommodityBean.TdataBean> data) {
        super(R.layout.item_choose_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MillionPersonalTrainerCommodityBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getPictop()).into((ImageView) holder.getView(R.id.item_choose_commodity_pic));
        holder.setText(R.id.item_choose_commodity_name, item.getName());
        // Money is shown as given after a ¥ sign, so "99" reads "¥99"; the stock is shown the same
        // way, so mnum "5" reads "库存: 5".
        holder.setText(R.id.item_choose_commodity_price, "¥" + item.getMoney());
        holder.setText(R.id.item_choose_commodity_stock, "库存: " + item.getMnum());
        ((CheckBox) holder.getView(R.id.item_choose_commodity_check)).setChecked(item.isChoose());
    }
}
