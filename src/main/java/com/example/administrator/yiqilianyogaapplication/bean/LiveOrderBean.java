/*
 * Holds one record of totals and counts as strings, plus a ListBean that groups two lists of
 * person entries. card_list entries carry a card name and wx_list entries carry a money amount;
 * both share ids, urole, avatarurl, create_time, moblie and realname. Everything is exposed
 * through getters only, so the tree is read-only through these classes, and any total stays text
 * until a caller parses it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class LiveOrderBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String c_total;
        private String hits;
        /**
         * A single object, not a list. It holds the two lists, and either one stays null if never
         * filled in.
         */
        private ListBean list;
        private String num;
        private String q_count;
        private String w_total;
        private String z_total;

        public String getC_total() {
            return c_total;
        }

        public String getHits() {
            return hits;
        }

        public ListBean getList() {
            return list;
        }

        public String getNum() {
            return num;
        }

        public String getQ_count() {
            return q_count;
        }

        public String getW_total() {
            return w_total;
        }

        public String getZ_total() {
            return z_total;
        }

        public static class ListBean {
            private List<CardListBean> card_list;
            private List<WxListBean> wx_list;

            public List<CardListBean> getCard_list() {
                return card_list;
            }

            public List<WxListBean> getWx_list() {
                return wx_list;
            }

            /**
             * Differs from WxListBean only in having card_name where that class has money; the
             * other six fields match by name.
             */
            public static class CardListBean {
                private String urole;
                private String user_id;
                private String avatarurl;
                private String card_name;
                private String create_time;
                private String moblie;
                private String realname;

                public String getUrole() {
                    return urole;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getAvatarurl() {
                    return avatarurl;
                }

                public String getCard_name() {
                    return card_name;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getMoblie() {
                    return moblie;
                }

                public String getRealname() {
                    return realname;
                }
            }

            /**
             * Same shape as CardListBean, with money in place of card_name. money is a string, so
             * sums need parsing first.
             */
            public static class WxListBean {
                private String urole;
                private String user_id;
                private String avatarurl;
                private String create_time;
                private String moblie;
                private String money;
                private String realname;

                public String getUrole() {
                    return urole;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getAvatarurl() {
                    return avatarurl;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getMoblie() {
                    return moblie;
                }

                public String getMoney() {
                    return money;
                }

                public String getRealname() {
                    return realname;
                }
            }
        }
    }
}
