/*
 * Lists card holders under tdata: status, urole, user_id, avatar url, card name, hairpin_time,
 * moblie, realname and sex, all as strings with getters only. Nothing here maps status or sex
 * codes to text, so each caller compares the raw strings itself.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CardListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String status;
        private String urole;
        private String user_id;
        private String avatarurl;
        private String card_name;
        private String hairpin_time;
        /**
         * The field name is spelled moblie, and getMoblie follows it, so any code that fills this
         * field by name must use that spelling.
         */
        private String moblie;
        private String realname;
        private String sex;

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

        public String getCard_name() {
            return card_name;
        }

        public String getHairpin_time() {
            return hairpin_time;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }
    }
}
