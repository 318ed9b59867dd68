/*
 * Binds each entry of a member's points log to one row, filling four text views and tinting the
 * change by its sign; the list can grow through the load-more module the adapter opts into.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.IntegralRecordBean;

import java.util.List;

/**
 * A member's points log: reason and time, the change (deductions, which start with "-", in green)
 * and the points left after it.
 */
public class IntegralRecordAdapter extends BaseQuickAdapter<IntegralRecordBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public IntegralRecordAdapter(List<IntegralRecordBean.TdataBean> data) {
        super(R.layout.item_integral_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralRecordBean.TdataBean item) {
        holder.setText(R.id.item_integral_record_remark, item.getRemark());
        holder.setText(R.id.item_integral_record_time, item.getCreate_time());
        holder.setText(R.id.item_integral_record_credit, item.getCredit());
        // A null credit counts as a gain and takes the other colour: "-20" is a deduction, while
        // "20" and null are not.
        boolean deduct = item.getCredit() != null && item.getCredit().startsWith("-");
        holder.setTextColor(R.id.item_integral_record_credit, Color.parseColor(deduct ? "#3BB36F" : "#E66D28"));
        // The balance is appended as received after the fixed prefix, so a null value would appear
        // as the text null.
        holder.setText(R.id.item_integral_record_balance, "剩余 " + item.getNewcredit());
    }
}
