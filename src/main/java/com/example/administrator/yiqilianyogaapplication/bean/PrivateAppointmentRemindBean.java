package com.example.administrator.yiqilianyogaapplication.bean;

public class PrivateAppointmentRemindBean {
    private String urole;
    private String user_id;
    private String ystatus;

    public String getUrole() {
        return urole;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getYstatus() {
        return ystatus;
    }
}
