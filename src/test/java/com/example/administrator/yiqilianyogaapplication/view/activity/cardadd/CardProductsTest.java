/*
 * Covers card products under Robolectric against TestBackend's Store. These are chain-wide cards
 * made from the brand hub, per-venue cards made from the card picker, and a chain card completed
 * from the hub. Most tests fill a form across several child screens: validity days, venues,
 * courses with their fees, and advanced rules such as daily limits, leave, usable hours and
 * schedule conflicts. They then check the saved card in the cards table, its per-course rows in
 * card_course and its rules in the nested senior object. back and next move between parent and
 * child screens, pick and popup work the list popups and bottom sheets, and await covers each
 * backend round trip.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.pick;
import static com.example.administrator.yiqilianyogaapplication.Walk.popup;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.Ui.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.AddTKActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.CGCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.OpenCardApplyCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.SelectCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.HubSteps;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.AddVenuesCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import yoga.server.Store;

/** Card products — chain general cards (通卡) with their rules, venue card types, completing a card. */
@RunWith(RobolectricTestRunner.class)
public class CardProductsTest {

    /**
     * Opens the brand hub from the home hub's 连锁管理 entry and taps its card item; the chain card
     * list is the screen that tap starts.
     */
    private static CGCardActivity chainCards() {
        PinPaiActivity hub = Walk.open(PinPaiActivity.class, TestBackend.openFromHub("连锁管理"));
        hub.findViewById(R.id.rl_card).performClick();
        return next(hub, CGCardActivity.class);
    }

