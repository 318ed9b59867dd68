package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ShouYiBean;

import java.util.List;

/**
 * Members' and visitors' commission (activity_getMemberCommission): who, their mobile, the commission
 * earned and what is still to be settled. A tap opens the details; settlement settles that person's
 * commission.
 */
public class MembersEarningsAdapter extends BaseQuickAdapter<ShouYiBean.TdataBean.ListBean, BaseViewHolder> {

    public MembersEarningsAdapter(List<ShouYiBean.TdataBean.ListBean> data) {
        super(R.layout.item_members_earnings, data);
        addChildClickViewIds(R.id.settlement);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShouYiBean.TdataBean.ListBean item) {
        holder.setText(R.id.item_members_earnings_name, item.getRealname());
        holder.setText(R.id.item_members_earnings_phone, item.getMoblie());
        holder.setText(R.id.item_members_earnings_total, "累计佣金: " + item.getTotal());
        holder.setText(R.id.item_members_earnings_dtotal, "待结算: " + item.getDtotal());
    }
}
