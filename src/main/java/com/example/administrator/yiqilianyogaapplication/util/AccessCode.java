package com.example.administrator.yiqilianyogaapplication.util;

/**
 * Role codes granting access to parts of the app.
 */
public class AccessCode {

    /** Coaches: their own schedule and lesson booking code. */
    public static final String COACH_CODE = "10001";
}
