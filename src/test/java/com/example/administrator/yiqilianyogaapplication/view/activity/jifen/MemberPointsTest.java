/*
 * Robolectric tests for a member's points screens, run against the in-process backend from
 * TestBackend.start(), checking each step both on screen and in the backend's Store tables. Each
 * test reads its starting values from the store, opens screens from an intent (from the hub, or
 * the one the previous screen started), types and taps, and waits with await wherever a server
 * answer must land before asserting. The expected results are relative to those starting values,
 * not fixed totals. rule reads one earning setting of venue 1, and adjust runs a single
 * give-or-deduct round trip from the history screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.memberDetails;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.tapInPopup;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.IntegralResetActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.google.gson.JsonObject;
import com.hjq.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import yoga.server.Store;

/** A member's points (history and adjustment), the earning rules, the chain-wide reset. */
@RunWith(RobolectricTestRunner.class)
public class MemberPointsTest {

    @Test
    public void pointsAreGivenAndDeductedAndTheHistoryShowsIt() {
        // Member 1 is 张晓雨, whose credit is read before any screen opens and is the base for every
        // later total.
        Store store = TestBackend.start().store();
        JsonObject member = store.byId("members", "1");
        // parseInt needs this credit to be a non-empty integer string; an empty value would throw
        // here.
        int before = Integer.parseInt(Store.s(member, "credit"));
        ActivityController<MemberDetailsActivity> details = memberDetails("张晓雨");
        SettingBar points = details.get().findViewById(R.id.member_details_accumulative_integral);
        assertEquals(String.valueOf(before), points.getRightText().toString());
        points.performClick();
        // The history screen is built from the intent the details click started, so it gets
        // whatever extras that click put on it.
        ActivityController<CumulativeIntegralActivity> history = Robolectric.buildActivity(CumulativeIntegralActivity.class,
                shadowOf(details.get()).getNextStartedActivity()).setup();
        TextView count = history.get().findViewById(R.id.cumulative_integral_current_count);
        RecyclerView records = history.get().findViewById(R.id.cumulative_integral_record);
        // The seeded record 兑换瑜伽垫 showing up means the history load has answered; only then is the
        // count compared.
        assertTrue(await(() -> text(records, "兑换瑜伽垫") != null));
        assertEquals(String.valueOf(before), count.getText().toString());

        // Give 15, then deduct 5: from a balance of 100 the count reads 115 and then 110, hence
        // before + 15 and before + 10.
        adjust(history, R.id.giving_integral_radio_button, R.id.giving_integral_input, "15", "活动奖励");
        assertTrue(await(() -> String.valueOf(before + 15).equals(count.getText().toString())));
        // row finds the row that holds the remark, and text then looks for the signed amount
        // inside that same row, so the amount is tied to this record and not to another one.
        assertNotNull(text(row(records, text(records, "活动奖励")), "+15"));
        adjust(history, R.id.deductions_integral_radio_button, R.id.deductions_integral_input, "5", "兑换饮品");
        assertTrue(await(() -> String.valueOf(before + 10).equals(count.getText().toString())));
        assertNotNull(text(row(records, text(records, "兑换饮品")), "-5"));

        // The member object fetched at the start is read again, and the test expects it to carry
        // the new total written by the server.
        assertEquals(String.valueOf(before + 10), Store.s(member, "credit"));
        List<JsonObject> logs = store.where("credit_logs", "user_id", "1");
        // The newest credit_logs row of member 1 is the deduction: credit holds the signed change
        // and newcredit the balance after it.
        JsonObject last = logs.get(logs.size() - 1);
        assertEquals("-5", Store.s(last, "credit"));
        assertEquals(String.valueOf(before + 10), Store.s(last, "newcredit"));
        history.get().findViewById(R.id.toolbar_general_back).performClick();
        // After the toolbar back, handBack returns control to the details screen, and its points
        // bar is expected to show the new total.
        handBack(details.get(), history.get());
        assertEquals(String.valueOf(before + 10), points.getRightText().toString());
    }

