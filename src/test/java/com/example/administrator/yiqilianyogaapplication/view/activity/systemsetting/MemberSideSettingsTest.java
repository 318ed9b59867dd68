/*
 * Walks venue 1's member-side settings screens, starting from MemberSettingActivity, and checks
 * each save against the backend Store. keep() snapshots the six tables named in TABLES into kept,
 * and putBack() puts them back by index, so the two lists must stay in the same order. Helpers
 * read expected values straight from the Store (side, icons) and read the screens' adapters (grid,
 * courses), so comparisons cover every row, not just the ones laid out. Some tests set Store
 * fields before opening a screen to steer what it shows, such as the private-course booking mode
 * or whether the shop is enabled.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.MenuOrderBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.EditOrAddActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.EditTouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.QuickEntryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.WeiBannerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import yoga.server.Store;

/** The member side (WeChat) of venue 1: course display, shortcut icons, banners, quick entries, headline, booking link. */
@RunWith(RobolectricTestRunner.class)
public class MemberSideSettingsTest {
    /**
     * The position of each name here decides which snapshot in kept is put back into it.
     */
    private static final String[] TABLES = {"member_side_settings", "wx_menus", "wx_course_tu", "wx_banners", "wx_toutiao", "appointment_settings"};
    private Store st;
    /**
     * JUnit makes a new instance for each test, so kept starts empty every time.
     */
    private final List<JsonArray> kept = new ArrayList<>();

    /** The tables the tests change are put back afterwards. */
    @Before
    public void keep() {
        st = TestBackend.start().store();
        for (String t : TABLES) kept.add(st.table(t).deepCopy());
    }

    @After
    public void putBack() {
        // kept.get(i) belongs to TABLES[i] because keep() added the copies in that same order.
        for (int i = 0; i < TABLES.length; i++) st.data.add(TABLES[i], kept.get(i));
    }

    private static MemberSettingActivity hub() {
        return Robolectric.buildActivity(MemberSettingActivity.class, TestBackend.openFromHub("会员端设置")).setup().get();
    }

    /**
     * Reads one field from venue 1's member-side settings row.
     */
    private String side(String key) {
        return Store.s(st.first("member_side_settings", "ven_id", "1"), key);
    }

    /** The venue's icons shown ("up") or not ("down"), in order. */
    private List<String> icons(String place) {
        // Sorts by parseInt of sort, so "10" comes after "9" (a string sort would put it first); a
        // value that is not a number throws.
        return st.rows("wx_menus", m -> "1".equals(Store.s(m, "ven_id")) && place.equals(Store.s(m, "place"))).stream()
                .sorted(Comparator.comparingInt(m -> Integer.parseInt(Store.s(m, "sort")))).map(m -> Store.s(m, "menu_name")).collect(Collectors.toList());
    }

