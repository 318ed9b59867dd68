/*
 * Resolves a colour resource to an ARGB int through the application object, so no activity is
 * needed.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;

public class ResUtils {

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(MainApplication.mainApplication, id);
    }
}
