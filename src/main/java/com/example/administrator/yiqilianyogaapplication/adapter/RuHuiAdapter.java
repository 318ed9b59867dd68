/*
 * Binds each recently joined member to an item_ru_hui row: avatar, name, sex icon, mobile and join
 * date. Only the head view is registered for child clicks, and the load-more module lets the
 * caller fetch further pages.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.RuHuiBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Members who joined recently (vnremind_getRegDate): who, their mobile and the day they joined. The head
 * is the caller's child click.
 */
public class RuHuiAdapter extends BaseQuickAdapter<RuHuiBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public RuHuiAdapter(List<RuHuiBean.TdataBean> data) {
        super(R.layout.item_ru_hui, data);
        addChildClickViewIds(R.id.iv_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, RuHuiBean.TdataBean item) {
        // member_icon is shown if the avatar cannot be loaded.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.ru_hui_name, item.getRealname());
        // Sex "1" gets nan; anything else, null included, gets nv.
        holder.setImageResource(R.id.ru_hui_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.ru_hui_phone, item.getMoblie());
        // The join date is shown as the bean holds it, after the 入会时间 label.
        holder.setText(R.id.ru_hui_time, "入会时间: " + item.getJointime());
    }
}
