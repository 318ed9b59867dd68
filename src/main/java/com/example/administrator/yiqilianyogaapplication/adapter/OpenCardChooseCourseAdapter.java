package com.example.administrator.yiqilianyogaapplication.adapter;

import android.text.Editable;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseCheckBean;

import java.util.List;

/**
 * Courses of the venue picked on the left that a general card supports, grouped under type headers
 * (item type 1). A course row (type 2) has its tick (card_choose_course_item_check, toggled by the
 * caller) and, except for a time card (cardType 2), the fee it costs per class: times for a count
 * card (1), yuan for a stored-value card (3). Every edit of the fee goes to the listener with the
 * row's index in getData().
 */
public class OpenCardChooseCourseAdapter extends BaseMultiItemQuickAdapter<CourseCheckBean.TdataBean, BaseViewHolder> {
    private final int cardType;
    private OnItemEditTextChangedListener listener;

    public OpenCardChooseCourseAdapter(List<CourseCheckBean.TdataBean> data, int cardType) {
        super(data);
        this.cardType = cardType;
        addItemType(1, R.layout.item_open_card_choose_course_title);
        addItemType(2, R.layout.item_open_card_choose_course);
        addChildClickViewIds(R.id.card_choose_course_item_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseCheckBean.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_open_card_choose_course_title, item.getTitle());
            return;
        }
        ((CheckBox) holder.getView(R.id.card_choose_course_item_check)).setChecked(item.isChoose());
        holder.setText(R.id.item_open_card_choose_course_name, item.getName());
        holder.setGone(R.id.item_open_card_choose_course_fee_layout, cardType == 2);
        holder.setText(R.id.item_open_card_choose_course_unit, cardType == 3 ? "元/节" : "次/节");
        EditText fee = holder.getView(R.id.item_open_card_choose_course_fee);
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
