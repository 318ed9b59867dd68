/*
 * Wraps a list of album entries; each has a group id, image url and name that are read-only, plus
 * isDelete and newAlbum, which callers change through setters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class VenueAlbumBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private int group_id;
        /**
         * An int, not a boolean; it defaults to 0 and the setter accepts any value.
         */
        private int isDelete;
        private boolean newAlbum;
        private String imgurl;
        private String name;

        public int getGroup_id() {
            return group_id;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public boolean isNewAlbum() {
            return newAlbum;
        }

        public void setNewAlbum(boolean newAlbum) {
            this.newAlbum = newAlbum;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }
    }
}
