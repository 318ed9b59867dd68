/*
 * Holds a list of records, each a pair of strings code_name and vall, read-only through getters.
 * Nothing here converts vall to a number.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class IntegralDetalisBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String code_name;
        private String vall;

        public String getCode_name() {
            return code_name;
        }

        public String getVall() {
            return vall;
        }
    }
}
