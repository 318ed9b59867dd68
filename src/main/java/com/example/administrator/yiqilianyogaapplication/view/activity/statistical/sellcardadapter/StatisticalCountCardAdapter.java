package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.sellcardadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.StatisticalBean;

import java.util.List;

/**
 * Sales of each count card in the period: name, cards sold and amount. The stored-value and time
 * card lists show the same.
 */
public class StatisticalCountCardAdapter extends BaseQuickAdapter<StatisticalBean.TdataBean.CardSaleBean.DataBean, BaseViewHolder> {

    public StatisticalCountCardAdapter(List<StatisticalBean.TdataBean.CardSaleBean.DataBean> data) {
        super(R.layout.item_statistical_sell_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticalBean.TdataBean.CardSaleBean.DataBean item) {
        holder.setText(R.id.item_statistical_card_name, item.getCard_name());
        holder.setText(R.id.item_statistical_card_num, item.getNum() + "张");
        holder.setText(R.id.item_statistical_card_total, "¥" + item.getTotal());
    }
}
