package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.YuEBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Members whose card balance runs low (vnremind_getCardVal): who, their mobile, the card and what is
 * left on it, in days (card_type "2"), yuan ("3") or times (any other). Head, call and message are the
 * caller's child clicks.
 */
public class YuEAdapter extends BaseQuickAdapter<YuEBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public YuEAdapter(List<YuEBean.TdataBean> data) {
        super(R.layout.item_yu_e, data);
        addChildClickViewIds(R.id.iv_head, R.id.iv_call, R.id.iv_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, YuEBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.yu_e_name, item.getRealname());
        holder.setImageResource(R.id.yu_e_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.yu_e_phone, item.getMoblie());
        holder.setText(R.id.yu_e_card, item.getCard_name() + "  余额: " + item.getBalance() + ("2".equals(item.getCard_type()) ? "天" : "3".equals(item.getCard_type()) ? "元" : "次"));
    }
}
