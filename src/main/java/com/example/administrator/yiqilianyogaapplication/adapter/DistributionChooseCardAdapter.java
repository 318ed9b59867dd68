package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;

import java.util.List;

/**
 * Cards to pick for a distribution offer: section titles (item type 1) and card rows (type 2) ticked
 * by their choosed flag, which the caller flips on a tap. The activity is the caller itself; rows
 * need nothing from it.
 */
public class DistributionChooseCardAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {

    public DistributionChooseCardAdapter(List<CardTypeEntity.TdataBean> data, Activity activity) {
        super(data);
        addItemType(1, R.layout.item_distribution_choose_card_title);
        addItemType(2, R.layout.item_distribution_choose_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardTypeEntity.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_distribution_choose_card_title, item.getTitle());
            return;
        }
        holder.setText(R.id.item_distribution_choose_card_name, item.getCard_name());
        ((CheckBox) holder.getView(R.id.item_distribution_choose_card_check)).setChecked(item.isChoosed());
    }
}
