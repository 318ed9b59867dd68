package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;

import java.util.List;

/**
 * Courses a card supports, grouped under type headers (item type 1). A course row (type 2) has a
 * tick and, except for a time card (cardType 2), the fee it costs per class: times for a count
 * card (1), yuan for a stored-value card (3). Every edit of the fee goes to the listener with the
 * row's index in getData(). The activity is the caller itself; rows need nothing from it.
 */
public class ChooseSupportCourseAdapter extends BaseMultiItemQuickAdapter<CourseTypeEntity.TdataBean, BaseViewHolder> {
    private final int cardType;
    private OnItemEditTextChangedListener listener;

    public ChooseSupportCourseAdapter(List<CourseTypeEntity.TdataBean> data, Activity activity, int cardType) {
        super(data);
        this.cardType = cardType;
        addItemType(1, R.layout.item_choose_support_course_title);
        addItemType(2, R.layout.item_choose_support_course);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseTypeEntity.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.item_choose_support_course_title, item.getTitle());
            return;
        }
        ((CheckBox) holder.getView(R.id.item_choose_support_course_check)).setChecked(item.isChoosed());
        holder.setText(R.id.item_choose_support_course_name, item.getName());
        holder.setGone(R.id.item_choose_support_course_fee_layout, cardType == 2);
        holder.setText(R.id.item_choose_support_course_unit, cardType == 3 ? "元/节" : "次/节");
        EditText fee = holder.getView(R.id.item_choose_support_course_fee);
        bindFee(fee, item.getFee(), new FeeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onEditTextAfterTextChanged(s, getItemPosition(item));
                }
            }
        });
    }

    /** Shows a row's fee in its input and reports its edits; shared by the card and course pickers' rows. */
    static void bindFee(EditText fee, String value, FeeWatcher watcher) {
        // A recycled row still carries the watcher of the row it showed before.
        if (fee.getTag() instanceof TextWatcher) {
            fee.removeTextChangedListener((TextWatcher) fee.getTag());
        }
        fee.setText(value);
        fee.addTextChangedListener(watcher);
        fee.setTag(watcher);
    }

    /** A fee input's watcher that acts only once the text has changed. */
    abstract static class FeeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public void setEditTextChangedListener(OnItemEditTextChangedListener listener) {
        this.listener = listener;
    }

    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(Editable s, int position);
    }
}
