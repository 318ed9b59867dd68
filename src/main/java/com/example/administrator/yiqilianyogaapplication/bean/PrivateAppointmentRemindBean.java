package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * Read-only record of ten string fields for one entry, including urole, user_id, ystatus, names, a
 * date and start and end times. With no setters or constructors, values come only from
 * reflection-based filling. Every field, even times and status, stays a string that callers must
 * parse themselves.
 */
public class PrivateAppointmentRemindBean {
    private String urole;
    private String user_id;
    private String ystatus;
    private String avatarurl;
    private String course_name;
    private String etime;
    private String realname;
    private String sdate;
    private String sex;
    private String stime;

    public String getUrole() {
        return urole;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getYstatus() {
        return ystatus;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getEtime() {
        return etime;
    }

    public String getRealname() {
        return realname;
    }

    public String getSdate() {
        return sdate;
    }

    public String getSex() {
        return sex;
    }

    public String getStime() {
        return stime;
    }
}
