/*
 * Binds each commission record of one person to a row. The row shows the buyer's picture with a
 * fallback icon, the buyer's name, the title of the purchase, its creation time, and the amount
 * and commission as labelled text.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.EarningsDetailBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Commission records of one person (activity_cashDetail): the buyer, what was bought and when, the
 * amount paid and the commission on it. The buyer's picture opens their details.
 */
public class EarningsDetailAdapter extends BaseQuickAdapter<EarningsDetailBean.TdataBean.ListBean, BaseViewHolder> {

    public EarningsDetailAdapter(List<EarningsDetailBean.TdataBean.ListBean> data) {
        super(R.layout.item_earnings_detail, data);
        // Registering the picture makes its tap a child click, reported apart from a tap on the
        // row itself.
        addChildClickViewIds(R.id.earnings_detail_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, EarningsDetailBean.TdataBean.ListBean item) {
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.earnings_detail_pic));
        holder.setText(R.id.item_earnings_detail_name, item.getRealname());
        holder.setText(R.id.item_earnings_detail_title, item.getTitle());
        holder.setText(R.id.item_earnings_detail_time, item.getCreate_time());
        // Values are shown as the server sends them: money "200" reads "金额: 200", and commission
        // "20" reads "佣金: 20".
        holder.setText(R.id.item_earnings_detail_money, "金额: " + item.getMoney());
        holder.setText(R.id.item_earnings_detail_commission, "佣金: " + item.getCommission());
    }
}
