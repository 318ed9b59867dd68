/*
 * Drives three venue settings screens under Robolectric against the in-process test backend, and
 * checks both what they show and the Store rows they write. Each test opens its screen with the
 * intent from TestBackend.openFromHub, waits with await for the asynchronous load to appear, acts
 * through the Walk and Taps helpers, then reads the Store directly. keep() and putBack() wrap
 * every test so the course-type names the rename test writes into venue 1 are reset. The logs
 * helper rebuilds, from raw system_logs rows, the exact list the operation log screen should show,
 * so the screen can be compared line for line.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.click;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.column;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.tapTitleRight;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.adapter.OperationLogAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.OperationLogBean;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.CustomChannelFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.DefaultChannelFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.MemberChannelActivity;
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
import java.util.stream.Collectors;

import yoga.server.Store;

/** Course-type names, member sources and the operation log of the venue. */
@RunWith(RobolectricTestRunner.class)
public class AliasChannelLogTest {
    /**
     * The backend's live Store: tests both derive expectations from it and check what the screens
     * wrote into it.
     */
    private Store st;
    private JsonObject venue;

    /** Venue 1's course-type names are put back afterwards, as other tests read them at sign-in. */
    @Before
    public void keep() {
        st = TestBackend.start().store();
        // deepCopy detaches the snapshot, so in-place edits the screens make to venue 1 never
        // reach it.
        venue = st.byId("venues", "1").deepCopy();
    }

    @After
    public void putBack() {
        // The live venue object is edited rather than replaced, so anything already holding that
        // row sees the restored names.
        JsonObject v = st.byId("venues", "1");
        v.add("course_alias", venue.get("course_alias"));
        // The short names are dropped rather than restored from the snapshot.
        v.remove("course_alias_short");
    }

    /**
     * setText fires the field's text watchers but no focus or keyboard events.
     */
    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Takes course_name from entry index of the venue's array field, so a missing field or an
     * index past the end throws.
     */
    private static String alias(JsonObject venue, String field, int index) {
        return Store.s(venue.getAsJsonArray(field).get(index).getAsJsonObject(), "course_name");
    }

    @Test
    public void aRenamedCourseTypeIsSavedForTheVenueAndNamesItsBookingSettingsAtTheNextSignIn() {
        // setup() runs create, start and resume, which is what makes the screen ask the backend
        // for the venue's names.
        CourseAliasSettingActivity names = Robolectric.buildActivity(CourseAliasSettingActivity.class, TestBackend.openFromHub("课程别名")).setup().get();
        // Only this field is awaited; the checks that follow assume the other fields have been
        // filled by then.
        assertTrue(await(() -> "团课".equals(Walk.shown(names, R.id.group_course_name))));
        assertEquals("培训课", Walk.shown(names, R.id.training_course_name));
        assertEquals("班", Walk.shown(names, R.id.small_course_short_name));
        type(names, R.id.group_course_name, "大团课");
        type(names, R.id.group_course_short_name, "大");
        click(names, R.id.course_name_save);
        assertTrue(await(names::isFinishing));
        JsonObject v = st.byId("venues", "1");
        assertEquals("大团课", alias(v, "course_alias", 0));
        // Entry 1 keeps its seeded name, which shows that only the edited entry changed.
        assertEquals("私教课", alias(v, "course_alias", 1));
        assertEquals("大", alias(v, "course_alias_short", 0));
        // The app-side singleton list already holds the new name straight after saving.
        assertEquals("大团课", AnotherCourseTypeNameUtils.getInstance().getList().get(0).getCourse_name());
        // Two fields changed, yet exactly one log row is expected, so one save writes one log
        // entry.
        assertEquals(1, st.where("system_logs", "ven_id", "1", "content", "修改了课程类型名称").size());

        // Going through the hub again must not bring back the old name in the cached list.
        TestBackend.openFromHub("预约签到设置");
        assertEquals("大团课", AnotherCourseTypeNameUtils.getInstance().getList().get(0).getCourse_name());
    }

    @Test
    public void everyCourseTypeNeedsANameAndNothingIsSavedWithoutOne() {
        CourseAliasSettingActivity names = Robolectric.buildActivity(CourseAliasSettingActivity.class, TestBackend.openFromHub("课程别名")).setup().get();
        assertTrue(await(() -> "培训课".equals(Walk.shown(names, R.id.training_course_name))));
        // A lone space must count as empty, so the screen has to trim before it checks.
        type(names, R.id.training_course_name, " ");
        click(names, R.id.course_name_save);
        // Asserted without await: the check runs on the tap, before any request.
        assertTrue(ShadowToast.showedToast("请填写教培课课程别名"));
        assertFalse(names.isFinishing());
        // Index 2 is the training-course entry, still holding its seeded value.
        assertEquals("培训课", alias(st.byId("venues", "1"), "course_alias", 2));
    }

