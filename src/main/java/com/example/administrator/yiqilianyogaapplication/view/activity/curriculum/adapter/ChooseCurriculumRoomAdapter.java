/*
 * Binds each classroom row: its name and a check box set from isChoose. The caller sets isChoose
 * on the data and decides which room counts as chosen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassRoomListBean;

import java.util.List;

/**
 * Classrooms to pick from, ticked when already chosen.
 */
public class ChooseCurriculumRoomAdapter extends BaseQuickAdapter<ClassRoomListBean.TdataBean, BaseViewHolder> {

    public ChooseCurriculumRoomAdapter(List<ClassRoomListBean.TdataBean> data) {
        super(R.layout.item_choose_curriculum_room, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassRoomListBean.TdataBean item) {
        // The tick is set again on every bind, so a recycled row shows its own room's state.
        holder.setText(R.id.item_choose_room_name, item.getRoomname());
        ((CheckBox) holder.getView(R.id.item_choose_room_check)).setChecked(item.isChoose());
    }
}
