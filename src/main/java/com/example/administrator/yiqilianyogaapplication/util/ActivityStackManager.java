/*
 * Lifecycle callbacks keep a list of live activities: each is appended when created and removed
 * when destroyed, so the last element is the most recently created one still alive. All other
 * callbacks do nothing. Callers use the single instance to read that top activity or to finish all
 * open instances of given classes.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the open activities in start order; registered by MainApplication as lifecycle callbacks.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * No locking; lifecycle callbacks arrive on the main thread.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** The last created activity still open, or null. */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Finishes every open activity of the given classes. */
    @SafeVarargs
    public final void finishSpecifiedActivities(Class<? extends Activity>... classes) {
        List<Class<? extends Activity>> list = Arrays.asList(classes);
        // Loops over a copy so the list can change through onActivityDestroyed during the loop;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Compares exact classes, so a subclass of a listed class is not finished.
            if (list.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }
}
