/*
 * Binds each MemberAndVisitorsBaen.TdataBean to item_member_and_visitors, setting only the name,
 * with no clicks or child views registered here.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;

import java.util.List;

/**
 * Member/visitor rows under the index bar's letter headers: one row per person, showing the name.
 */
public class MemberAndVisitorsAdapter extends BaseQuickAdapter<MemberAndVisitorsBaen.TdataBean, BaseViewHolder> {

    public MemberAndVisitorsAdapter(List<MemberAndVisitorsBaen.TdataBean> data) {
        super(R.layout.item_member_and_visitors, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberAndVisitorsBaen.TdataBean item) {
        // Only realname is bound; a null name appears as empty or null text, depending on how
        // setText treats it.
        holder.setText(R.id.item_member_and_visitors_name, item.getRealname());
    }
}
