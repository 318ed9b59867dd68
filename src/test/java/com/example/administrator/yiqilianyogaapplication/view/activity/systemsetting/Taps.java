package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import static com.example.administrator.yiqilianyogaapplication.Walk.find;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.bar.TitleBar;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Going from screen to screen and tapping what shows a text, the way the settings and statistics tests' user does. */
public final class Taps {
    private Taps() { }

    /** Taps the view and lets the main looper run (ButterKnife takes one click per pass). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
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

}
