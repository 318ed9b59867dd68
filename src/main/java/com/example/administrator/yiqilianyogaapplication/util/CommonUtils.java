/*
 * Asks the package manager for this app's own package info and returns its version name. If the
 * lookup fails, it returns an empty string.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /** This app's version name, e.g. "3.53"; "" if unknown. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
