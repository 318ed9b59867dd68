/*
 * Models a sales summary nested as tdata, then data, then eight values, which are read only
 * through getters. Every value is a String, so any arithmetic needs parsing first. A value that is
 * never assigned reads as null, not zero, and parsing it fails.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class SellCardBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * This is the only setter in the chain; it replaces the whole inner block, while the outer
         * tdata and every DataBean field can only be read.
         */
        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * All eight fields are strings with no setters, so code that totals or compares them must
         * handle null and non-numeric text itself.
         */
        public static class DataBean {
            private String douyin_money;
            private String douyin_total;
            private String member_num;
            private String offline_total;
            private String online_total;
            private String totalmoney;
            private String xianshang_money;
            private String xianxia_money;

            public String getDouyin_money() {
                return douyin_money;
            }

            public String getDouyin_total() {
                return douyin_total;
            }

            public String getMember_num() {
                return member_num;
            }

            public String getOffline_total() {
                return offline_total;
            }

            public String getOnline_total() {
                return online_total;
            }

            public String getTotalmoney() {
                return totalmoney;
            }

            public String getXianshang_money() {
                return xianshang_money;
            }

            public String getXianxia_money() {
                return xianxia_money;
            }
        }
    }
}
