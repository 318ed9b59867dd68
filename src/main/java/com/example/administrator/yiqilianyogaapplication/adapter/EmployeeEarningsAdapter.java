package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ShouYiBean;

import java.util.List;

/**
 * Employees' commission (activity_getEmployeeCommission): who, their mobile, the commission earned and
 * what is still to be settled. A tap opens the details; settlement settles that employee's commission.
 */
public class EmployeeEarningsAdapter extends BaseQuickAdapter<ShouYiBean.TdataBean.ListBean, BaseViewHolder> {

    public EmployeeEarningsAdapter(List<ShouYiBean.TdataBean.ListBean> data) {
        super(R.layout.item_employee_earnings, data);
        addChildClickViewIds(R.id.settlement);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShouYiBean.TdataBean.ListBean item) {
        holder.setText(R.id.item_employee_earnings_name, item.getRealname());
        holder.setText(R.id.item_employee_earnings_phone, item.getMoblie());
        holder.setText(R.id.item_employee_earnings_total, "累计佣金: " + item.getTotal());
        holder.setText(R.id.item_employee_earnings_dtotal, "待结算: " + item.getDtotal());
    }
}
