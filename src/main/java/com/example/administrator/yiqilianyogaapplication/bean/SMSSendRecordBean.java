/*
 * Read-only holder for one tdata object with a list of send records and a total count kept as a
 * string. Each record has a realname, a moblie, a content and a create_time.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class SMSSendRecordBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;
        /**
         * This is a string, not a number, and it is separate from the list. Nothing here ties it
         * to the list size, so it can differ from getList().size().
         */
        private String total;

        public List<ListBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public static class ListBean {
            private String realname;
            private String moblie;
            private String content;
            private String create_time;

            public String getRealname() {
                return realname;
            }

            public String getMoblie() {
                return moblie;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
