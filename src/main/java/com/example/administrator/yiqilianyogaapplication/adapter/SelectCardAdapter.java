package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.text.Editable;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;

import java.util.List;

/**
 * Cards a course can be booked with, under 次数卡/期限卡/储值卡 titles (item type 1). A card row
 * (type 2) has a tick and, except for a time card (card_type "2"), what one class costs on it:
 * times on a count card ("1"), yuan on a stored-value card ("3"). Every edit goes to the listener
 * with the row's index in getData(). The activity is the caller itself; rows need nothing from it.
 */
public class SelectCardAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {
    private OnItemEditTextChangedListener listener;

    public SelectCardAdapter(List<CardTypeEntity.TdataBean> data, Activity activity) {
        super(data);
        addItemType(1, R.layout.item_select_card_title);
        addItemType(2, R.layout.item_select_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardTypeEntity.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_select_card_title, item.getTitle());
            return;
        }
        ((CheckBox) holder.getView(R.id.item_select_card_check)).setChecked(item.isChoosed());
        holder.setText(R.id.item_select_card_name, item.getCard_name());
        holder.setGone(R.id.item_select_card_fee_layout, "2".equals(item.getCard_type()));
        holder.setText(R.id.item_select_card_unit, "3".equals(item.getCard_type()) ? "元/节" : "次/节");
        EditText fee = holder.getView(R.id.item_select_card_fee);
        ChooseSupportCourseAdapter.bindFee(fee, item.getFee(), new ChooseSupportCourseAdapter.FeeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onEditTextAfterTextChanged(s, getItemPosition(item));
                }
            }
        });
    }

    public void setEditTextChangedListener(OnItemEditTextChangedListener listener) {
        this.listener = listener;
    }

    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(Editable s, int position);
    }
}
