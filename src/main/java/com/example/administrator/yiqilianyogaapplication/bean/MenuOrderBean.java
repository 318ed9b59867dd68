/*
 * Holds a response whose TdataBean splits menu entries into two lists, up and down. The two lists
 * use separate types with identical fields: menu_name, menu_url, sort and status. Unlike most
 * holders in this package, both entry types have setters, so entries can be edited in place. None
 * of the types is Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class MenuOrderBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * down and up have distinct element types, so moving an entry from one list to the other
         * means building a new object of the other type and copying all four fields.
         */
        private List<DownBean> down;
        private List<UpBean> up;

        public List<DownBean> getDown() {
            return down;
        }

        public List<UpBean> getUp() {
            return up;
        }

        /**
         * sort is held as a String, so any numeric ordering needs parsing first; as strings, "10"
         * sorts before "2".
         */
        public static class UpBean {
            private String menu_name;
            private String menu_url;
            private String sort;
            private String status;

            public String getMenu_name() {
                return menu_name;
            }

            public void setMenu_name(String menu_name) {
                this.menu_name = menu_name;
            }

            public String getMenu_url() {
                return menu_url;
            }

            public void setMenu_url(String menu_url) {
                this.menu_url = menu_url;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Mirrors UpBean field for field, but as a separate type; a change to one type's fields is
         * not reflected in the other.
         */
        public static class DownBean {
            private String menu_name;
            private String menu_url;
            private String sort;
            private String status;

            public String getMenu_name() {
                return menu_name;
            }

            public void setMenu_name(String menu_name) {
                this.menu_name = menu_name;
            }

            public String getMenu_url() {
                return menu_url;
            }

            public void setMenu_url(String menu_url) {
                this.menu_url = menu_url;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
