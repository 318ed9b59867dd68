/*
 * Holds a list of timetable entries under tdata. Each TdataBean stores nine values, all as strings
 * with getters only, so entries are read-only once reflection has filled them.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CurriculumTableBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * No setters exist, so an entry cannot be edited through this class; a changed value has to
     * come from refilling it from outside.
     */
    public static class TdataBean {
        private String id;
        private String status;
        private String course_name;
        private String coach_name;
        private String roomname;
        private String stime;
        private String etime;
        private String user_num;
        private String galleryful;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }

        public String getUser_num() {
            return user_num;
        }

        public String getGalleryful() {
            return galleryful;
        }
    }
}
