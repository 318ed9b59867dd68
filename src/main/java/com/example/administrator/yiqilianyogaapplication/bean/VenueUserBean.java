/*
 * Holds an int code next to one TdataBean of six read-only user strings. Nothing here ties code to
 * tdata, so getTdata can return null whatever code holds.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class VenueUserBean {
    /**
     * Defaults to 0 when nothing fills it.
     */
    private int code;
    private TdataBean tdata;

    public int getCode() {
        return code;
    }

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String avatarurl;
        private String rcode;
        private String realname;
        private String rolename;
        private String sex;
        private String admin_id;

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getRcode() {
            return rcode;
        }

        public String getRealname() {
            return realname;
        }

        public String getRolename() {
            return rolename;
        }

        public String getSex() {
            return sex;
        }

        public String getAdmin_id() {
            return admin_id;
        }
    }
}
