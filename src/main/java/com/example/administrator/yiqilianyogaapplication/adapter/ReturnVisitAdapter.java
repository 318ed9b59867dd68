package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ReturnVisitBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.List;

/**
 * Return-visit log of a member or visitor (user_visitList): when it was written, the note, and the
 * next visit time when one was set (user_addVisitLog sends note and visittime).
 */
public class ReturnVisitAdapter extends BaseQuickAdapter<ReturnVisitBean, BaseViewHolder> {

    public ReturnVisitAdapter(List<ReturnVisitBean> data) {
        super(R.layout.item_return_visit, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReturnVisitBean item) {
        holder.setText(R.id.item_return_visit_time, item.getCreate_time());
        holder.setText(R.id.item_return_visit_content, item.getNote());
        // An empty visittime means no reminder was set, so the line is hidden.
        holder.setGone(R.id.item_return_visit_next, StringUtil.isEmpty(item.getVisittime()));
        holder.setText(R.id.item_return_visit_next, "下次回访: " + item.getVisittime());
    }
}
