/*
 * Holds a list of user records under tdata, each with nine strings, among them sex, a card name
 * and valid_till. valid_till is a string rather than a date type, so comparing or sorting by it
 * depends on the text format the data arrives in. With getters only, the fields are filled by
 * reflection or stay null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class DaoQiBean {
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
        private String card_name;
        private String realname;
        private String sex;
        private String valid_till;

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

        public String getCard_name() {
            return card_name;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public String getValid_till() {
            return valid_till;
        }
    }
}
