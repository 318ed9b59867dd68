/*
 * Drives the class-fee screens against the test backend and checks both what they show and the fee
 * records left in its Store. A test either opens the fee tabs from the hub or opens one course's
 * fee setting directly through setting(). It then reads and acts on the visible children of the
 * fee list through row, fees, pickCoach and addFee. The two tests that change fee records put them
 * back in finally blocks, so the store's records read as before even when an assertion fails.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.GroupCourseFeesFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import yoga.server.Store;

/** Class fees per coach for the courses of each course type. */
@RunWith(RobolectricTestRunner.class)
public class ClassFeesTest {

    /** The shown row whose view textId reads text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only children currently attached to the list are scanned, so a row that is not laid out
        // yet gives null; callers wrap the lookup in await for that reason.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // Children without a view of this id are skipped rather than failing, so the same
            // helper serves both course rows and coach rows.
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Coach name and fee of each fee row shown. */
    private static List<String> fees(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // Every child is expected to have both the name and the price views. The blank entry
            // row shows "选择教练" with an empty price, which is why the expected strings end in a
            // space.
            out.add(((TextView) r.findViewById(R.id.item_class_fees_name)).getText() + " "
                    + ((TextView) r.findViewById(R.id.item_class_fees_price)).getText());
        }
        return out;
    }

    /** Opens the course's fee setting as its course page does. */
    private static ClassFeesSettingActivity setting(String courseId) {
        TestBackend.signIn();
        // The bean carries only id, name, hard and ltime, with the id taken from the argument and
        // the name fixed, so the setting screen's title does not depend on courseId.
        CourseManagementBean.TdataBean bean = new Gson().fromJson("{\"id\":\"" + courseId + "\",\"name\":\"流瑜伽\",\"hard\":\"3\",\"ltime\":\"60\"}",
                CourseManagementBean.TdataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassFeesSettingActivity.class)
                .putExtra("istype", "1").putExtra("bean", bean);
        return Robolectric.buildActivity(ClassFeesSettingActivity.class, intent).setup().get();
    }

    /** Taps the head of row position, picks the coach named in the coach chooser and hands the choice back. */
    private static void pickCoach(ClassFeesSettingActivity setting, RecyclerView list, int position, String coach) {
        list.getChildAt(position).findViewById(R.id.item_class_fees_head).performClick();
        // The head tap must start an activity for result. The chooser is built from that very
        // intent so it gets whatever extras the setting screen put on it.
        Intent started = shadowOf(setting).getNextStartedActivityForResult().intent;
        ClassFeeChooseCoachActivity choose = Robolectric.buildActivity(ClassFeeChooseCoachActivity.class, started).setup().get();
        RecyclerView coaches = choose.findViewById(R.id.class_fees_coach_recycler);
        assertTrue(await(() -> row(coaches, R.id.item_choose_coach_name, coach) != null));
        row(coaches, R.id.item_choose_coach_name, coach).performClick();
        // Hands the chooser's result intent back as RESULT_OK, as if the chooser had finished, so
        // the setting screen fills in the picked coach.
        shadowOf(setting).receiveResult(started, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }

    private static void addFee(RecyclerView list, String fee) {
        // The last visible child is the blank entry row. The fee is typed there and added, and an
        // empty fee is passed through unchanged so validation can be tested.
        View add = list.getChildAt(list.getChildCount() - 1);
        ((EditText) add.findViewById(R.id.item_class_fees_price)).setText(fee);
        add.findViewById(R.id.item_class_fees_add).performClick();
    }

    @Test
    public void feesAreSetForTwoCoachesOfAGroupCourse() {
        Store store = TestBackend.start().store();
        try {
            ClassFeesActivity fees = Robolectric.buildActivity(ClassFeesActivity.class, TestBackend.openFromHub("课时费")).setup().get();
            ViewGroup tabs = fees.findViewById(R.id.fees_common_tab_layout);
            assertEquals(4, tabs.getChildCount());
            // Takes the group course page out of the activity's fragments; get() throws if that
            // fragment is absent.
            RecyclerView courses = fees.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof GroupCourseFeesFragment).findFirst().get().getView().findViewById(R.id.page_list_recycler);
            assertTrue(await(() -> row(courses, R.id.item_choose_curriculum_name, "阴瑜伽") != null));
            assertTrue(row(courses, R.id.item_choose_curriculum_name, "流瑜伽") != null);

            row(courses, R.id.item_choose_curriculum_name, "阴瑜伽").performClick();
            Intent open = shadowOf(fees).getNextStartedActivity();
            assertEquals("1", open.getStringExtra("istype"));
            ClassFeesSettingActivity setting = Robolectric.buildActivity(ClassFeesSettingActivity.class, open).setup().get();
            assertEquals("阴瑜伽", ((TextView) setting.findViewById(R.id.fees_setting_name)).getText().toString());
            RecyclerView list = setting.findViewById(R.id.class_fees_recycler);
            // A course with no saved fees shows only the blank entry row.
            assertTrue(await(() -> fees(list).equals(List.of("选择教练 "))));

            pickCoach(setting, list, 0, "陈晨");
            // Picking a coach fills the blank row's name but leaves its price empty until a fee is
            // added.
            assertTrue(await(() -> fees(list).equals(List.of("陈晨 "))));
            addFee(list, "100");
            assertTrue(await(() -> fees(list).equals(List.of("陈晨 100", "选择教练 "))));
            pickCoach(setting, list, 1, "赵敏");
            addFee(list, "90");
            assertTrue(await(() -> fees(list).equals(List.of("陈晨 100", "赵敏 90", "选择教练 "))));

            // The course shown as "阴瑜伽" is stored with course_id "2". The two records are expected
            // in the order they were added, with admin_id 4 for 陈晨 and 5 for 赵敏.
            List<JsonObject> saved = store.where("course_fees", "course_id", "2");
            assertEquals(2, saved.size());
            assertEquals("4", Store.s(saved.get(0), "admin_id"));
            assertEquals("100", Store.s(saved.get(0), "smoney"));
            assertEquals("5", Store.s(saved.get(1), "admin_id"));
            assertEquals("90", Store.s(saved.get(1), "smoney"));
        } finally {
            // Deletes every fee record of course 2, even after a failed assertion.
            for (JsonObject f : store.where("course_fees", "course_id", "2")) store.table("course_fees").remove(f);
        }
    }

    @Test
    public void aSavedFeeIsChangedThenDeleted() {
        Store store = TestBackend.start().store();
        // The seeded record is held before the test runs. The await on its amount shows that
        // saving updates this same object in place, and keeping it lets the finally block restore
        // it after the delete removes it from the table.
        JsonObject fee = store.byId("course_fees", "1901");
        try {
            ClassFeesSettingActivity setting = setting("1");
            RecyclerView list = setting.findViewById(R.id.class_fees_recycler);
            // Course 1 starts with one saved fee of 80 for 陈晨 plus the blank entry row.
            assertTrue(await(() -> fees(list).equals(List.of("陈晨 80", "选择教练 "))));
            ((EditText) list.getChildAt(0).findViewById(R.id.item_class_fees_price)).setText("85");
            list.getChildAt(0).findViewById(R.id.item_class_fees_save).performClick();
            assertTrue(await(() -> "85".equals(Store.s(fee, "smoney"))));

            list.getChildAt(0).findViewById(R.id.item_class_fees_delete).performClick();
            // Deleting asks for confirmation first, and the record is removed only once the
            // dialog's confirm button is tapped.
            ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_confirm).performClick();
            assertTrue(await(() -> fees(list).equals(List.of("选择教练 "))));
            assertTrue(store.where("course_fees", "course_id", "1").isEmpty());
        } finally {
            fee.addProperty("smoney", "80");
            // The amount is set back to 80, and the object is added again only if it was actually
            // deleted, so no duplicate is made.
            if (store.byId("course_fees", "1901") == null) store.table("course_fees").add(fee);
        }
    }

    @Test
    public void aFeeNeedsAnAmountAndACoachAndACoachHasOneFeePerCourse() {
        Store store = TestBackend.start().store();
        ClassFeesSettingActivity setting = setting("1");
        RecyclerView list = setting.findViewById(R.id.class_fees_recycler);
        // Two rows: the saved fee and the blank entry row.
        assertTrue(await(() -> fees(list).size() == 2));
        // With an empty amount and no coach, the toast asks for the fee, so the amount is checked
        // before the coach; adding "60" without a coach then asks for the coach.
        addFee(list, "");
        assertTrue(ShadowToast.showedToast("请填写课时费"));
        addFee(list, "60");
        assertTrue(ShadowToast.showedToast("请选择教练"));

        // A coach that already has a fee for the course is not offered again.
        list.getChildAt(1).findViewById(R.id.item_class_fees_head).performClick();
        Intent started = shadowOf(setting).getNextStartedActivityForResult().intent;
        RecyclerView coaches = Robolectric.buildActivity(ClassFeeChooseCoachActivity.class, started).setup().get().findViewById(R.id.class_fees_coach_recycler);
        assertTrue(await(() -> row(coaches, R.id.item_choose_coach_name, "赵敏") != null));
        // 陈晨 already has fee 1901 for course 1, so the chooser leaves that coach out.
        assertNull(row(coaches, R.id.item_choose_coach_name, "陈晨"));
        // The rejected adds wrote nothing: course 1 still has one record and its amount is still
        // 80, so no cleanup is needed.
        assertEquals(1, store.where("course_fees", "course_id", "1").size());
        assertEquals("80", Store.s(store.byId("course_fees", "1901"), "smoney"));
    }
}
