package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.sellcardadapter;

import com.example.administrator.yiqilianyogaapplication.bean.StatisticalBean;

import java.util.List;

/**
 * Sales of each stored-value card in the period, shown as in {@link StatisticalCountCardAdapter}.
 */
public class StatisticalStoredCardAdapter extends StatisticalCountCardAdapter {

    public StatisticalStoredCardAdapter(List<StatisticalBean.TdataBean.CardSaleBean.DataBean> data) {
        super(data);
    }
}
