package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.bar.TitleBar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Going from screen to screen and tapping what shows a text, the way the settings and statistics tests' user does. */
public final class Taps {
    private Taps() { }

    /** Opens the screen the activity started, which must be of that type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(), await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    public static void back(Activity from, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one click per pass). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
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

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in each row of a list. */
    public static List<String> column(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null) out.add(v.getText().toString());
        }
        return out;
    }

    /** Taps the right view of the screen's title bar. */
    public static void tapTitleRight(Activity screen) {
        find(screen.getWindow().getDecorView(), TitleBar.class).getRightView().performClick();
    }

    /** Taps what shows this text in the popup or dialog on top. */
    public static void tapInDialog(String text) {
        View v = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("not in the dialog: " + text, v);
        v.performClick();
    }

    /** Taps the entry whose text, trimmed, is this in the list popup on top. */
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

    /** Turns the wheels of the date picker on top to this day and confirms. */
    public static void pickDay(LocalDate day) {
        NumberPicker[] wheels = {null, null, null};
        List<NumberPicker> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        found.toArray(wheels);
        wheels[0].setValue(day.getYear());
        wheels[1].setValue(day.getMonthValue());
        wheels[2].setValue(day.getDayOfMonth());
        tapInDialog("确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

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
}