    /** The names a grid of icons holds ("" a free slot). */
    private static List<String> grid(RecyclerView list) {
        // Any entry that is not an UpBean is cast to DownBean, and a null name becomes "" to stand
        // for a free slot.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(o -> o instanceof MenuOrderBean.TdataBean.UpBean
                ? ((MenuOrderBean.TdataBean.UpBean) o).getMenu_name() : ((MenuOrderBean.TdataBean.DownBean) o).getMenu_name())
                .map(n -> n == null ? "" : n).collect(Collectors.toList());
    }

    /**
     * Pads to the 10 slots of the shown grid; for example, 8 icons become 8 names followed by 2
     * empty strings.
     */
    private static List<String> slots(List<String> shown) {
        List<String> out = new ArrayList<>(shown);
        while (out.size() < 10) out.add("");
        return out;
    }

    /**
     * Scrolls first and runs the looper, so the view holder at that position exists before it is
     * read.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String link(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_wei_banner_link)).getText().toString();
    }

    @Test
    public void theCourseDisplayTheIconOrderAndABannerAreChangedForTheMemberSide() {
        MemberSettingActivity hub = hub();
        click(hub, R.id.wx_course_show_card);
        WecharCourseShowSettingActivity show = next(hub, WecharCourseShowSettingActivity.class);
        CheckBox onlyTheirCards = show.findViewById(R.id.wx_course_show_check);
        assertTrue(await(onlyTheirCards::isChecked));
        onlyTheirCards.performClick();
        click(show, R.id.wx_course_show_save);
        assertTrue(await(show::isFinishing));
        // Unchecking the box and saving stores "0" for course_show.
        assertEquals("0", side("course_show"));

        // The first icon shown is taken off, the second one not shown goes into the free slot.
        List<String> up = icons("up"), down = icons("down");
        click(hub, R.id.wx_menu_card);
        WechaMenuOrderActivity order = next(hub, WechaMenuOrderActivity.class);
        RecyclerView shown = order.findViewById(R.id.order_recycler), hidden = order.findViewById(R.id.pre_recycler);
        assertTrue(await(() -> grid(shown).equals(slots(up))));
        assertEquals(down, grid(hidden));
        // Tapping shown icon 0 takes it off; tapping hidden icon 1 moves it into the freed slot.
        row(shown, 0).performClick();
        row(hidden, 1).performClick();
        click(order, R.id.bottom_save_btn);
        assertTrue(await(order::isFinishing));
        // With up [A,B,C] and down [D,E], the expected result is up [B,C,E] and down [D,A]: E
        // leaves index 1 of the hidden list, and A is appended to it.
        List<String> newUp = new ArrayList<>(up.subList(1, up.size())), newDown = new ArrayList<>(down);
        newUp.add(newDown.remove(1));
        newDown.add(up.get(0));
        assertEquals(newUp, icons("up"));
        assertEquals(newDown, icons("down"));
        click(hub, R.id.wx_menu_card);
        RecyclerView again = next(hub, WechaMenuOrderActivity.class).findViewById(R.id.order_recycler);
        // The shown grid must read back in the new order after reopening.
        assertTrue(await(() -> grid(again).equals(slots(newUp))));

        // The second banner (to the seckill) is led to the timetable; the first is deleted.
        click(hub, R.id.banner_menu_card);
        // The started intent is read here and built through a controller, so the screen can be
        // paused and resumed below.
        assertTrue(await(() -> shadowOf(hub).peekNextStartedActivity() != null));
        ActivityController<WeiBannerActivity> banners = Robolectric.buildActivity(WeiBannerActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        RecyclerView list = banners.get().findViewById(R.id.wei_banner_recycler);
        List<JsonObject> rows = st.where("wx_banners", "ven_id", "1");
        assertTrue(await(() -> list.getAdapter().getItemCount() == rows.size()));
        // Row 1 starts out pointing at the seckill page.
        assertEquals("跳转：秒杀", link(list, 1));
        row(list, 1).findViewById(R.id.item_wei_banner_edit).performClick();
        EditOrAddActivity edit = next(banners.get(), EditOrAddActivity.class);
        assertEquals("编辑轮播图", shown(edit, R.id.toolbar_general_title));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_miaosha)).isChecked());
        edit.findViewById(R.id.rb_kebiao).performClick();
        edit.findViewById(R.id.tv_finish).performClick();
        assertTrue(await(edit::isFinishing));
        // rows.get(1) is the live row, and "1" is stored for the timetable choice.
        assertEquals("1", Store.s(rows.get(1), "wxaddr"));
        // Pausing and resuming makes the list reload, so the changed link shows.
        banners.pause().resume();
        assertTrue(await(() -> "跳转：课表".equals(link(list, 1))));
        row(list, 0).findViewById(R.id.item_wei_banner_delete).performClick();
        // Deletion happens only after the centre dialog's confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == rows.size() - 1));
        assertNull(st.byId("wx_banners", Store.s(rows.get(0), "id")));
        // The former second row is now first and keeps its new link.
        assertEquals("跳转：课表", link(list, 0));
    }

    @Test
    public void privateCoursesBookedFreelyCannotBeShownAsScheduled() {
        // Set before the hub opens, so the course-type screen reads this private booking mode when
        // it loads.
        st.first("appointment_settings", "ven_id", "1").addProperty("private_type", "2");
        MemberSettingActivity hub = hub();
        click(hub, R.id.course_type_setting);
        CourseTypeSettingActivity types = next(hub, CourseTypeSettingActivity.class);
        RadioButton privateScheduled = types.findViewById(R.id.personal_training_course_arranging_ck);
        // The scheduled option is hidden but still checked from the seed, so saving has to be
        // refused.
        assertTrue(await(() -> privateScheduled.getVisibility() == View.GONE));
        assertTrue(privateScheduled.isChecked());
        assertTrue(((RadioButton) types.findViewById(R.id.boutique_course_hide_ck)).isChecked());
        assertEquals("培训课", shown(types, R.id.training_course));
        click(types, R.id.course_type_setting_save);
        assertTrue(await(() -> ShadowToast.showedToast("私教课为自由预约模式,不能按排课展示")));
        assertFalse(types.isFinishing());
        // The refusal leaves show_set_2 at its seeded "3".
        assertEquals("3", side("show_set_2"));

        click(types, R.id.personal_training_course_show_ck);
        click(types, R.id.small_class_course_hide_ck);
        click(types, R.id.course_type_setting_save);
        assertTrue(await(types::isFinishing));
        // show_set_1 to show_set_5 are expected as 1, 1, 2, 2, 2 after the two changes.
        assertEquals(List.of("1", "1", "2", "2", "2"), List.of(side("show_set_1"), side("show_set_2"), side("show_set_3"), side("show_set_4"), side("show_set_5")));
    }

    @Test
    public void aNewBannerNeedsAPictureUnlessItLeadsToTheVenuesShop() {
        MemberSettingActivity hub = hub();
        click(hub, R.id.banner_menu_card);
        WeiBannerActivity banners = next(hub, WeiBannerActivity.class);
        int before = st.where("wx_banners", "ven_id", "1").size();
        RecyclerView list = banners.findViewById(R.id.wei_banner_recycler);
        assertTrue(await(() -> list.getAdapter().getItemCount() == before));
        banners.findViewById(R.id.toolbar_general_menu).performClick();
        EditOrAddActivity add = next(banners, EditOrAddActivity.class);
        // A new banner is numbered one past the venue's current count.
        assertEquals("轮播图" + (before + 1), shown(add, R.id.tv_tittle));
        RadioButton shop = add.findViewById(R.id.rb_store);
        assertTrue(await(() -> "链接到轻奢优选小店".equals(shop.getText().toString())));
        add.findViewById(R.id.tv_finish).performClick();
        // Saving without a picture only toasts and adds no row.
        assertTrue(ShadowToast.showedToast("请上传图片"));
        assertEquals(before, st.where("wx_banners", "ven_id", "1").size());

        // The shop option needs no picture.
        shop.performClick();
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(await(add::isFinishing));
        List<JsonObject> now = st.where("wx_banners", "ven_id", "1");
        assertEquals(before + 1, now.size());
        // now.get(before) relies on where() returning rows in insertion order, so the new row
        // comes last.
        assertEquals("8", Store.s(now.get(before), "wxaddr"));
        assertEquals("UpLoadImgs/2019-12-26/27ed98552a0a314b0e0b445b6da952f0.jpg", Store.s(now.get(before), "url"));

        // With is_shop "0", a freshly opened add screen hides the shop option.
        st.first("member_side_settings", "ven_id", "1").addProperty("is_shop", "0");
        banners.findViewById(R.id.toolbar_general_menu).performClick();
        RadioButton noShop = next(banners, EditOrAddActivity.class).findViewById(R.id.rb_store);
        assertTrue(await(() -> noShop.getVisibility() == View.GONE));
    }

    @Test
    public void aQuickEntrysLinkIsSavedAndTheOtherEntrysPictureDeleted() {
        MemberSettingActivity hub = hub();
        click(hub, R.id.about_menu_card);
        QuickEntryActivity entries = next(hub, QuickEntryActivity.class);
        assertTrue(await(((RadioButton) entries.findViewById(R.id.quick_entry_left_link_teach))::isChecked));
        assertTrue(((RadioButton) entries.findViewById(R.id.quick_entry_right_link_good)).isChecked());
        entries.findViewById(R.id.quick_entry_left_link_private).performClick();
        click(entries, R.id.quick_entry_save);
        assertTrue(await(entries::isFinishing));
        // flag "1" is the left entry, now holding "2" for the chosen link; the right entry, flag
        // "2", keeps its "5".
        assertEquals("2", Store.s(st.first("wx_course_tu", "ven_id", "1", "flag", "1"), "wxaddr"));
        assertEquals("5", Store.s(st.first("wx_course_tu", "ven_id", "1", "flag", "2"), "wxaddr"));

        click(hub, R.id.about_menu_card);
        QuickEntryActivity again = next(hub, QuickEntryActivity.class);
        assertTrue(await(((RadioButton) again.findViewById(R.id.quick_entry_left_link_private))::isChecked));
        click(again, R.id.quick_entry_right_pic);
        // The popup is taken from the application shadow, as the latest popup window shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.delete_pic).performClick();
        // The picture row is deleted at once, before the screen is saved.
        assertTrue(await(() -> st.first("wx_course_tu", "ven_id", "1", "flag", "2") == null));
        assertTrue(await(() -> ShadowToast.showedToast("删除成功")));
        click(again, R.id.quick_entry_save);
        assertTrue(await(again::isFinishing));
        // Only the left entry's row is left for the venue.
        assertEquals(1, st.where("wx_course_tu", "ven_id", "1").size());
    }

    @Test
    public void membersAskingForLeaveGetItAtOnceWhenTheVenueSaysSo() {
        MemberSettingActivity hub = hub();
        click(hub, R.id.member_leave_independent_setting);
        MemberLeaveIndependentActivity leave = next(hub, MemberLeaveIndependentActivity.class);
        CheckBox allowed = leave.findViewById(R.id.member_leave_independent_check);
        assertTrue(await(allowed::isChecked));
        assertEquals("审批后生效", shown(leave, R.id.member_leave_independent_choose));
        click(leave, R.id.member_leave_independent_choose_ll);
        // setValue does not fire the picker's change listener; the dialog's confirm reads the
        // value, and 1 picks the second option.
        Walk.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        tapInDialog("确定");
        assertEquals("无需审批即生效", shown(leave, R.id.member_leave_independent_choose));
        click(leave, R.id.member_leave_independent_save);
        assertTrue(await(leave::isFinishing));
        assertEquals("1", side("member_leave_set"));
        // Allowed leave is stored as "1", and the no-approval option as "2".
        assertEquals("2", side("member_leave_option"));
    }

    @Test
    public void theAllCoursesExpiredCoursesAndOpenCardSwitchesAreTurnedOff() {
        MemberSettingActivity hub = hub();
        // Each row holds the hub view id, the screen class, the member-side key and the expected
        // toolbar title.
        Object[][] switches = {{R.id.member_all_course_show, AllCourseSettingActivity.class, "all_course_show", "全部课程展示"},
                {R.id.member_expired_course_presentation, ExpiredCoursePresentationActivity.class, "expired_course_show", "过期课程展示"},
                {R.id.member_open_card_show, AutoCardOpenActivity.class, "open_card_show", "会员自主开卡"}};
        for (Object[] s : switches) {
            // Each switch is seeded on and must end at "0".
            assertEquals("1", side((String) s[2]));
            click(hub, (Integer) s[0]);
            @SuppressWarnings("unchecked")
            SwitchSettingActivity screen = next(hub, (Class<SwitchSettingActivity>) s[1]);
            assertEquals(s[3], shown(screen, R.id.toolbar_general_title));
            CheckBox on = screen.findViewById(R.id.switch_setting_check);
            assertTrue(await(on::isChecked));
            on.performClick();
            screen.findViewById(R.id.switch_setting_save).performClick();
            assertTrue(await(screen::isFinishing));
            assertEquals("0", side((String) s[2]));
        }
    }

    @Test
    public void theHeadlineCannotBeLeftEmpty() {
        MemberSettingActivity hub = hub();
        click(hub, R.id.top_menu_card);
        EditTouTiaoActivity headline = next(hub, EditTouTiaoActivity.class);
        EditText content = headline.findViewById(R.id.edit_tou_tiao_content);
        String seeded = Store.s(st.first("wx_toutiao", "ven_id", "1"), "content");
        assertTrue(await(() -> seeded.equals(content.getText().toString())));
        // Whitespace only must count as empty.
        content.setText("  ");
        headline.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请输入头条内容"));
        // The refused save leaves the seeded headline unchanged.
        assertEquals(seeded, Store.s(st.first("wx_toutiao", "ven_id", "1"), "content"));
        content.setText("周日下午亲子瑜伽开课");
        headline.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(headline::isFinishing));
        assertEquals("周日下午亲子瑜伽开课", Store.s(st.first("wx_toutiao", "ven_id", "1"), "content"));
    }

    /** The names of the courses a list shows. */
    private static List<String> courses(RecyclerView list) {
        // CourseTypeEntity rows give a name only for item type 2 and null for any other type, so
        // null marks a row that is not a course.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(o -> o instanceof CourseManagementBean.TdataBean
                ? ((CourseManagementBean.TdataBean) o).getName() : ((CourseTypeEntity.TdataBean) o).getItemType() == 2
                ? ((CourseTypeEntity.TdataBean) o).getName() : null).collect(Collectors.toList());
    }

    @Test
    public void aRecommendedCourseIsNotOfferedTwiceAndALongPressRemovesOne() {
        MemberSettingActivity hub = hub();
        click(hub, R.id.wx_recommend_course_card);
        RecommendCourseSettingActivity recommended = next(hub, RecommendCourseSettingActivity.class);
        RecyclerView list = recommended.findViewById(R.id.chosen_list_recycler);
        assertTrue(await(() -> courses(list).equals(List.of("流瑜伽"))));
        recommended.findViewById(R.id.toolbar_general_menu).performClick();
        RecommendCourseChooseActivity choose = next(recommended, RecommendCourseChooseActivity.class);
        RecyclerView offered = choose.findViewById(R.id.choose_curriculum_recycler);
        assertTrue(await(() -> courses(offered).contains("阴瑜伽")));
        // A course already chosen is not offered again.
        assertFalse(courses(offered).contains("流瑜伽"));
        // Tapping a non-course row leaves the chooser open.
        row(offered, courses(offered).indexOf(null)).performClick();
        assertFalse(choose.isFinishing());
        row(offered, courses(offered).indexOf("阴瑜伽")).performClick();
        handBack(recommended, choose);
        assertTrue(await(() -> courses(list).equals(List.of("流瑜伽", "阴瑜伽"))));
        // recommend_ids holds the chosen ids, comma-separated, in the order they were chosen.
        assertEquals("1,2", side("recommend_ids"));

        row(list, 0).performLongClick();
        // The removal happens only after the centre dialog's confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> courses(list).equals(List.of("阴瑜伽"))));
        assertEquals("2", side("recommend_ids"));
    }

    @Test
    public void theBookingLinkIsTheVenues() {
        AppointmentCourseSettingActivity booking = Robolectric.buildActivity(AppointmentCourseSettingActivity.class,
                TestBackend.openFromHub("约课设置")).setup().get();
        // Built from the backend's base URL and venue 1's query.
        String link = TestBackend.start().baseUrl() + "yueke?ven_id=1";
        assertTrue(await(() -> link.equals(shown(booking, R.id.yuke_setting_link))));
        // Its QR code is asked for with the link as a one-line Base64 url parameter.
        String qr = ReflectionHelpers.getField(booking, "wx_pic");
        assertFalse(qr.contains("\n"));
        // Decoding with DEFAULT accepts both wrapped and unwrapped input; the newline check above
        // is what enforces the single line.
        assertEquals(link, new String(Base64.decode(Uri.parse(qr).getQueryParameter("url"), Base64.DEFAULT)));
    }
}
