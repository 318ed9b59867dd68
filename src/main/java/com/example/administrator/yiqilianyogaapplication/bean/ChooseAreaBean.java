/*
 * Wraps a list of entries that each expose only a groupname and an id as read-only strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ChooseAreaBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String groupname;
        private String id;

        public String getGroupname() {
            return groupname;
        }

        public String getId() {
            return id;
        }
    }
}
