/*
 * Holds one nested record of two string flags under tdata. Both are reached only through getters,
 * so the values are read-only through this class.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class GeneralCardSubscribeBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String is_coach;
        private String is_tongka;

        public String getIs_coach() {
            return is_coach;
        }

        public String getIs_tongka() {
            return is_tongka;
        }
    }
}
