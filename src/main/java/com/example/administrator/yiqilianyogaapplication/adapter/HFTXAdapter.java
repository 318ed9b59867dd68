/*
 * Binds each HFTXBean.TdataBean to item_hftx. The three child views registered in the constructor
 * report taps to the caller's child click listener together with the row's position.
 * LoadMoreModule lets further pages be appended to the same list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.HFTXBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Return visits that are due (vnremind_getRecordList): who, their mobile, when the visit was planned and
 * the note left with it. Head, call and message are the caller's child clicks.
 */
public class HFTXAdapter extends BaseQuickAdapter<HFTXBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public HFTXAdapter(List<HFTXBean.TdataBean> data) {
        super(R.layout.item_hftx, data);
        addChildClickViewIds(R.id.iv_head, R.id.iv_call, R.id.iv_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, HFTXBean.TdataBean item) {
        // When the avatar cannot be loaded, member_icon is drawn instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.hftx_name, item.getRealname());
        // Comparing with "1".equals means a null sex does not throw; "1" picks nan, and any other
        // value, null included, picks nv.
        holder.setImageResource(R.id.hftx_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.hftx_phone, item.getMoblie());
        // The visit time and note are shown as received, so a null value appears as the text null
        // through string concatenation.
        holder.setText(R.id.hftx_time, "回访时间: " + item.getVisittime());
        holder.setText(R.id.hftx_note, item.getNote());
    }
}
