/*
 * Holds a list of id/name pairs under tdata, both kept as Strings and exposed only through
 * getters; the class is not Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class MemberChanneBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
