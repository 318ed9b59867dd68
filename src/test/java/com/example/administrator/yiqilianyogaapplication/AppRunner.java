/*
 * Runs one Robolectric test as a plain program and exits with its outcome, so a script can check
 * the exit code. The test walks the screens in a loop. At each activity it fills in sign-in, taps
 * a venue row, or just waits, then builds the activity that was started from the Intent it
 * recorded. Each screen goes through show, which lets replies arrive for three seconds, prints the
 * visible view tree and may save a numbered PNG. The static counter shown is shared across all
 * screens and gives the files their order.
 */
package com.example.administrator.yiqilianyogaapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.FirstLoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start for stubs/run-app.sh: runs the app under Robolectric from the manifest's
 * launcher against the backend that yoga.api names, goes the way a user goes (consent, guide,
 * sign-in with yoga.phone / yoga.passwd, the first venue in service) and prints each activity
 * reached with its view tree; with native graphics it also saves each screen under target/screens.
 */
public class AppRunner {

    /**
     * Uses JUnitCore instead of a build tool's runner so the walk can start from main. The exit
     * code is 0 only when the test passed and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        // Only failures print anything here; a passing run adds nothing after the screen dumps.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        /**
         * Counts saved screenshots and is pre-incremented in save, so the files are named
         * 1-FirstLoginActivity.png, 2-…, in the order the screens were reached. It only advances
         * when native graphics are on.
         */
        private static int shown;

        @Test
        public void run() {
            // The consent dialog appears during setup and must be agreed to before btn_next is
            // tapped.
            Activity screen = show(Robolectric.buildActivity(FirstLoginActivity.class).setup().get());
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_agree).performClick();
            screen.findViewById(R.id.btn_next).performClick();
            // Screens that are neither LoginActivity nor ChooseActivity, such as the splash, get
            // no input here; the loop just waits for the next activity they start.
            while (!(screen instanceof HomePageActivity)) {
                if (screen instanceof LoginActivity) {
                    ((EditText) screen.findViewById(R.id.login_phone)).setText(System.getProperty("yoga.phone", TestBackend.PHONE));
                    ((EditText) screen.findViewById(R.id.login_pass)).setText(System.getProperty("yoga.passwd", TestBackend.PASSWD));
                    screen.findViewById(R.id.btn_login).performClick();
                } else if (screen instanceof ChooseActivity) {
                    ViewGroup list = screen.findViewById(R.id.choose_recycler);
                    // Venue rows come from the backend asynchronously. The result of this wait is
                    // not checked; a run that gets stuck fails at the started-activity check
                    // below.
                    TestBackend.await(() -> list.getChildCount() > 0);
                    list.getChildAt(0).performClick();
                }
                // An effectively final copy, because screen is reassigned and the lambda cannot
                // capture it.
                Activity from = screen;
                // Each pass must start a new activity within await's 10 s, or the run fails with
                // the name of the screen it stopped on.
                if (!TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null)) {
                    throw new AssertionError("stopped at " + from.getClass().getSimpleName());
                }
                // Unlike peek in the wait above, this consumes the recorded Intent.
                Intent next = shadowOf(from).getNextStartedActivity();
                // The next screen is built with the started Intent, so any extras it carries reach
                // that screen.
                screen = show(Robolectric.buildActivity(intentClass(next), next).setup().get());
            }
            // After the home page is reached, the 更多 tab is opened and the same activity is shown
            // again, which gives a second dump and screenshot.
            screen.findViewById(R.id.home_page_tab_more).performClick();
            show(screen);
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> intentClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Activity show(Activity activity) {
            // A fixed three seconds of wall time. await keeps idling the main looper until then,
            // so replies posted from the IO thread get handled. Its condition turns true well
            // before await's 10 s limit.
            long settled = System.currentTimeMillis() + 3000;   // the screen's replies come in meanwhile
            TestBackend.await(() -> System.currentTimeMillis() > settled);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName());
            print(root, "  ");
            // A screenshot is taken only when robolectric.graphicsMode is NATIVE; otherwise just
            // the text tree is printed.
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) save(activity, root);
            return activity;
        }

        private static void print(View view, String indent) {
            // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    // Prints the resource entry name, for example " #btn_login". Ids that have no
                    // entry, such as ones set in code, fall back to the number.
                    id = " #" + view.getResources().getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException e) {
                    id = " #" + view.getId();
                }
            }
            // Text is shown in quotes only for a TextView (including EditText and Button) whose
            // text is non-empty.
            String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }

        private static void save(Activity activity, View root) {
            File dir = new File("target/screens");
            dir.mkdirs();
            // createBitmap rejects a width or height of 0, so a root that was never laid out (0×0)
            // yields a 1×1 image rather than an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Pre-increment, so the first file is numbered 1.
            try (FileOutputStream out = new FileOutputStream(new File(dir, ++shown + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
