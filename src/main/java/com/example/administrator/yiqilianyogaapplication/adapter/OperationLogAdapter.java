/*
 * Shows one item_operation_log row per log entry with four plain text fields: operator name,
 * module, content and time. There are no clickable views, and the load-more module lets the caller
 * page through the log.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.OperationLogBean;

import java.util.List;

/**
 * The venue's operation log (system_getSystemLogList): who did what in which module, and when.
 */
public class OperationLogAdapter extends BaseQuickAdapter<OperationLogBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public OperationLogAdapter(List<OperationLogBean.TdataBean> data) {
        super(R.layout.item_operation_log, data);
    }

    /**
     * Each field is copied exactly as the bean holds it, with no label or formatting added.
     */
    @Override
    protected void convert(BaseViewHolder holder, OperationLogBean.TdataBean item) {
        holder.setText(R.id.item_operation_log_user, item.getRealname());
        holder.setText(R.id.item_operation_log_module, item.getModules());
        holder.setText(R.id.item_operation_log_content, item.getContent());
        holder.setText(R.id.item_operation_log_time, item.getCreate_time());
    }
}
