package com.example.administrator.yiqilianyogaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import yoga.server.YogaServer;

/**
 * The backend stand-in for tests: started once on a free port, with yoga.api pointing the app at
 * it; and the sign-in a user goes through (LoginActivity, then ChooseActivity).
 */
public final class TestBackend {
    public static final String PHONE = "13800000001", PASSWD = "123456";
    public static final String VENUE = "一起练瑜伽·人民路店", ENDED_VENUE = "一起练瑜伽·滨江店";
    private static YogaServer server;

    private TestBackend() { }

    public static synchronized YogaServer start() {
        if (server == null) {
            server = YogaServer.start(0);
        }
        System.setProperty("yoga.api", server.baseUrl());   // tests of the network layer point it elsewhere
        // ButterKnife's click debounce (a static flag) is re-armed by a post to the main looper; a test
        // that ends right after a bound click drops that post, which would swallow the next test's clicks.
        try {
            java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            armed.setAccessible(true);
            armed.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper (replies arrive from an IO thread) until the condition holds, at most 10 s. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types phone and password into LoginActivity and taps 登录; returns the screen. */
    public static LoginActivity login(String phone, String passwd) {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue("no token", await(() -> !StringUtil.isEmpty(MainApplication.getTOKEN(login))));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pass)).setText(passwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Opens the venue chooser that an accepted sign-in started and waits for its rows. */
    public static ChooseActivity chooser(LoginActivity login) {
        assertTrue("sign-in answered nothing", await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), next.getComponent().getClassName());
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, next).setup().get();
        RecyclerView list = choose.findViewById(R.id.choose_recycler);
        assertTrue("no venues listed", await(() -> list.getChildCount() > 0));
        return choose;
    }

    /** Taps the row of the venue named. */
    public static void pick(ChooseActivity choose, String venuename) {
        RecyclerView list = choose.findViewById(R.id.choose_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (venuename.equals(((TextView) row.findViewById(R.id.item_choose_venue_name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("venue not listed: " + venuename);
    }

    /** Signs in and enters the venue; returns the Intent that opens HomePageActivity. */
    public static Intent signIn(String phone, String passwd, String venuename) {
        ChooseActivity choose = chooser(login(phone, passwd));
        pick(choose, venuename);
        assertTrue("venue login answered nothing", await(() -> shadowOf(choose).peekNextStartedActivity() != null));
        Intent home = shadowOf(choose).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    public static Intent signIn() {
        return signIn(PHONE, PASSWD, VENUE);
    }

    /** Signs in, opens HomePageActivity's 更多 tab and taps the entry labelled so; returns the Intent it started. */
    public static Intent openFromHub(String label) {
        return openFromHub(signIn(), label);
    }

    /** The same from the home page that a sign-in (signIn) opens. */
    public static Intent openFromHub(Intent signedIn, String label) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, signedIn).setup().get();
        home.findViewById(R.id.home_page_tab_more).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup entries = home.findViewById(R.id.more_container);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            if (entry.hasOnClickListeners() && label.equals(((TextView) entry).getText().toString())) {
                entry.performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                assertNotNull(next);
                return next;
            }
        }
        throw new AssertionError("no hub entry " + label);
    }
}
