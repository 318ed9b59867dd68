package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** A user's walk through the screens, shared by the tests: screens opened, results handed back, texts found, popups tapped. */
public final class Walk {
    private static final Map<Activity, ActivityController<?>> OPEN = new WeakHashMap<>();

    private Walk() { }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.put(c.get(), c);
        return c.get();
    }

    /** Opens the screen the activity started (for a result or not), which must be of that type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(), await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The screen shows again after the one on top of it has closed (with its result handed back, if any). */
    public static void back(Activity to, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " is still open", finished.isFinishing());
        if (finished.getCallingActivity() != null || shadowOf(finished).getResultIntent() != null) {
            shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        ActivityController<?> c = OPEN.get(to);
        if (c != null) c.pause().stop().restart().start().resume();
    }

    /** Hands the finished screen's result back to the screen that asked for it, the screen staying as it is. */
    public static void handBack(Activity from, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The first view under root showing exactly this text, or null. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits for the row of the list (a child of it) showing this text. */
    public static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        boolean shown = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        if (!shown) throw new AssertionError("no row " + text + " in " + texts(list));
        return found[0];
    }

    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The view of the popup (or dialog) shown last. */
    public static <V extends View> V popup(int id) {
        assertTrue("no popup with view " + id, await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        }));
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the item of the popup's list showing this text. */
    public static void pick(int listId, String item) {
        ListView list = popup(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Taps what shows this text in the popup or dialog on top. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View v = text(dialog.getWindow().getDecorView(), text);
        assertNotNull("not in the dialog: " + text, v);
        v.performClick();
    }

    /** Taps the entry whose text, trimmed, is this in the list popup on top (a menu or a bottom sheet). */
    public static void tapMenu(String text) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertNotNull("no list popup", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)).trim())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The first view under v of this type, or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main looper run (a bound click re-arms there), then taps the view. */
    public static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** Pulls a refresh layout down from its top, past the refresh trigger, and lets go. */
    public static void pull(View layout) {
        float x = layout.getWidth() / 2f, y = 10, dy = 300 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the field and picks a time (the wheels from the year on) in the picker on top and confirms. */
    public static void time(Activity screen, int id, LocalDateTime t) {
        tap(screen, id);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        int[] values = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()};
        for (int i = 0; i < wheels.size(); i++) wheels.get(i).setValue(values[i]);
        tapInDialog("确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
