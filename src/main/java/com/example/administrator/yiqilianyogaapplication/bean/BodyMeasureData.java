package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class BodyMeasureData {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
