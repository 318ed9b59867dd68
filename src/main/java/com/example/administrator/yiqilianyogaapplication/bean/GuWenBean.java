/*
 * Holds a list of records, each an admin id and a real name as strings. Unlike most of these
 * beans, both fields have setters, so callers can build or change entries.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class GuWenBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String admin_id;
        private String realname;

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