    @Test
    public void deductingMoreThanTheMemberHoldsIsRefused() {
        Store store = TestBackend.start().store();
        // Member 2 is 刘芳, and the test takes a deduction of 100 to be more than her credit.
        JsonObject member = store.byId("members", "2");
        // The number of log rows before the attempt; a refused deduction must leave it unchanged.
        int logs = store.table("credit_logs").size();
        ActivityController<MemberDetailsActivity> details = memberDetails("刘芳");
        details.get().findViewById(R.id.member_details_accumulative_integral).performClick();
        CumulativeIntegralActivity history = next(details.get(), CumulativeIntegralActivity.class);
        history.findViewById(R.id.cumulative_integral_btn).performClick();
        IntegralEditActivity edit = next(history, IntegralEditActivity.class);
        edit.findViewById(R.id.deductions_integral_radio_button).performClick();
        ((EditText) edit.findViewById(R.id.deductions_integral_input)).setText("100");
        // The first save has no remark and is stopped before any request with 请填写备注.
        edit.findViewById(R.id.integral_edit_save).performClick();
        assertTrue(ShadowToast.showedToast("请填写备注"));
        shadowOf(Looper.getMainLooper()).idle(); // the save button takes taps again on the next frame
        ((EditText) edit.findViewById(R.id.note_integral_input)).setText("兑换礼品");
        edit.findViewById(R.id.integral_edit_save).performClick();
        // The refusal toast quotes the member's current credit, with an empty value shown as 0, so
        // the expected text is built from the store.
        assertTrue(await(() -> ShadowToast.showedToast("积分不足,当前积分" + (Store.s(member, "credit").isEmpty() ? "0" : Store.s(member, "credit")))));
        // The edit screen stays open after the refusal, and no credit_logs row is written.
        assertFalse(edit.isFinishing());
        assertEquals(logs, store.table("credit_logs").size());
    }

    @Test
    public void earningRulesAreSaved() {
        Store store = TestBackend.start().store();
        // The 积分设置 entry of the hub opens the earning rules for venue 1.
        IntegralSettingActivity rules = Robolectric.buildActivity(IntegralSettingActivity.class, TestBackend.openFromHub("积分设置")).setup().get();
        EditText group = rules.findViewById(R.id.integral_group_obtain_input);
        // The group-class input is filled from the server, so the test waits for the seeded value
        // 2 before editing it.
        assertTrue(await(() -> "2".equals(group.getText().toString())));
        assertEquals("约团课获得积分", ((TextView) rules.findViewById(R.id.integral_group_title)).getText().toString());
        rules.findViewById(R.id.integral_obtain_setting_layout).performClick();
        ObtainIntegralSettingActivity way = next(rules, ObtainIntegralSettingActivity.class);
        ((RadioButton) way.findViewById(R.id.obtain_integral_member_checkbox)).setChecked(true);
        way.findViewById(R.id.toolbar_general_menu).performClick();
        handBack(rules, way);
        assertEquals("仅会员自主预约获得积分", ((TextView) rules.findViewById(R.id.integral_obtain_type_tv)).getText().toString());
        // New values: 3 for a group class, 1 for a daily clock-in, 10 for seven days in a row, and
        // 2 for a share.
        group.setText("3");
        rules.findViewById(R.id.integral_evaluation_enable_clock).performClick();
        ((EditText) rules.findViewById(R.id.integral_evaluation_clock_in_input)).setText("1");
        ((EditText) rules.findViewById(R.id.integral_evaluation_clock_in_seven_input)).setText("10");
        ((EditText) rules.findViewById(R.id.integral_evaluation_share_input)).setText("2");
        rules.findViewById(R.id.integral_save_setting).performClick();
        // The screen closing means the server accepted the save.
        assertTrue(await(rules::isFinishing));
        assertTrue(ShadowToast.showedToast("设置成功"));
        // The member-only choice is stored as appoint_credit_set 1.
        assertEquals("1", rule(store, "appoint_credit_set"));
        assertEquals("3", rule(store, "league_reservation_point"));
        assertEquals("1", rule(store, "credit_set"));
        assertEquals("10", rule(store, "credit_seven_sign"));
    }

