/*
 * Tests the member and visitor add screens, and their edit screens, under Robolectric against
 * TestBackend's Store. list signs in, taps a home menu entry, builds the started list screen and
 * waits for rows; each test then opens the add or edit form from there. Each flow fills fields by
 * typing or through popups, saves, and checks the stored member row and the next started activity.
 * A list reloads its rows when paused and resumed, which is how new entries are seen. The taps,
 * popup picks and row helpers come from MemberListTest, MemberSteps and Walk.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListTest.names;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListTest.popupShows;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListTest.tap;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListTest.tapRow;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.pickInPopup;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.tapInPopup;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.google.gson.JsonObject;
import com.hjq.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;

/** Adding and editing a member or a visitor, with the pickers and the head image upload. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberTest {

    /** Signs in and taps the home page's 会员 / 访客; returns the list screen's controller, loaded. */
    private static <T extends Activity> ActivityController<T> list(String label, Class<T> type, int recyclerId) {
        // The home screen is built from a signed-in intent, so its menu loads for that account.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn()).setup().get();
        RecyclerView menu = home.findViewById(R.id.home_fragment_menu_recycler);
        // The menu entries arrive asynchronously, so the label is awaited before its row is found
        // and tapped.
        assertTrue(await(() -> text(menu, label) != null));
        row(menu, text(menu, label)).performClick();
        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        // The list screen is built from the very intent the home screen started, so it gets
        // whatever extras the app put there.
        ActivityController<T> list = Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(recyclerId);
        // More than one row is required, so a list showing only a header or a loading row is not
        // taken as loaded.
        assertTrue(await(() -> rows.getAdapter().getItemCount() > 1));
        return list;
    }

    /**
     * The check is false when no dialog exists, when the latest one is closed, or when it lacks
     * the view. This lets await wait for a popup whose contents load late.
     */
    private static boolean popupHas(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    /**
     * The text is set directly, without key events, which is enough for the screens' save checks.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The pickers write their choice into the SettingBar's right text, so that text is what the
     * form shows and sends.
     */
    private static String right(Activity screen, int id) {
        return ((SettingBar) screen.findViewById(id)).getRightText().toString();
    }

    @Test
    public void aMemberAndAVisitorAreAddedAndListed() {
        Store store = TestBackend.start().store();
        // The camera permission is granted up front so that 打开相机 proceeds without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MemberListActivity> members = list("会员", MemberListActivity.class, R.id.rv_main);
        members.get().findViewById(R.id.toolbar_general_menu).performClick();
        AddNewMemberActivity add = next(members.get(), AddNewMemberActivity.class);

        int images = store.images.size();
        tap(add, R.id.add_new_member_head_im);
        pickInPopup(R.id.general_bottom_list, "打开相机");
        // The camera pick ends in an image upload; exactly one new stored image shows the head
        // image was sent.
        assertTrue(await(() -> store.images.size() == images + 1));
        type(add, R.id.add_new_member_name, "宋雨薇");
        type(add, R.id.add_new_member_mobile, "13911000021");
        tap(add, R.id.add_new_member_sex);
        tapInPopup(R.id.sex_radio_male);
        assertEquals("男", right(add, R.id.add_new_member_sex));
        tap(add, R.id.add_new_member_source);
        // The source list is fetched when tapped, so its popup is awaited before picking.
        assertTrue(await(() -> popupHas(R.id.member_channe_list)));
        pickInPopup(R.id.member_channe_list, "朋友介绍");
        tap(add, R.id.add_new_member_consultant);
        assertTrue(await(() -> popupHas(R.id.consultant_choose_list)));
        pickInPopup(R.id.consultant_choose_list, "李娜");
        assertEquals("李娜", right(add, R.id.add_new_member_consultant));
        tap(add, R.id.add_new_member_save);

        assertTrue(await(add::isFinishing));
        JsonObject m = store.first("members", "phone", "13911000021", "ven_id", "1");
        assertNotNull(m);
        assertEquals("宋雨薇", Store.s(m, "realname"));
        // Members are stored with urole 10, while the visitor below gets 1.
        assertEquals("10", Store.s(m, "urole"));
        assertEquals("1", Store.s(m, "sex"));
        // 朋友介绍 is stored as 1101, the same value the edited member below keeps. The consultant 李娜
        // is stored as 3.
        assertEquals("1101", Store.s(m, "chanel"));
        assertEquals("3", Store.s(m, "consoler"));
        // No birthday was picked, so it is sent as an empty string.
        assertEquals("", Store.s(m, "birthday"));
        assertTrue(Store.s(m, "avatarurl").endsWith(".jpg") || Store.s(m, "avatarurl").endsWith(".png"));
        // On success the form opens the new member's details with the stored id as user_id.
        Intent details = shadowOf(add).getNextStartedActivity();
        assertEquals(MemberDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Store.s(m, "id"), details.getStringExtra("user_id"));
        // Pausing and resuming the list makes it reload, so the new member appears.
        members.pause().resume();
        RecyclerView rows = members.get().findViewById(R.id.rv_main);
        assertTrue(await(() -> names(rows).contains("宋雨薇")));

        ActivityController<FangKeListActivity> visitors = list("访客", FangKeListActivity.class, R.id.fang_ke_recycler);
        visitors.get().findViewById(R.id.toolbar_general_menu).performClick();
        AddNewVisitorsActivity addVisitor = next(visitors.get(), AddNewVisitorsActivity.class);
        type(addVisitor, R.id.add_new_visitors_name, "韩冰");
        type(addVisitor, R.id.add_new_visitors_mobile, "13911000022");
        tap(addVisitor, R.id.add_new_visitors_experience_class);
        // Answering yes to the trial class question is what stores isexp 1.
        tapInPopup(R.id.experience_radio_yes);
        tap(addVisitor, R.id.add_new_visitors_save);
        assertTrue(await(addVisitor::isFinishing));
        JsonObject v = store.first("members", "phone", "13911000022", "ven_id", "1");
        assertEquals("1", Store.s(v, "urole"));
        assertEquals("1", Store.s(v, "isexp"));
        // The visitor's sex was never picked, yet it is stored as 2.
        assertEquals("2", Store.s(v, "sex"));
        assertEquals(VisitorsDetailsActivity.class.getName(), shadowOf(addVisitor).getNextStartedActivity().getComponent().getClassName());
        visitors.pause().resume();
        RecyclerView visitorRows = visitors.get().findViewById(R.id.fang_ke_recycler);
        // The visitor shows in the visitor list but never in the member list fetched through rows.
        assertTrue(await(() -> names(visitorRows).contains("韩冰") && !names(rows).contains("韩冰")));
    }

    @Test
    public void anEmptyNameOrAShortPhoneGetsTheScreensMessageAndNothingIsSent() {
        Store store = TestBackend.start().store();
        ActivityController<MemberListActivity> members = list("会员", MemberListActivity.class, R.id.rv_main);
        members.get().findViewById(R.id.toolbar_general_menu).performClick();
        AddNewMemberActivity add = next(members.get(), AddNewMemberActivity.class);
        int count = store.table("members").size();
        type(add, R.id.add_new_member_mobile, "13911000031");
        // The name is checked before the phone, so only the name toast appears here.
        tap(add, R.id.add_new_member_save);
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        type(add, R.id.add_new_member_name, "白露");
        // A 10-digit phone fails the format check.
        type(add, R.id.add_new_member_mobile, "1391100003");
        tap(add, R.id.add_new_member_save);
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        // Here await is expected to time out: no member row may be added after either refusal.
        assertFalse(await(() -> store.table("members").size() != count));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aVisitorsPhoneOffersToMakeThatVisitorAMember() {
        Store store = TestBackend.start().store();
        ActivityController<MemberListActivity> members = list("会员", MemberListActivity.class, R.id.rv_main);
        members.get().findViewById(R.id.toolbar_general_menu).performClick();
        AddNewMemberActivity add = next(members.get(), AddNewMemberActivity.class);
        int count = store.table("members").size();
        type(add, R.id.add_new_member_name, "马俊");
        type(add, R.id.add_new_member_mobile, "13911000013");
        tap(add, R.id.add_new_member_save);
        // The phone belongs to an existing visitor, so saving asks to convert that visitor instead
        // of adding a row.
        assertTrue(await(() -> popupShows("该手机号已是访客马俊,是否转为会员?")));
        tapInPopup(R.id.general_centre_confirm);
        assertTrue(await(add::isFinishing));
        assertTrue(ShadowToast.showedToast("转换成功"));
        // The conversion updates visitor 1113 in place: urole becomes 10, the row count stays the
        // same, and no details screen opens.
        assertEquals("10", Store.s(store.byId("members", "1113"), "urole"));
        assertEquals(count, store.table("members").size());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void aPhoneKnownAtAnotherVenueIsAddedOnlyAfterConfirming() {
        Store store = TestBackend.start().store();
        ActivityController<MemberListActivity> members = list("会员", MemberListActivity.class, R.id.rv_main);
        members.get().findViewById(R.id.toolbar_general_menu).performClick();
        AddNewMemberActivity add = next(members.get(), AddNewMemberActivity.class);
        type(add, R.id.add_new_member_name, "何静");
        type(add, R.id.add_new_member_mobile, "13900000004");
        tap(add, R.id.add_new_member_save);
        // A phone registered at another venue of the brand needs confirming, and nothing is stored
        // for venue 1 before that.
        assertTrue(await(() -> popupShows("该手机号已在本品牌其他场馆注册,确定继续添加吗?")));
        assertNull(store.first("members", "phone", "13900000004", "ven_id", "1"));
        tapInPopup(R.id.general_centre_confirm);
        assertTrue(await(add::isFinishing));
        assertEquals("何静", Store.s(store.first("members", "phone", "13900000004", "ven_id", "1"), "realname"));
    }

    @Test
    public void aMembersDetailsAreEdited() {
        Store store = TestBackend.start().store();
        // The edit form is reached from the member's details, not the list, and opens with the
        // stored values filled in.
        ActivityController<MemberDetailsActivity> details = MemberSteps.memberDetails("吴佳怡");
        details.get().findViewById(R.id.member_details_info_layout).performClick();
        AddNewMemberActivity edit = next(details.get(), AddNewMemberActivity.class);
        assertEquals("13911000006", ((EditText) edit.findViewById(R.id.add_new_member_mobile)).getText().toString());
        assertEquals("1998-02-14", right(edit, R.id.add_new_member_birthday));
        assertEquals("朋友介绍", right(edit, R.id.add_new_member_source));
        assertEquals("李娜", right(edit, R.id.add_new_member_consultant));
        type(edit, R.id.add_new_member_remark, "改为周末上课");
        tap(edit, R.id.add_new_member_save);
        assertTrue(await(edit::isFinishing));
        assertTrue(ShadowToast.showedToast("编辑成功"));
        JsonObject m = store.byId("members", "1106");
        assertEquals("改为周末上课", Store.s(m, "remark"));
        // Fields left untouched are sent back unchanged, so birthday and channel survive an edit
        // of only the remark.
        assertEquals("1998-02-14", Store.s(m, "birthday"));
        assertEquals("1101", Store.s(m, "chanel"));
    }

    @Test
    public void aVisitorEditedKeepsTheTrialClassMark() {
        Store store = TestBackend.start().store();
        ActivityController<FangKeListActivity> visitors = list("访客", FangKeListActivity.class, R.id.fang_ke_recycler);
        tapRow(visitors.get().findViewById(R.id.fang_ke_recycler), "黄小蕾");
        VisitorsDetailsActivity details = next(visitors.get(), VisitorsDetailsActivity.class);
        // The details load asynchronously, so the visitor's name is awaited before the info layout
        // is tapped.
        assertTrue(await(() -> "黄小蕾".equals(((TextView) details.findViewById(R.id.visitors_details_name)).getText().toString())));
        tap(details, R.id.visitors_details_info_layout);
        AddNewVisitorsActivity edit = next(details, AddNewVisitorsActivity.class);
        assertEquals("是", right(edit, R.id.add_new_visitors_experience_class));
        tap(edit, R.id.add_new_visitors_save);
        assertTrue(await(edit::isFinishing));
        // Saving without touching the trial class field keeps isexp at 1 for visitor 1111.
        assertEquals("1", Store.s(store.byId("members", "1111"), "isexp"));
    }
}
