package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.RoleListBean;

import java.util.List;

/**
 * The brand's roles under 默认角色 / 新增角色 titles (item type 1). A role row (type 2) shows name
 * and description; its body (content) opens the editor, and its button deletes an added role
 * (is_new "1") or restores a default one (is_new "0").
 */
public class RoleListAdapter extends BaseMultiItemQuickAdapter<RoleListBean.TdataBean, BaseViewHolder> {

    public RoleListAdapter(List<RoleListBean.TdataBean> data) {
        super(data);
        addItemType(1, R.layout.item_role_list_title);
        addItemType(2, R.layout.item_role_list);
        addChildClickViewIds(R.id.content, R.id.role_item_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoleListBean.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.role_list_title, item.getTitle());
            return;
        }
        holder.setText(R.id.role_item_name, item.getName());
        holder.setText(R.id.role_item_remark, item.getRemark());
        holder.setText(R.id.role_item_delete, "1".equals(item.getIs_new()) ? "删除" : "恢复默认");
    }
}
