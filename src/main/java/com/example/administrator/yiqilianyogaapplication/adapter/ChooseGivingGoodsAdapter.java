/*
 * Builds a sectioned list from one flat list. Each item reports getItemType, and the constructor
 * maps each type to its layout. Card rows read choosed and count from the item, and the stepper
 * writes count back to it, so the chosen amounts stay on the list items.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;

import java.util.List;

/**
 * Cards to give away with a purchase. Item type 1 is a section title (次数卡/储值卡/期限卡), type 2 a
 * card: its tick (item_card_type_data_check) is toggled by the caller, and a chosen card shows a
 * stepper for how many to give, at least one.
 */
public class ChooseGivingGoodsAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {
    private final Activity activity;

    public ChooseGivingGoodsAdapter(List<CardTypeEntity.TdataBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        addItemType(1, R.layout.item_choose_giving_goods_title);
        addItemType(2, R.layout.item_choose_giving_goods);
        // Without this registration, a tap on the tick would not reach the caller's child-click
        // listener.
        addChildClickViewIds(R.id.item_card_type_data_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardTypeEntity.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_choose_giving_goods_title, item.getTitle());
            // Title rows stop here, before any card-row view is looked up.
            return;
        }
        ((CheckBox) holder.getView(R.id.item_card_type_data_check)).setChecked(item.isChoosed());
        holder.setText(R.id.item_choose_giving_goods_name, item.getCard_name());
        holder.setGone(R.id.item_choose_giving_goods_stepper, !item.isChoosed());
        holder.setText(R.id.item_choose_giving_goods_count, String.valueOf(item.getCount()));
        // The listeners are set again on every bind, replacing those of the item the recycled row
        // held before, so the buttons always change the item now shown.
        holder.getView(R.id.item_choose_giving_goods_minus).setOnClickListener(v -> {
            // The count never drops below 1: at 2 a tap gives 1, at 1 it only shows a toast. Plus
            // has no upper limit.
            if (item.getCount() <= 1) {
                ToastUtil.showLong(activity, "赠送数量至少为1");
                return;
            }
            item.setCount(item.getCount() - 1);
            // Only the count text is updated; the row is not rebound.
            holder.setText(R.id.item_choose_giving_goods_count, String.valueOf(item.getCount()));
        });
        holder.getView(R.id.item_choose_giving_goods_plus).setOnClickListener(v -> {
            item.setCount(item.getCount() + 1);
            holder.setText(R.id.item_choose_giving_goods_count, String.valueOf(item.getCount()));
        });
    }
}
