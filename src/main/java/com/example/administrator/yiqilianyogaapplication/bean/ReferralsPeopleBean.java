package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ReferralsPeopleBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String qrcode;

        public String getId() {
            return id;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
