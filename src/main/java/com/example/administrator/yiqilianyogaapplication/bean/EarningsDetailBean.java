/*
 * Wraps one tdata object that pairs two totals, dtotal and total, with a list of ListBean entries
 * carrying user, commission, money, title and creation-time strings. The totals are stored as
 * strings beside the list and are not computed from it, so nothing here keeps them consistent with
 * the entries.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class EarningsDetailBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String dtotal;
        /**
         * Stays null if never filled, in which case iterating getList throws NullPointerException.
         */
        private List<ListBean> list;
        private String total;

        public String getDtotal() {
            return dtotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        /**
         * A nested static class, so its entries exist independently of any TdataBean instance.
         */
        public static class ListBean {
            private String urole;
            private String user_id;
            private String avatarurl;
            private String commission;
            private String create_time;
            private String money;
            private String realname;
            private String title;

            public String getUrole() {
                return urole;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getAvatarurl() {
                return avatarurl;
            }

            public String getCommission() {
                return commission;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney() {
                return money;
            }

            public String getRealname() {
                return realname;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
