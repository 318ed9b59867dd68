package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.Walk;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** Going from screen to screen, and tapping what shows a text, the way the course tests' user does. */
public final class Ui {
    private Ui() { }

    /** Taps the row of the list that shows this text (waiting for it to be listed). */
    public static void tapRow(RecyclerView list, String text) {
        assertTrue("not listed: " + text, await(() -> row(list, text) != null));
        row(list, text).performClick();
    }

    /** The row showing this text, scrolling the list through its items when it is not on screen; or null. */
    public static View row(RecyclerView list, String text) {
        View v = visible(list, text);
        for (int p = 0; v == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            v = visible(list, text);
        }
        return v;
    }

    private static View visible(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Walk.text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** Turns the wheels of the date-and-time picker on top to this minute and confirms. */
    public static void pickTime(LocalDateTime t) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        int[] values = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()};
        int first = 5 - wheels.size();
        for (int i = 0; i < wheels.size(); i++) wheels.get(i).setValue(values[first + i]);
        tapInDialog("确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

}
