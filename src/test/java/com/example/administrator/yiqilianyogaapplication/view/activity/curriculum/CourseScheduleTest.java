/*
 * Robolectric tests that drive the group and private timetables, and the screens for adding,
 * editing and copying classes, and check the schedules and bookings rows the test backend stores.
 * Each test starts with the backend running and deep copies of those two tables; afterwards the
 * copies are put back, so classes the test added or changed do not reach later tests. Classes
 * already on the timetable are inserted straight into the store by arrangedClass, while new ones
 * are entered through the screens by newClass and addTime. Every class is placed on DAY or the
 * week after it, away from seeded classes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.Ui.pickTime;
import static com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.Ui.row;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapMenu;
import static com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.Ui.tapRow;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableGroupCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate.AddPrivateCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate.PrivateCurriculumTableActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import yoga.server.Store;
import yoga.server.YogaServer;

/** The group and private timetables (课程表): scheduling, editing, stopping, deleting and copying classes. */
@RunWith(RobolectricTestRunner.class)
public class CourseScheduleTest {
    /** A Wednesday seven weeks on, clear of the areas' seeded classes. */
    private static final LocalDate DAY = LocalDate.now().plusWeeks(7).with(DayOfWeek.WEDNESDAY);
    /**
     * The backend started for the current test; its store is read and written by the helpers
     * below.
     */
    private YogaServer s;
    /**
     * Copies of the schedules and bookings tables as they were before the test ran.
     */
    private JsonArray schedules, bookings;

    /**
     * Runs before every test; deepCopy makes the copies independent of the edits the test then
     * makes to the live tables.
     */
    @Before
    public void keepClasses() {
        s = TestBackend.start();
        schedules = s.store().table("schedules").deepCopy();
        bookings = s.store().table("bookings").deepCopy();
    }

    @After
    public void restoreClasses() {
        // Putting the copies back under the same table names replaces the tables the test changed.
        s.store().data.add("schedules", schedules);
        s.store().data.add("bookings", bookings);
    }

