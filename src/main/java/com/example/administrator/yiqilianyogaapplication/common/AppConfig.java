/*
 * Reports whether the app is a debug build, read from BuildConfig.DEBUG.
 */
package com.example.administrator.yiqilianyogaapplication.common;

import com.example.administrator.yiqilianyogaapplication.BuildConfig;

public class AppConfig {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
