/*
 * Shows locker groups by name and reports taps on each cell's editor button as child clicks to the
 * listener the owner sets.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseAreaBean;

/**
 * Locker groups as grid cells: the group's name and its editor button.
 */
public class LockerGroupAdapter extends BaseQuickAdapter<ChooseAreaBean.TdataBean, BaseViewHolder> {

    public LockerGroupAdapter() {
        super(R.layout.item_locker_group);
        // Without this registration the editor button would raise no child-click callback.
        addChildClickViewIds(R.id.btn_locker_group_editor);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseAreaBean.TdataBean item) {
        // Only the name is bound per row.
        holder.setText(R.id.item_locker_group_name, item.getGroupname());
    }
}
