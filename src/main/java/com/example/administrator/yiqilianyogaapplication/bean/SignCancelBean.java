/*
 * Carries a list of records, each holding ids, a role, a venue name, an avatar URL, a course name,
 * a creation time and a person's name. All of these are strings exposed only through getters. With
 * no setters, callers can only read records, and any field never assigned reads as null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class SignCancelBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String urole;
        private String user_id;
        private String venuename;
        private String avatarurl;
        private String course_name;
        private String create_time;
        private String realname;

        public String getId() {
            return id;
        }

        public String getUrole() {
            return urole;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVenuename() {
            return venuename;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRealname() {
            return realname;
        }
    }
}
