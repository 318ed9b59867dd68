package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnCourseManageBean;

import java.util.List;

/**
 * Video courses of a column in their display order: name, the "show in the mini program" switch
 * (is_open "1") and the move up/down buttons the caller handles.
 */
public class ColumnCourseManagementAdapter extends BaseQuickAdapter<ColumnCourseManageBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public ColumnCourseManagementAdapter(List<ColumnCourseManageBean.TdataBean> data) {
        super(R.layout.item_column_course_management, data);
        addChildClickViewIds(R.id.column_course_item_up, R.id.column_course_item_down, R.id.column_course_item_wx_show_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, ColumnCourseManageBean.TdataBean item) {
        holder.setText(R.id.column_course_item_name, item.getName());
        ((CheckBox) holder.getView(R.id.column_course_item_wx_show_check)).setChecked("1".equals(item.getIs_open()));
    }
}
