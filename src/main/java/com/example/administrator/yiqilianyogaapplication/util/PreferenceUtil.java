/*
 * Stores and reads app settings in the private "preference" file through one shared instance. Each
 * call opens the file from the application object. saveData picks the typed put from the value's
 * runtime class, and getData picks the typed get from the default's class. A key must therefore be
 * read with a default of the class it was saved as, since SharedPreferences throws
 * ClassCastException on a type mismatch.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;

/**
 * App settings in SharedPreferences. Values are stored by their type (String, Integer, Boolean,
 * Long, Float) and read back by the type of the default value.
 */
public class PreferenceUtil {

    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * MainApplication.mainApplication must be set before the first call.
     */
    private SharedPreferences preferences() {
        return MainApplication.mainApplication.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value, including a Double or null, is stored as its String.valueOf text,
            // so null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public Object getData(String key, Object defaultValue) {
        SharedPreferences preferences = preferences();
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Reached for a String or null default. The cast accepts only these.
        return preferences.getString(key, (String) defaultValue);
    }
}
