/*
 * Read-only holder for a list of entries, each with flag, id, url and wxaddr strings. Because flag
 * is a string here, any test against it must be a string comparison.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class QuickEntryBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String flag;
        private String id;
        private String url;
        private String wxaddr;

        public String getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getWxaddr() {
            return wxaddr;
        }
    }
}
