/*
 * Wraps one TdataBean holding a count string num and a list of ListBean rows of per-user strings.
 * Only the list can be replaced, through setList; num and every row field are read-only here.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class UpLineBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * setList stores the given reference without copying, so later changes to the caller's
         * list show through this bean.
         */
        private List<ListBean> list;
        /**
         * Kept as text and not derived from the list's size, so the two can differ.
         */
        private String num;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getNum() {
            return num;
        }

        public static class ListBean {
            private String id;
            private String user_id;
            private String ystatus;
            private String headimg;
            private String realname;
            private String moblie;
            private String card_name;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getYstatus() {
                return ystatus;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getRealname() {
                return realname;
            }

            public String getMoblie() {
                return moblie;
            }

            public String getCard_name() {
                return card_name;
            }
        }
    }
}
