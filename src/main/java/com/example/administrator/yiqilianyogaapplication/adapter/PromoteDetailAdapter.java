/*
 * Fills one item_promote_detail row per promotion record: the new member's avatar and name, what
 * they bought, when, the amount and the commission. The picture view is registered for child
 * clicks so the caller can react to it. The load-more module lets the caller page the records.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.EarningsDetailBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Records of one promoter (activity_getPromotionDetail): the new member, what they bought and when,
 * the amount paid and the commission on it. The member's picture opens their details.
 */
public class PromoteDetailAdapter extends BaseQuickAdapter<EarningsDetailBean.TdataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public PromoteDetailAdapter(List<EarningsDetailBean.TdataBean.ListBean> data) {
        super(R.layout.item_promote_detail, data);
        addChildClickViewIds(R.id.promote_detail_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, EarningsDetailBean.TdataBean.ListBean item) {
        // Falls back to member_icon when the avatar fails to load.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.promote_detail_pic));
        holder.setText(R.id.item_promote_detail_name, item.getRealname());
        holder.setText(R.id.item_promote_detail_title, item.getTitle());
        holder.setText(R.id.item_promote_detail_time, item.getCreate_time());
        // The amount and commission are shown as the bean holds them, each behind its own label;
        // nothing is computed here.
        holder.setText(R.id.item_promote_detail_money, "金额: " + item.getMoney());
        holder.setText(R.id.item_promote_detail_commission, "佣金: " + item.getCommission());
    }
}
