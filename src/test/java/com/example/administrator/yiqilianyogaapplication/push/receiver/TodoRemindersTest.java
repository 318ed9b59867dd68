/*
 * Robolectric tests that sign in at a venue and then broadcast JPush intents carrying a JSON
 * extra. Each test checks which reminder screen starts and what it lists, or how the session ends,
 * against the backend's store. home builds the signed-in HomePageActivity and tap sends the
 * notification-opened broadcast. opened takes the started screen from the application's queue, and
 * rows waits for that screen's list to fill. Tests that change store records put them back in a
 * finally block, so other tests find them as seeded.
 */
package com.example.administrator.yiqilianyogaapplication.push.receiver;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.view.frgment.HomeDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemBirthActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemDaoQiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.YuEActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.RemindSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.HomeDashboardTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;
import yoga.server.Store;
import yoga.server.YogaServer;

/** Push notifications, delivered by the JPush stand-in's broadcasts, open the to-do reminder screens. */
@RunWith(RobolectricTestRunner.class)
public class TodoRemindersTest {

    /**
     * Signs in with HomeDashboardTest.PHONE at the named venue and takes HomePageActivity through
     * setup, so it is created, started and resumed before any broadcast arrives.
     */
    private static HomePageActivity home(String venue) {
        return Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn(HomeDashboardTest.PHONE, TestBackend.PASSWD, venue)).setup().get();
    }

    /** Broadcasts a tapped notification with these extras, as the push service does. */
    private static void tap(String extras) {
        // setPackage limits delivery to this app's receivers. In the extras JSON, "type" selects
        // the reminder screen and "ven_id" the venue it belongs to.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }

    /** The to-do screen the tap opened over HomePageActivity, with the rows it lists. */
    private static <T extends Activity> T opened(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver may start the screen after the broadcast returns, so the test polls. It
        // only peeks, leaving the intent in the queue.
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (HomePageActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building the screen from the started intent passes on the extras the receiver put into
        // it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Rows arrive from the backend asynchronously, so this waits until at least count children
        // are laid out, then returns the list for inspection.
        assertTrue(await(() -> list.getChildCount() >= count));
        return list;
    }

    @Test
    public void notificationsOfType1And2OpenTheExpiringAndLowBalanceCards() {
        home(HomeDashboardTest.XIHU);
        tap("{\"type\":\"1\",\"ven_id\":\"900\"}");
        // Type 1 opens the expiring-cards screen, and at least one row must appear.
        RecyclerView expiring = rows(opened(MemDaoQiActivity.class), R.id.member_card_expire_recycler, 1);
        assertEquals("林小雅", text(expiring.getChildAt(0), R.id.dao_qi_name));
        // The card line is the card name, two spaces, then the expiry date five days from today in
        // LocalDate's ISO form.
        assertEquals("月卡  到期时间: " + LocalDate.now().plusDays(5), text(expiring.getChildAt(0), R.id.dao_qi_card));
        // The second child has no name view, so venue 900 lists exactly one expiring member and
        // the next child is some other kind of view.
        assertNull(expiring.getChildAt(1).findViewById(R.id.dao_qi_name));

        // A second tap arrives while the first screen is already open, and opened again finds the
        // newly started screen in the queue.
        tap("{\"type\":\"2\",\"ven_id\":\"900\"}");
        YuEActivity low = opened(YuEActivity.class);
        RecyclerView balance = rows(low, R.id.balance_recycler, 2);
        assertEquals("吴倩", text(balance.getChildAt(0), R.id.yu_e_name));
        assertEquals("10次卡  余额: 2次", text(balance.getChildAt(0), R.id.yu_e_card));
        // Count cards show the remaining times, while stored-value cards show money with two
        // decimals and 元.
        assertEquals("储值卡  余额: 50.00元", text(balance.getChildAt(1), R.id.yu_e_card));
    }

    @Test
    public void aRefreshThatFindsNoLowBalanceAnyMoreClearsTheRows() {
        // The venue's settings record is changed in place below, and the refresh then reads the
        // changed values.
        JsonObject set = TestBackend.start().store().first("remind_settings", "ven_id", "900");
        home(HomeDashboardTest.XIHU);
        tap("{\"type\":\"2\",\"ven_id\":\"900\"}");
        YuEActivity low = opened(YuEActivity.class);
        RecyclerView balance = rows(low, R.id.balance_recycler, 2);
        // The old thresholds are kept so the finally block can restore them.
        String count = Store.s(set, "count_deficit_remind"), store = Store.s(set, "store_deficit_remind");
        // Zero thresholds for both card kinds turn the low-balance reminder off.
        set.addProperty("count_deficit_remind", "0");
        set.addProperty("store_deficit_remind", "0");
        try {
            Walk.pull(low.findViewById(R.id.replace_private_refreshLayout));
            // The empty view exists only once the refreshed response has been handled.
            assertTrue(await(() -> low.findViewById(R.id.empty_content) != null));
            assertTrue(text(low, R.id.empty_content).contains("您未设置会员卡余额不足提醒"));
            // The first child is no longer a balance row, so the rows shown before the refresh
            // were cleared rather than kept.
            assertNull(balance.getChildAt(0).findViewById(R.id.yu_e_name));
        } finally {
            set.addProperty("count_deficit_remind", count);
            set.addProperty("store_deficit_remind", store);
        }
    }

    @Test
    public void aNotificationForAnotherVenueSwitchesVenueFirst() {
        YogaServer s = TestBackend.start();
        HomePageActivity home = home(HomeDashboardTest.XIXI);
        String token = MainApplication.getTOKEN(home);
        // Signing in at XIXI puts the backend session at venue 901.
        assertEquals("901", s.store().sessions.get(token).venId);
        // Type 3 opens birthdays, and its ven_id of 900 differs from the session's venue.
        tap("{\"type\":\"3\",\"ven_id\":\"900\"}");
        RecyclerView birthdays = rows(opened(MemBirthActivity.class), R.id.member_recycler, 1);
        assertEquals("900", s.store().sessions.get(token).venId);
        // The session moves to venue 900 while its admin id stays as it was.
        assertEquals("901", s.store().sessions.get(token).adminId);
        assertEquals("900", MainApplication.getven_id(home));
        // The app's stored venue id and name follow the switch as well.
        assertEquals(HomeDashboardTest.XIHU, MainApplication.getVenuename(home));
        assertEquals("林小雅", text(birthdays.getChildAt(0), R.id.mem_birth_name));
        // substring(4) drops the four-digit year of the date three days from today, leaving
        // "-MM-DD" after the stored birth year 1991.
        assertEquals("生日: 1991" + LocalDate.now().plusDays(3).toString().substring(4), text(birthdays.getChildAt(0), R.id.mem_birth_birthday));
    }

    @Test
    public void withTheReminderOffTheEmptyListSaysSoAndLeadsToTheSettingsWhichCheckTheirDays() {
        YogaServer s = TestBackend.start();
        home(HomeDashboardTest.XIXI);
        // Without a ven_id, the screen opens for the current venue 901, which has no reminder
        // settings.
        tap("{\"type\":\"1\"}");
        MemDaoQiActivity expiring = opened(MemDaoQiActivity.class);
        assertTrue(await(() -> expiring.findViewById(R.id.empty_content) != null));
        assertTrue(text(expiring, R.id.empty_content).contains("您未设置会员卡到期提醒"));
        expiring.findViewById(R.id.jump_btn).performClick();
        Intent next = shadowOf(expiring).getNextStartedActivity();
        RemindSettingActivity settings = Robolectric.buildActivity(RemindSettingActivity.class, next).setup().get();
        // Runs the work posted to the main looper, so the settings screen has finished loading
        // before its controls are clicked.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.remind_validity_open).performClick();
        // Turning on the validity reminder reveals the days input.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.remind_validity_open_layout).getVisibility());
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.remind_setting_save).performClick();
        // Saving with no days entered is refused with a toast, and the assertion below confirms
        // that no record was written.
        assertTrue(ShadowToast.showedToast("请填写有效期提醒天数"));
        assertNull(s.store().first("remind_settings", "ven_id", "901"));
        ((EditText) settings.findViewById(R.id.remind_validity_input)).setText("10");
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.remind_setting_save).performClick();
        // The valid save goes through the backend before the screen finishes, so the test polls.
        assertTrue(await(settings::isFinishing));
        try {
            assertEquals("10", Store.s(s.store().first("remind_settings", "ven_id", "901"), "expire_remind_value"));
            assertEquals("1", Store.s(s.store().first("remind_settings", "ven_id", "901"), "expire_remind"));
            // The new record holds 10 days with the expiry reminder on and the birthday reminder
            // off.
            assertEquals("0", Store.s(s.store().first("remind_settings", "ven_id", "901"), "birthday_remind"));
        } finally {
            // Removing the record returns venue 901 to having no reminder settings.
            s.store().table("remind_settings").remove(s.store().first("remind_settings", "ven_id", "901"));
        }
    }

    @Test
    public void aType12MessageShowsTheSignOutPopupAndEndsTheSession() {
        YogaServer s = TestBackend.start();
        HomePageActivity home = home(HomeDashboardTest.XIHU);
        String token = MainApplication.getTOKEN(home);
        // A custom message rather than a notification: the popup text travels in EXTRA_MESSAGE and
        // type 12 in EXTRA_EXTRA.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(home.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "您的账号已在其他设备登录")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"12\"}"));
        // The backend drops the session for this token.
        assertTrue(await(() -> s.store().sessions.get(token) == null));
        assertEquals("您的账号已在其他设备登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.out_login_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.out_login_confirm).performClick();
        // Confirming the sign-out popup starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
