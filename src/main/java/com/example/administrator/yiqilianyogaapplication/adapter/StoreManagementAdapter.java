package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.StoreManagementBean;

import java.util.List;

/**
 * Venues of the brand with their store switch. Row 0 is the callers' 全部场馆 row. is_shop is on
 * as "1" (store setting) or "2" (Arashi management); the window switch shows only on venue rows
 * that carry is_shop_window.
 */
public class StoreManagementAdapter extends BaseQuickAdapter<StoreManagementBean.TdataBean.ListBean, BaseViewHolder> {

    public StoreManagementAdapter(List<StoreManagementBean.TdataBean.ListBean> data) {
        super(R.layout.item_store_management, data);
        addChildClickViewIds(R.id.store_management, R.id.shop_window);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreManagementBean.TdataBean.ListBean item) {
        holder.setText(R.id.item_store_management_name, item.getVenuename());
        ((CheckBox) holder.getView(R.id.store_management)).setChecked("1".equals(item.getIs_shop()) || "2".equals(item.getIs_shop()));
        holder.setGone(R.id.shop_window, item.isAll() || item.getIs_shop_window() == null);
        ((CheckBox) holder.getView(R.id.shop_window)).setChecked("1".equals(item.getIs_shop_window()));
    }
}
