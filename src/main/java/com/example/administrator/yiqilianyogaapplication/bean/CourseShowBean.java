/*
 * Carries one course's details as flat strings rather than inside a tdata wrapper, including a
 * description. Every member is a getter, so nothing here assigns the fields. They stay null unless
 * reflection fills them, and callers must expect null from any getter.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class CourseShowBean {
    private String coach_id;
    private String color;
    private String course_img;
    private String descrition;
    private String fee;
    private String galleryful;
    private String hard;
    private String ltime;
    private String name;
    private String realname;

    public String getCoach_id() {
        return coach_id;
    }

    public String getColor() {
        return color;
    }

    public String getCourse_img() {
        return course_img;
    }

    public String getDescrition() {
        return descrition;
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

    public String getRealname() {
        return realname;
    }
}
