/*
 * Renders a course's coach-fee rows and turns taps on four child views into calls on one listener,
 * passing the row position. Fee edits are written into the row's bean as the user types, so the
 * data list, not the views, holds what was entered.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassFeesSettingBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

/**
 * A course's fee per coach. Each row has the coach (a tap on the avatar picks another) and an
 * editable fee that is written back into the row; saved rows offer save and delete, and the
 * trailing row (status 300) adds a new coach's fee.
 */
public class ClassFeesSettingAdapter extends BaseQuickAdapter<ClassFeesSettingBean.TdataBean, BaseViewHolder> {

    /**
     * Null until setOnClassFeeSettingListener is called; taps before that are dropped.
     */
    private onClassFeeSettingListener listener;

    public ClassFeesSettingAdapter(Activity activity) {
        super(R.layout.item_class_fees_setting);
        // Only views registered here raise child-click callbacks, so a new button needs its id
        // added both here and in the dispatch below.
        addChildClickViewIds(R.id.item_class_fees_head, R.id.item_class_fees_add, R.id.item_class_fees_save, R.id.item_class_fees_delete);
        setOnItemChildClickListener((adapter, view, position) -> {
            if (listener == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.item_class_fees_head) {
                listener.onHeadImageClick(position);
            } else if (id == R.id.item_class_fees_add) {
                listener.onAddNewCoachClick(position);
            } else if (id == R.id.item_class_fees_save) {
                listener.onEditorCoachClick(position);
            } else if (id == R.id.item_class_fees_delete) {
                listener.onDeleteCoachClick(position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassFeesSettingBean.TdataBean item) {
        // A failed avatar load shows the member icon instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_class_fees_head));
        // A row with no coach yet shows the pick-a-coach prompt in place of a name.
        holder.setText(R.id.item_class_fees_name, StringUtil.isEmpty(item.getRealname()) ? "选择教练" : item.getRealname());
        EditText price = holder.getView(R.id.item_class_fees_price);
        // A recycled row still carries the watcher of the item it showed before.
        if (price.getTag() instanceof TextWatcher) {
            // It must be removed before setText below, or that call would fire it and write this
            // item's fee into the item the row showed before.
            price.removeTextChangedListener((TextWatcher) price.getTag());
        }
        price.setText(item.getSmoney());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setSmoney(s.toString());
            }
        };
        // The new watcher is attached only after setText, so binding itself writes nothing back;
        // the tag keeps it for removal when the row is rebound.
        price.addTextChangedListener(watcher);
        price.setTag(watcher);
        // Status 300 marks the add row, which shows only the add button; every other row shows
        // save and delete instead.
        boolean addRow = item.getStatus() == 300;
        holder.setGone(R.id.item_class_fees_add, !addRow);
        holder.setGone(R.id.item_class_fees_save, addRow);
        holder.setGone(R.id.item_class_fees_delete, addRow);
    }

    public void setOnClassFeeSettingListener(onClassFeeSettingListener listener) {
        this.listener = listener;
    }

    public interface onClassFeeSettingListener {
        void onHeadImageClick(int position);

        void onAddNewCoachClick(int position);

        void onEditorCoachClick(int position);

        void onDeleteCoachClick(int position);
    }
}