    private static RecyclerView list(MemberChannelActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The class is matched exactly, so a subclass page would not count; getView() is
            // non-null only once the fragment has been created.
            if (f.getClass() == type) return f.getView().findViewById(R.id.page_list_recycler);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theVenueAddsAndDeletesItsOwnMemberSourcesBesideTheSystemOnes() {
        MemberChannelActivity screen = Robolectric.buildActivity(MemberChannelActivity.class, TestBackend.openFromHub("会员渠道")).setup().get();
        // System sources are the rows with ven_id "0" and type "1"; a venue's own source gets its
        // venue id and type "2", as checked below.
        List<String> system = st.where("channels", "ven_id", "0", "type", "1").stream().map(c -> Store.s(c, "name")).collect(Collectors.toList());
        RecyclerView defaults = list(screen, DefaultChannelFragment.class);
        // With more than one row, the list comparison below checks their order as well.
        assertTrue(system.size() > 1);
        assertTrue(await(() -> column(defaults, R.id.default_channel_title).equals(system)));

        // The tab is found by its spaced-out label; switching to it makes the custom page load.
        text(screen.findViewById(R.id.member_channel_tab), "自 定 义").performClick();
        RecyclerView own = list(screen, CustomChannelFragment.class);
        assertTrue(await(() -> column(own, R.id.default_channel_title).equals(List.of("小区地推"))));
        click(screen, R.id.custom_channel_add);
        // An empty name only raises a toast and adds no row.
        assertTrue(ShadowToast.showedToast("请输入来源名称"));
        type(screen, R.id.custom_channel_input, "抖音引流");
        click(screen, R.id.custom_channel_add);
        assertTrue(await(() -> column(own, R.id.default_channel_title).equals(List.of("小区地推", "抖音引流"))));
        JsonObject added = st.first("channels", "name", "抖音引流");
        assertEquals("1", Store.s(added, "ven_id"));
        assertEquals("2", Store.s(added, "type"));
        type(screen, R.id.custom_channel_input, "朋友介绍");
        click(screen, R.id.custom_channel_add);
        // Unlike the empty-name toast, this one is awaited, so it may appear only after the add
        // request returns.
        assertTrue(await(() -> ShadowToast.showedToast("该来源已存在")));

        // Child 1 is the source just added; a long press asks for confirmation before deleting it.
        own.getChildAt(1).performLongClick();
        tapInDialog("确定");
        assertTrue(await(() -> column(own, R.id.default_channel_title).equals(List.of("小区地推"))));
        assertTrue(st.where("channels", "name", "抖音引流").isEmpty());
        // Two rows end with the source name: one from adding it and one from deleting it.
        assertEquals(2, st.rows("system_logs", l -> Store.s(l, "content").endsWith("来源抖音引流")).size());
    }

    /** Venue 1's log lines from..to whose module holds the text, newest first, as "realname modules content". */
    private List<String> logs(LocalDate from, LocalDate to, String module) {
        // Keeps venue rows whose first ten create_time characters fall between from and to; string
        // comparison works because ISO dates sort lexically. An empty module matches every row,
        // and at most 10 newest rows are kept, each joined with the admin's realname.
        return st.where("system_logs", "ven_id", "1").stream()
                .filter(l -> Store.s(l, "create_time").substring(0, 10).compareTo(from.toString()) >= 0
                        && Store.s(l, "create_time").substring(0, 10).compareTo(to.toString()) <= 0 && Store.s(l, "modules").contains(module))
                .sorted((a, b) -> Store.s(b, "create_time").compareTo(Store.s(a, "create_time"))).limit(10)
                .map(l -> Store.s(st.byId("admins", Store.s(l, "admin_id")), "realname") + " " + Store.s(l, "modules") + " " + Store.s(l, "content"))
                .collect(Collectors.toList());
    }

    private static List<String> shown(OperationLogActivity screen) {
        // The rows come from the adapter's data rather than from its views, so rows that are not
        // laid out count too.
        RecyclerView list = screen.findViewById(R.id.operation_log_recycler);
        List<OperationLogBean.TdataBean> rows = ((OperationLogAdapter) list.getAdapter()).getData();
        return rows.stream().map(l -> l.getRealname() + " " + l.getModules() + " " + l.getContent()).collect(Collectors.toList());
    }

    @Test
    public void theOperationLogListsTheWeeksLinesAndThoseOfAModuleOnRequest() {
        OperationLogActivity screen = Robolectric.buildActivity(OperationLogActivity.class, TestBackend.openFromHub("操作日志")).setup().get();
        // with(MONDAY) gives the Monday of the current ISO week; plusDays(6) is the Sunday that
        // closes it.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        List<String> week = logs(monday, monday.plusDays(6), "");
        // At least three lines, so the comparison below also tests the newest-first order.
        assertTrue(week.size() >= 3);
        assertTrue(await(() -> shown(screen).equals(week)));
        RecyclerView list = screen.findViewById(R.id.operation_log_recycler);
        View first = list.getChildAt(0);
        // Index 2 of the space split is only the first word of content, and this holds only while
        // realname and modules contain no spaces.
        assertNotNull(text(first, week.get(0).split(" ")[2]));

        tapTitleRight(screen);
        OperationLogFilterActivity filter = next(screen, OperationLogFilterActivity.class);
        // The filter opens on the start of the week the list was showing.
        assertEquals(monday.toString(), Walk.shown(filter, R.id.filter_stime));
        click(filter, R.id.filter_time_month);
        type(filter, R.id.filter_modules, "会员");
        click(filter, R.id.filter_confirm);
        // handBack delivers the filter's result to the log screen, which reloads with it.
        handBack(screen, filter);
        LocalDate today = LocalDate.now();
        // The month runs from day 1 to lengthOfMonth(), for example the 30th in a 30-day month,
        // and only lines whose modules contain the typed text are kept.
        List<String> members = logs(today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()), "会员");
        assertTrue(members.contains("王静 会员管理 新增了会员许安然"));
        assertTrue(await(() -> shown(screen).equals(members)));
    }
}
