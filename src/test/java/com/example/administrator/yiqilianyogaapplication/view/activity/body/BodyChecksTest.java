/*
 * Exercises the body-check and body-fat screens under Robolectric against TestBackend's Store,
 * checking the rows written to user_detections as well as what the screens show. Checks are added
 * in two ways: from the hub form, with the member picked in ChooseUserActivity, or from a member's
 * list, with the member already filled in. They are then opened, edited and deleted through the
 * detail screen's menu. Screens that must reload are built with ActivityController so that
 * pause().resume() brings fresh data in. Every backend reply is awaited. type, records and value
 * are small helpers for filling fields, counting loaded rows and reading label text.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.body;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.memberDetails;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.pickInPopup;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.tapInPopup;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.BodyMeasureDataAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat.BodyFatDataActivity;
import com.google.gson.JsonObject;
import com.hjq.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import yoga.server.Store;

/** Body checks added for a member, listed, shown, edited and deleted; the member's body-fat readings. */
@RunWith(RobolectricTestRunner.class)
public class BodyChecksTest {

    @Test
    public void bodyChecksAreAddedForAMemberAndListedWithTheirValues() {
        Store store = TestBackend.start().store();
        // Count of user 1's checks before the save. The count below only rises if the member
        // picked, 张晓雨, is user 1.
        int before = store.where("user_detections", "user_id", "1").size();
        AddBodyCheckDetailsActivity form = Robolectric.buildActivity(AddBodyCheckDetailsActivity.class, TestBackend.openFromHub("新增体测")).setup().get();
        form.findViewById(R.id.body_check_name).performClick();
        ChooseUserActivity choose = next(form, ChooseUserActivity.class);
        ((EditText) choose.findViewById(R.id.choose_user_search_ed)).setText("张晓");
        // Typing narrows the member search; the match is awaited because the results come from the
        // backend.
        RecyclerView found = choose.findViewById(R.id.choose_user_search_recycler);
        assertTrue(await(() -> text(found, "张晓雨") != null));
        row(found, text(found, "张晓雨")).performClick();
        // handBack returns the chosen member to the form, whose name bar then shows it.
        handBack(form, choose);
        assertEquals("张晓雨", ((SettingBar) form.findViewById(R.id.body_check_name)).getRightText().toString());
        type(form, R.id.body_check_height, "166");
        type(form, R.id.body_check_body_weight, "55.2");
        type(form, R.id.body_check_bmi, "20");
        type(form, R.id.body_check_waist_circumference, "67");
        form.findViewById(R.id.body_check_save).performClick();
        // Saving is asynchronous, and the form finishes only once the backend accepts the check.
        assertTrue(await(form::isFinishing));
        assertTrue(ShadowToast.showedToast("保存成功"));
        List<JsonObject> checks = store.where("user_detections", "user_id", "1");
        // The newest row is taken to be the last of the member's rows.
        JsonObject added = checks.get(checks.size() - 1);
        assertEquals(before + 1, checks.size());
        assertEquals("166", Store.s(added, "height_value"));
        assertEquals("67", Store.s(added, "waistline_value"));
        // No time was entered, yet the stored stime equals what the form's time bar shows, so the
        // form fills the time in itself.
        assertEquals(((SettingBar) form.findViewById(R.id.body_check_time)).getRightText().toString(), Store.s(added, "stime"));

        // The member's body checks: the new one first; a second added from the list, the member preset.
        ActivityController<MemberDetailsActivity> details = memberDetails("张晓雨");
        details.get().findViewById(R.id.member_details_body_measurement_data).performClick();
        // Built with a controller from the intent the details screen started, so the list can be
        // paused and resumed later to reload.
        ActivityController<BodyMeasureDataListActivity> list = Robolectric.buildActivity(BodyMeasureDataListActivity.class,
                shadowOf(details.get()).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.body_recycler);
        // records counts the adapter's data, which also includes rows not laid out as views.
        assertTrue(await(() -> records(rows) == before + 1));
        // The first child is the check just added, listed before the older ones.
        assertEquals("体重: 55.2kg", ((TextView) rows.getChildAt(0).findViewById(R.id.item_body_measure_weight)).getText().toString());
        list.get().findViewById(R.id.toolbar_general_menu).performClick();
        AddBodyCheckDetailsActivity second = next(list.get(), AddBodyCheckDetailsActivity.class);
        // Opened from a member's list, the form arrives with that member already chosen.
        assertEquals("张晓雨", ((SettingBar) second.findViewById(R.id.body_check_name)).getRightText().toString());
        type(second, R.id.body_check_body_weight, "54.8");
        type(second, R.id.body_check_body_fat, "22.9");
        second.findViewById(R.id.body_check_save).performClick();
        assertTrue(await(second::isFinishing));
        // The list reloads on resume, so pausing and then resuming brings the second check in.
        list.pause().resume();
        assertTrue(await(() -> records(rows) == before + 2 && text(rows, "体重: 54.8kg") != null));

        // Opening the first check shows its stored height, weight and waist on the detail screen.
        row(rows, text(rows, "体重: 55.2kg")).performClick();
        BodyMeasureDataDetailActivity shown = next(list.get(), BodyMeasureDataDetailActivity.class);
        assertTrue(await(() -> "166".equals(value(shown, R.id.body_data_detail_height))));
        assertEquals("55.2", value(shown, R.id.body_data_detail_weight));
        assertEquals("67", value(shown, R.id.body_data_detail_waist_circumference));
        assertEquals("张晓雨", ((SettingBar) shown.findViewById(R.id.body_check_name)).getRightText().toString());
    }

