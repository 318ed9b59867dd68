package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.AddTimeBean;

import java.util.List;

/**
 * Class times of a schedule entry, e.g. "2024-03-05 周二 09:30". Adding ("isEditor" not "1") lists
 * several times, each with a delete button; editing keeps the one time, which a tap re-picks.
 */
public class AddHaveClassTimeAdapter extends BaseQuickAdapter<AddTimeBean, BaseViewHolder> {

    private final String isEditor;

    public AddHaveClassTimeAdapter(List<AddTimeBean> data, String isEditor) {
        super(R.layout.item_add_have_class_time, data);
        this.isEditor = isEditor;
        addChildClickViewIds(R.id.add_have_class_item_layout, R.id.add_have_class_item_del);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddTimeBean item) {
        holder.setText(R.id.add_have_class_item_time, item.getYears() + "-" + item.getMonth() + " " + item.getWeeks() + " " + item.getStartTime());
        holder.setGone(R.id.add_have_class_item_del, "1".equals(isEditor));
    }
}
