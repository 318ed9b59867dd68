/*
 * Lists measurement records, each with id, bmi, stime and weight_value as strings. Nothing here
 * parses them, so a caller that needs numbers converts them itself and must handle null or
 * non-numeric text.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class BodyMeasureData {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String bmi;
        private String stime;
        private String weight_value;

        public String getId() {
            return id;
        }

        public String getBmi() {
            return bmi;
        }

        public String getStime() {
            return stime;
        }

        public String getWeight_value() {
            return weight_value;
        }
    }
}
