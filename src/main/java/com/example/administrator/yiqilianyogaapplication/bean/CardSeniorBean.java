/*
 * Holds one tdata record of string settings plus three string lists, and lets that record move
 * between Android components through a Parcel. writeToParcel writes the ten strings and then the
 * three lists in a fixed order. The Parcel constructor, reached through CREATOR, reads them back
 * in that same order. A Parcel carries no field names, so the two sequences must stay in step:
 * adding, removing or reordering a field in one but not the other shifts every later value into
 * the wrong field. The outer class only wraps the record and has no setter for it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardSeniorBean {
    /**
     * A single object, not a list; getTdata returns null until something assigns this private
     * field, because the class never sets it.
     */
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String date;
        private String days;
        private String full;
        private String oneday_appoint_limit;
        private String onemonth_appoint_limit;
        private String oneweek_appoint_limit;
        private String rule_type;
        private String single_appoint_limit;
        private String time_check;
        private String times;
        /**
         * These three lists are written with writeStringList and read with createStringArrayList.
         * A null list therefore comes back as null, and a non-null one comes back as a new
         * ArrayList.
         */
        private List<String> usable_end;
        private List<String> usable_start;
        private List<String> weekss;

        /**
         * Leaves every field null; it has to be declared because declaring the Parcel constructor
         * removes Java's implicit no-argument constructor.
         */
        public TdataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: date, days, full, the day, month and
         * week limits, rule_type, single_appoint_limit, time_check, times, then usable_end,
         * usable_start and weekss.
         */
        protected TdataBean(Parcel in) {
            date = in.readString();
            days = in.readString();
            full = in.readString();
            oneday_appoint_limit = in.readString();
            onemonth_appoint_limit = in.readString();
            oneweek_appoint_limit = in.readString();
            rule_type = in.readString();
            single_appoint_limit = in.readString();
            time_check = in.readString();
            times = in.readString();
            // createStringArrayList reads the count that writeStringList wrote; a count of -1,
            // which is written for a null list, yields null rather than an empty list.
            usable_end = in.createStringArrayList();
            usable_start = in.createStringArrayList();
            weekss = in.createStringArrayList();
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getOneday_appoint_limit() {
            return oneday_appoint_limit;
        }

        public void setOneday_appoint_limit(String oneday_appoint_limit) {
            this.oneday_appoint_limit = oneday_appoint_limit;
        }

        public String getOnemonth_appoint_limit() {
            return onemonth_appoint_limit;
        }

        public void setOnemonth_appoint_limit(String onemonth_appoint_limit) {
            this.onemonth_appoint_limit = onemonth_appoint_limit;
        }

        public String getOneweek_appoint_limit() {
            return oneweek_appoint_limit;
        }

        public void setOneweek_appoint_limit(String oneweek_appoint_limit) {
            this.oneweek_appoint_limit = oneweek_appoint_limit;
        }

        public String getRule_type() {
            return rule_type;
        }

        public void setRule_type(String rule_type) {
            this.rule_type = rule_type;
        }

        public String getSingle_appoint_limit() {
            return single_appoint_limit;
        }

        public void setSingle_appoint_limit(String single_appoint_limit) {
            this.single_appoint_limit = single_appoint_limit;
        }

        public String getTime_check() {
            return time_check;
        }

        public void setTime_check(String time_check) {
            this.time_check = time_check;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        /**
         * The list getters and setters pass the list reference itself, so changes made through a
         * returned list show up in this bean.
         */
        public List<String> getUsable_end() {
            return usable_end;
        }

        public void setUsable_end(List<String> usable_end) {
            this.usable_end = usable_end;
        }

        public List<String> getUsable_start() {
            return usable_start;
        }

        public void setUsable_start(List<String> usable_start) {
            this.usable_start = usable_start;
        }

        public List<String> getWeekss() {
            return weekss;
        }

        public void setWeekss(List<String> weekss) {
            this.weekss = weekss;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor, which is the only content this
            // value reports.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This sequence is the parcel's layout, and the Parcel constructor depends on it value
            // by value; flags is not used.
            dest.writeString(date);
            dest.writeString(days);
            dest.writeString(full);
            dest.writeString(oneday_appoint_limit);
            dest.writeString(onemonth_appoint_limit);
            dest.writeString(oneweek_appoint_limit);
            dest.writeString(rule_type);
            dest.writeString(single_appoint_limit);
            dest.writeString(time_check);
            dest.writeString(times);
            dest.writeStringList(usable_end);
            dest.writeStringList(usable_start);
            dest.writeStringList(weekss);
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a TdataBean from a Parcel;
         * without it, reading this type from a Parcel fails at runtime.
         */
        public static final Creator<TdataBean> CREATOR = new Creator<TdataBean>() {
            @Override
            public TdataBean createFromParcel(Parcel in) {
                return new TdataBean(in);
            }

            @Override
            public TdataBean[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, which is used when an
                // array of this type is unparcelled.
                return new TdataBean[size];
            }
        };
    }
}
