/*
 * Plain holder: the root carries a list of TdataBean records with four String fields (course_img,
 * create_time, money and name), exposed only through getters; not Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class OnlineCourseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String course_img;
        private String create_time;
        /**
         * money is text and must be parsed before any arithmetic.
         */
        private String money;
        private String name;

        public String getCourse_img() {
            return course_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }
    }
}
