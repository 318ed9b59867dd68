/*
 * Mutable pair of course_id and course_name strings, each with a getter and a setter, both null on
 * a new instance.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class CourseAliasBean {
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
