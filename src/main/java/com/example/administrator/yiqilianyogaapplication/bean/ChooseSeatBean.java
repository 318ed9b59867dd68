/*
 * Mutable holder of a title, an int state and a checked flag, each with a getter and a setter. A
 * new instance has a null title, state 0 and checked false.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class ChooseSeatBean {
    private String title;
    private int state;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
