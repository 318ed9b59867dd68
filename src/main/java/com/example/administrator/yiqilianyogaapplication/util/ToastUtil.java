/*
 * Shows long toasts through the application context. The one-argument form uses the app object, so
 * it needs no context from the caller.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.widget.Toast;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;

public class ToastUtil {

    public static void showLong(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(String text) {
        showLong(MainApplication.mainApplication, text);
    }
}
