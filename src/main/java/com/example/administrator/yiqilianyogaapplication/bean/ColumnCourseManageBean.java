/*
 * Wraps a list of entries with name, video_id and is_open strings and an int sort. is_open and
 * sort have setters and can change in place; name and video_id stay as loaded.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ColumnCourseManageBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String is_open;
        private String name;
        /**
         * An int, so it defaults to 0 when not filled, whereas the string fields default to null.
         */
        private int sort;
        private String video_id;

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getVideo_id() {
            return video_id;
        }
    }
}
