package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.yiqilianyogaapplication.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.WeakHashMap;

/** Going from screen to screen the way the chain tests' user does. */
final class Screens {
    private static final Map<Activity, ActivityController<?>> OPEN = new WeakHashMap<>();

    private Screens() { }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.put(c.get(), c);
        return c.get();
    }

    /** The screen shows again after the one on top of it has closed. */
    static void comeBack(Activity screen) {
        OPEN.get(screen).pause().stop().restart().start().resume();
    }

    /** Signs in, taps the hub's 连锁管理 and opens the chain hub. */
    static PinPaiActivity chainHub() {
        Intent hub = TestBackend.openFromHub("连锁管理");
        return open(PinPaiActivity.class, hub);
    }

    /** Opens the screen the activity started (for a result or not), which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(), await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static void back(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The child of the list (a row) that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

}
