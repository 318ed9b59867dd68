/*
 * Plain holder: the root carries a list of TdataBean records with four String fields (etype, name,
 * bcourse_id and stime), read only through getters; the class is not Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PatchPrivateCourseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String etype;
        private String name;
        /**
         * bcourse_id is a String even when it holds digits, so compare it with equals rather than
         * ==.
         */
        private String bcourse_id;
        private String stime;

        public String getEtype() {
            return etype;
        }

        public String getName() {
            return name;
        }

        public String getBcourse_id() {
            return bcourse_id;
        }

        public String getStime() {
            return stime;
        }
    }
}
