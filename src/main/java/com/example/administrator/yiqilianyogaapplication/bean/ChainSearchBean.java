package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ChainSearchBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
    }
}