    /**
     * Walks a chain card through its whole life: created with venues, a course fee and leave
     * rules, reopened for editing with those rules intact, repriced, then deleted with its course
     * rows.
     */
    @Test
    public void aChainCardIsCreatedWithItsRulesListedEditedAndDeleted() {
        Store store = TestBackend.start().store();
        CGCardActivity cards = chainCards();
        RecyclerView list = cards.findViewById(R.id.general_recycler);
        // The two chain cards already in the store are looked up before anything changes.
        row(list, "连锁通用次卡");
        row(list, "连锁私教次卡");

        cards.findViewById(R.id.toolbar_general_menu).performClick();
        // The toolbar menu offers card kinds, and 新增会员卡 opens AddTKActivity in add mode.
        pick(R.id.member_right_list, "新增会员卡");
        AddTKActivity add = next(cards, AddTKActivity.class);
        assertEquals("新增会员卡名称", ((TextView) add.findViewById(R.id.toolbar_general_title)).getText().toString());
        ((EditText) add.findViewById(R.id.et_name)).setText("连锁季度次卡");
        add.findViewById(R.id.choose_card_type_layout).performClick();
        // With 次数卡 chosen, the amount field holds a count. Here 12 is saved as card_amount 12, and
        // is_day is saved as 0.
        pick(R.id.centre_list_list, "次数卡");
        ((EditText) add.findViewById(R.id.et_price)).setText("1200");
        ((EditText) add.findViewById(R.id.et_edu)).setText("12");

        add.findViewById(R.id.validity_layout).performClick();
        ChooseDaysActivity days = next(add, ChooseDaysActivity.class);
        ((EditText) days.findViewById(R.id.et_name)).setText("3");
        // Entering 3 with the month option gives a validity of 3个月 on the form.
        days.findViewById(R.id.rb_month).performClick();
        days.findViewById(R.id.toolbar_general_menu).performClick();
        // back finishes the child screen and hands its result to the form.
        back(add, days);
        assertEquals("3个月", ((TextView) add.findViewById(R.id.general_validity)).getText().toString());

        add.findViewById(R.id.apply_venue_layout).performClick();
        ListView venues = popup(R.id.card_choose_venue_list);
        // Checking the first two venues saves venues as ["1","2"], and the label joins their names
        // with a comma.
        venues.setItemChecked(0, true);
        venues.setItemChecked(1, true);
        popup(R.id.card_choose_venue_confirm).performClick();
        assertEquals(TestBackend.VENUE + "," + TestBackend.ENDED_VENUE, ((TextView) add.findViewById(R.id.tv_changguan)).getText().toString());

        add.findViewById(R.id.apply_course_layout).performClick();
        OpenCardApplyCourseActivity courses = next(add, OpenCardApplyCourseActivity.class);
        RecyclerView courseList = courses.findViewById(R.id.open_card_choose_course_item_recycler);
        android.view.View flow = row(courseList, "流瑜伽");
        // A course counts only once it is checked. Its fee, 2, is stored as piont on the
        // card_course row for course 1.
        flow.findViewById(R.id.card_choose_course_item_check).performClick();
        ((EditText) flow.findViewById(R.id.item_open_card_choose_course_fee)).setText("2");
        courses.findViewById(R.id.toolbar_general_menu).performClick();
        back(add, courses);
        assertEquals("支持1种课程", ((TextView) add.findViewById(R.id.et_course)).getText().toString());

        add.findViewById(R.id.senior_layout).performClick();
        // A daily ceiling of 1 entered here is saved as oneday_appoint_limit 1 in senior.
        CardSeniorSettingActivity rules = next(add, CardSeniorSettingActivity.class);
        ((EditText) rules.findViewById(R.id.senior_every_day_ceiling_input)).setText("1");
        rules.findViewById(R.id.senior_leave_setting_layout).performClick();
        LeaveSettingActivity leave = next(rules, LeaveSettingActivity.class);
        // Allowing leave with counts 2 and 10 saves rule_type 1, times 2 and days 10.
        leave.findViewById(R.id.leave_allow_check).performClick();
        ((EditText) leave.findViewById(R.id.leave_allow_count)).setText("2");
        ((EditText) leave.findViewById(R.id.leave_cumulative_count)).setText("10");
        leave.findViewById(R.id.leave_save).performClick();
        back(rules, leave);
        assertEquals("允许", ((TextView) rules.findViewById(R.id.senior_leave_setting)).getText().toString());
        rules.findViewById(R.id.senior_save).performClick();
        back(add, rules);

        // The toolbar menu saves, and the form finishes only after the backend accepts the card.
        add.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(add::isFinishing));
        JsonObject card = store.first("cards", "card_name", "连锁季度次卡");
        // A card made from the brand hub is a chain card, stored with tongka 1.
        assertEquals("1", Store.s(card, "tongka"));
        assertEquals("[\"1\",\"2\"]", card.get("venues").toString());
        assertEquals("12", Store.s(card, "card_amount"));
        assertEquals("0", Store.s(card, "is_day"));
        JsonObject senior = card.getAsJsonObject("senior");
        assertEquals("1", Store.s(senior, "rule_type"));
        assertEquals("2", Store.s(senior, "times"));
        assertEquals("10", Store.s(senior, "days"));
        assertEquals("1", Store.s(senior, "oneday_appoint_limit"));
        String id = Store.s(card, "id");
        // The card's id links it to its card_course rows; piont is the field name as the store
        // holds it.
        assertEquals("2", Store.s(store.first("card_course", "cardtype_id", id, "course_id", "1"), "piont"));

