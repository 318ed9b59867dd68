/*
 * Walks the venue's booking and sign-in rule screens, starting from the settings list, and checks
 * what each save writes into the backend Store. keep() snapshots the whole appointment_settings,
 * qrcode_sets and system_logs tables; putBack() swaps the snapshots back into st.data, so each
 * test starts from the seed whatever rows were added or edited. Tests tap a list row, pick up the
 * detail screen with next, open sub-screens whose choices return through handBack, then save and
 * read the Store. Validation cases check three things: a toast, that the screen stays open, and
 * that neither the setting nor a log row changed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.click;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.AboutBeforehandSettingMainAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.AboutBeforehandSettingMainActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.GeneralAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.GroupClassAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.SweepCodeSignSettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import yoga.server.Store;

/** The booking and sign-in rules of the venue, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentRulesTest {
    private Store st;
    private JsonArray rules, qrcodes, logs;

    /** The rules the tests change are put back afterwards, as other tests read them. */
    @Before
    public void keep() {
        st = TestBackend.start().store();
        // Deep copies, so edits made during the test never reach the snapshots.
        rules = st.table("appointment_settings").deepCopy();
        qrcodes = st.table("qrcode_sets").deepCopy();
        logs = st.table("system_logs").deepCopy();
    }

    @After
    public void putBack() {
        // Adding under an existing key replaces the whole table, which discards added rows as well
        // as edits.
        st.data.add("appointment_settings", rules);
        st.data.add("qrcode_sets", qrcodes);
        st.data.add("system_logs", logs);
    }

    /**
     * Each call builds a fresh list screen from a new hub intent.
     */
    private static AboutBeforehandSettingMainActivity settings() {
        return Robolectric.buildActivity(AboutBeforehandSettingMainActivity.class, TestBackend.openFromHub("预约签到设置")).setup().get();
    }

    /** Taps the row of the booking settings list named so, scrolling to it. */
    private static void tap(AboutBeforehandSettingMainActivity settings, String row) {
        RecyclerView list = settings.findViewById(R.id.about_beforehand_setting_recycler);
        // A name that is not in the list gives -1, no view holder is found, and the click below
        // throws.
        int i = names(list).indexOf(row);
        list.scrollToPosition(i);
        // Running the main looper lets the layout pass after the scroll happen, so the view holder
        // exists.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static List<String> names(RecyclerView list) {
        // The names come from the adapter's data, so rows that are off screen are included.
        return ((AboutBeforehandSettingMainAdapter) list.getAdapter()).getData().stream().map(CourseAliasBean::getCourse_name).collect(Collectors.toList());
    }

    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void theGeneralBookingDaysTheSignInRuleAndTheScanCodeWindowAreSavedAndReadBack() {
        AboutBeforehandSettingMainActivity settings = settings();
        RecyclerView list = settings.findViewById(R.id.about_beforehand_setting_recycler);
        // The list puts the general rules first and the scan-code rules last, with one row per
        // course-type name in between.
        assertEquals(List.of("通用", "团课", "私教课", "培训课", "小班课", "精品课", "扫码签到"), names(list));

        tap(settings, "通用");
        GeneralAppointmentSettingActivity general = next(settings, GeneralAppointmentSettingActivity.class);
        // Seeded with 14 bookable days.
        assertTrue(await(() -> "14".equals(Walk.shown(general, R.id.subscribe_setting_can_before_days))));
        assertEquals("手动签到", Walk.shown(general, R.id.course_signin_tv));
        type(general, R.id.subscribe_setting_can_before_days, "20");
        click(general, R.id.course_signin_layout);
        CourseSinginSettingActivity signIn = next(general, CourseSinginSettingActivity.class);
        // Switches sign-in to automatic; the minute count typed next is used in the summary text.
        click(signIn, R.id.singin_setting_auto_refresh);
        type(signIn, R.id.singin_setting_auto_time, "15");
        click(signIn, R.id.bottom_save_btn);
        // The general screen shows the new sign-in summary before anything is saved.
        handBack(general, signIn);
        assertEquals("自动签到,课程结束后15分钟未签到会员会自动签到", Walk.shown(general, R.id.course_signin_tv));
        // Days and the sign-in rule go to the backend only from this save, all together.
        click(general, R.id.bottom_save_btn);
        assertTrue(await(general::isFinishing));
        JsonObject saved = st.first("appointment_settings", "ven_id", "1");
        assertEquals("20", Store.s(saved, "max_days"));
        // "2" is the value stored for the automatic sign-in chosen above.
        assertEquals("2", Store.s(saved, "course_sign_set"));
        assertEquals("15", Store.s(saved, "course_sign_auto_time"));
        assertEquals(1, st.where("system_logs", "ven_id", "1", "content", "修改了通用预约设置").size());

        // The same list screen is reused, and the detail screen must read back the saved values.
        tap(settings, "通用");
        GeneralAppointmentSettingActivity again = next(settings, GeneralAppointmentSettingActivity.class);
        assertTrue(await(() -> "20".equals(Walk.shown(again, R.id.subscribe_setting_can_before_days))));
        assertEquals("自动签到,课程结束后15分钟未签到会员会自动签到", Walk.shown(again, R.id.course_signin_tv));

        tap(settings, "扫码签到");
        SweepCodeSignSettingActivity scan = next(settings, SweepCodeSignSettingActivity.class);
        // code is the live row, so the checks at the end read whatever the save wrote into it.
        JsonObject code = st.first("qrcode_sets", "ven_id", "1");
        assertTrue(await(() -> Store.s(code, "autotime").equals(Walk.shown(scan, R.id.qr_code_validity))));
        assertEquals(Store.s(code, "btime"), Walk.shown(scan, R.id.sweep_code_sign_setting_signbefor));
        // Validity and the sign-after minutes are expected in autotime and ftime.
        type(scan, R.id.qr_code_validity, "10");
        type(scan, R.id.sweep_code_sign_setting_signafter, "45");
        click(scan, R.id.bottom_save_btn);
        assertTrue(await(scan::isFinishing));
        assertEquals("10", Store.s(code, "autotime"));
        assertEquals("45", Store.s(code, "ftime"));
    }

    @Test
    public void autoCancelShowsItsFiguresOnlyWhenSwitchedOnAndIsSavedFromItsSaveButton() {
        AboutBeforehandSettingMainActivity settings = settings();
        tap(settings, "通用");
        GeneralAppointmentSettingActivity general = next(settings, GeneralAppointmentSettingActivity.class);
        assertTrue(await(() -> "已关闭".equals(Walk.shown(general, R.id.course_auto_cancel_tv))));
        click(general, R.id.course_auto_cancel_layout);
        CourseAutoCancelSettingActivity cancel = next(general, CourseAutoCancelSettingActivity.class);
        // The figure fields stay hidden while auto-cancel is off.
        assertFalse(cancel.findViewById(R.id.course_auto_cancel_number).isShown());
        click(cancel, R.id.course_auto_cancel_open);
        assertTrue(cancel.findViewById(R.id.course_auto_cancel_number).isShown());
        // Tapping the checked box unchecks it and checks the other one; the figures follow.
        click(cancel, R.id.course_auto_cancel_open);
        assertFalse(cancel.findViewById(R.id.course_auto_cancel_number).isShown());
        click(cancel, R.id.course_auto_cancel_close);
        assertTrue(cancel.findViewById(R.id.course_auto_cancel_number).isShown());
        type(cancel, R.id.course_auto_cancel_number, "3");
        type(cancel, R.id.course_auto_cancel_time, "45");
        assertEquals("保存", Walk.shown(cancel, R.id.bottom_save_btn));
        click(cancel, R.id.bottom_save_btn);
        // Returning to the general screen stores nothing; only its own save below does.
        handBack(general, cancel);
        assertEquals("保存", Walk.shown(general, R.id.bottom_save_btn));
        click(general, R.id.bottom_save_btn);
        assertTrue(await(general::isFinishing));
        JsonObject saved = st.first("appointment_settings", "ven_id", "1");
        // "1" is stored for auto-cancel switched on, next to the typed figures.
        assertEquals("1", Store.s(saved, "course_auto_cancel_set"));
        assertEquals("3", Store.s(saved, "course_auto_deficiency_people"));
        assertEquals("45", Store.s(saved, "course_auto_cancel_time"));
    }

    @Test
    public void aPunishmentSwitchedOnNeedsItsCountAndNothingIsSentWithout() {
        AboutBeforehandSettingMainActivity settings = settings();
        tap(settings, "通用");
        GeneralAppointmentSettingActivity general = next(settings, GeneralAppointmentSettingActivity.class);
        assertTrue(await(() -> "14".equals(Walk.shown(general, R.id.subscribe_setting_can_before_days))));
        // Switching the punishment on makes its missed-count field required.
        click(general, R.id.time_limit_punishment_check);
        type(general, R.id.subscribe_setting_unsign_count, "");
        click(general, R.id.bottom_save_btn);
        // Not awaited: the empty count is caught on the tap itself.
        assertTrue(ShadowToast.showedToast("请填写期限卡失约惩罚未到次数"));
        type(general, R.id.subscribe_setting_unsign_count, "3");
        // A non-number in another field is caught next, once the count is filled.
        type(general, R.id.subscribe_setting_can_not_order, "x");
        click(general, R.id.bottom_save_btn);
        assertTrue(await(() -> ShadowToast.showedToast("请填写正确的数字")));
        assertFalse(general.isFinishing());
        // Nothing reached the Store: miss_nums keeps its seeded value.
        assertEquals("", Store.s(st.first("appointment_settings", "ven_id", "1"), "miss_nums"));
        // Not even a log row appears for any venue.
        assertTrue(st.where("system_logs", "content", "修改了通用预约设置").isEmpty());
    }

    @Test
    public void aShorterGroupBookingLimitWithMembersBookedFurtherAheadIsSavedOnlyWhenConfirmed() {
        AboutBeforehandSettingMainActivity settings = settings();
        tap(settings, "团课");
        GroupClassAppointmentSettingActivity group = next(settings, GroupClassAppointmentSettingActivity.class);
        assertEquals("团课预约设置", Walk.shown(group, R.id.toolbar_general_title));
        // Seeded with 7 days ahead and 30 for the second field.
        assertTrue(await(() -> "7".equals(Walk.shown(group, R.id.subscribe_setting_before_days))));
        assertEquals("30", Walk.shown(group, R.id.subscribe_setting_before_order));
        // Five days is shorter than an existing booking, so saving has to ask first.
        type(group, R.id.subscribe_setting_before_days, "5");
        click(group, R.id.bottom_save_btn);
        // A member is booked on 阴瑜伽 20 days ahead.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "已有1个预约超出可提前预约的5天,保存后这些预约仍然有效,确定保存吗?") != null));
        // While the dialog is open, the Store still holds the old limit.
        assertEquals("7", Store.s(st.first("appointment_settings", "ven_id", "1"), "league_max_days"));
        tapInDialog("确定");
        assertTrue(await(group::isFinishing));
        assertEquals("5", Store.s(st.first("appointment_settings", "ven_id", "1"), "league_max_days"));
        // Saving after confirmation writes one log row.
        assertEquals(1, st.where("system_logs", "content", "修改了团课预约设置").size());
    }
}
