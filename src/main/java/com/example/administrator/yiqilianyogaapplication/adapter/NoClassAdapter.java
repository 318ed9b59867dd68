/*
 * Binds each member who has not attended lately to one item_no_class row: avatar, name, sex icon,
 * mobile and last class time. The adapter only fills views. Taps on the head, call and message
 * views go to the caller's child click listener, and the library's load-more module lets the
 * caller page the list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.NoClassBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Members who have not come to class for a while (vnremind_getNosign): who, their mobile and their last
 * class. Head, call and message are the caller's child clicks.
 */
public class NoClassAdapter extends BaseQuickAdapter<NoClassBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public NoClassAdapter(List<NoClassBean.TdataBean> data) {
        super(R.layout.item_no_class, data);
        // Taps on these three views reach the caller's child click listener along with the row
        // position.
        addChildClickViewIds(R.id.iv_head, R.id.iv_call, R.id.iv_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoClassBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.no_class_name, item.getRealname());
        // Only sex "1" gets the nan icon; any other value, null included, gets nv.
        holder.setImageResource(R.id.no_class_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.no_class_phone, item.getMoblie());
        holder.setText(R.id.no_class_last, "最近上课: " + item.getLast_time());
    }
}
