package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.sellcardadapter;

import com.example.administrator.yiqilianyogaapplication.bean.StatisticalBean;

import java.util.List;

/**
 * Sales of each time card in the period, shown as in {@link StatisticalCountCardAdapter}.
 */
public class StatisticalTimeCardAdapter extends StatisticalCountCardAdapter {

    public StatisticalTimeCardAdapter(List<StatisticalBean.TdataBean.CardSaleBean.DataBean> data) {
        super(data);
    }
}
