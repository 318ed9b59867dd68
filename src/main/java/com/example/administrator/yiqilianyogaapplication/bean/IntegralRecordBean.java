/*
 * Holds a list of records with newcredit, credit, remark and create_time, all strings with getters
 * only. Any numeric or date use needs the caller to parse them, and a missing field reads as null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class IntegralRecordBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String newcredit;
        private String credit;
        private String remark;
        private String create_time;

        public String getNewcredit() {
            return newcredit;
        }

        public String getCredit() {
            return credit;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
