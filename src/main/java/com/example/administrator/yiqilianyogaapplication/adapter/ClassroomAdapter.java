package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.JiaoShiListBean;

import java.util.List;

/**
 * Classrooms of the venue: name, capacity and whether members pick seats (roomswitch "1"). The row
 * body (content) opens the editor and the delete button asks to remove the room.
 */
public class ClassroomAdapter extends BaseQuickAdapter<JiaoShiListBean, BaseViewHolder> {

    public ClassroomAdapter(List<JiaoShiListBean> data) {
        super(R.layout.item_classroom, data);
        addChildClickViewIds(R.id.content, R.id.class_room_item_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, JiaoShiListBean item) {
        holder.setText(R.id.class_room_item_name, item.getRoomname());
        holder.setText(R.id.class_room_item_capacity, "容纳人数: " + item.getCapacity() + "人");
        holder.setText(R.id.class_room_item_seat, "1".equals(item.getRoomswitch()) ? "已开启选座" : "未开启选座");
    }
}
