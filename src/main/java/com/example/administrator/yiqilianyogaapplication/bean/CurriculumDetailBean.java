/*
 * Wraps a single scheduled class record under tdata, not a list, with course, coach, room, time,
 * pricing and booking values. Almost every value is a string, and flag is the only int. Every
 * field has a getter but only user_num has a setter, so it is the one value code can change after
 * the record is filled.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class CurriculumDetailBean {
    /**
     * A single object rather than a list. getTdata returns null when nothing has filled it.
     */
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String allow_sale;
        private String auto_relase_time;
        private String coach_id;
        private String coach_name;
        private String color;
        private String course_id;
        private String course_name;
        private String duration;
        private String etime;
        /**
         * flag is a primitive int, so an unsupplied value reads as 0 rather than null, unlike the
         * string fields.
         */
        private int flag;
        private String galleryful;
        private String min_user;
        private String room_id;
        private String roomname;
        private String saleamt;
        private String smoney;
        private String status;
        private String stime;
        private String tuan_type;
        private String user_num;
        private String week;

        public String getAllow_sale() {
            return allow_sale;
        }

        public String getAuto_relase_time() {
            return auto_relase_time;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getColor() {
            return color;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getDuration() {
            return duration;
        }

        public String getEtime() {
            return etime;
        }

        public int getFlag() {
            return flag;
        }

        public String getGalleryful() {
            return galleryful;
        }

        public String getMin_user() {
            return min_user;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getSaleamt() {
            return saleamt;
        }

        public String getSmoney() {
            return smoney;
        }

        public String getStatus() {
            return status;
        }

        public String getStime() {
            return stime;
        }

        public String getTuan_type() {
            return tuan_type;
        }

        public String getUser_num() {
            return user_num;
        }

        /**
         * The only setter in the class. It overwrites user_num in place, so every holder of this
         * same TdataBean sees the new value.
         */
        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getWeek() {
            return week;
        }
    }
}
