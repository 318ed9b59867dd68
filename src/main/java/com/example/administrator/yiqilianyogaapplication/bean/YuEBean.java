/*
 * Wraps a list of TdataBean entries, each with ten read-only strings, among them user_id,
 * realname, balance, card_name and card_type.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class YuEBean {
    /**
     * getTdata hands back the stored list itself, null when nothing filled it, so changes made
     * through it change this bean.
     */
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String moblie;
        private String status;
        private String urole;
        private String user_id;
        private String avatarurl;
        /**
         * Kept as text, so arithmetic needs parsing, and parsing a null or non-numeric value, for
         * example with new BigDecimal, throws.
         */
        private String balance;
        private String card_name;
        private String card_type;
        private String realname;
        private String sex;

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

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getBalance() {
            return balance;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }
    }
}
