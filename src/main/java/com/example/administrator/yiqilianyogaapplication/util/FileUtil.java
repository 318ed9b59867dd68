/*
 * Keeps the login name and password in the private "login" preferences file. The getters return
 * empty strings until saveToPre has stored both.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login name (the phone number) and password.
 */
public class FileUtil {

    private static SharedPreferences login(Context context) {
        return context.getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static String getName(Context context) {
        return login(context).getString("name", "");
    }

    public static String getPass(Context context) {
        return login(context).getString("pass", "");
    }

    /**
     * Both keys go into one edit. apply writes to disk in the background, but the getters see the
     * new values at once.
     */
    public static void saveToPre(Context context, String name, String pass) {
        login(context).edit().putString("name", name).putString("pass", pass).apply();
    }
}
