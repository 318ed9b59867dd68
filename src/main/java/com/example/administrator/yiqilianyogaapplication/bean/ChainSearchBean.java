/*
 * Wraps a list of entries that each hold seven strings with getters only. There is no setter or
 * constructor argument anywhere, so values arrive only through code that writes private fields
 * directly, such as reflection.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ChainSearchBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * A field left unfilled stays null, and getters return it as is.
     */
    public static class TdataBean {
        private String avatarurl;
        private String moblie;
        private String realname;
        private String sex;
        private String urole;
        private String user_id;
        private String venuename;

        public String getAvatarurl() {
            return avatarurl;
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

        public String getUrole() {
            return urole;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVenuename() {
            return venuename;
        }
    }
}
