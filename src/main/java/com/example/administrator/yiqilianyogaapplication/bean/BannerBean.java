/*
 * Holds an int code beside a list of banner entries, each with an id, jump url, title and url.
 * setId is the only setter, so an entry's id is the one value callers can replace after the entry
 * is filled.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class BannerBean {
    /**
     * An int, so it reads 0 when nothing sets it.
     */
    private int code;
    private List<TdataBean> tdata;

    public int getCode() {
        return code;
    }

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String jump_url;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
