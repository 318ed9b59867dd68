/*
 * Robolectric tests of booking on a member's behalf, driven through the Walk helpers from the home
 * menu. menu, booking, groupClasses and details lead to a day's class list and a class's booking
 * details, and chooseCard picks a member's card via the member search. After each series of taps,
 * the tests check the store's booking records and card balances. The statuses seen are 1 booked, 2
 * signed in, 3 queued and -1 cancelled. Most tests that add or change records undo those changes
 * at their end.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.popup;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceGroupCourseFragment;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import yoga.server.Store;

/** Booking on behalf (代约课) — booking details, sign-in, back-booking, queue and seats. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /** Signs in and taps the home menu entry labelled so. */
    static HomePageActivity menu(String label) {
        // Signs in with the default account and taps the menu row whose text matches the label.
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        row(home.findViewById(R.id.home_fragment_menu_recycler), label).performClick();
        return home;
    }

    /** 代约课 from the home menu, on the day so many days from today (tapped on the week strip). */
    static AlternativeSubscribeActivity booking(int plusDays) {
        // Takes the screen that the 代约课 entry started.
        AlternativeSubscribeActivity screen = next(menu("代约课"), AlternativeSubscribeActivity.class);
        // Today's classes (there is one each day) come first.
        RecyclerView today = groupClasses(screen);
        // Waits for today's classes to load before another day is chosen, so a late first load
        // cannot replace that day's list.
        assertTrue(await(() -> today.getAdapter().getItemCount() > 0));
        CalendarView strip = screen.findViewById(R.id.calendarView);
        // The target date is today moved by plusDays, for example -1 for yesterday or 1 for
        // tomorrow.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, plusDays);
        // Checks the current week and then at most one neighbouring week, which is enough for a
        // day one step away even across a week boundary.
        for (int swipes = 0; swipes < 2; swipes++) {
            List<Calendar> week = strip.getCurrentWeekCalendars();
            for (int i = 0; i < 7; i++) {
                Calendar c = week.get(i);
                // The calendar library counts months from 1, while java.util.Calendar counts from
                // 0, hence the +1.
                if (c.getYear() == day.get(java.util.Calendar.YEAR) && c.getMonth() == day.get(java.util.Calendar.MONTH) + 1
                        && c.getDay() == day.get(java.util.Calendar.DAY_OF_MONTH)) {
                    // Aims at the centre of column i among seven equal columns, 10 px above the
                    // strip's bottom edge. For a 700 px strip, column 2 is at x = 250.
                    float x = strip.getWidth() / 7f * (i + 0.5f), y = strip.getHeight() - 10;
                    long t = SystemClock.uptimeMillis();
                    // A down event followed by an up event 50 ms later at the same point counts as
                    // a tap on that day.
                    strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    // Confirms that the tap selected the intended day.
                    assertEquals(c, strip.getSelectedCalendar());
                    return screen;
                }
            }
            // Future days are searched in the next week and past days in the previous one.
            if (plusDays > 0) strip.scrollToNext();
            else strip.scrollToPre();
        }
        // The day was in neither the current week nor the neighbouring week.
        throw new AssertionError("day not shown");
    }

    /** The rows of the 团课 page. */
    static RecyclerView groupClasses(AlternativeSubscribeActivity screen) {
        // The 团课 page is found by its fragment class, so tab order does not matter.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReplaceGroupCourseFragment) return f.getView().findViewById(R.id.replace_good_curse_recycler);
        }
        throw new AssertionError("no 团课 page");
    }

    /** Picks the member's card on the booking screen through the member search. */
    static void chooseCard(android.app.Activity add, int cardLayout, String member, String card) {
        // Opens the member search from the card field, types the member's name, taps the row
        // labelled with the card name and number, then returns to the booking screen.
        add.findViewById(cardLayout).performClick();
        SearchAdvanceAboutMemberActivity search = next(add, SearchAdvanceAboutMemberActivity.class);
        ((EditText) search.findViewById(R.id.advance_about_search_ed)).setText(member);
        row(search.findViewById(R.id.advance_about_search_recycler), card).performClick();
        back(add, search);
    }

    @Test
    public void aMemberIsBookedIntoAClassSeenInItsDetailsAndSignedIn() {
        Store store = TestBackend.start().store();
        AlternativeSubscribeActivity screen = booking(1);
        RecyclerView classes = groupClasses(screen);
        // Also checks that tomorrow lists the 15:00 class next to the 10:00 one.
        row(classes, "15:00-16:15");
        View flow = row(classes, "10:00-11:00");
        // Before the booking, one of the 20 places is taken.
        assertEquals("已约 1/20", ((TextView) flow.findViewById(R.id.replace_course_item_num)).getText().toString());
        flow.performClick();
        AppointmentCourseDetailActivity detail = next(screen, AppointmentCourseDetailActivity.class);
        RecyclerView bookings = detail.findViewById(R.id.replace_detail_recycler);
        row(bookings, "韩梅");

        // The toolbar menu opens a new booking with the class's course already filled in.
        detail.findViewById(R.id.toolbar_general_menu).performClick();
        AddAppointmentCourseActivity add = next(detail, AddAppointmentCourseActivity.class);
        assertEquals("流瑜伽", ((TextView) add.findViewById(R.id.add_dai_yue_course_name)).getText().toString());
        chooseCard(add, R.id.add_dai_yue_course_card_layout, "苏晴", "十次卡  20001601");
        assertEquals("苏晴", ((TextView) add.findViewById(R.id.add_dai_yue_course_members)).getText().toString());
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("约课成功")));
        JsonObject booked = store.first("bookings", "schedule_id", "1601", "user_id", "1601");
        // A booking made here starts with status 1, and card 1601's balance then stands at 9.
        assertEquals("1", Store.s(booked, "status"));
        assertEquals("9", Store.s(store.byId("user_cards", "1601"), "balance"));

        // A successful booking leads to a fresh details screen for the class.
        AppointmentCourseDetailActivity again = next(add, AppointmentCourseDetailActivity.class);
        RecyclerView list = again.findViewById(R.id.replace_detail_recycler);
        row(list, "韩梅");
        TextView counts = again.findViewById(R.id.replace_detail_course_item_has_about);
        assertTrue(await(() -> "已约 2/20".equals(counts.getText().toString())));
        row(list, "苏晴").findViewById(R.id.replace_course_details_item_signin).performClick();
        // Signing in asks for confirmation in a centre popup first.
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("签到成功")));
        // Signing in moves the booking from status 1 to 2.
        assertEquals("2", Store.s(booked, "status"));
        assertTrue(await(() -> "已签到".equals(((TextView) row(list, "苏晴").findViewById(R.id.replace_course_details_item_signin)).getText().toString())));
        // The class summary then counts one signed-in member.
        assertTrue(await(() -> "签到1人".equals(((TextView) again.findViewById(R.id.replace_detail_course_item_line_up)).getText().toString())));
    }

    /** The class's booking details, from its row on the 团课 page of that day. */
    static AppointmentCourseDetailActivity details(int plusDays, String time) {
        // Opens the day's 团课 page and taps the class row with that time.
        AlternativeSubscribeActivity screen = booking(plusDays);
        row(groupClasses(screen), time).performClick();
        return next(screen, AppointmentCourseDetailActivity.class);
    }

    @Test
    public void aPullAfterTheClassLostItsBookingsEmptiesTheDetails() {
        Store store = TestBackend.start().store();
        AppointmentCourseDetailActivity detail = details(1, "10:00-11:00");
        RecyclerView bookings = detail.findViewById(R.id.replace_detail_recycler);
        row(bookings, "韩梅");
        // The class loses its bookings (given back at the end).
        List<JsonObject> gone = store.where("bookings", "schedule_id", "1601");
        // Moving the bookings to schedule "0" leaves the class with none. They are given back
        // after the check.
        for (JsonObject b : gone) b.addProperty("schedule_id", "0");
        Walk.pull(detail.findViewById(R.id.replace_detail_refreshLayout));
        // After the pull, the adapter's data is empty, so rows from before the refresh are cleared
        // rather than kept.
        assertTrue(await(() -> ((BaseQuickAdapter<?, ?>) bookings.getAdapter()).getData().isEmpty()));
        for (JsonObject b : gone) b.addProperty("schedule_id", "1601");
    }

    @Test
    public void aSeatIsChangedOnTheClassSeatPlan() {
        Store store = TestBackend.start().store();
        AppointmentCourseDetailActivity detail = details(1, "10:00-11:00");
        RecyclerView bookings = detail.findViewById(R.id.replace_detail_recycler);
        TextView seat = row(bookings, "韩梅").findViewById(R.id.replace_course_details_item_choose_seat);
        // 韩梅 sits in seat 3 before the change.
        assertEquals("3 换座", seat.getText().toString());
        // Seat 9 is taken by another booking of the class while the seat is chosen.
        JsonObject other = new JsonObject();
        for (String[] kv : new String[][]{{"schedule_id", "1601"}, {"user_id", "1603"}, {"user_seat", "9"}, {"status", "1"}}) other.addProperty(kv[0], kv[1]);
        // The booking is added directly to the store, after the details were loaded but before the
        // seat screen opens.
        store.insert("bookings", other);
        seat.performClick();
        ChooseSeatActivity choose = next(detail, ChooseSeatActivity.class);
        RecyclerView seats = choose.findViewById(R.id.choose_seat_recycler);
        row(seats, "20");
        // The plan offers 20 seats, the same as the class's 20 places.
        assertEquals(20, seats.getAdapter().getItemCount());
        // The current seat, 3, starts out selected.
        assertEquals("已选3, 保存", ((TextView) choose.findViewById(R.id.choose_seat_save)).getText().toString());
        row(seats, "7").performClick();
        // Seat 9 is taken by the inserted booking, so tapping it leaves 7 selected.
        row(seats, "9").performClick();
        assertEquals("已选7, 保存", ((TextView) choose.findViewById(R.id.choose_seat_save)).getText().toString());
        choose.findViewById(R.id.choose_seat_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("选座成功")));
        // The inserted booking is removed again before the saved seat is checked.
        store.table("bookings").remove(other);
        assertEquals("7", Store.s(store.byId("bookings", "1603"), "user_seat"));

        back(detail, choose);
        detail.findViewById(R.id.replace_detail_course_item_seating_plan).performClick();
        SeatingPlanActivity plan = next(detail, SeatingPlanActivity.class);
        RecyclerView taken = plan.findViewById(R.id.seating_plan_select_num);
        // The seating plan lists 韩梅 with seat 7.
        assertNotNull(Walk.text(row(taken, "韩梅"), "7"));
        assertEquals(20, ((RecyclerView) plan.findViewById(R.id.seating_plan_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aFullClassQueuesTheMemberWhoTakesAFreedPlace() {
        Store store = TestBackend.start().store();
        AlternativeSubscribeActivity screen = booking(1);
        View yin = row(groupClasses(screen), "15:00-16:15");
        TextView state = yin.findViewById(R.id.replace_course_item_state);
        // The 15:00 class is full, so its button reads 排队.
        assertEquals("排队", state.getText().toString());
        state.performClick();
        AddAppointmentCourseActivity add = next(screen, AddAppointmentCourseActivity.class);
        JsonObject card = store.byId("user_cards", "1604");
        // Card 1604's balance is kept to show that queueing does not charge it.
        int balance = Integer.parseInt(Store.s(card, "balance"));
        chooseCard(add, R.id.add_dai_yue_course_card_layout, "杜若", "20次卡  20001604");
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        // Booking a full class asks whether to queue instead.
        assertEquals("该课程已约满,是否排队?", ((TextView) popup(R.id.general_centre_content)).getText().toString());
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(add::isFinishing));
        JsonObject queued = store.first("bookings", "schedule_id", "1602", "user_id", "1603");
        assertEquals("3", Store.s(queued, "status"));
        // A queued booking has status 3 and leaves the card balance unchanged.
        assertEquals(balance, Integer.parseInt(Store.s(card, "balance")));

        AppointmentCourseDetailActivity detail = next(add, AppointmentCourseDetailActivity.class);
        TextView count = detail.findViewById(R.id.replace_detail_course_line_up_count);
        // The details screen counts one member in the queue.
        assertTrue(await(() -> "1".equals(count.getText().toString())));
        detail.findViewById(R.id.replace_detail_course_line_up_layout).performClick();
        LineUpActivity line = next(detail, LineUpActivity.class);
        row(line.findViewById(R.id.line_up_recycler), "杜若");

        // 韩梅's card balance is recorded before her booking is cancelled, to check the refund.
        String before = Store.s(store.byId("user_cards", "1602"), "balance");
        row(detail.findViewById(R.id.replace_detail_recycler), "韩梅").findViewById(R.id.replace_course_details_item_cancel).performClick();
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("取消成功")));
        // Cancelling sets her booking to -1 and gives her card one back.
        assertEquals("-1", Store.s(store.byId("bookings", "1601"), "status"));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(Store.s(store.byId("user_cards", "1602"), "balance")));
        // The freed place goes to the queued member: the booking becomes status 1 and her card is
        // charged one, so the queue count falls to 0.
        assertEquals("1", Store.s(queued, "status"));
        assertEquals(balance - 1, Integer.parseInt(Store.s(card, "balance")));
        assertTrue(await(() -> "0".equals(count.getText().toString())));
        row(detail.findViewById(R.id.replace_detail_recycler), "杜若");
    }

    @Test
    public void aPastClassIsBackBookedAndCountsAsSignedIn() {
        Store store = TestBackend.start().store();
        AlternativeSubscribeActivity screen = booking(-1);
        View past = row(groupClasses(screen), "09:00-10:00");
        // A past class has no booking button, only the back-booking one.
        assertEquals(View.GONE, past.findViewById(R.id.replace_course_item_state).getVisibility());
        past.findViewById(R.id.replace_course_item_fill).performClick();
        AddAppointmentCourseActivity add = next(screen, AddAppointmentCourseActivity.class);
        assertEquals("补约课", ((TextView) add.findViewById(R.id.toolbar_general_title)).getText().toString());
        String balanceWas = Store.s(store.byId("user_cards", "1602"), "balance");
        int before = Integer.parseInt(balanceWas);
        chooseCard(add, R.id.add_dai_yue_course_card_layout, "韩梅", "十次卡  20001602");
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("补约课成功")));
        JsonObject b = store.first("bookings", "schedule_id", "1603", "user_id", "1602");
        // A back-booking is stored as signed in (status 2) with patch set to 1, and it charges the
        // card one.
        assertEquals("2", Store.s(b, "status"));
        assertEquals("1", Store.s(b, "patch"));
        assertEquals(before - 1, Integer.parseInt(Store.s(store.byId("user_cards", "1602"), "balance")));
        // Take the back-booked class out again: StatisticsTest counts yesterday's classes held at venue 1.
        store.delete("bookings", Store.s(b, "id"));
        store.byId("user_cards", "1602").addProperty("balance", balanceWas);
    }

    @Test
    public void aCardsRulesAndValidityDecideWhetherItBooks() {
        Store store = TestBackend.start().store();
        // The number of bookings before the attempts, to show that a refused booking adds none.
        int bookings = store.table("bookings").size();
        AlternativeSubscribeActivity screen = booking(1);
        row(groupClasses(screen), "08:00-09:00").findViewById(R.id.replace_course_item_state).performClick();
        AddAppointmentCourseActivity add = next(screen, AddAppointmentCourseActivity.class);
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        // Confirming before a card is chosen is refused.
        assertTrue(await(() -> ShadowToast.showedToast("请选择会员卡")));

        add.findViewById(R.id.add_dai_yue_course_card_layout).performClick();
        SearchAdvanceAboutMemberActivity search = next(add, SearchAdvanceAboutMemberActivity.class);
        ((EditText) search.findViewById(R.id.advance_about_search_ed)).setText("韩梅");
        View expired = row(search.findViewById(R.id.advance_about_search_recycler), "十次卡  20001603");
        // The expired card is marked unavailable in the search results.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.item_search_about_unavailable).getVisibility());
        expired.performClick();
        // Tapping it only shows a toast and does not pick it.
        assertTrue(ShadowToast.showedToast("该选项不可用"));
        row(search.findViewById(R.id.advance_about_search_recycler), "十次卡  20001602").performClick();
        back(add, search);
        // 韩梅's card takes one class a day, and she already has one tomorrow.
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        // The daily limit is checked on confirm, so the card can be chosen and then refused.
        assertTrue(await(() -> ShadowToast.showedToast("超过该卡每日预约上限")));
        assertEquals(bookings, store.table("bookings").size());
        // After the refusal the confirm button is enabled again, so a different card can be tried.
        assertTrue(add.findViewById(R.id.add_yue_yu_determine).isEnabled());
    }

    @Test
    public void aCardWithADailyLimitBooksBesideItsBookingOfAnEarlierClass() {
        Store store = TestBackend.start().store();
        String balance = Store.s(store.byId("user_cards", "2503"), "balance");
        AlternativeSubscribeActivity screen = booking(1);
        row(groupClasses(screen), "08:00-09:00").findViewById(R.id.replace_course_item_state).performClick();
        AddAppointmentCourseActivity add = next(screen, AddAppointmentCourseActivity.class);
        // 唐雪's 十次卡 takes one class a day; her booking of yesterday's class holds no date of its own.
        chooseCard(add, R.id.add_dai_yue_course_card_layout, "唐雪", "十次卡  25030001");
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        // The earlier booking does not count against tomorrow's daily limit, so the booking goes
        // through.
        assertTrue(await(() -> ShadowToast.showedToast("约课成功")));
        // Removes the new booking on schedule 1605 and restores her balance.
        store.delete("bookings", Store.s(store.first("bookings", "schedule_id", "1605", "user_id", "2503"), "id"));
        store.byId("user_cards", "2503").addProperty("balance", balance);
    }

    @Test
    public void aCardSoldToOpenAtItsFirstBookingOpensWhenBooked() {
        Store store = TestBackend.start().store();
        JsonObject card = store.byId("user_cards", "1604");
        // The card's fields are kept as strings so they can be written back at the end.
        String[][] was = {{"opencard_time", Store.s(card, "opencard_time")}, {"valid_till", Store.s(card, "valid_till")},
                {"status", Store.s(card, "status")}, {"balance", Store.s(card, "balance")}};
        // Clears both dates, sets 30 valid days and status 101, so the card is not yet open.
        card.addProperty("opencard_time", "0");
        card.addProperty("valid_till", "0");
        card.addProperty("valid_days", "30");
        card.addProperty("status", "101");
        AlternativeSubscribeActivity screen = booking(1);
        row(groupClasses(screen), "08:00-09:00").findViewById(R.id.replace_course_item_state).performClick();
        AddAppointmentCourseActivity add = next(screen, AddAppointmentCourseActivity.class);
        chooseCard(add, R.id.add_dai_yue_course_card_layout, "杜若", "20次卡  20001604");
        add.findViewById(R.id.add_yue_yu_determine).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("约课成功")));
        java.time.LocalDate today = java.time.LocalDate.now();
        // Booking opens the card: status 0, opened today, valid until 30 days from today.
        assertEquals("0", Store.s(card, "status"));
        assertEquals(today.toString(), Store.s(card, "opencard_time"));
        assertEquals(today.plusDays(30).toString(), Store.s(card, "valid_till"));
        store.delete("bookings", Store.s(store.first("bookings", "schedule_id", "1605", "user_id", "1603"), "id"));
        for (String[] f : was) card.addProperty(f[0], f[1]);
        // valid_days was not saved beforehand, so it is removed rather than restored.
        card.remove("valid_days");
    }

    @Test
    public void aCardIsChosenToBookOntoTodaysScheduledPrivateClass() {
        Store store = TestBackend.start().store();
        JsonObject lesson = new JsonObject();
        String[][] fields = {{"ven_id", "1"}, {"course_id", "3"}, {"coach_id", "4"}, {"room_id", "1"},
                {"sdate", java.time.LocalDate.now().toString()}, {"stime", "23:58"}, {"etime", "23:59"}, {"galleryful", "1"}, {"status", "1"}};
        for (String[] f : fields) lesson.addProperty(f[0], f[1]);
        // insert gives the record an id, which the cleanup uses to delete it.
        store.insert("schedules", lesson);
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        // The home page lists today's classes, including the inserted private class.
        row(home.findViewById(R.id.home_fragment_course_abstract_recycler), "私教体式精修").performClick();
        PrivateArrangingDetailActivity detail = next(home, PrivateArrangingDetailActivity.class);
        detail.findViewById(R.id.toolbar_general_menu).performClick();
        AddPrivateArrangingActivity add = next(detail, AddPrivateArrangingActivity.class);
        chooseCard(add, R.id.add_private_course_card_layout, "杜若", "20次卡  20001604");
        // The chosen member's name fills the members field.
        assertEquals("杜若", ((TextView) add.findViewById(R.id.add_private_course_members)).getText().toString());
        store.delete("schedules", Store.s(lesson, "id"));
    }

    @Test
    public void aPrivateLessonIsBookedAtAFreeHourOfTheCoach() {
        Store store = TestBackend.start().store();
        AlternativeSubscribeActivity screen = booking(1);
        Walk.text(screen.findViewById(R.id.common_tab_layout), "私教课").performClick();
        // Coaches are listed on the private-class page, whose fragment is found by class after the
        // tab is tapped.
        RecyclerView coaches = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplacePrivateCourceFragment)
                coaches = f.getView().findViewById(R.id.replace_good_curse_recycler);
        }
        row(coaches, "陈晨").findViewById(R.id.item_replace_private_book).performClick();
        AddPrivateAppointmentCourseActivity add = next(screen, AddPrivateAppointmentCourseActivity.class);
        RecyclerView hours = add.findViewById(R.id.add_private_choose_recycler);
        row(hours, "14:00").performClick();
        // The 10:00 tap does not replace 14:00, as the stored stime below shows.
        row(hours, "10:00").performClick();
        add.findViewById(R.id.add_private_course_card_layout).performClick();
        // The card field is refused until a course has been chosen.
        assertTrue(ShadowToast.showedToast("请先选择课程"));
        add.findViewById(R.id.add_private_select_course_layout).performClick();
        Walk.pick(R.id.private_choose_list, "私教体式精修");
        chooseCard(add, R.id.add_private_course_card_layout, "杜若", "20次卡  20001604");
        add.findViewById(R.id.add_private_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("约课成功")));
        // A private booking is stored with ctype 2, together with the coach, the hour and the
        // course chosen.
        JsonObject lesson = store.first("bookings", "ctype", "2", "user_id", "1603");
        assertEquals("4", Store.s(lesson, "coach_id"));
        assertEquals("14:00", Store.s(lesson, "stime"));
        assertEquals("3", Store.s(lesson, "course_id"));
        AppointmentCoursePrivateDetailActivity detail = next(add, AppointmentCoursePrivateDetailActivity.class);
        // A successful private booking leads to its details screen, which lists the member.
        row(detail.findViewById(R.id.replace_private_course_recycler), "杜若");
    }
}
