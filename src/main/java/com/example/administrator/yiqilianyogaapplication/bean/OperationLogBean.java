/*
 * Plain holder: the root carries a list of TdataBean records with content, create_time, modules
 * and realname, all Strings exposed only through getters; not Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class OperationLogBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String content;
        /**
         * create_time is text, so ordering entries by time requires parsing it first.
         */
        private String create_time;
        private String modules;
        private String realname;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getModules() {
            return modules;
        }

        public String getRealname() {
            return realname;
        }
    }
}
