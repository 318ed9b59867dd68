package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the staff and venue set-up tests' user does from screen to screen. */
final class Steps {
    private Steps() { }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Builds and shows the screen; closeAll() destroys it. */
    static <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen;
    }

    /** Destroys the screens shown, newest first, so none of them still listens for events. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) OPENED.get(i).pause().stop().destroy();
        OPENED.clear();
    }

    /** Signs in and shows HomePageActivity's 更多 tab (the hub). */
    static HomePageActivity hub() {
        HomePageActivity home = show(HomePageActivity.class, TestBackend.signIn()).get();
        home.findViewById(R.id.home_page_tab_more).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Taps the hub entry labelled so and opens the screen it starts. */
    static <T extends Activity> T open(HomePageActivity home, String label, Class<T> type) {
        text(home.findViewById(R.id.more_container), label).performClick();
        return next(home, type);
    }

    /** Opens the screen the activity started, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(), await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent).get();
    }

    /** The child of list (a RecyclerView or other group) showing this text, or null. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    /** The popup shown last, once one newer than before is showing. */
    static Dialog popupAfter(Dialog before) {
        assertTrue("no popup", await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the confirm button of the popup on screen (CustomGeneralCentrePopup or XPopup's asConfirm). */
    static void confirm() {
        Dialog popup = ShadowDialog.getLatestDialog();
        View button = popup.findViewById(R.id.general_centre_confirm);
        (button != null ? button : text(popup.getWindow().getDecorView(), "确定")).performClick();
    }

    /** Taps the entry labelled so in the popup's list (a ListView). */
    static void pick(Dialog popup, int listId, String label) {
        ListView list = popup.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

}
