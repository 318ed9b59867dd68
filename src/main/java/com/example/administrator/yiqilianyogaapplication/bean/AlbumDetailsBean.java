/*
 * Holds a single album under tdata: its name and a group list whose entries carry only an image
 * url. Nothing here sets these values, so they stay null until something outside the class fills
 * them.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class AlbumDetailsBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<GroupBean> group;
        private String name;

        public List<GroupBean> getGroup() {
            return group;
        }

        public String getName() {
            return name;
        }

        public static class GroupBean {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
