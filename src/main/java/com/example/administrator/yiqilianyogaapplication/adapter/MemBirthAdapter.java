/*
 * Binds each MemBirthBean.TdataBean to item_mem_birth. Head, call and message are registered as
 * child views in the constructor, so their taps reach the caller's child click listener with the
 * row position. LoadMoreModule lets further pages be appended to the list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemBirthBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Members with a birthday coming up (vnremind_getUserBothDate): who, their mobile and birthday. Head,
 * call and message are the caller's child clicks.
 */
public class MemBirthAdapter extends BaseQuickAdapter<MemBirthBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public MemBirthAdapter(List<MemBirthBean.TdataBean> data) {
        super(R.layout.item_mem_birth, data);
        addChildClickViewIds(R.id.iv_head, R.id.iv_call, R.id.iv_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemBirthBean.TdataBean item) {
        // When the avatar cannot be loaded, member_icon is drawn instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.mem_birth_name, item.getRealname());
        // "1".equals keeps a null sex from throwing; "1" picks nan, and any other value picks nv.
        holder.setImageResource(R.id.mem_birth_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.mem_birth_phone, item.getMoblie());
        // The birthday is shown as received, after the 生日 label.
        holder.setText(R.id.mem_birth_birthday, "生日: " + item.getBirthday());
    }
}
