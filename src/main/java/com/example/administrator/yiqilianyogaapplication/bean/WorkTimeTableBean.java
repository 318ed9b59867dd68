/*
 * Holds a title plus seven weekday strings, monday through sunday, each set on its own; no value
 * is checked against or derived from another.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class WorkTimeTableBean {
    /**
     * Each weekday stays null until its setter is called.
     */
    private String friday;
    private String monday;
    private String saturday;
    private String sunday;
    private String thursday;
    private String title;
    private String tuesday;
    private String wednesday;

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    /**
     * title is the only field with a getter as well as a setter.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
}