    @Test
    public void aSevenDayClockInBelowTheDailyOneIsRefused() {
        Store store = TestBackend.start().store();
        // The stored seven-day value before the attempt, which a refused save must keep.
        String seven = rule(store, "credit_seven_sign");
        IntegralSettingActivity rules = Robolectric.buildActivity(IntegralSettingActivity.class, TestBackend.openFromHub("积分设置")).setup().get();
        EditText group = rules.findViewById(R.id.integral_group_obtain_input);
        // The test waits for the load first, or the loaded values could overwrite the ones typed
        // below.
        assertTrue(await(() -> group.length() > 0));
        // The clock-in checkbox is ticked only when it is unchecked, since a click on a ticked box
        // would turn the clock-in inputs off.
        if (!((CheckBox) rules.findViewById(R.id.integral_evaluation_enable_clock)).isChecked()) {
            rules.findViewById(R.id.integral_evaluation_enable_clock).performClick();
        }
        ((EditText) rules.findViewById(R.id.integral_evaluation_clock_in_input)).setText("5");
        ((EditText) rules.findViewById(R.id.integral_evaluation_clock_in_seven_input)).setText("3");
        ((EditText) rules.findViewById(R.id.integral_evaluation_share_input)).setText("1");
        // A seven-day value of 3 against a daily value of 5 fails the rule that the seven-day
        // value must be larger, so the save is refused on the spot (no await) and the screen stays
        // open.
        rules.findViewById(R.id.integral_save_setting).performClick();
        assertTrue(ShadowToast.showedToast("连续打卡7天积分需大于每天打卡积分"));
        assertFalse(rules.isFinishing());
        assertEquals(seven, rule(store, "credit_seven_sign"));
    }

    @Test
    public void aChainResetClearsThePointsLeftBeforeItsDateInTheChosenVenue() {
        Store store = TestBackend.start().store();
        // Member 1351 belongs to TestBackend.ENDED_VENUE and holds points. Member 1 is outside the
        // reset and must keep its credit.
        JsonObject ended = store.byId("members", "1351"), inService = store.byId("members", "1");
        String kept = Store.s(inService, "credit");
        PinPaiActivity chain = Robolectric.buildActivity(PinPaiActivity.class, TestBackend.openFromHub("连锁管理")).setup().get();
        chain.findViewById(R.id.integral_reset).performClick();
        IntegralResetActivity reset = next(chain, IntegralResetActivity.class);
        RecyclerView venues = reset.findViewById(R.id.integral_reset_recycler);
        // The venue list comes from the server, so the test waits until the ended venue appears.
        assertTrue(await(() -> text(venues, TestBackend.ENDED_VENUE) != null));
        // Confirming with no venue chosen only shows 请选择场馆.
        reset.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请选择场馆"));
        row(venues, text(venues, TestBackend.ENDED_VENUE)).performClick();
        ((EditText) reset.findViewById(R.id.integral_reset_node)).setText("年度清零");
        // With a venue and a note given, the menu now opens a confirmation dialog whose text names
        // the venue.
        reset.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.integral_reset_content) != null));
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.integral_reset_content);
        assertTrue(warning.getText().toString().contains(TestBackend.ENDED_VENUE));
        // Opening the dialog changes nothing yet: member 1351 still has 60.
        assertEquals("60", Store.s(ended, "credit"));
        tapInPopup(R.id.integral_reset_confirm);
        assertTrue(await(reset::isFinishing));
        // After the confirm, the 60 points are gone, and the reset is logged as -60 under the note
        // typed earlier.
        assertEquals("0", Store.s(ended, "credit"));
        List<JsonObject> logs = store.where("credit_logs", "user_id", "1351");
        assertEquals("-60", Store.s(logs.get(logs.size() - 1), "credit"));
        assertEquals("年度清零", Store.s(logs.get(logs.size() - 1), "remark"));
        assertEquals(kept, Store.s(inService, "credit"));
    }

    private static String rule(Store store, String key) {
        // Looks up the first credit_settings row of venue 1 whose code_name is the key, and
        // returns its vall.
        return Store.s(store.first("credit_settings", "ven_id", "1", "code_name", key), "vall");
    }

    /** Steps of one adjustment from the points history: 积分编辑, the kind, the amount, the remark, save. */
    private static void adjust(ActivityController<CumulativeIntegralActivity> history, int kind, int input, String amount, String remark) {
        // 积分编辑 on the history screen opens the edit screen. The kind radio button decides which
        // amount input is used.
        history.get().findViewById(R.id.cumulative_integral_btn).performClick();
        IntegralEditActivity edit = next(history.get(), IntegralEditActivity.class);
        edit.findViewById(kind).performClick();
        ((EditText) edit.findViewById(input)).setText(amount);
        ((EditText) edit.findViewById(R.id.note_integral_input)).setText(remark);
        edit.findViewById(R.id.integral_edit_save).performClick();
        // The edit screen closes only once the server has taken the change.
        assertTrue(await(edit::isFinishing));
        // The history screen goes through pause and resume so it reloads. Callers then await the
        // new count and rows.
        history.pause().resume();
    }
}
