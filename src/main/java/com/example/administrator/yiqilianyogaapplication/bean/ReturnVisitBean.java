/*
 * Read-only record with create_time, note and visittime strings. It has no tdata wrapper and no
 * setters, so reflection fills it directly.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class ReturnVisitBean {
    private String create_time;
    private String note;
    private String visittime;

    public String getCreate_time() {
        return create_time;
    }

    public String getNote() {
        return note;
    }

    public String getVisittime() {
        return visittime;
    }
}
