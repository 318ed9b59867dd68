package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.EmployeesCoachBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * The venue's staff in two groups (管理员, 员工) under title rows (item type 1). A person row (type 2)
 * shows picture, name, sex, role and mobile and whether they are certified (EACC 1); its body
 * (content) opens the editor, and the delete, dimission and certification views are handled by the
 * caller. The activity is the caller itself; rows need nothing from it.
 */
public class EmployeesCoachAdapter extends BaseMultiItemQuickAdapter<EmployeesCoachBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public EmployeesCoachAdapter(List<EmployeesCoachBean.TdataBean> data, Activity activity) {
        super(data);
        addItemType(1, R.layout.item_employees_coach_title);
        addItemType(2, R.layout.item_employees_coach);
        addChildClickViewIds(R.id.content, R.id.employees_coach_item_delete, R.id.employees_coach_item_departure,
                R.id.employees_coach_item_certification, R.id.employees_coach_certification_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, EmployeesCoachBean.TdataBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.employees_coach_title, item.getTitle());
            return;
        }
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable("1".equals(item.getSex()) ? R.mipmap.employ_boy : R.mipmap.employ_girl))
                .into((ImageView) holder.getView(R.id.employees_coach_item_head));
        holder.setText(R.id.employees_coach_item_name, item.getRealname());
        holder.setImageResource(R.id.employees_coach_item_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.employees_coach_item_role, item.getRcodename());
        holder.setText(R.id.employees_coach_item_phone, item.getMoblie());
        holder.setText(R.id.employees_coach_item_certification, item.getEACC() == 1 ? "已认证" : "未认证");
    }
}
