/*
 * Plain data holder for one time entry: month, start time, year, week text, a user count and a
 * long timestamp. Each field has a getter and a setter, with no checks and no conversion between
 * fields.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

public class AddTimeBean {
    private String month;
    private String startTime;
    /**
     * Stored separately from the string fields; nothing here keeps it in step with startTime or
     * the date fields.
     */
    private long timeStamp;
    private String years;
    private int user_num;
    private String weeks;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }
}
