/*
 * Drives the member and visitor screens under Robolectric against the TestBackend store, checking
 * that each screen shows what the store holds and that its actions write back to it. Most tests
 * start the backend, then reach their screen through fromHome or MemberSteps.memberDetails, which
 * sign in and tap through the home menu, and pick up each started screen with next. Checks on
 * content that depends on backend replies go through await, which polls its condition. stored and
 * names turn store rows and adapter data into name lists, sorted before comparing, so order never
 * decides a result. aMemberHoldingCardsIsAskedBeforeBecomingAVisitor sets the role it changed back
 * at its end.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.pickInPopup;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.tapInPopup;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.adapter.FirstSubscribeAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.OnLineCoursesAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.SearchAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import yoga.server.Store;

/** The member and visitor lists, search, screening, details, follow-up visits. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest {

    /** Signs in and taps the home page's menu entry (会员 / 访客); returns the screen it opened. */
    static <T extends Activity> T fromHome(String label, Class<T> type) {
        // setup() takes the home screen through create, start and resume, so its menu can load
        // with the signed-in intent.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn()).setup().get();
        RecyclerView menu = home.findViewById(R.id.home_fragment_menu_recycler);
        // Menu entries appear only once loaded, so the label is awaited before anything is tapped.
        assertTrue(await(() -> text(menu, label) != null));
        // The click goes to the whole row, found by climbing from the label's view up to the
        // list's direct child, not to the label itself.
        row(menu, text(menu, label)).performClick();
        // Returns the screen of the requested type that the tap started from the home screen.
        return next(home, type);
    }

    /** The names of venue 1's people of that urole in the stand-in. */
    static List<String> stored(Store store, String urole) {
        // Keeps venue 1's rows whose role matches; a row with no urole counts as "10", so
        // stored(store, "10") also returns members stored without a role. Names are sorted so they
        // compare equal to a sorted on-screen list.
        return store.rows("members", m -> "1".equals(Store.s(m, "ven_id"))
                && urole.equals(m.has("urole") ? Store.s(m, "urole") : "10")).stream()
                .map(m -> Store.s(m, "realname")).sorted().collect(Collectors.toList());
    }

    /**
     * Reads the adapter's data rather than the laid-out views, so rows scrolled out of sight are
     * counted too; order is the adapter's, and callers sort it.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (MemberAndVisitorsBaen.TdataBean b : ((MemberAndVisitorsAdapter) list.getAdapter()).getData()) out.add(b.getRealname());
        return out;
    }

    /** Taps the shown row of the list reading text; the list must show it. */
    static void tapRow(RecyclerView list, String text) {
        // Waits for the text to be laid out; the message names the missing text if it never
        // appears.
        assertTrue("not listed: " + text, await(() -> text(list, text) != null));
        row(list, text(list, text)).performClick();
    }

    @Test
    public void theMembersAreListedOneIsFoundByNameAndAFollowUpVisitIsAddedToItsDetails() {
        Store store = TestBackend.start().store();
        MemberListActivity list = fromHome("会员", MemberListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_main);
        // More than one item means the first reply has been bound; checking earlier would compare
        // against an empty list.
        assertTrue(await(() -> rows.getAdapter().getItemCount() > 1));
        List<String> shown = names(rows);
        // sort(null) uses String order, the same order stored produces.
        shown.sort(null);
        assertEquals(stored(store, "10"), shown);
        // Spot checks on top of the full comparison: two names that must be listed and one that
        // must not.
        assertTrue(shown.contains("陈雨婷") && shown.contains("张晓雨") && !shown.contains("黄小蕾"));
        // The footer count follows the list size, e.g. 12 members give "共12名会员".
        assertNotNull(text(((MemberAndVisitorsAdapter) rows.getAdapter()).getFooterLayout(), "共" + shown.size() + "名会员"));

        list.findViewById(R.id.bt_search).performClick();
        SearchActivity search = next(list, SearchActivity.class);
        ((EditText) search.findViewById(R.id.member_search_ed)).setText("陈雨");
        RecyclerView found = search.findViewById(R.id.member_search_recycler);
        // Typing "陈雨" narrows the results; the row is found by phone number and tapped.
        tapRow(found, "13911000001");
        // The partial name matches exactly one person.
        assertEquals(1, ((SearchAdapter) found.getAdapter()).getData().size());

        // getNextStartedActivity takes the intent the tap started; the details screen is built
        // through a controller so it can be paused and resumed at the end of the test.
        Intent open = shadowOf(search).getNextStartedActivity();
        ActivityController<MemberDetailsActivity> controller = Robolectric.buildActivity(MemberDetailsActivity.class, open).setup();
        MemberDetailsActivity details = controller.get();
        TextView name = details.findViewById(R.id.member_details_name);
        RecyclerView cards = details.findViewById(R.id.member_details_card_recycler);
        RecyclerView visits = details.findViewById(R.id.member_details_return_visit_recycler);
        // Waits for both the name and exactly one card row, since they arrive with separate
        // replies.
        assertTrue(await(() -> "陈雨婷".equals(name.getText().toString()) && cards.getChildCount() == 1));
        assertEquals("13911000001", ((TextView) details.findViewById(R.id.member_details_phone)).getText().toString());
        assertNotNull(text(cards, "20次卡"));
        // The no-card hint stays hidden for a member holding a card, unlike the visitor in
        // aVisitorIsListedAndBecomesAMember.
        assertEquals(View.GONE, details.findViewById(R.id.member_details_card_hint).getVisibility());
        // Shown by the venue's voucher setting, which comes with its own reply.
        assertTrue(await(() -> details.findViewById(R.id.member_details_scan_verification).getVisibility() == View.VISIBLE));
        // Two follow-up visits already exist in the store for this member.
        assertTrue(await(() -> visits.getChildCount() == 2));
        assertNotNull(text(visits, "反馈晚课人太多,建议增开"));

        details.findViewById(R.id.member_return_details_stb).performClick();
        ReturnVisitActivity visit = next(details, ReturnVisitActivity.class);
        ((EditText) visit.findViewById(R.id.return_visit_content)).setText("提醒下周续卡");
        // The toolbar click is debounced, so it goes through tap, which runs the main looper.
        tap(visit, R.id.toolbar_general_menu);
        assertTrue(await(visit::isFinishing));
        // Looks the log up by member id and note, so it finds the row written by this save.
        JsonObject log = store.first("visit_logs", "user_id", "1101", "note", "提醒下周续卡");
        assertNotNull(log);
        assertEquals("", Store.s(log, "visittime"));
        assertEquals("1", Store.s(log, "admin_id"));

        // The new visit is expected to show only after the details screen reloads on resume, which
        // pause().resume() triggers.
        controller.pause().resume();
        assertTrue(await(() -> visits.getChildCount() == 3 && text(visits, "提醒下周续卡") != null));
    }

    @Test
    public void screeningForPointsBelowZeroListsOnlyThoseMembers() {
        Store store = TestBackend.start().store();
        MemberListActivity list = fromHome("会员", MemberListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_main);
        assertTrue(await(() -> rows.getAdapter().getItemCount() > 1));
        list.findViewById(R.id.shaixuan_layout).performClick();
        // peekNextStartedActivityForResult reads the screening intent without taking it from the
        // queue.
        Intent screening = shadowOf(list).peekNextStartedActivityForResult().intent;
        MemberScreeningActivity screen = Robolectric.buildActivity(MemberScreeningActivity.class, screening).setup().get();
        screen.findViewById(R.id.integral_down).performClick();
        screen.findViewById(R.id.member_screening_complete).performClick();
        // After this hand-back, the list is expected to reload with the screening applied.
        Walk.handBack(list, screen);

        // The expected rows are venue 1's people whose role is not "1" and whose credit text
        // starts with a minus sign, e.g. "-20" is kept and "0" is not.
        List<String> below = store.rows("members", m -> "1".equals(Store.s(m, "ven_id")) && !"1".equals(Store.s(m, "urole"))
                && Store.s(m, "credit").startsWith("-")).stream().map(m -> Store.s(m, "realname")).sorted().collect(Collectors.toList());
        assertTrue(below.contains("赵丽娜"));
        // Awaited, because the list holds its old rows until the screened reply arrives.
        assertTrue(await(() -> names(rows).stream().sorted().collect(Collectors.toList()).equals(below)));
    }

    @Test
    public void aCustomBirthdayRangeAndAPointsRangeAreKeptWhenTheScreeningReopens() {
        TestBackend.start();
        MemberListActivity list = fromHome("会员", MemberListActivity.class);
        list.findViewById(R.id.shaixuan_layout).performClick();
        MemberScreeningActivity screen = Robolectric.buildActivity(MemberScreeningActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        screen.findViewById(R.id.birthday_custom).performClick();
        ((TextView) screen.findViewById(R.id.birthday_start_time)).setText("03-01");
        ((TextView) screen.findViewById(R.id.birthday_end_time)).setText("03-31");
        // Picking the middle points option is followed by typing both bounds, 10 to 500.
        screen.findViewById(R.id.integral_centre).performClick();
        ((EditText) screen.findViewById(R.id.integral_start_count)).setText("10");
        ((EditText) screen.findViewById(R.id.integral_end_count)).setText("500");
        screen.findViewById(R.id.member_screening_complete).performClick();
        Walk.handBack(list, screen);

        list.findViewById(R.id.shaixuan_layout).performClick();
        MemberScreeningActivity again = Robolectric.buildActivity(MemberScreeningActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The reopened screen shows the birthday range and points bound chosen before, read from
        // the new intent and setup alone.
        assertEquals("03-01", ((TextView) again.findViewById(R.id.birthday_start_time)).getText().toString());
        assertEquals("03-31", ((TextView) again.findViewById(R.id.birthday_end_time)).getText().toString());
        assertEquals("500", ((TextView) again.findViewById(R.id.integral_end_count)).getText().toString());
        again.findViewById(R.id.member_screening_complete).performClick();
        // Completing with kept values finishes at once, with no waiting.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aVisitorIsListedAndBecomesAMember() {
        Store store = TestBackend.start().store();
        FangKeListActivity list = fromHome("访客", FangKeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.fang_ke_recycler);
        assertTrue(await(() -> rows.getAdapter().getItemCount() > 1));
        List<String> shown = names(rows);
        shown.sort(null);
        // stored with "1" gives the visitors, so the list must hold exactly venue 1's visitors.
        assertEquals(stored(store, "1"), shown);
        // Visitors show their count in a separate TextView, not in a list footer.
        assertEquals("共" + shown.size() + "名访客", ((TextView) list.findViewById(R.id.fang_ke_count)).getText().toString());

        tapRow(rows, "林雪");
        VisitorsDetailsActivity details = next(list, VisitorsDetailsActivity.class);
        TextView name = details.findViewById(R.id.visitors_details_name);
        assertTrue(await(() -> "林雪".equals(name.getText().toString())));
        // The card hint is shown for this visitor, unlike the member with a card in the first
        // test.
        assertEquals(View.VISIBLE, details.findViewById(R.id.visitors_details_card_hint).getVisibility());
        details.findViewById(R.id.toolbar_general_menu).performClick();
        pickInPopup(R.id.member_right_list, "转为会员");
        assertTrue(await(details::isFinishing));
        assertTrue(ShadowToast.showedToast("转换成功"));
        // After the conversion, the store holds role "10" for this person, which stored counts as
        // a member.
        assertEquals("10", Store.s(store.byId("members", "1112"), "urole"));
    }

    @Test
    public void aMemberHoldingCardsIsAskedBeforeBecomingAVisitor() {
        Store store = TestBackend.start().store();
        ActivityController<MemberDetailsActivity> controller = MemberSteps.memberDetails("冯嘉豪");
        MemberDetailsActivity details = controller.get();
        details.findViewById(R.id.toolbar_general_menu).performClick();
        pickInPopup(R.id.member_right_list, "转为访客");
        // Converting a member who holds cards first asks for confirmation in a popup.
        assertTrue(await(() -> popupShows("该会员名下还有会员卡,转为访客后仍可使用,确定转换吗?")));
        // Nothing changes before the confirmation is tapped.
        assertEquals("10", Store.s(store.byId("members", "1108"), "urole"));
        tapInPopup(R.id.general_centre_confirm);
        assertTrue(await(details::isFinishing));
        assertEquals("1", Store.s(store.byId("members", "1108"), "urole"));
        // Undoes the conversion in the store after the checks.
        store.byId("members", "1108").addProperty("urole", "10");
    }

    @Test
    public void aDeletedMemberGoesWithItsCards() {
        Store store = TestBackend.start().store();
        MemberDetailsActivity details = MemberSteps.memberDetails("郑可欣").get();
        details.findViewById(R.id.toolbar_general_menu).performClick();
        pickInPopup(R.id.member_right_list, "删除会员");
        // The member is still stored while the confirmation waits.
        assertNotNull(store.byId("members", "1107"));
        tapInPopup(R.id.general_centre_confirm);
        assertTrue(await(details::isFinishing));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(store.byId("members", "1107"));
        // The member's cards are removed together with the member.
        assertTrue(store.where("user_cards", "user_id", "1107").isEmpty());
    }

    /** Taps the view and lets the main looper run (ButterKnife's bound clicks are debounced until it does). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the popup shown last shows this text. */
    static boolean popupShows(String message) {
        // getLatestDialog may be null if no popup was shown, and a dismissed popup is not counted.
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches the whole popup window for the message.
        return d != null && d.isShowing() && text(d.getWindow().getDecorView(), message) != null;
    }

    @Test
    public void aFollowUpVisitNeedsItsNoteAndItsReminderDate() {
        Store store = TestBackend.start().store();
        // Opens the search through the hub entry for follow-up visits, not through the member
        // list.
        Intent pick = TestBackend.openFromHub("会员回访");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.member_search_ed)).setText("王梦琪");
        tapRow(search.findViewById(R.id.member_search_recycler), "13911000002");
        HuiFangActivity visit = next(search, HuiFangActivity.class);
        TextView name = visit.findViewById(R.id.tv_name);
        assertTrue(await(() -> "王梦琪".equals(name.getText().toString())));
        // The count taken here shows below that rejected saves add no log.
        int before = store.table("visit_logs").size();

        tap(visit, R.id.toolbar_general_menu);
        // An empty note is rejected first, before the reminder date is checked.
        assertTrue(ShadowToast.showedToast("回访内容不能为空，请输入"));
        ((EditText) visit.findViewById(R.id.et_content)).setText("约了周六体验私教");
        tap(visit, R.id.toolbar_general_menu);
        assertTrue(ShadowToast.showedToast("请添写提醒时间"));
        // Both rejected saves left the log table unchanged.
        assertEquals(before, store.table("visit_logs").size());

        // After iv_show is tapped, the next save goes through.
        tap(visit, R.id.iv_show);
        tap(visit, R.id.toolbar_general_menu);
        assertTrue(await(visit::isFinishing));
        JsonObject log = store.first("visit_logs", "user_id", "1102", "note", "约了周六体验私教");
        assertNotNull(log);
        assertEquals("", Store.s(log, "visittime"));
    }

    @Test
    public void onlineCoursesLoadPageByPageAndTheCalendarListsADaysBookings() {
        ActivityController<MemberDetailsActivity> controller = MemberSteps.memberDetails("陈雨婷");
        MemberDetailsActivity details = controller.get();
        details.findViewById(R.id.member_details_online_course).performClick();
        OnLineCoursesActivity courses = next(details, OnLineCoursesActivity.class);
        RecyclerView bought = courses.findViewById(R.id.online_course_recycler);
        // The first page holds at least ten courses.
        assertTrue(await(() -> bought.getAdapter().getItemCount() >= 10));
        // Scrolling to the last row is expected to load the next page, bringing the total to 11.
        bought.scrollToPosition(bought.getAdapter().getItemCount() - 1);
        assertTrue(await(() -> ((OnLineCoursesAdapter) bought.getAdapter()).getData().size() == 11));

        details.findViewById(R.id.member_details_appointment_calendar).performClick();
        AppointmentCalendarActivity calendar = next(details, AppointmentCalendarActivity.class);
        RecyclerView classes = calendar.findViewById(R.id.coach_schedule_recycler);
        TextView empty = calendar.findViewById(R.id.coach_schedule_empty);
        // The empty view shows while the selected day has no bookings.
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        // The day is derived from the current date, so the stored bookings for tomorrow match
        // whenever the test runs.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ((CalendarView) calendar.findViewById(R.id.coach_schedule_calendar)).scrollToCalendar(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        FirstSubscribeAdapter booked = (FirstSubscribeAdapter) classes.getAdapter();
        // Tomorrow holds two bookings, checked in the order the adapter lists them.
        assertTrue(await(() -> booked.getData().size() == 2));
        assertEquals("流瑜伽", booked.getData().get(0).getCourse_name());
        assertEquals("阴瑜伽", booked.getData().get(1).getCourse_name());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aMassTextGoesToEveryVisitorsPhoneAndNeedsItsText() {
        Store store = TestBackend.start().store();
        MemberListActivity list = fromHome("会员", MemberListActivity.class);
        list.findViewById(R.id.mass_btn).performClick();
        MassTextingActivity mass = next(list, MassTextingActivity.class);
        // Sending to visitors, then sending with no text, only shows a toast.
        mass.findViewById(R.id.mass_texting_visitor).performClick();
        mass.findViewById(R.id.mass_texting_send).performClick();
        assertTrue(ShadowToast.showedToast("请输入短信内容"));

        ((EditText) mass.findViewById(R.id.mass_texting_content)).setText("本周六免费体验课");
        mass.findViewById(R.id.mass_texting_send).performClick();
        assertTrue(await(mass::isFinishing));
        // The SMS screen is started from the application context, so the intent is read from the
        // application's shadow, not the activity's.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("本周六免费体验课", sms.getStringExtra("sms_body"));
        // The expected phones are venue 1's people whose role is exactly "1"; unlike stored, a row
        // without a role is not counted here.
        List<String> phones = store.rows("members", m -> "1".equals(Store.s(m, "ven_id")) && "1".equals(Store.s(m, "urole")))
                .stream().map(m -> Store.s(m, "phone")).sorted().collect(Collectors.toList());
        // The sms: address joins the phones with ";", e.g. "13900000001;13900000002", so it is
        // split and sorted before comparing.
        List<String> sent = new ArrayList<>(List.of(sms.getData().getSchemeSpecificPart().split(";")));
        sent.sort(null);
        assertEquals(phones, sent);
    }
}
