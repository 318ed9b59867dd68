/*
 * Holds a list of per-user records under tdata with nine string fields, the same as
 * DaiYueKeDetalisBean minus user_seat. The two types share no supertype, so code handling both
 * must treat them separately or copy values across.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class DaiYueKePrivateDetalisBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Getters only, so every field stays null until reflection fills it.
     */
    public static class TdataBean {
        private String id;
        private String urole;
        private String user_id;
        private String ystatus;
        private String headimg;
        private String realname;
        private String moblie;
        private String card_name;
        private String is_sign;

        public String getId() {
            return id;
        }

        public String getUrole() {
            return urole;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getYstatus() {
            return ystatus;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getRealname() {
            return realname;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getIs_sign() {
            return is_sign;
        }
    }
}
