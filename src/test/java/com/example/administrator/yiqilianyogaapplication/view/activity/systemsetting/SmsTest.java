/*
 * Drives the SMS settings screen and the send-record and top-up screens it opens, against the
 * backend that TestBackend starts. Each check compares what a screen shows with rows read from the
 * Store. keep copies the sms_settings and sms_recharges tables before each test, and putBack
 * writes those copies back afterwards, because the first test edits notice kinds and adds an
 * order. The helpers turn Store rows and adapter data into the same "name  phone" or "num price
 * status" strings, so that whole lists can be compared with equals. Any condition that depends on
 * a server reply is wrapped in await.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.click;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.column;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.pickDay;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapMenu;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.SMSSendRecordAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import yoga.server.Store;

/** The venue's SMS notices, balance, send records and top-ups (a purchase the stand-in leaves unpaid). */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    /**
     * st is the store of the backend started in keep. settings and recharges are Gson deep copies,
     * so edits the app makes to the live tables do not reach them.
     */
    private Store st;
    private JsonArray settings, recharges;

    @Before
    public void keep() {
        st = TestBackend.start().store();
        // A deep copy is needed because the live rows are changed in place; test one reads such a
        // row and sees the app's writes without fetching it again.
        settings = st.table("sms_settings").deepCopy();
        recharges = st.table("sms_recharges").deepCopy();
    }

    @After
    public void putBack() {
        // Puts each saved copy back under its table name, so the next test starts from the rows
        // that were there before this one.
        st.data.add("sms_settings", settings);
        st.data.add("sms_recharges", recharges);
    }

    /**
     * The cast throws if the id names a view that is not a CheckBox.
     */
    private static boolean checked(SMSSettingActivity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    /** Venue 1's messages from..to of a kind (none: all), newest first, as "realname  phone". */
    private List<String> sent(LocalDate from, LocalDate to, String kind) {
        // The first ten characters of create_time, its day part, are compared as strings with
        // LocalDate.toString(), which is ISO year-month-day. Lexical order therefore matches date
        // order, and both ends are inclusive. An empty kind matches every mcode. Rows are sorted
        // newest first by the full create_time, and each one is looked up in members by user_id.
        return st.where("sms_records", "ven_id", "1").stream()
                .filter(m -> Store.s(m, "create_time").substring(0, 10).compareTo(from.toString()) >= 0
                        && Store.s(m, "create_time").substring(0, 10).compareTo(to.toString()) <= 0 && (kind.isEmpty() || kind.equals(Store.s(m, "mcode"))))
                .sorted((a, b) -> Store.s(b, "create_time").compareTo(Store.s(a, "create_time")))
                .map(m -> Store.s(st.byId("members", Store.s(m, "user_id")), "realname") + "  " + Store.s(st.byId("members", Store.s(m, "user_id")), "phone"))
                .collect(Collectors.toList());
    }

    /**
     * Reads the adapter's data rather than the laid-out rows, so items not yet on screen still
     * count. getMoblie is used as it stands.
     */
    private static List<String> shown(RecyclerView list) {
        return ((SMSSendRecordAdapter) list.getAdapter()).getData().stream().map(m -> m.getRealname() + "  " + m.getMoblie()).collect(Collectors.toList());
    }

    /**
     * Keeps only the values of msg_code, which are the kind codes, and ignores its keys.
     * Collecting them into a set means order and duplicates do not affect the comparison.
     */
    private static Set<String> kinds(JsonObject set) {
        return set.getAsJsonObject("msg_code").entrySet().stream().map(e -> e.getValue().getAsString()).collect(Collectors.toSet());
    }

    /** The top-ups listed, as "num price status". */
    private static List<String> orders(RecyclerView list) {
        // The raw adapter cast needs each item to be cast to SmsBean before its num, price and
        // status can be read.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .map(o -> ((SMSRechargeActivity.SmsBean) o).num + " " + ((SMSRechargeActivity.SmsBean) o).price + " " + ((SMSRechargeActivity.SmsBean) o).status)
                .collect(Collectors.toList());
    }

    /**
     * Checks the seeded settings first: a balance of 356, a total of 1000, and which notice boxes
     * are ticked. It then toggles two boxes, walks the records for this week and one kind, and
     * places a top-up order that must stay unpaid and leave the balance unchanged.
     */
    @Test
    public void theNoticesBalanceAndSendRecordsAreTheVenuesAndATopUpStaysUnpaid() {
        SMSSettingActivity sms = Robolectric.buildActivity(SMSSettingActivity.class, TestBackend.openFromHub("短信设置")).setup().get();
        // Both the balance and the card-notice box come from server replies, so the test waits for
        // both before reading the rest of the screen.
        assertTrue(await(() -> "356".equals(Walk.shown(sms, R.id.sms_setting_balance)) && checked(sms, R.id.sms_setting_send_card)));
        assertEquals("1000", Walk.shown(sms, R.id.sms_setting_total));
        assertTrue(checked(sms, R.id.sms_setting_group_success));
        assertTrue(checked(sms, R.id.sms_setting_group_cancel));
        assertFalse(checked(sms, R.id.sms_setting_private_success));
        // set is the live row object, so later calls to kinds(set) see the app's writes. Ticking
        // private success adds SK_SUCCESS, and unticking group cancel then removes TUAN_QUXIAO.
        JsonObject set = st.first("sms_settings", "ven_id", "1");
        click(sms, R.id.sms_setting_private_success);
        assertTrue(await(() -> kinds(set).equals(Set.of("TUAN_SUCCESS", "TUAN_QUXIAO", "SK_SUCCESS", "FAKA"))));
        click(sms, R.id.sms_setting_group_cancel);
        assertTrue(await(() -> kinds(set).equals(Set.of("TUAN_SUCCESS", "SK_SUCCESS", "FAKA"))));

        click(sms, R.id.sms_setting_send_record);
        SMSSendRecordActivity records = next(sms, SMSSendRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.sms_send_record_recycler);
        // with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week. On a
        // Wednesday it goes back two days, and on a Sunday six, so monday through monday+6 is
        // always this week.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        List<String> week = sent(monday, monday.plusDays(6), "");
        // Requires at least three of this week's records, so that the list comparison below cannot
        // pass on an empty or near-empty list.
        assertTrue(week.size() >= 3);
        assertTrue(await(() -> shown(list).equals(week)));
        assertEquals("短信共计发送" + week.size() + "条", Walk.shown(records, R.id.sms_send_count));
        // Opens the kind menu and picks the card-notice entry. The screen must then list only the
        // FAKA records and show the chosen label.
        click(records, R.id.sms_send_type);
        tapMenu("发卡通知");
        List<String> cards = sent(monday, monday.plusDays(6), "FAKA");
        assertTrue(await(() -> shown(list).equals(cards)));
        assertEquals("发卡通知", Walk.shown(records, R.id.sms_send_type));

        // The settings screen object is still usable here, since Robolectric only records the
        // started intent and next builds the new screen from it.
        click(sms, R.id.sms_setting_top_up_record);
        SMSRechargeActivity topUp = next(sms, SMSRechargeActivity.class);
        RecyclerView packages = topUp.findViewById(R.id.sms_recharge_packages), paid = topUp.findViewById(R.id.sms_recharge_records);
        // Waits for the three package rows and the single existing record row.
        assertTrue(await(() -> column(packages, R.id.item_sms_title).equals(List.of("基础包", "标准包", "超值包")) && paid.getChildCount() == 1));
        assertTrue(await(() -> "356".equals(Walk.shown(topUp, R.id.sms_recharge_balance))));   // the balance's own reply
        // Taps the second package row and confirms. The new order is the one later found with
        // package_id 3302, listed as 5000 at 450.00.
        packages.getChildAt(1).performClick();
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("订单已提交,支付完成后到账")));
        // The new unpaid order is listed first, above the older paid one.
        assertTrue(await(() -> orders(paid).equals(List.of("5000 450.00 未支付", "1000 100.00 已支付"))));
        assertNotNull(text(paid.getChildAt(0), "5000条  ¥450.00"));
        // The order is stored with paid "0", and the account's val stays 356, both in the store
        // and on screen.
        JsonObject order = st.first("sms_recharges", "ven_id", "1", "package_id", "3302");
        assertEquals("0", Store.s(order, "paid"));
        assertEquals("356", Store.s(st.first("sms_accounts", "ven_id", "1"), "val"));
        assertEquals("356", Walk.shown(topUp, R.id.sms_recharge_balance));
    }

    /**
     * Moves the end day three years back, which should leave no records in range. The count must
     * then read zero, and the list must hold a single row carrying the empty-state text.
     */
    @Test
    public void daysWithoutMessagesShowNone() {
        SMSSettingActivity sms = Robolectric.buildActivity(SMSSettingActivity.class, TestBackend.openFromHub("短信设置")).setup().get();
        click(sms, R.id.sms_setting_send_record);
        SMSSendRecordActivity records = next(sms, SMSSendRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.sms_send_record_recycler);
        // Waits for a real record row, one with a name view, before changing the date, so that the
        // empty state checked later comes from the new range and not from an unfilled list.
        assertTrue(await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_sms_send_record_name) != null));
        click(records, R.id.sms_send_end_time);
        pickDay(LocalDate.now().minusYears(3));
        assertTrue(await(() -> "短信共计发送0条".equals(Walk.shown(records, R.id.sms_send_count))));
        assertTrue(await(() -> list.getChildCount() == 1 && text(list.getChildAt(0), "暂无短信发送记录") != null));
    }
}