    @Test
    public void aBodyCheckIsEditedThenDeleted() {
        Store store = TestBackend.start().store();
        ActivityController<MemberDetailsActivity> details = memberDetails("张晓雨");
        details.get().findViewById(R.id.member_details_body_measurement_data).performClick();
        BodyMeasureDataListActivity list = next(details.get(), BodyMeasureDataListActivity.class);
        RecyclerView rows = list.findViewById(R.id.body_recycler);
        // Record 1331, dated 2024-05-10 09:30, is the one edited and then deleted below.
        assertTrue(await(() -> text(rows, "2024-05-10 09:30") != null));
        row(rows, text(rows, "2024-05-10 09:30")).performClick();
        // Built with a controller again, so the detail screen can be resumed after the edit to
        // reload.
        ActivityController<BodyMeasureDataDetailActivity> detail = Robolectric.buildActivity(BodyMeasureDataDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        assertTrue(await(() -> "56.5".equals(value(detail.get(), R.id.body_data_detail_weight))));

        detail.get().findViewById(R.id.toolbar_general_menu).performClick();
        // The menu popup offers 编辑 and 删除. 编辑 opens the same add form in edit mode, filled with
        // the record's values.
        pickInPopup(R.id.member_right_list, "编辑");
        AddBodyCheckDetailsActivity edit = next(detail.get(), AddBodyCheckDetailsActivity.class);
        assertEquals("编辑体测数据详情", ((TextView) edit.findViewById(R.id.toolbar_general_title)).getText().toString());
        assertEquals("165", ((EditText) edit.findViewById(R.id.body_check_height)).getText().toString());
        type(edit, R.id.body_check_body_weight, "55.9");
        edit.findViewById(R.id.body_check_save).performClick();
        assertTrue(await(edit::isFinishing));
        assertTrue(ShadowToast.showedToast("编辑成功"));
        // Only the weight was changed, and the height keeps its earlier 165.
        assertEquals("55.9", Store.s(store.byId("user_detections", "1331"), "weight_value"));
        assertEquals("165", Store.s(store.byId("user_detections", "1331"), "height_value"));
        // The detail screen shows the new weight only after it is resumed.
        detail.pause().resume();
        assertTrue(await(() -> "55.9".equals(value(detail.get(), R.id.body_data_detail_weight))));

        detail.get().findViewById(R.id.toolbar_general_menu).performClick();
        pickInPopup(R.id.member_right_list, "删除");
        // Deleting asks for confirmation. Once confirmed, the detail screen closes and the row is
        // gone from the store.
        tapInPopup(R.id.general_centre_confirm);
        assertTrue(await(() -> detail.get().isFinishing()));
        assertNull(store.byId("user_detections", "1331"));
    }

    @Test
    public void savingWithoutAMemberIsRefused() {
        Store store = TestBackend.start().store();
        int checks = store.table("user_detections").size();
        AddBodyCheckDetailsActivity form = Robolectric.buildActivity(AddBodyCheckDetailsActivity.class, TestBackend.openFromHub("新增体测")).setup().get();
        type(form, R.id.body_check_body_weight, "60");
        form.findViewById(R.id.body_check_save).performClick();
        // Without a member the save is refused on the spot: a toast is shown, the form stays open
        // and no row is written.
        assertTrue(ShadowToast.showedToast("请选择会员"));
        assertFalse(form.isFinishing());
        assertEquals(checks, store.table("user_detections").size());
    }

    @Test
    public void theMembersBodyFatReadingsAreListedNewestFirst() {
        ActivityController<MemberDetailsActivity> details = memberDetails("张晓雨");
        details.get().findViewById(R.id.member_details_body_fat_data).performClick();
        BodyFatDataActivity fat = next(details.get(), BodyFatDataActivity.class);
        RecyclerView rows = fat.findViewById(R.id.body_fat_recycler);
        // Child views are counted here. The member has two readings, and the first one shown is
        // the latest.
        assertTrue(await(() -> rows.getChildCount() == 2));
        assertEquals("2024-07-12 10:05", ((TextView) rows.getChildAt(0).findViewById(R.id.item_body_fat_time)).getText().toString());
        assertTrue(((TextView) fat.findViewById(R.id.body_fat_profile)).getText().toString().contains("身高：165cm"));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static int records(RecyclerView list) {
        // Counts the rows the adapter holds; throws ClassCastException if the list has another
        // adapter type.
        return ((BodyMeasureDataAdapter) list.getAdapter()).getData().size();
    }

    private static String value(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
