/*
 * Holds a list of ad entries under tdata, each with an id, image url, jump url, title and an int
 * time_long. No setter or constructor fills them here, so each getter returns null, or 0 for
 * time_long, until something outside the class sets the fields.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class AdvertisingBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String img_url;
        private String jump_url;
        private int time_long;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getTime_long() {
            return time_long;
        }

        public String getTitle() {
            return title;
        }
    }
}
