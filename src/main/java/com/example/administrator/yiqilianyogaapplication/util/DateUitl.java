package com.example.administrator.yiqilianyogaapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Weeks run Monday to Sunday; week-day codes run 0 (Sunday) to 6 (Saturday).
 */
public class DateUitl {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds of a "yyyy-MM-dd" date, 0 if it does not parse. */
    public static long formatMillisecond(String date) {
        return formatMilliseconds(date, "yyyy-MM-dd");
    }

    /** Milliseconds of a date in the given pattern, 0 if it does not parse. */
    public static long formatMilliseconds(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Seconds as "HH:mm:ss". */
    public static String formattedTime(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Today's code: 0 Sunday, 1 Monday … 6 Saturday. */
    public static int getNowWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** The Chinese name of a week-day code, "1" → "一" … "6" → "六", "0" or "7" → "日". */
    public static String switchWeek(String week) {
        switch (String.valueOf(week)) {
            case "1": return "一";
            case "2": return "二";
            case "3": return "三";
            case "4": return "四";
            case "5": return "五";
            case "6": return "六";
            case "0":
            case "7": return "日";
            default: return "";
        }
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Monday 00:00 of this week. */
    public static Date getWeeksStart() {
        Calendar calendar = today();
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTime();
    }

    /** The last millisecond of this week's Sunday. */
    public static long getWeeksStop() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getWeeksStart());
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTimeInMillis();
    }

    /** The 1st of this month, 00:00. */
    public static Date getMonthStart() {
        Calendar calendar = today();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** The last day of this month, 23:59:59.999. */
    public static Date getMonthStop() {
        Calendar calendar = today();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
