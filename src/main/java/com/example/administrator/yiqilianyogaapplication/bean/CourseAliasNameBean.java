/*
 * Wraps one tdata object that holds two lists, alias and alias_short. Their element types,
 * AliasBean and AliasShortBean, have identical course_id and course_name fields with getters and
 * setters. Because they are separate classes, an element of one list cannot go into the other
 * without copying its two fields.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CourseAliasNameBean {
    /**
     * A single object, so getTdata().getAlias() works only when both tdata and alias are non-null.
     */
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<AliasBean> alias;
        private List<AliasShortBean> alias_short;

        public List<AliasBean> getAlias() {
            return alias;
        }

        public List<AliasShortBean> getAlias_short() {
            return alias_short;
        }

        public static class AliasBean {
            private String course_id;
            private String course_name;

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }
        }

        /**
         * Same shape as AliasBean but a distinct type, so code typed for one list does not accept
         * elements of the other.
         */
        public static class AliasShortBean {
            private String course_id;
            private String course_name;

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }
        }
    }
}
