/*
 * Holds one record with an online string and a list of entries that each carry only a headimg
 * string. All access is through getters, so the data is read-only here.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class LiveRoomActiveAudienceBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;
        private String online;

        public List<ListBean> getList() {
            return list;
        }

        public String getOnline() {
            return online;
        }

        public static class ListBean {
            private String headimg;

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
