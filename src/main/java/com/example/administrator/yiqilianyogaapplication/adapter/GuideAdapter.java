/*
 * Binds a list of drawable resource ids to rows, setting each id directly on the mIvPic image view
 * of layout_guide_item, with no other state or logic.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

import java.util.List;

public class GuideAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public GuideAdapter(List<Integer> data) {
        super(R.layout.layout_guide_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.mIvPic, item);
    }
}
