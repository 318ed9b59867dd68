/*
 * Robolectric tests drive the locker screens against the in-process TestBackend, then read its
 * Store directly to check what the screens sent. Small helpers find a shown RecyclerView row by
 * the text of one of its views, fetch the latest dialog, type into dialog fields, open a group's
 * grid screen after signing in, and open the member picker from a rent dialog. Each test starts
 * the backend, builds the screen under test, and uses await to wait for list loads. It then taps
 * through dialogs and checks both the rendered text and the stored rows. Two tests undo their
 * store changes in finally blocks.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberScreeningActivity;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import yoga.server.Store;

/** Locker groups and their grids; renting a grid to a member and returning it. */
@RunWith(RobolectricTestRunner.class)
public class LockersTest {

    /** The shown row whose view textId reads text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only the children the RecyclerView currently has attached are searched, so a row that
        // has not been bound yet counts as absent; callers therefore wrap lookups in await until
        // the adapter has bound it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // Rows without a view of that id are skipped rather than failing, and the match is on
            // exact text, so a row showing "2" does not match "20".
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static Dialog dialog() {
        // Only the newest dialog is returned, so once a tap opens a further dialog, an earlier one
        // can be reached only through a local variable kept beforehand, as the rent dialog is.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The cast is unchecked, so the id must name an EditText inside that dialog.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * The screen is built only after signing in, so its grid load runs as a signed-in user; the
     * extras pick the group whose grids load and the toolbar title.
     */
    private static LockerContentActivity grids(String groupId, String name) {
        TestBackend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockerContentActivity.class)
                .putExtra("groupId", groupId).putExtra("title", name);
        return Robolectric.buildActivity(LockerContentActivity.class, intent).setup().get();
    }

    /** Opens the member picker from the rent dialog's member row. */
    private static ChooseMemberActivity memberPicker(LockerContentActivity content) {
        // Tapping the member row starts the picker for a result, but Robolectric does not launch
        // it, so the test builds the picker from the queued intent.
        dialog().findViewById(R.id.stb_message).performClick();
        // The intent is peeked rather than taken, so it stays queued and the first test can later
        // take it with getNextStartedActivityForResult when delivering the picker's result.
        Intent picker = shadowOf(content).peekNextStartedActivityForResult().intent;
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class, picker).setup().get();
        RecyclerView members = choose.findViewById(R.id.choose_member_rv_main);
        // The seeded member 孙磊 being listed shows the picker's member list has loaded before the
        // caller taps a row.
        assertTrue(await(() -> row(members, R.id.item_member_and_visitors_name, "孙磊") != null));
        return choose;
    }

    @Test
    public void aGroupWithGridsIsAddedAGridRentedAndReturnedAndTheGroupRenamed() {
        // The backend's store is the data the app's requests read and write, so later assertions
        // inspect it directly.
        Store store = TestBackend.start().store();
        LockerActivity lockers = Robolectric.buildActivity(LockerActivity.class, TestBackend.openFromHub("储物柜")).setup().get();
        RecyclerView groups = lockers.findViewById(R.id.locker_recycler);
        // Both seeded groups must be shown first, so the add below acts on a loaded list.
        assertTrue(await(() -> row(groups, R.id.item_locker_group_name, "A区") != null && row(groups, R.id.item_locker_group_name, "B区") != null));

        ((TitleBar) lockers.findViewById(R.id.locker_group_title)).getRightView().performClick();
        type(dialog(), R.id.tv_input_message, "C区");
        dialog().findViewById(R.id.btn_save).performClick();
        assertTrue(await(() -> row(groups, R.id.item_locker_group_name, "C区") != null));
        // The new group's id is looked up in venue 1 by its name so that the finally block can
        // delete it together with its grids.
        JsonObject group = store.first("locker_groups", "ven_id", "1", "groupname", "C区");
        String groupId = Store.s(group, "id");
        // Everything after creation runs in try, so the group and its grids are removed even when
        // an assertion fails.
        try {
            row(groups, R.id.item_locker_group_name, "C区").performClick();
            LockerContentActivity content = Robolectric.buildActivity(LockerContentActivity.class,
                    shadowOf(lockers).getNextStartedActivity()).setup().get();
            RecyclerView grids = content.findViewById(R.id.locker_content_recycler);
            assertEquals("C区", ((TitleBar) content.findViewById(R.id.locker_title)).getTitle().toString());
            // A new group has no grids, so the list shows only its empty row with this prompt.
            assertTrue(await(() -> row(grids, R.id.empty_content, "请点击 新增 添加储物格") != null));

            ((TitleBar) content.findViewById(R.id.locker_title)).getRightView().performClick();
            ((RadioGroup) dialog().findViewById(R.id.radio_group)).check(R.id.add_batch_btn);
            // In batch mode, start 1 and end 3 create grids 1, 2 and 3. That is why the store then
            // holds exactly 3 lockers for the group.
            type(dialog(), R.id.tv_input_start, "1");
            type(dialog(), R.id.tv_input_end, "3");
            dialog().findViewById(R.id.btn_save).performClick();
            assertTrue(await(() -> row(grids, R.id.tv_locker_grid_name, "3") != null));
            assertEquals(3, store.where("lockers", "group_id", groupId).size());
            // A freshly created grid shows 未租用 as its rent state.
            assertEquals("未租用", ((TextView) row(grids, R.id.tv_locker_grid_name, "2").findViewById(R.id.locker_grid_not_rent)).getText().toString());

            row(grids, R.id.tv_locker_grid_name, "2").performClick();
            // The rent dialog is headed by the group name followed by 更衣柜.
            assertEquals("C区更衣柜", ((TextView) dialog().findViewById(R.id.group_name)).getText().toString());
            // Kept in a variable so the same rent dialog can be checked and saved after the
            // picker's result returns.
            Dialog rent = dialog();
            ChooseMemberActivity choose = memberPicker(content);
            row(choose.findViewById(R.id.choose_member_rv_main), R.id.item_member_and_visitors_name, "孙磊").performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
            // The result is delivered by hand: the intent queued by the member row tap is taken,
            // and the picker's result intent is passed back to the grid screen.
            shadowOf(content).receiveResult(shadowOf(content).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, shadowOf(choose).getResultIntent());
            assertEquals("孙磊", ((SettingBar) rent.findViewById(R.id.stb_message)).getRightText().toString());
            rent.findViewById(R.id.btn_save).performClick();
            // grid is the stored row itself, so the await polls below see its status change once
            // the server applies the rent.
            JsonObject grid = store.first("lockers", "group_id", groupId, "name", "2");
            // Renting sets status to "2" and user_id to "3", the id stored for 孙磊.
            assertTrue(await(() -> "2".equals(Store.s(grid, "status"))));
            assertEquals("3", Store.s(grid, "user_id"));
            // A rented grid shows the renter's name and phone, separated by a space, where it used
            // to show 未租用.
            assertTrue(await(() -> "孙磊 13900000003".equals(((TextView) row(grids, R.id.tv_locker_grid_name, "2")
                    .findViewById(R.id.locker_grid_not_rent)).getText().toString())));

            // Tapping a rented grid opens the return dialog, which names the leaseholder; saving
            // that dialog returns the grid.
            row(grids, R.id.tv_locker_grid_name, "2").performClick();
            assertEquals("孙磊", ((SettingBar) dialog().findViewById(R.id.stb_leaseholder)).getRightText().toString());
            dialog().findViewById(R.id.btn_save).performClick();
            // Returning sets status back to "1" and clears user_id to the empty string.
            assertTrue(await(() -> "1".equals(Store.s(grid, "status"))));
            assertEquals("", Store.s(grid, "user_id"));
            assertTrue(await(() -> "未租用".equals(((TextView) row(grids, R.id.tv_locker_grid_name, "2")
                    .findViewById(R.id.locker_grid_not_rent)).getText().toString())));

            // The group list screen still exists under the grid screen, so its row's edit button
            // can be tapped directly.
            row(groups, R.id.item_locker_group_name, "C区").findViewById(R.id.btn_locker_group_editor).performClick();
            assertEquals("编辑更衣柜", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
            assertEquals("C区", ((TextView) dialog().findViewById(R.id.tv_input_message)).getText().toString());
            type(dialog(), R.id.tv_input_message, "D区");
            dialog().findViewById(R.id.btn_save).performClick();
            assertTrue(await(() -> row(groups, R.id.item_locker_group_name, "D区") != null));
            // group is the stored row, so the rename shows on it without a new lookup.
            assertEquals("D区", Store.s(group, "groupname"));
        } finally {
            // The group's grids are removed from the lockers table before the group itself is
            // deleted.
            for (JsonObject l : store.where("lockers", "group_id", groupId)) store.table("lockers").remove(l);
            store.delete("locker_groups", groupId);
        }
    }

    @Test
    public void aMemberWhoRentsAGridAlreadyIsFoundBySearchAndAskedToConfirm() {
        Store store = TestBackend.start().store();
        // The stored locker row with id 2001 is held so its status can be checked and reset
        // afterwards.
        JsonObject grid = store.byId("lockers", "2001");
        LockerContentActivity content = grids("2001", "A区");
        RecyclerView grids = content.findViewById(R.id.locker_content_recycler);
        assertTrue(await(() -> row(grids, R.id.tv_locker_grid_name, "1") != null));
        try {
            row(grids, R.id.tv_locker_grid_name, "1").performClick();
            Dialog rent = dialog();
            ChooseMemberActivity choose = memberPicker(content);
            choose.findViewById(R.id.choose_member_bt_search).performClick();
            ChooseMemberSearchActivity search = Robolectric.buildActivity(ChooseMemberSearchActivity.class,
                    shadowOf(choose).getNextStartedActivity()).setup().get();
            ((EditText) search.findViewById(R.id.member_search_ed)).setText("刘芳");
            // The main looper is advanced 600 ms so that any search scheduled after the text
            // change has run before the results are awaited.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            RecyclerView found = search.findViewById(R.id.member_search_recycler);
            assertTrue(await(() -> row(found, R.id.item_search_name, "刘芳") != null));
            row(found, R.id.item_search_name, "刘芳").performClick();
            // Choosing a search result finishes both the search screen and the picker, and the
            // name reaches the rent dialog without the test delivering a result by hand.
            assertTrue(search.isFinishing());
            assertTrue(choose.isFinishing());
            assertEquals("刘芳", ((SettingBar) rent.findViewById(R.id.stb_message)).getRightText().toString());

            rent.findViewById(R.id.btn_save).performClick();
            // The wait ends only when a dialog newer than the rent dialog, carrying the confirm
            // button, has appeared.
            assertTrue(await(() -> dialog() != rent && dialog().findViewById(R.id.general_centre_confirm) != null));
            assertEquals("刘芳已租用A区更衣柜2储物格,确定继续租用吗?",
                    ((TextView) dialog().findViewById(R.id.general_centre_content)).getText().toString());
            // Nothing is written to the grid until the renter is confirmed.
            assertEquals("1", Store.s(grid, "status"));
            dialog().findViewById(R.id.general_centre_confirm).performClick();
            assertTrue(await(() -> "2".equals(Store.s(grid, "status"))));
            assertEquals("2", Store.s(grid, "user_id"));
        } finally {
            // The seeded grid is set back to unrented so the other tests find it as seeded.
            grid.addProperty("status", "1");
            grid.addProperty("user_id", "");
        }
    }

    @Test
    public void aGroupWithARentedGridIsNotDeleted() {
        Store store = TestBackend.start().store();
        TestBackend.signIn();
        // No intent is passed, and signIn runs first so the group list loads as a signed-in user.
        LockerActivity lockers = Robolectric.buildActivity(LockerActivity.class).setup().get();
        RecyclerView groups = lockers.findViewById(R.id.locker_recycler);
        assertTrue(await(() -> row(groups, R.id.item_locker_group_name, "A区") != null));
        row(groups, R.id.item_locker_group_name, "A区").findViewById(R.id.btn_locker_group_editor).performClick();
        // The edit dialog's cancel button leads to a confirm dialog for deleting the group.
        dialog().findViewById(R.id.btn_cancel).performClick();
        dialog().findViewById(R.id.general_centre_confirm).performClick();
        // Group A区 has a grid in use, so the delete is refused with this toast, and the group and
        // its 3 grids stay in the store.
        assertTrue(await(() -> ShadowToast.showedToast("该更衣柜有储物格正在使用,不能删除")));
        assertNotNull(store.byId("locker_groups", "2001"));
        assertEquals(3, store.where("lockers", "group_id", "2001").size());
    }

    @Test
    public void theRenterPickerScreensForMembersWithoutACard() {
        Store store = TestBackend.start().store();
        TestBackend.signIn();
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class).setup().get();
        RecyclerView members = choose.findViewById(R.id.choose_member_rv_main);
        assertTrue(await(() -> row(members, R.id.item_member_and_visitors_name, "张晓雨") != null));
        choose.findViewById(R.id.choose_member_shaixuan_layout).performClick();
        Intent screen = shadowOf(choose).getNextStartedActivityForResult().intent;
        MemberScreeningActivity screening = Robolectric.buildActivity(MemberScreeningActivity.class, screen).setup().get();
        screening.findViewById(R.id.club_card_without).performClick();
        screening.findViewById(R.id.member_screening_complete).performClick();
        // The screening result is handed back with the same intent that started the screening
        // screen.
        shadowOf(choose).receiveResult(screen, Activity.RESULT_OK, shadowOf(screening).getResultIntent());
        // The expected count is members of venue 1 whose urole is not "1" and who have no
        // user_cards row in venue 1.
        long without = store.rows("members", m -> "1".equals(Store.s(m, "ven_id")) && !"1".equals(Store.s(m, "urole"))
                && store.where("user_cards", "user_id", Store.s(m, "id"), "ven_id", "1").isEmpty()).size();
        assertTrue(await(() -> ((MemberAndVisitorsAdapter) members.getAdapter()).getData().size() == without));
        // 张晓雨 was listed before screening and must drop out once the filter applies.
        assertTrue(row(members, R.id.item_member_and_visitors_name, "张晓雨") == null);
    }

    @Test
    public void gridsNeedANumberAnOrderedRangeAndARenter() {
        Store store = TestBackend.start().store();
        LockerContentActivity content = grids("2001", "A区");
        RecyclerView grids = content.findViewById(R.id.locker_content_recycler);
        assertTrue(await(() -> row(grids, R.id.tv_locker_grid_name, "3") != null));

        ((TitleBar) content.findViewById(R.id.locker_title)).getRightView().performClick();
        Dialog add = dialog();
        // Saving the empty add dialog shows a toast and leaves the dialog open.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.showedToast("请输入储物格序号"));
        assertTrue(add.isShowing());
        ((RadioGroup) add.findViewById(R.id.radio_group)).check(R.id.add_batch_btn);
        // A start of 9 above an end of 5 is refused, and the group keeps its 3 grids.
        type(add, R.id.tv_input_start, "9");
        type(add, R.id.tv_input_end, "5");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("开始序号不能大于结束序号")));
        assertEquals(3, store.where("lockers", "group_id", "2001").size());

        row(grids, R.id.tv_locker_grid_name, "3").performClick();
        // Saving a rent dialog with no member chosen shows a toast and closes the dialog, and grid
        // 2003 stays at status "1".
        dialog().findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.showedToast("请选择会员"));
        assertFalse(dialog().isShowing());
        assertEquals("1", Store.s(store.byId("lockers", "2003"), "status"));
    }
}