    /** Picks the day in the week calendar once the list has shown the day it opened on. */
    private static void show(CalendarView calendar, RecyclerView list, LocalDate day) {
        // Relies on the opening day showing at least one item; the calendar is moved only after
        // that first load has arrived.
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0));
        calendar.scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
    }

    private static RecyclerView groupClasses(CurriculumTableActivity table) {
        // The 团课 page is a fragment of the timetable screen; its list is found in that fragment's
        // view, and the test fails if no such fragment is attached.
        for (Fragment f : table.getSupportFragmentManager().getFragments()) {
            if (f instanceof CurriculumTableGroupCourseFragment) return f.getView().findViewById(R.id.page_list_recycler);
        }
        throw new AssertionError("no 团课 page");
    }

    private static void addTime(RecyclerView times, LocalDate day, int hour, int minute) {
        ((ViewGroup) ((BaseQuickAdapter<?, ?>) times.getAdapter()).getFooterLayout()).getChildAt(0).performClick();
        pickTime(day.atTime(hour, minute));
    }

    private List<JsonObject> classesOf(String course, LocalDate day) {
        // sdate is matched against LocalDate.toString, i.e. yyyy-MM-dd.
        return s.store().where("schedules", "ven_id", "1", "course_id", course, "sdate", day.toString());
    }

    /** A class of 流瑜伽 with 陈晨 in 一号教室 on DAY at that time, as scheduled before (with members' bookings). */
    private JsonObject arrangedClass(String stime, String etime, int booked) {
        // Builds the class row directly in the store with course 1, coach 4 and room 1 (the 流瑜伽,
        // 陈晨 and 一号教室 the screens show), 20 places and status "1".
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"ven_id", "1"}, {"course_id", "1"}, {"coach_id", "4"}, {"room_id", "1"},
                {"sdate", DAY.toString()}, {"stime", stime}, {"etime", etime}, {"galleryful", "20"}, {"status", "1"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        // Inserting assigns the class its id, which each booking below uses as its schedule_id.
        s.store().insert("schedules", c);
        // Adds booked bookings with user ids 1 to booked, all in status "1"; 0 adds none.
        for (int i = 1; i <= booked; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("ven_id", "1");
            b.addProperty("schedule_id", Store.s(c, "id"));
            b.addProperty("user_id", String.valueOf(i));
            b.addProperty("status", "1");
            s.store().insert("bookings", b);
        }
        return c;
    }

    /** From 团课课程表's 管理 → 新增排课: a 团课 of 流瑜伽 in 一号教室 at those times, not yet saved. */
    private static AddCurriculumTableActivity newClass(CurriculumTableActivity table, LocalDate day, int... hourMinutes) {
        // The menu entry is tapped by its text once the toolbar menu is open.
        table.findViewById(R.id.toolbar_general_menu).performClick();
        tapMenu("新增排课");
        AddCurriculumTableActivity add = next(table, AddCurriculumTableActivity.class);
        add.findViewById(R.id.add_curriculum_table_course_type_layout).performClick();
        // The course-type popup is confirmed as it opens, keeping its preset choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_course_confirm).performClick();
        add.findViewById(R.id.add_curriculum_table_course_name_layout).performClick();
        ChooseCurriculumActivity courses = next(add, ChooseCurriculumActivity.class);
        tapRow(courses.findViewById(R.id.choose_curriculum_recycler), "流瑜伽");
        // handBack returns the chooser's result to the add screen, which then fills in the
        // course's coach; the coach name is awaited because it arrives asynchronously.
        handBack(add, courses);
        assertTrue(await(() -> "陈晨".equals(((TextView) add.findViewById(R.id.add_curriculum_table_coach_name)).getText().toString())));
        add.findViewById(R.id.add_curriculum_table_select_classroom_layout).performClick();
        ChooseCurriculumRoomActivity rooms = next(add, ChooseCurriculumRoomActivity.class);
        tapRow(rooms.findViewById(R.id.choose_room_recycler), "一号教室");
        handBack(add, rooms);
        // hourMinutes is read in pairs, e.g. (6, 30, 20, 0) adds 06:30 and 20:00; with none given
        // no time is added, as the validation test needs.
        for (int i = 0; i < hourMinutes.length; i += 2) {
            addTime(add.findViewById(R.id.add_curriculum_table_attend_class), day, hourMinutes[i], hourMinutes[i + 1]);
        }
        return add;
    }

    @Test
    public void classesAreScheduledShowOnTheirDayAndTheWeekIsCopiedToTheNext() {
        ActivityController<CurriculumTableActivity> controller =
                Robolectric.buildActivity(CurriculumTableActivity.class, TestBackend.openFromHub("团课课程表")).setup();
        CurriculumTableActivity table = controller.get();
        AddCurriculumTableActivity add = newClass(table, DAY, 6, 30, 20, 0);
        // Duration 60 and fee 80 are filled in from the chosen course, not typed.
        assertEquals("60", ((EditText) add.findViewById(R.id.add_curriculum_table_duration)).getText().toString());
        assertEquals("80", ((TextView) add.findViewById(R.id.add_curriculum_table_class_fees)).getText().toString());
        add.findViewById(R.id.add_curriculum_table_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("排课成功")));
        assertTrue(add.isFinishing());
        List<JsonObject> added = classesOf("1", DAY);
        // One stored class per added time, here two, each with the chosen coach and room.
        assertEquals(2, added.size());
        assertEquals("4", Store.s(added.get(0), "coach_id"));
        assertEquals("1", Store.s(added.get(0), "room_id"));

        RecyclerView list = groupClasses(table);
        // The calendar is moved to DAY, and the pause and resume below make the screen load that
        // day's classes again.
        show(table.findViewById(R.id.calendarView), list, DAY);
        controller.pause().resume();
        // Rows are matched by their start-end text, each an hour after its start time.
        assertTrue(await(() -> row(list, "06:30-07:30") != null && row(list, "20:00-21:00") != null));
        assertNotNull(text(row(list, "06:30-07:30"), "流瑜伽"));

        // 复制课程表 → 下周: the week of the day shown is copied onto the next one.
        table.findViewById(R.id.toolbar_general_menu).performClick();
        // Copying the shown week onto the next one asks for two confirmations before it reports
        // success.
        tapMenu("复制课程表");
        CopyTimeTableActivity copy = next(table, CopyTimeTableActivity.class);
        copy.findViewById(R.id.copy_time_table_next_week).performClick();
        copy.findViewById(R.id.copy_time_table_save).performClick();
        tapInDialog("确定");
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("复制成功")));
        assertTrue(copy.isFinishing());
        // The week after DAY now holds the same two classes.
        assertEquals(2, classesOf("1", DAY.plusWeeks(1)).size());

        show(table.findViewById(R.id.calendarView), list, DAY.plusWeeks(1));
        controller.pause().resume();
        assertTrue(await(() -> row(list, "06:30-07:30") != null && row(list, "20:00-21:00") != null));
    }

    @Test
    public void aPrivateClassIsScheduledWithItsCourseCoachAndShowsOnItsDay() {
        PrivateCurriculumTableActivity table = Robolectric.buildActivity(PrivateCurriculumTableActivity.class,
                TestBackend.openFromHub("私教课程表")).setup().get();
        table.findViewById(R.id.toolbar_general_menu).performClick();
        tapMenu("新增排课");
        AddPrivateCurriculumTableActivity add = next(table, AddPrivateCurriculumTableActivity.class);
        add.findViewById(R.id.add_private_curriculum_table_course_name).performClick();
        ChooseCurriculumActivity courses = next(add, ChooseCurriculumActivity.class);
        tapRow(courses.findViewById(R.id.choose_curriculum_recycler), "私教体式精修");
        handBack(add, courses);
        // The coach is filled in from the chosen private course without a chooser.
        assertEquals("陈晨", ((TextView) add.findViewById(R.id.add_private_curriculum_table_select_coach)).getText().toString());
        add.findViewById(R.id.add_private_curriculum_table_select_classroom).performClick();
        ChooseCurriculumRoomActivity rooms = next(add, ChooseCurriculumRoomActivity.class);
        tapRow(rooms.findViewById(R.id.choose_room_recycler), "私教室");
        handBack(add, rooms);
        ((EditText) add.findViewById(R.id.add_private_curriculum_table_number)).setText("1");
        addTime(add.findViewById(R.id.add_private_curriculum_table_attend_class), DAY, 14, 0);
        add.findViewById(R.id.add_private_curriculum_table_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("排课成功")));
        // The private course is course "3", and 私教室 is stored as room "2".
        List<JsonObject> added = classesOf("3", DAY);
        assertEquals(1, added.size());
        assertEquals("14:00", Store.s(added.get(0), "stime"));
        assertEquals("2", Store.s(added.get(0), "room_id"));

        RecyclerView list = table.findViewById(R.id.private_curriculum_recycler);
        show(table.findViewById(R.id.private_calendar_view), list, DAY);
        assertTrue(await(() -> row(list, "14:00-15:00") != null));
        assertNotNull(text(row(list, "14:00-15:00"), "私教体式精修"));
    }

    @Test
    public void schedulingNeedsATimeAndAFreeCoachAndACustomCopyNeedsItsDates() {
        // A class of coach 4 from 06:00 to 07:00 on DAY, so a new class at 06:30 for the same
        // coach overlaps it.
        arrangedClass("06:00", "07:00", 0);
        // The count before the attempts; both refusals below must leave it unchanged.
        int before = s.store().table("schedules").size();
        CurriculumTableActivity table = Robolectric.buildActivity(CurriculumTableActivity.class, TestBackend.openFromHub("团课课程表")).setup().get();
        AddCurriculumTableActivity add = newClass(table, DAY);
        add.findViewById(R.id.add_curriculum_table_save).performClick();
        // With no time added, saving is refused at once, so the latest toast is read without
        // waiting.
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        addTime(add.findViewById(R.id.add_curriculum_table_attend_class), DAY, 6, 30);
        add.findViewById(R.id.add_curriculum_table_save).performClick();
        // The clash is reported by the backend with the date and the start time, and the add
        // screen stays open.
        assertTrue(await(() -> ShadowToast.showedToast(DAY + " 06:30该时间段教练已有排课")));
        assertFalse(add.isFinishing());
        assertEquals(before, s.store().table("schedules").size());

        table.findViewById(R.id.toolbar_general_menu).performClick();
        tapMenu("复制课程表");
        CopyTimeTableActivity copy = next(table, CopyTimeTableActivity.class);
        // A custom period is chosen, but no start date is given, so the copy is refused.
        copy.findViewById(R.id.copy_time_table_time_period).performClick();
        copy.findViewById(R.id.copy_time_table_save).performClick();
        assertEquals("请选择复制的开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isFinishing());
        assertEquals(before, s.store().table("schedules").size());
    }

    @Test
    public void aClassIsStoppedThenDeletedAfterItsBookingsAreConfirmedCancelled() {
        // A class with two members' bookings, so deleting it later must warn about them.
        JsonObject c = arrangedClass("17:25", "18:25", 2);
        ActivityController<CurriculumTableActivity> controller =
                Robolectric.buildActivity(CurriculumTableActivity.class, TestBackend.openFromHub("团课课程表")).setup();
        CurriculumTableActivity table = controller.get();
        RecyclerView list = groupClasses(table);
        show(table.findViewById(R.id.calendarView), list, DAY);
        tapRow(list, "17:25-18:25");
        AddCurriculumTableActivity edit = next(table, AddCurriculumTableActivity.class);
        assertTrue(await(() -> "流瑜伽".equals(((TextView) edit.findViewById(R.id.add_curriculum_table_course_name)).getText().toString())));
        assertTrue(await(() -> "陈晨".equals(((TextView) edit.findViewById(R.id.add_curriculum_table_coach_name)).getText().toString())));
        edit.findViewById(R.id.toolbar_general_menu).performClick();
        // The menu entries are matched as written, with a space in the middle.
        tapMenu("停 课");
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("停课成功")));
        // Stopping sets the class's status to "4"; the reloaded row then shows its stop badge.
        assertEquals("4", Store.s(c, "status"));
        controller.pause().resume();
        assertTrue(await(() -> row(list, "17:25-18:25") != null
                && row(list, "17:25-18:25").findViewById(R.id.item_curriculum_table_stop).getVisibility() == android.view.View.VISIBLE));

        tapRow(list, "17:25-18:25");
        AddCurriculumTableActivity again = next(table, AddCurriculumTableActivity.class);
        assertTrue(await(() -> "流瑜伽".equals(((TextView) again.findViewById(R.id.add_curriculum_table_course_name)).getText().toString())));
        again.findViewById(R.id.toolbar_general_menu).performClick();
        tapMenu("删 除");
        // The first confirmation leads to a second popup that names the number of bookings; the
        // class is still stored until that is confirmed.
        tapInDialog("确定");
        assertTrue(await(() -> text(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已有2位会员预约,删除后将自动取消预约,确定删除吗?") != null));
        assertNotNull(s.store().byId("schedules", Store.s(c, "id")));
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("删除成功")));
        assertEquals(null, s.store().byId("schedules", Store.s(c, "id")));
        // Deleting the class sets each of its bookings' status to "-1".
        for (JsonObject b : s.store().where("bookings", "schedule_id", Store.s(c, "id"))) assertEquals("-1", Store.s(b, "status"));
    }

    @Test
    public void theWeekTimetableIsDrawnAsAnImageSavedAndSharingReportsNoWechat() {
        // A class on DAY gives the week's image something to draw.
        arrangedClass("08:00", "09:00", 0);
        CurriculumTableActivity table = Robolectric.buildActivity(CurriculumTableActivity.class, TestBackend.openFromHub("团课课程表")).setup().get();
        show(table.findViewById(R.id.calendarView), groupClasses(table), DAY);
        shadowOf(table.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        table.findViewById(R.id.toolbar_general_menu).performClick();
        tapMenu("下载课程表");
        CurriculumImageNoteActivity note = next(table, CurriculumImageNoteActivity.class);
        EditText title = note.findViewById(R.id.curriculum_table_image_title);
        // The poster title starts as the venue's name and the background as 暖阳, both loaded
        // asynchronously.
        assertTrue(await(() -> TestBackend.VENUE.equals(title.getText().toString())));
        assertEquals("暖阳", ((TextView) note.findViewById(R.id.curriculum_table_background_name)).getText().toString());
        note.findViewById(R.id.curriculum_table_background).performClick();
        CurriculumSelectBackgroundActivity backgrounds = next(note, CurriculumSelectBackgroundActivity.class);
        tapRow(backgrounds.findViewById(R.id.curriculum_background_recycler), "晴空");
        handBack(note, backgrounds);
        assertEquals("晴空", ((TextView) note.findViewById(R.id.curriculum_table_background_name)).getText().toString());
        title.setText("本周团课");
        // The device's gallery: what MediaStore hands out for the saved image is written here.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The saved image's MediaStore id is not known ahead, so ids 1 to 9 all write into the
        // same stream.
        for (int i = 1; i < 10; i++) shadowOf(note.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + i), gallery);
        note.findViewById(R.id.download_table_pic).performClick();
        ShareCurriculumTableActivity share = next(note, ShareCurriculumTableActivity.class);
        assertTrue(note.isFinishing());
        String url = share.getIntent().getStringExtra("imageTableUrl");
        // The last path segment of the URL names the image the server stored, e.g.
        // ".../upload/a.png" gives "a.png"; those bytes must match the bytes written to the
        // gallery.
        assertArrayEquals(s.store().images.get(url.replaceAll(".*/", "")), gallery.toByteArray());
        JsonObject settings = s.store().first("course_poster_settings", "ven_id", "1");
        assertEquals("本周团课", Store.s(settings, "title"));
        // The chosen background is saved by its id along with the new title.
        assertEquals("1702", Store.s(settings, "bgimage_id"));
        share.findViewById(R.id.share_look_pic).performClick();
        // The image browser is given the same image path that the share screen received.
        assertEquals(share.getIntent().getParcelableExtra("imageTablePath"), next(share, ImageBrowseActivity.class).getIntent().getParcelableExtra("imageTablePath"));

        share.findViewById(R.id.share_wx_friend).performClick();
        // With no WeChat on the device, sharing fails with both toasts.
        assertTrue(await(() -> ShadowToast.showedToast("分享失败")));
        assertTrue(ShadowToast.showedToast("微信未安装,请先安装微信"));
    }

    @Test
    public void anEditedClassCarriesToItsLaterWeeksButKeepsRoomForItsBookings() {
        // The class with three bookings and a copy of it on the same weekday a week later, made by
        // moving the inserted row's date.
        JsonObject first = arrangedClass("21:05", "22:05", 3);
        JsonObject later = arrangedClass("21:05", "22:05", 0);
        later.addProperty("sdate", DAY.plusWeeks(1).toString());
        CurriculumTableActivity table = Robolectric.buildActivity(CurriculumTableActivity.class, TestBackend.openFromHub("团课课程表")).setup().get();
        RecyclerView list = groupClasses(table);
        show(table.findViewById(R.id.calendarView), list, DAY);
        tapRow(list, "21:05-22:05");
        AddCurriculumTableActivity edit = next(table, AddCurriculumTableActivity.class);
        EditText places = edit.findViewById(R.id.add_curriculum_table_number);
        // The edit screen loads the class's stored 20 places and the coach asynchronously.
        assertTrue(await(() -> "20".equals(places.getText().toString())));
        assertTrue(await(() -> "陈晨".equals(((TextView) edit.findViewById(R.id.add_curriculum_table_coach_name)).getText().toString())));
        // 2 places are fewer than the 3 bookings, so the save is refused and the stored value
        // stays 20.
        places.setText("2");
        edit.findViewById(R.id.add_curriculum_table_save).performClick();
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("容纳人数不能少于已预约人数")));
        assertEquals("20", Store.s(first, "galleryful"));

        places.setText("25");
        edit.findViewById(R.id.add_curriculum_table_save).performClick();
        // getValue is 1 for Monday, so value − 1 indexes "一二三四五六日"; for Wednesday, 3 − 1 = 2 gives
        // 三 and the option "同步修改以后每周三的该课程".
        String every = "同步修改以后每周" + "一二三四五六日".charAt(DAY.getDayOfWeek().getValue() - 1) + "的该课程";
        tapInDialog(every);
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("编辑排课成功")));
        assertEquals("25", Store.s(first, "galleryful"));
        // Choosing that option carries the 25 places to the later week's class as well.
        assertEquals("25", Store.s(later, "galleryful"));
    }
}
