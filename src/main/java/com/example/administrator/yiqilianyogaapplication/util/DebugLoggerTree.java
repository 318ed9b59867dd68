/*
 * Replaces Timber's default debug tag with a "(File.java:line)" marker taken from the calling
 * stack frame, so each log line points at its source. The marker is cut to its first 23 characters
 * on releases before Android 8.0.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.os.Build;

import timber.log.Timber;

public class DebugLoggerTree extends Timber.DebugTree {
    private static final int MAX_TAG_LENGTH = 23;
    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // 低于Android 8.0时Tag长度不能超过23个字符
        String tag="("+element.getFileName() + ":" + element.getLineNumber()+")";
        if(tag.length()>MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }
}
