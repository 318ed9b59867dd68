package com.example.administrator.yiqilianyogaapplication.util;

import android.os.Environment;

public class FileUtils {

    /** The path of the shared external storage directory. */
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
