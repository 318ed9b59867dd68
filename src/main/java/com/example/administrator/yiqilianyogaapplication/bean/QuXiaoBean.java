/*
 * Read-only holder for a list of entries, each with a coach name, a course name, and sdate, stime
 * and etime strings. There are no setters, so entries are filled only by reflection, and any list
 * or field absent from the source stays null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class QuXiaoBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String coach_name;
        private String course_name;
        private String etime;
        private String sdate;
        private String stime;

        public String getCoach_name() {
            return coach_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getEtime() {
            return etime;
        }

        public String getSdate() {
            return sdate;
        }

        public String getStime() {
            return stime;
        }
    }
}
