package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.VideoCourseDescribeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user does on the live room, video course and column forms (the live and video tests). */
public final class CourseSteps {
    private CourseSteps() { }

    /** A picture in the device's album (the app's Pictures dir). */
    public static void picture(Activity screen) throws IOException {
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.exists() || dir.mkdirs());
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cover.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the cover: the album gives the newest picture, cropped and uploaded; waits until the form shows it. */
    public static void cover(Activity screen, int id) throws IOException {
        cover(screen, id, id);
    }

    /** As cover(screen, id), where the tapped view is not the picture shown (view shownId). */
    public static void cover(Activity screen, int id, int shownId) throws IOException {
        picture(screen);
        int before = TestBackend.start().store().images.size();
        ImageView view = screen.findViewById(shownId);
        Drawable shown = view.getDrawable();
        tap(screen, id);
        assertTrue("cover not uploaded", await(() -> TestBackend.start().store().images.size() > before));
        // The form takes the cover when the upload's reply reaches the main thread, which can come after the server stored it.
        assertTrue("cover not shown", await(() -> view.getDrawable() != null && view.getDrawable() != shown));
    }

    /** Taps the description field, writes the text on the description screen and finishes it. */
    public static void describe(Activity screen, int id, String text) {
        tap(screen, id);
        VideoCourseDescribeActivity describe = Walk.next(screen, VideoCourseDescribeActivity.class);
        type(describe, R.id.video_course_describe, text);
        describe.findViewById(R.id.toolbar_general_menu).performClick();
        Walk.back(screen, describe);
    }

    /** Signs in, taps the hub (更多) entry labelled so and opens the screen it starts (some entries load their item first). */
    public static <T extends Activity> T hub(String label, Class<T> type) {
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        home.findViewById(R.id.home_page_tab_more).performClick();
        ShadowLooper.idleMainLooper();
        Walk.text(home.findViewById(R.id.more_container), label).performClick();
        return Walk.next(home, type);
    }

    /** Opens the screen the activity started, as its own controller so the test can close it (live rooms poll until destroyed). */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(), await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Closes the service notice the add screens show the first time; returns its text. */
    public static String closeNotice() {
        TextView content = Walk.popup(R.id.video_agreement_content);
        String text = content.getText().toString();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.video_agreement_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return text;
    }
}
