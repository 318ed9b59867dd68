package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;

import java.util.List;

/**
 * Cards a voucher can be used with: section titles (item type 1) and card rows (type 2) ticked by
 * their choosed flag, which the caller flips on a tap.
 */
public class ChooseVouchersSupportCardAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {

    public ChooseVouchersSupportCardAdapter(List<CardTypeEntity.TdataBean> data) {
        super(data);
        addItemType(1, R.layout.item_choose_vouchers_support_card_title);
        addItemType(2, R.layout.item_choose_vouchers_support_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardTypeEntity.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_choose_vouchers_support_card_title, item.getTitle());
            return;
        }
        holder.setText(R.id.item_choose_vouchers_support_card_name, item.getCard_name());
        ((CheckBox) holder.getView(R.id.item_choose_vouchers_support_card_check)).setChecked(item.isChoosed());
    }
}
