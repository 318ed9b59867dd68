/*
 * Mutable holder pairing a state string with a time string and a checked flag; each field has a
 * plain getter and setter with no validation.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class TimeStateBean {
    private String state;
    private String time;
    /**
     * Starts false, so a new instance is unchecked until setChecked(true) is called.
     */
    private boolean checked;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
