package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** The distribution and posters steps: hub (更多) entries, some of which first load what they open and let the user pick a card. */
public final class HubSteps {
    private HubSteps() { }

    /** Signs in, opens the 更多 tab and taps the entry labelled so; returns the home screen. */
    public static HomePageActivity tap(String label) {
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        home.findViewById(R.id.home_page_tab_more).performClick();
        ShadowLooper.idleMainLooper();
        android.view.View entry = Walk.text(home.findViewById(R.id.more_container), label);
        assertNotNull("no hub entry " + label, entry);
        entry.performClick();
        return home;
    }

    /** Taps the hub entry and picks the venue's card so named in the list it shows. */
    public static HomePageActivity card(String label, String card) {
        HomePageActivity home = tap(label);
        Walk.pick(R.id.general_bottom_list, card);
        return home;
    }

    public static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view once the main looper has run (ButterKnife drops a second bound tap until then). */
    public static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** Picks a time (the wheels from the year on) in the picker the view opens and confirms. */
    public static void time(Activity screen, int id, LocalDateTime t) {
        tap(screen, id);
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        int[] values = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()};
        for (int i = 0; i < wheels.size(); i++) wheels.get(i).setValue(values[i]);
        Walk.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static void collect(android.view.View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) v);
        else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** n pictures in the device's album (the app's Pictures dir), the newest last. */
    public static void pictures(Activity screen, int n) throws java.io.IOException {
        java.io.File dir = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        org.junit.Assert.assertTrue(dir.exists() || dir.mkdirs());
        for (int i = 0; i < n; i++) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i % 2 == 0 ? android.graphics.Color.BLACK : android.graphics.Color.GRAY);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "qr" + i + ".jpg"))) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
