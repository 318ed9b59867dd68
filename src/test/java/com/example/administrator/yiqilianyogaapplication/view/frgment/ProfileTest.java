/*
 * Drives the app's 我的 (profile) tab under Robolectric against the test server from TestBackend,
 * and checks both what the screens show and what ends up in the server's store. Each test signs in
 * through profile(), clicks a row, and then calls open() to take the activity that click started
 * and bring it up with the same intent, so clicks and opens must alternate in order. One test
 * covers the venue owner's view and the pages it opens. A second covers the settings screen (push
 * switch, feedback, sign-out), and a third covers a coach account that is inserted into the store
 * and ends by cancelling itself.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.view.frgment.HomeDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.bin.david.form.core.SmartTable;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachLessonBookingCodeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachingScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.InviteFriendActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MineInformationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.SettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.YiJianActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;
import yoga.server.YogaServer;

/** The profile tab of HomePageActivity, what it opens, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Signs in at the venue, opens the 我的 tab and waits for the account's name. */
    private static HomePageActivity profile(String phone, String name) {
        // signIn's result is the launch intent for HomePageActivity, and setup() takes the
        // activity through create, start and resume so its views exist before the tab is clicked.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                TestBackend.signIn(phone, TestBackend.PASSWD, HomeDashboardTest.XIHU)).setup().get();
        home.findViewById(R.id.home_page_tab_mine).performClick();
        // The name is filled in after the tab opens, so the test polls for it rather than reading
        // it at once; a wrong phone or name makes await give false and the assertion fail.
        assertTrue(await(() -> name.equals(text(home, R.id.tv_name))));
        return home;
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Peeking leaves the recorded start in place, and waiting on it covers screens that start
        // the next activity only after a server reply.
        assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the recorded start, so each open consumes one start in
        // the order they happened; two clicks before one open would match the older intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from the exact intent the app sent, so extras such as URL or
        // admin_id reach it as they would in the app.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void theProfileTabShowsTheSignedInAdminAndOpensItsPages() {
        HomePageActivity home = profile(HomeDashboardTest.PHONE, "周洁");
        assertEquals("馆主", text(home, R.id.tv_job));
        assertEquals("售卡邀请码:Y10901", text(home, R.id.tv_ma));
        assertTrue(await(() -> home.findViewById(R.id.renewal_layout).getVisibility() == View.VISIBLE));
        assertEquals("服务到期时间:2099-12-31", text(home, R.id.renewal_prompt));
        assertEquals(View.VISIBLE, home.findViewById(R.id.renewal_confirm).getVisibility());
        home.findViewById(R.id.renewal_confirm).performClick();
        // The renewal page is expected at the test server's base URL plus ven_id=900.
        assertEquals(TestBackend.start().baseUrl() + "renewal?ven_id=900", open(home, WebShowActivity.class).getIntent().getStringExtra("URL"));
        // The owner sees no coaching schedule row, while the coach test below expects it VISIBLE
        // for role_id 3.
        assertEquals(View.GONE, home.findViewById(R.id.coaching_schedule_rl).getVisibility());
        // The invite row appears only after a load, hence the wait rather than a direct check.
        assertTrue(await(() -> home.findViewById(R.id.invite_friends_layout).getVisibility() == View.VISIBLE));

        home.findViewById(R.id.rl_per).performClick();
        MineInformationActivity info = open(home, MineInformationActivity.class);
        assertEquals("周洁", text(info, R.id.mine_information_name));
        assertEquals("Y10901", text(info, R.id.mine_information_rcode));

        home.findViewById(R.id.invite_friends_layout).performClick();
        InviteFriendActivity invite = open(home, InviteFriendActivity.class);
        SmartTable<?> table = invite.findViewById(R.id.invite_friends_table);
        assertTrue(await(() -> table.getTableData() != null));
        // The invite table is expected to hold exactly two rows for this account.
        assertEquals(2, table.getTableData().getT().size());
    }

    @Test
    public void settingsSwitchPushOffTakeFeedbackAndSignOut() {
        // Holding the server lets the test read and reset the store directly.
        YogaServer s = TestBackend.start();
        HomePageActivity home = profile(HomeDashboardTest.PHONE, "周洁");
        home.findViewById(R.id.rl_set).performClick();
        SettingActivity settings = open(home, SettingActivity.class);
        CheckBox push = settings.findViewById(R.id.setting_push);
        assertTrue(await(push::isChecked));
        push.performClick();
        // Unticking push is saved asynchronously, so admin 901's jpush is awaited until it reads
        // "-1", and admin 900 is then expected to carry the same value.
        assertTrue(await(() -> "-1".equals(Store.s(s.store().byId("admins", "901"), "jpush"))));
        assertEquals("-1", Store.s(s.store().byId("admins", "900"), "jpush"));

        settings.findViewById(R.id.setting_feedback).performClick();
        YiJianActivity feedback = open(settings, YiJianActivity.class);
        // The count is taken before any submit, so the empty submit can be shown to add no row
        // (only the toast appears) and the real one to add exactly one.
        int before = s.store().table("feedback").size();
        feedback.findViewById(R.id.yi_jian_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        ((EditText) feedback.findViewById(R.id.yi_jian_content)).setText("希望增加课程提醒");
        feedback.findViewById(R.id.yi_jian_submit).performClick();
        // The screen closes once the feedback is sent, so finishing marks the point where the new
        // row must exist.
        assertTrue(await(feedback::isFinishing));
        assertEquals(before + 1, s.store().table("feedback").size());
        // Rows are filtered to admin 901, the account whose feedback was just sent, and the first
        // one is taken.
        assertEquals("希望增加课程提醒", Store.s(s.store().rows("feedback", f -> "901".equals(Store.s(f, "admin_id"))).get(0), "content"));

        // The token is read before signing out so that the session it names can be checked on the
        // server afterwards.
        String token = MainApplication.getTOKEN(settings);
        settings.findViewById(R.id.btn_loginout).performClick();
        assertTrue(await(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Sign-out must drop the session from the server's store, not only on the device.
        assertNull(s.store().sessions.get(token));
        // Both admins are put back to jpush "1" so that later tests reading the store, such as one
        // waiting for a ticked push box, start from that value.
        s.store().byId("admins", "900").addProperty("jpush", "1");
        s.store().byId("admins", "901").addProperty("jpush", "1");
    }

    @Test
    public void aCoachSeesItsScheduleAndBookingCodeAndCancelsItsAccount() {
        YogaServer s = TestBackend.start();
        // A coach (role_id 3) at venue 900 is written straight into the store, so no sign-up
        // screen is involved.
        JsonObject coach = new JsonObject();
        for (String[] f : new String[][]{{"ven_id", "900"}, {"phone", "13800000011"}, {"passwd", TestBackend.PASSWD},
                {"realname", "钱多多"}, {"sex", "2"}, {"role_id", "3"}, {"ycode", "Y10911"}, {"status", "1"}}) coach.addProperty(f[0], f[1]);
        // insert returns the stored row, and its generated id is what the schedule screen must
        // later receive.
        String id = Store.s(s.store().insert("admins", coach), "id");
        HomePageActivity home = profile("13800000011", "钱多多");
        assertEquals(View.VISIBLE, home.findViewById(R.id.coaching_schedule_rl).getVisibility());

        home.findViewById(R.id.coaching_lesson_booking_code).performClick();
        CoachLessonBookingCodeActivity code = open(home, CoachLessonBookingCodeActivity.class);
        // The booking code picture is set only after loading, so the test waits for a drawable.
        assertTrue(await(() -> ((ImageView) code.findViewById(R.id.coach_booking_code_pic)).getDrawable() != null));
        home.findViewById(R.id.coaching_schedule_rl).performClick();
        // The schedule screen must be opened for this coach's own id.
        assertEquals(id, open(home, CoachingScheduleActivity.class).getIntent().getStringExtra("admin_id"));

        home.findViewById(R.id.rl_set).performClick();
        SettingActivity settings = open(home, SettingActivity.class);
        settings.findViewById(R.id.cancellation_account).performClick();
        // The latest dialog is the one the cancellation row just opened, and confirming it sends
        // the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancellation_account_confirm).performClick();
        assertTrue(await(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The coach's row and every session for its phone are gone while admin 901 remains, which
        // shows that only this account was removed.
        assertNull(s.store().first("admins", "phone", "13800000011"));
        assertFalse(s.store().sessions.values().stream().anyMatch(x -> "13800000011".equals(x.phone)));
        assertNotNull(s.store().byId("admins", "901"));
    }
}
