package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MenuOrderBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.List;

/**
 * The member app's shortcut slots, in order and draggable. A slot holding an icon is view type 1;
 * a blank slot (no menu_name) is type 0 and shows empty.
 */
public class WechatOrderAdapter extends BaseQuickAdapter<MenuOrderBean.TdataBean.UpBean, BaseViewHolder> implements DraggableModule {

    public WechatOrderAdapter(List<MenuOrderBean.TdataBean.UpBean> data) {
        super(R.layout.item_wechat_order, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return StringUtil.isEmpty(getData().get(position).getMenu_name()) ? 0 : 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuOrderBean.TdataBean.UpBean item) {
        holder.setText(R.id.item_wechat_order_name, item.getMenu_name());
    }
}
