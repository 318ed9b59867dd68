/*
 * Wraps one record under tdata with twelve string fields, among them a title, content, background
 * image id and name, and several values ending in _show. The class has only getters, so values
 * arrive from outside by reflection and otherwise stay null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class CurriculumImageNoteBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String bgcolor_show;
        private String bgimage_id;
        private String bgimage_name;
        private String coach_show;
        private String content;
        /**
         * course_type and course_type_show are separate fields, so each must be read on its own.
         */
        private String course_type;
        private String course_type_show;
        private String date_show;
        private String hard_show;
        /**
         * is_image is a string, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String is_image;
        private String room_show;
        private String title;

        public String getBgcolor_show() {
            return bgcolor_show;
        }

        public String getBgimage_id() {
            return bgimage_id;
        }

        public String getBgimage_name() {
            return bgimage_name;
        }

        public String getCoach_show() {
            return coach_show;
        }

        public String getContent() {
            return content;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getCourse_type_show() {
            return course_type_show;
        }

        public String getDate_show() {
            return date_show;
        }

        public String getHard_show() {
            return hard_show;
        }

        public String getIs_image() {
            return is_image;
        }

        public String getRoom_show() {
            return room_show;
        }

        public String getTitle() {
            return title;
        }
    }
}
