package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ShouYiBean;

import java.util.List;

/**
 * Employees who brought in new members (activity_getNewMemberCommissionList): who, their mobile, the
 * commission earned and what is still to be settled. A tap opens that promoter's records.
 */
public class EmployeePromoteDetailAdapter extends BaseQuickAdapter<ShouYiBean.TdataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public EmployeePromoteDetailAdapter(List<ShouYiBean.TdataBean.ListBean> data) {
        super(R.layout.item_employee_promote_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShouYiBean.TdataBean.ListBean item) {
        holder.setText(R.id.item_employee_promote_detail_name, item.getRealname());
        holder.setText(R.id.item_employee_promote_detail_phone, item.getMoblie());
        holder.setText(R.id.item_employee_promote_detail_total, "累计佣金: " + item.getTotal());
        holder.setText(R.id.item_employee_promote_detail_dtotal, "待结算: " + item.getDtotal());
    }
}
