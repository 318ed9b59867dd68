package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.FirstLoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Consent and guide on the first start, then the splash routes by what is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /** The consent starts Bugly, whose crash handler would end the whole test JVM on a later test's uncaught error. */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void firstStartAsksConsentThenGuideOpensTheSplashWhichAsksForSignIn() {
        TestBackend.start();
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_agree).performClick();
        assertEquals(1, PreferenceUtil.getInstance().getData("isPrivacyPolicy", 0));
        // The guide stays until its last page's button.
        assertNull(shadowOf(first).getNextStartedActivity());
        first.findViewById(R.id.btn_next).performClick();
        assertEquals(27, PreferenceUtil.getInstance().getData("isFirstLogin", 0));
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Nothing stored yet: the splash sends the user to sign in.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLogsIntoTheStoredVenueThroughTheAd() {
        TestBackend.signIn();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        View logo = splash.findViewById(R.id.rl);
        // After the 2 s splash: ad and version check, then the stored venue's login. When the
        // seed's ad has arrived by then, it replaces the splash and skipping it opens the home page.
        assertTrue(await(() -> logo.getVisibility() == View.GONE || shadowOf(splash).peekNextStartedActivity() != null));
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            splash.findViewById(R.id.advertising_countdown).performClick();
        }
        assertEquals(HomePageActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
