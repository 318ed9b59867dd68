/*
 * Holds a list of course records under tdata, each with course strings, a choose flag and Java
 * serialization support. Through BaseIndexPinyinBean each record also takes part in the index
 * library's pinyin indexing, and getTarget supplies the text for it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

public class CourseManagementBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Only id, choose, name and realname have setters. The other strings have getters alone, so
     * only reflection can fill them. choose starts false until setChoose changes it.
     */
    public static class TdataBean extends BaseIndexPinyinBean implements Serializable {
        private String id;
        private boolean choose;
        private String coach_id;
        private String color;
        private String course_img;
        private String fee;
        private String galleryful;
        private String hard;
        private String ltime;
        private String name;
        private String realname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getColor() {
            return color;
        }

        public String getCourse_img() {
            return course_img;
        }

        public String getFee() {
            return fee;
        }

        public String getGalleryful() {
            return galleryful;
        }

        public String getHard() {
            return hard;
        }

        public String getLtime() {
            return ltime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        /**
         * Returns name unchanged, so the index letter and sort position follow the course name. A
         * record whose name is null hands null to the index library.
         */
        @Override
        public String getTarget() {
            return name;
        }
    }
}
