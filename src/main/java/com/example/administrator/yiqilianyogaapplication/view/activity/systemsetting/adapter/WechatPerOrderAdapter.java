/*
 * Binds the unused shortcut icons to rows that show only the icon's menu name.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MenuOrderBean;

import java.util.List;

/**
 * Shortcut icons not in use; a tap moves one into the first blank slot.
 */
public class WechatPerOrderAdapter extends BaseQuickAdapter<MenuOrderBean.TdataBean.DownBean, BaseViewHolder> {

    public WechatPerOrderAdapter(List<MenuOrderBean.TdataBean.DownBean> data) {
        // Uses item_wechat_order, the same row layout as WechatOrderAdapter, so both lists look
        // alike.
        super(R.layout.item_wechat_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuOrderBean.TdataBean.DownBean item) {
        // Every row shows its name, because unlike WechatOrderAdapter this list has no blank view
        // type.
        holder.setText(R.id.item_wechat_order_name, item.getMenu_name());
    }
}
