package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class LeaveExpireRemindBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String moblie;
        private String status;
        private String urole;
        private String user_id;

        public String getMoblie() {
            return moblie;
        }

        public String getStatus() {
            return status;
        }

        public String getUrole() {
            return urole;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