        back(cards, add);
        row(list, "连锁季度次卡").performClick();
        // Tapping a card opens a bottom sheet with edit, stop-sale and delete actions.
        popup(R.id.general_card_bottom_editor).performClick();
        AddTKActivity edit = next(cards, AddTKActivity.class);
        EditText price = edit.findViewById(R.id.et_price);
        // The edit form loads the card asynchronously, so the price is awaited before the rest is
        // checked.
        assertTrue(await(() -> "1200".equals(price.getText().toString())));
        assertEquals("编辑会员卡名称", ((TextView) edit.findViewById(R.id.toolbar_general_title)).getText().toString());
        assertEquals("支持1种课程", ((TextView) edit.findViewById(R.id.et_course)).getText().toString());
        // The card's rules come with it: its advanced settings open with them.
        assertTrue(await(() -> "1".equals(((com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean.TdataBean)
                org.robolectric.util.ReflectionHelpers.getField(edit, "seniorBean")).getOneday_appoint_limit())));
        // The rules are opened and saved unchanged, and the later save still keeps
        // oneday_appoint_limit at 1.
        edit.findViewById(R.id.senior_layout).performClick();
        CardSeniorSettingActivity shown = next(edit, CardSeniorSettingActivity.class);
        assertEquals("1", ((EditText) shown.findViewById(R.id.senior_every_day_ceiling_input)).getText().toString());
        assertEquals("允许", ((TextView) shown.findViewById(R.id.senior_leave_setting)).getText().toString());
        shown.findViewById(R.id.senior_save).performClick();
        back(edit, shown);
        price.setText("1500");
        edit.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(edit::isFinishing));
        // The edit writes to the same id rather than adding a new card.
        assertEquals("1500", Store.s(store.byId("cards", id), "price"));
        assertEquals("1", Store.s(store.byId("cards", id).getAsJsonObject("senior"), "oneday_appoint_limit"));

        back(cards, edit);
        row(list, "连锁季度次卡").performClick();
        // Delete asks for confirmation. Afterwards the card and all its card_course rows are gone,
        // and the row leaves the list.
        popup(R.id.general_card_bottom_delete).performClick();
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("删除成功")));
        assertNull(store.byId("cards", id));
        assertNull(store.first("card_course", "cardtype_id", id));
        assertTrue(await(() -> Walk.text(list, "连锁季度次卡") == null));
    }

    @Test
    public void theCardPictureUploadedIsTheCroppedOne() throws Exception {
        Store store = TestBackend.start().store();
        CGCardActivity cards = chainCards();
        cards.findViewById(R.id.toolbar_general_menu).performClick();
        pick(R.id.member_right_list, "新增会员卡");
        AddTKActivity add = next(cards, AddTKActivity.class);
        // Storage permissions are granted first, so choosing a picture is not stopped by a
        // permission request.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HubSteps.pictures(add, 1); // one square picture
        // Image keys present before the tap; the upload is the one entry added after it.
        Set<String> before = new HashSet<>(store.images.keySet());
        add.findViewById(R.id.iv_pic).performClick();
        assertTrue(await(() -> store.images.size() > before.size()));
        byte[] sent = store.images.entrySet().stream().filter(e -> !before.contains(e.getKey())).findFirst().get().getValue();
        Bitmap pic = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The crop is 16:9, so the picture uploaded is wider than high.
        assertTrue(pic.getWidth() + "x" + pic.getHeight(), pic.getWidth() > pic.getHeight());
    }

    /**
     * Checks the validation order for a trial card: name, then validity, then venue, with courses
     * locked until a venue is set. A name already in use is refused by the backend, and the card
     * count stays the same.
     */
    @Test
    public void aCardNeedsItsFieldsAndANameNotTaken() {
        Store store = TestBackend.start().store();
        int before = store.table("cards").size();
        CGCardActivity cards = chainCards();
        cards.findViewById(R.id.toolbar_general_menu).performClick();
        pick(R.id.member_right_list, "新增体验卡");
        AddTKActivity add = next(cards, AddTKActivity.class);
        // Saving an empty form stops at the name with 请填写体验卡名称.
        add.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请填写体验卡名称"));

        ((EditText) add.findViewById(R.id.et_name)).setText("连锁通用次卡");
        add.findViewById(R.id.choose_card_type_layout).performClick();
        ListView types = popup(R.id.centre_list_list);
        // The type list for a trial card has two entries.
        assertEquals(2, types.getAdapter().getCount());
        pick(R.id.centre_list_list, "期限卡");
        ((EditText) add.findViewById(R.id.et_price)).setText("99");
        add.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请填写有效期"));
        add.findViewById(R.id.validity_layout).performClick();
        // An empty day count is refused inside the validity screen itself, before anything returns
        // to the form.
        ChooseDaysActivity days = next(add, ChooseDaysActivity.class);
        ((EditText) days.findViewById(R.id.et_name)).setText("");
        days.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请填写有效期"));
        ((EditText) days.findViewById(R.id.et_name)).setText("7");
        days.findViewById(R.id.toolbar_general_menu).performClick();
        back(add, days);
        add.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请选择适用场馆"));
        // Courses depend on venues, so opening them first gives 请选择场馆.
        add.findViewById(R.id.apply_course_layout).performClick();
        assertTrue(ShadowToast.showedToast("请选择场馆"));
        add.findViewById(R.id.apply_venue_layout).performClick();
        ((ListView) popup(R.id.card_choose_venue_list)).setItemChecked(0, true);
        popup(R.id.card_choose_venue_confirm).performClick();
        add.findViewById(R.id.toolbar_general_menu).performClick();
        // The name 连锁通用次卡 already exists. The refusal comes back from the backend, hence the
        // await, and the form stays open.
        assertTrue(await(() -> ShadowToast.showedToast("卡名称已存在")));
        assertTrue(!add.isFinishing());
        assertEquals(before, store.table("cards").size());
    }

    @Test
    public void stoppingTheSaleOfACardAndSellingItAgain() {
        Store store = TestBackend.start().store();
        CGCardActivity cards = chainCards();
        RecyclerView list = cards.findViewById(R.id.general_recycler);
        android.view.View card = row(list, "连锁通用次卡");
        // A card on sale carries no stop badge.
        assertEquals(android.view.View.GONE, card.findViewById(R.id.item_tong_ka_stop).getVisibility());
        card.performClick();
        popup(R.id.general_card_bottom_stop).performClick();
        popup(R.id.general_centre_confirm).performClick();
        // Stopping sets status 2, and the badge appears once the list reloads.
        assertTrue(await(() -> ShadowToast.showedToast("此卡停售成功")));
        assertEquals("2", Store.s(store.byId("cards", "1501"), "status"));
        assertTrue(await(() -> row(list, "连锁通用次卡").findViewById(R.id.item_tong_ka_stop).getVisibility() == android.view.View.VISIBLE));

        row(list, "连锁通用次卡").performClick();
        // For a stopped card the same button reads 取消停售, and resuming needs no confirmation popup.
        TextView stop = popup(R.id.general_card_bottom_stop);
        assertEquals("取消停售", stop.getText().toString());
        stop.performClick();
        assertTrue(await(() -> ShadowToast.showedToast("解除此卡停售成功")));
        // Resuming the sale sets the status back to 1.
        assertEquals("1", Store.s(store.byId("cards", "1501"), "status"));
    }

    @Test
    public void aGeneralCardIsCompletedWithItsVenuesAndCoursesFromTheHub() {
        Store store = TestBackend.start().store();
        // Completion starts from the hub's 完善卡项 action for card 1502, 连锁私教次卡.
        HomePageActivity home = HubSteps.card("完善卡项", "连锁私教次卡");
        // The hub starts the completion screen only after its own load, so the start is awaited.
        assertTrue(await(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null));
        UpDataTkActivity complete = Walk.open(UpDataTkActivity.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        TextView courses = complete.findViewById(R.id.up_data_tk_choose_course);
        assertEquals(TestBackend.VENUE, ((TextView) complete.findViewById(R.id.up_data_tk_choose_venues)).getText().toString());
        // The venue the card starts with is the signed-in one, once the venues have come.
        assertTrue(await(() -> {
            // The tap is repeated inside await until a screen start is recorded. peek leaves that
            // start queued for next to take.
            complete.findViewById(R.id.up_data_tk_choose_course_layout).performClick();
            return org.robolectric.Shadows.shadowOf(complete).peekNextStartedActivity() != null;
        }));
        OpenCardApplyCourseActivity pick = next(complete, OpenCardApplyCourseActivity.class);
        RecyclerView list = pick.findViewById(R.id.open_card_choose_course_item_recycler);
        android.view.View yin = row(list, "阴瑜伽");
        yin.findViewById(R.id.card_choose_course_item_check).performClick();
        pick.findViewById(R.id.toolbar_general_menu).performClick();
        // A checked course with an empty fee is refused with 收费不能为空.
        assertTrue(ShadowToast.showedToast("收费不能为空"));
        ((EditText) yin.findViewById(R.id.item_open_card_choose_course_fee)).setText("1");
        row(list, "私教体式精修").findViewById(R.id.card_choose_course_item_check).performClick();
        ((EditText) row(list, "私教体式精修").findViewById(R.id.item_open_card_choose_course_fee)).setText("2");
        pick.findViewById(R.id.toolbar_general_menu).performClick();
        back(complete, pick);
        // The label counts checked courses, so two checks give 支持2种课程.
        assertEquals("支持2种课程", courses.getText().toString());
        complete.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(complete::isFinishing));
        // Saving stores the venue list as ["1"] and one card_course row per checked course with
        // its fee: course 2 at 1 and course 3 at 2.
        assertEquals("[\"1\"]", store.byId("cards", "1502").get("venues").toString());
        assertEquals("1", Store.s(store.first("card_course", "cardtype_id", "1502", "course_id", "2"), "piont"));
        assertEquals("2", Store.s(store.first("card_course", "cardtype_id", "1502", "course_id", "3"), "piont"));
    }

    @Test
    public void aVenueCardIsCreatedWithItsUsableDaysAndOfferedInTheCardPicker() {
        Store store = TestBackend.start().store();
        TestBackend.signIn();
        // The picker lists venue cards, 十次卡 among them, and ends in a footer row that adds a new
        // one.
        SelectCardActivity picker = Walk.open(SelectCardActivity.class, new android.content.Intent());
        RecyclerView cards = picker.findViewById(R.id.select_card_recycler);
        row(cards, "十次卡");
        row(cards, "新增会员卡").findViewById(R.id.add_foot_member).performClick();
        AddVenuesCardActivity add = next(picker, AddVenuesCardActivity.class);
        ((EditText) add.findViewById(R.id.add_venues_card_name)).setText("周末次卡");
        add.findViewById(R.id.add_venues_card_apply_course).performClick();
        // Courses depend on the card type, so choosing them first is refused.
        assertTrue(ShadowToast.showedToast("请先选择卡类型"));
        add.findViewById(R.id.add_venues_card_type).performClick();
        pick(R.id.centre_list_list, "次数卡");
        ((EditText) add.findViewById(R.id.add_venues_card_price)).setText("800");
        ((EditText) add.findViewById(R.id.add_venues_card_limit)).setText("8");
        add.findViewById(R.id.add_venues_card_validity).performClick();
        ChooseDaysActivity days = next(add, ChooseDaysActivity.class);
        ((EditText) days.findViewById(R.id.et_name)).setText("60");
        // 60 days are saved as valid_days 60.
        days.findViewById(R.id.toolbar_general_menu).performClick();
        back(add, days);

        add.findViewById(R.id.add_venues_card_apply_course).performClick();
        SelectCourseActivity courses = next(add, SelectCourseActivity.class);
        RecyclerView list = courses.findViewById(R.id.select_course_recycler);
        // Picking 流瑜伽 here, with no fee entered, saves piont 1 for course 1.
        row(list, "流瑜伽").performClick();
        courses.findViewById(R.id.select_confirm).performClick();
        back(add, courses);
        assertEquals("支持1种课程", ((TextView) add.findViewById(R.id.add_venues_card_apply_course)).getText().toString());

        add.findViewById(R.id.add_venues_card_senior_setting).performClick();
        CardSeniorSettingActivity rules = next(add, CardSeniorSettingActivity.class);
        rules.findViewById(R.id.senior_available_time_layout).performClick();
        AvailableTimeActivity time = next(rules, AvailableTimeActivity.class);
        time.findViewById(R.id.available_custom_time).performClick();
        time.findViewById(R.id.available_save).performClick();
        // Custom hours need at least one period before they can be saved.
        assertTrue(ShadowToast.showedToast("请添加时段时间"));
        time.findViewById(R.id.available_new_time_layout).performClick();
        time.findViewById(R.id.available_start_time_one).performClick();
        pickTime(LocalDate.now().atTime(0, 30));
        assertEquals("00:30", ((TextView) time.findViewById(R.id.available_start_time_one)).getText().toString());
        time.findViewById(R.id.available_whole_time).performClick();
        time.findViewById(R.id.available_time_layout).performClick();
        ListView week = popup(R.id.bottom_week_list);
        // Unchecking the first five days leaves 周六,周日. weekss then holds seven flags with only the
        // last two set: ["0","0","0","0","0","1","1"].
        for (int i = 0; i < 5; i++) week.setItemChecked(i, false);
        popup(R.id.bottom_week_confirm).performClick();
        assertEquals("周六,周日", ((TextView) time.findViewById(R.id.available_time)).getText().toString());
        time.findViewById(R.id.available_save).performClick();
        back(rules, time);
        rules.findViewById(R.id.senior_leave_setting_layout).performClick();
        LeaveSettingActivity leave = next(rules, LeaveSettingActivity.class);
        leave.findViewById(R.id.leave_allow_check).performClick();
        leave.findViewById(R.id.leave_save).performClick();
        // Allowing leave with no limits is refused with 请至少填写一项. Choosing not to allow leave
        // instead saves rule_type -1.
        assertTrue(ShadowToast.showedToast("请至少填写一项"));
        leave.findViewById(R.id.leave_not_allow_check).performClick();
        leave.findViewById(R.id.leave_save).performClick();
        back(rules, leave);
        rules.findViewById(R.id.senior_schedule_conflicts_layout).performClick();
        ScheduleConflictSettingActivity conflicts = next(rules, ScheduleConflictSettingActivity.class);
        conflicts.findViewById(R.id.schedule_conflict_setting_allow_check).performClick();
        conflicts.findViewById(R.id.schedule_conflict_setting_save).performClick();
        back(rules, conflicts);
        rules.findViewById(R.id.senior_save).performClick();
        back(add, rules);

        // The venue card is saved with ven_id 1.
        add.findViewById(R.id.add_card_save).performClick();
        assertTrue(await(add::isFinishing));
        JsonObject card = store.first("cards", "card_name", "周末次卡");
        assertEquals("1", Store.s(card, "ven_id"));
        assertEquals("8", Store.s(card, "card_amount"));
        assertEquals("60", Store.s(card, "valid_days"));
        assertEquals("[\"0\",\"0\",\"0\",\"0\",\"0\",\"1\",\"1\"]", card.getAsJsonObject("senior").get("weekss").toString());
        assertEquals("-1", Store.s(card.getAsJsonObject("senior"), "rule_type"));
        assertEquals("2", Store.s(card.getAsJsonObject("senior"), "time_check"));
        assertEquals("1", Store.s(store.first("card_course", "cardtype_id", Store.s(card, "id"), "course_id", "1"), "piont"));
        back(picker, add);
        // Back in the picker, the new card is listed.
        row(cards, "周末次卡");
    }

    @Test
    public void chainCardBookingIsSwitchedOnForTheBrand() {
        Store store = TestBackend.start().store();
        PinPaiActivity hub = Walk.open(PinPaiActivity.class, TestBackend.openFromHub("连锁管理"));
        hub.findViewById(R.id.general_card_subscribe).performClick();
        com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.generalCardSubscribeActivity setting =
                next(hub, com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.generalCardSubscribeActivity.class);
        android.widget.CheckBox allow = setting.findViewById(R.id.general_card_subscribe_check);
        // The brand's current flag is read first, so the test holds whichever value the store
        // starts with.
        boolean was = "1".equals(Store.s(store.byId("brands", "1"), "is_tongka"));
        // The checkbox is awaited until it shows the loaded flag, before it is tapped.
        assertTrue(await(() -> allow.isChecked() == was));
        allow.performClick();
        setting.findViewById(R.id.general_card_subscribe_save).performClick();
        assertTrue(await(setting::isFinishing));
        // Saving flips is_tongka: 1 becomes 0, and 0 becomes 1.
        assertEquals(was ? "0" : "1", Store.s(store.byId("brands", "1"), "is_tongka"));
    }
}
