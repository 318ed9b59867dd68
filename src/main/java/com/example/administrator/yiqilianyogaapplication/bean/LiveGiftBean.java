/*
 * Holds one record with gift_id, headimg, id, num and realname as strings with getters only. num
 * is kept as text, so any counting needs the caller to parse it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class LiveGiftBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String gift_id;
        private String headimg;
        private String id;
        private String num;
        private String realname;

        public String getGift_id() {
            return gift_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getRealname() {
            return realname;
        }
    }
}
