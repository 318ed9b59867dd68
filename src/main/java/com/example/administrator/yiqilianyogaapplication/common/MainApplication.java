/*
 * Startup stores the instance in a static field, then sets up the utility library, activity
 * tracking, logging and the HTTP client. Every session accessor goes through the private get, put
 * and remove helpers on one preferences file, so values are strings and an absent key reads as "".
 * The address and brand-logo accessors take no Context and use the static instance, so they need
 * onCreate to have run first.
 */
package com.example.administrator.yiqilianyogaapplication.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.BuildConfig;
import com.example.administrator.yiqilianyogaapplication.parser.RxHttpManager;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.DebugLoggerTree;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;

import timber.log.Timber;

/**
 * The application, and the store of the signed-in session (token, admin id, venue and brand, role
 * and invitation codes). Session values are kept in SharedPreferences, so they outlive a restart.
 */
public class MainApplication extends Application {

    /**
     * Set in onCreate; the no-Context accessors dereference it, so calling them before then throws
     * a NullPointerException.
     */
    public static MainApplication mainApplication;

    /** Course type passed to the add-course screen. */
    public static final int SWIMMING = 1;

    /**
     * Name of the preferences file that holds all session keys.
     */
    private static final String SESSION = "session";

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        Utils.init(this);
        // Registered before any screen opens so every activity created afterwards is tracked;
        // removeActivity relies on this list.
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // When LOG_ENABLE is false, XLog discards all levels and Timber gets no tree, so both
        // loggers stay silent.
        XLog.init(BuildConfig.LOG_ENABLE ? LogLevel.ALL : LogLevel.NONE);
        if (BuildConfig.LOG_ENABLE) {
            Timber.plant(new DebugLoggerTree());
        }
        // Must run here, before any request is made, so the client and reply decoder are in place.
        RxHttpManager.init(this);
    }

    /** Finishes the open screens of the given classes. */
    @SafeVarargs
    public static void removeActivity(Class<? extends Activity>... classes) {
        ActivityStackManager.getInstance().finishSpecifiedActivities(classes);
    }

    private static SharedPreferences session(Context context) {
        // Uses the application context so the same file is opened whatever Context is passed.
        return context.getApplicationContext().getSharedPreferences(SESSION, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // A key never set, or removed by a clean method, reads as the empty string.
        return session(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        // apply makes the value visible to the next get at once but writes to disk in the
        // background.
        session(context).edit().putString(key, value).apply();
    }

    private static void remove(Context context, String key) {
        session(context).edit().remove(key).apply();
    }

    public static String getTOKEN(Context context) {
        return get(context, "token");
    }

    public static void setTOKEN(Context context, String token) {
        put(context, "token", token);
    }

    /**
     * After this, getTOKEN returns "".
     */
    public static void cleanTOKEN(Context context) {
        remove(context, "token");
    }

    public static String getUiD(Context context) {
        return get(context, "uid");
    }

    public static void setUiD(Context context, String uid) {
        put(context, "uid", uid);
    }

    public static void cleanUiD(Context context) {
        remove(context, "uid");
    }

    public static String getven_id(Context context) {
        return get(context, "ven_id");
    }

    public static void setven_id(Context context, String venId) {
        put(context, "ven_id", venId);
    }

    public static String getVenuename(Context context) {
        return get(context, "venuename");
    }

    public static void setVenuename(Context context, String venuename) {
        put(context, "venuename", venuename);
    }

    public static void setBrandName(Context context, String brandName) {
        put(context, "brandname", brandName);
    }

    /** "1" once a venue is chosen, "0" after signing out. */
    public static void setChooseCG(Context context, String chooseCG) {
        put(context, "choose_cg", chooseCG);
    }

    /** The role code of the signed-in admin at this venue. */
    public static String getRcode(Context context) {
        return get(context, "rcode");
    }

    public static void setRcode(Context context, String rcode) {
        put(context, "rcode", rcode);
    }

    /** The admin's card-sale invitation code. */
    public static String getYCode(Context context) {
        return get(context, "ycode");
    }

    public static void setYCode(Context context, String ycode) {
        put(context, "ycode", ycode);
    }

    /** The signed-in phone number, which is the login name. */
    public static String getPhone(Context context) {
        // Read through FileUtil, not the session file, so cleanTOKEN and cleanUiD leave it
        // untouched.
        return FileUtil.getName(context);
    }

    /**
     * Uses the static instance rather than a passed Context.
     */
    public static String getAddress() {
        return get(mainApplication, "address");
    }

    public static void setAddress(String address) {
        put(mainApplication, "address", address);
    }

    public static String getBrandLogo() {
        return get(mainApplication, "brandlogo");
    }

    public static void setBrandLogo(String brandLogo) {
        put(mainApplication, "brandlogo", brandLogo);
    }
}
