package com.example.administrator.yiqilianyogaapplication.util;

public class Validator {

    /** True for an 11-digit mobile number. */
    public static boolean isPhoneLength(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }
}
