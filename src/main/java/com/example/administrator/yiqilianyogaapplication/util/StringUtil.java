package com.example.administrator.yiqilianyogaapplication.util;

public class StringUtil {

    /** True for null, empty or only whitespace. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
