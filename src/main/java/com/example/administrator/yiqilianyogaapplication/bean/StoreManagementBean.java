/*
 * Describes a list of venue rows along with remark, stat, type and url strings. Each row carries
 * two string shop flags, a venue name and two boolean flags, all and head, which start as false.
 * The row setters change a row in place. Every holder of the list returned by getList therefore
 * sees the edits at once, with no copy made.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class StoreManagementBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;
        private String remark;
        private String stat;
        private String type;
        private String url;

        public List<ListBean> getList() {
            return list;
        }

        public String getRemark() {
            return remark;
        }

        public String getStat() {
            return stat;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public static class ListBean {
            private String is_shop;
            private String id;
            private String is_shop_window;
            /**
             * Starts as false on each new row and is read back through isAll.
             */
            private boolean all;
            private boolean head;
            private String venuename;

            public String getIs_shop() {
                return is_shop;
            }

            /**
             * is_shop and is_shop_window are strings, so setting them means writing whatever text
             * the code that reads them compares against, not a boolean.
             */
            public void setIs_shop(String is_shop) {
                this.is_shop = is_shop;
            }

            public String getId() {
                return id;
            }

            public String getIs_shop_window() {
                return is_shop_window;
            }

            public void setIs_shop_window(String is_shop_window) {
                this.is_shop_window = is_shop_window;
            }

            public boolean isAll() {
                return all;
            }

            public void setAll(boolean all) {
                this.all = all;
            }

            public void setHead(boolean head) {
                this.head = head;
            }

            public String getVenuename() {
                return venuename;
            }

            public void setVenuename(String venuename) {
                this.venuename = venuename;
            }
        }
    }
}
