/*
 * Read-only holder for a list of entries, each with an id, a qrcode, an avatarurl, a moblie, a
 * realname and a status, all strings. No setters exist, so entries are filled only by reflection,
 * and status must be compared as text.
 */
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
        private String avatarurl;
        private String moblie;
        private String realname;
        private String status;

        public String getId() {
            return id;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getRealname() {
            return realname;
        }

        public String getStatus() {
            return status;
        }
    }
}
