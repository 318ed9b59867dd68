/*
 * Read-only holder for a list of entries, each with a name, a bcourse_id and a start_date. All are
 * strings and are set only by reflection, since no setters exist.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PrivateDialogCourseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String name;
        private String bcourse_id;
        private String start_date;

        public String getName() {
            return name;
        }

        public String getBcourse_id() {
            return bcourse_id;
        }

        public String getStart_date() {
            return start_date;
        }
    }
}
