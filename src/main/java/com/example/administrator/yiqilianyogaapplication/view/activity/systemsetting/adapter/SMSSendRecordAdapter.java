/*
 * Binds the list given to the constructor to item_sms_send_record rows, one row per record, with
 * three text views per row.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SMSSendRecordBean;

import java.util.List;

/**
 * Text messages sent: recipient, mobile, send time and the message itself.
 */
public class SMSSendRecordAdapter extends BaseQuickAdapter<SMSSendRecordBean.TdataBean.ListBean, BaseViewHolder> {

    public SMSSendRecordAdapter(List<SMSSendRecordBean.TdataBean.ListBean> data) {
        super(R.layout.item_sms_send_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SMSSendRecordBean.TdataBean.ListBean item) {
        // The name and the mobile number share one text view, joined by two spaces, for example
        // "name  number".
        holder.setText(R.id.item_sms_send_record_name, item.getRealname() + "  " + item.getMoblie());
        holder.setText(R.id.item_sms_send_record_time, item.getCreate_time());
        // The message body is shown unshortened in its own view.
        holder.setText(R.id.item_sms_send_record_content, item.getContent());
    }
}
