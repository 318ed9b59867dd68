/*
 * Binds CourseAliasBean items to rows of item_about_beforehand_setting_main and shows only each
 * item's course name.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;

/**
 * Booking-setting entries, one per course type name, each leading to its own setting page.
 */
public class AboutBeforehandSettingMainAdapter extends BaseQuickAdapter<CourseAliasBean, BaseViewHolder> {

    public AboutBeforehandSettingMainAdapter() {
        // No list is passed here, so the adapter starts without items until data is given to it.
        super(R.layout.item_about_beforehand_setting_main);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseAliasBean item) {
        // Only the course name is bound; the other fields of the bean are not shown.
        holder.setText(R.id.item_about_beforehand_setting_name, item.getCourse_name());
    }
}
