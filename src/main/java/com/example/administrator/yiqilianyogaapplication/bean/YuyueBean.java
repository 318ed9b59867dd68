/*
 * Holds one list reply: an int code and a list of TdataBean rows, each describing one scheduled
 * course with its date, start and end times, room, coach, capacity and counts. The outer fields
 * have getters only, so whatever fills this object writes the private fields directly. Each row
 * has getters and setters for every field except course_name and course_type, which have getters
 * only.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class YuyueBean {
    /**
     * Reply status; reads 0 until something sets it, since it is a primitive int.
     */
    private int code;
    /**
     * Null until filled, so callers must handle null as well as an empty list.
     */
    private List<TdataBean> tdata;

    public int getCode() {
        return code;
    }

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Every field is a String, including counts, capacity and times such as sign_num, user_num,
     * galleryful, stime and etime, so any arithmetic or comparison needs parsing by the caller.
     * Any field left unset is null.
     */
    public static class TdataBean {
        private String coach_name;
        private String course_img;
        private String course_name;
        private String course_type;
        private String etime;
        private String flag;
        private String galleryful;
        private String hard;
        private String id;
        private String paidui;
        private String queue_flag;
        private String roomname;
        private String roomswitch;
        private String sdate;
        private String sign_num;
        private String status;
        private String stime;
        private String user_num;
        private String week;

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public String getCourse_img() {
            return course_img;
        }

        public void setCourse_img(String course_img) {
            this.course_img = course_img;
        }

        /**
         * No setter exists for course_name or course_type, so these two can't be changed through
         * this class once the row is filled.
         */
        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getGalleryful() {
            return galleryful;
        }

        public void setGalleryful(String galleryful) {
            this.galleryful = galleryful;
        }

        public String getHard() {
            return hard;
        }

        public void setHard(String hard) {
            this.hard = hard;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPaidui() {
            return paidui;
        }

        public void setPaidui(String paidui) {
            this.paidui = paidui;
        }

        public String getQueue_flag() {
            return queue_flag;
        }

        public void setQueue_flag(String queue_flag) {
            this.queue_flag = queue_flag;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getRoomswitch() {
            return roomswitch;
        }

        public void setRoomswitch(String roomswitch) {
            this.roomswitch = roomswitch;
        }

        public String getSdate() {
            return sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public String getSign_num() {
            return sign_num;
        }

        public void setSign_num(String sign_num) {
            this.sign_num = sign_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
