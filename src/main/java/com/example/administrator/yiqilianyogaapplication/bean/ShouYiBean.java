/*
 * Models a totals response: an outer tdata holds total, dtotal and a list of per-person rows. Each
 * row carries its own code, id, realname, moblie, total and dtotal. All amounts are strings, so
 * summing rows or checking them against the outer totals requires parsing each value first.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ShouYiBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String dtotal;
        private List<ListBean> list;
        private String total;

        public String getDtotal() {
            return dtotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces only the row list; total and dtotal keep their earlier values, so after a swap
         * they may no longer describe the rows.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public static class ListBean {
            private String code;
            private String dtotal;
            private String id;
            private String moblie;
            private String realname;
            private String total;

            public String getCode() {
                return code;
            }

            public String getDtotal() {
                return dtotal;
            }

            public String getId() {
                return id;
            }

            public String getMoblie() {
                return moblie;
            }

            public String getRealname() {
                return realname;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
