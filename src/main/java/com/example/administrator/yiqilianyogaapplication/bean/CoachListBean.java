/*
 * Wraps a list of Serializable entries with the same five fields as CoachBean. Here only choose
 * has a setter, so admin_id, avatarurl, realname and sex are read-only once filled.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;
import java.util.List;

public class CoachListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Serializable lets a whole entry be put into an Intent extra or a Bundle.
     */
    public static class TdataBean implements Serializable {
        private String admin_id;
        private boolean choose;
        private String avatarurl;
        private String realname;
        private String sex;

        public String getAdmin_id() {
            return admin_id;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }
    }
}
