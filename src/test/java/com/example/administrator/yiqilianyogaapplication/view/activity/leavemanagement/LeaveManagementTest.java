/*
 * Drives the leave management screen, with its pending and processed pages, against the test
 * backend's leave_applies records. Each test confirms a decision through the general confirm
 * dialog and then checks the list rows, the toast and the stored status. reset puts a request back
 * to pending in a finally block.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import yoga.server.Store;

/** Members' leave requests, pending and processed; approving and refusing them. */
@RunWith(RobolectricTestRunner.class)
public class LeaveManagementTest {

    /**
     * Looks the page's fragment up by class and returns its list; an AssertionError names the page
     * when no such fragment is attached.
     */
    private static RecyclerView list(LeaveManagementActivity leave, Class<? extends Fragment> page) {
        for (Fragment f : leave.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.page_list_recycler);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The name lines of the rows shown. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_leave_name);
            // Children without a name view are skipped instead of failing.
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /**
     * Marks the request pending again ("0") and clears its audit fields.
     */
    private static void reset(Store store, String id) {
        JsonObject l = store.byId("leave_applies", id);
        l.addProperty("status", "0");
        l.addProperty("audit_admin", "");
        l.addProperty("audit_time", "");
    }

    @Test
    public void pendingRequestsAreListedAndOneIsApprovedThenShownAsProcessed() {
        Store store = TestBackend.start().store();
        try {
            LeaveManagementActivity leave = Robolectric.buildActivity(LeaveManagementActivity.class,
                    TestBackend.openFromHub("请假管理")).setup().get();
            RecyclerView pending = list(leave, PendingFragment.class);
            assertTrue(await(() -> names(pending).size() == 2));
            // Pending rows list 刘芳 before 张晓雨, and each name line is the name, two spaces, then
            // the phone number.
            assertEquals(List.of("刘芳  13900000002", "张晓雨  13900000001"), names(pending));
            TextView time = pending.getChildAt(1).findViewById(R.id.item_leave_time);
            // The day count includes both ends: from 07-01 to 07-10 is 10 days.
            assertEquals("2024-07-01 至 2024-07-10  共10天", time.getText().toString());
            assertEquals("年卡", ((TextView) pending.getChildAt(1).findViewById(R.id.item_leave_card)).getText().toString());

            // Child 1 is 张晓雨, whose request is record 1901.
            pending.getChildAt(1).findViewById(R.id.item_leave_agree).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("同意张晓雨的请假申请?", ((TextView) confirm.findViewById(R.id.general_centre_content)).getText().toString());
            confirm.findViewById(R.id.general_centre_confirm).performClick();
            assertTrue(await(() -> names(pending).size() == 1));
            assertEquals(List.of("刘芳  13900000002"), names(pending));
            JsonObject approved = store.byId("leave_applies", "1901");
            assertEquals("1", Store.s(approved, "status"));
            assertEquals("1", Store.s(approved, "audit_admin"));
            assertTrue(ShadowToast.showedToast("操作成功"));

            ((ViewGroup) leave.findViewById(R.id.leave_management_tab)).getChildAt(1).performClick();
            RecyclerView processed = list(leave, ProcessedFragment.class);
            assertTrue(await(() -> names(processed).size() == 2));
            TextView status = processed.getChildAt(0).findViewById(R.id.item_leave_status);
            assertEquals("已同意", status.getText().toString());
            // A decided row shows its status text and hides the approve button.
            assertEquals(android.view.View.GONE, processed.getChildAt(0).findViewById(R.id.item_leave_agree).getVisibility());
        } finally {
            reset(store, "1901");
        }
    }

    @Test
    public void aRequestAnotherAdminDecidedMeanwhileIsNotDecidedAgain() {
        Store store = TestBackend.start().store();
        // Signs in directly and builds the activity without an intent, instead of going through
        // the hub.
        TestBackend.signIn();
        try {
            LeaveManagementActivity leave = Robolectric.buildActivity(LeaveManagementActivity.class).setup().get();
            RecyclerView pending = list(leave, PendingFragment.class);
            assertTrue(await(() -> names(pending).size() == 2));
            pending.getChildAt(0).findViewById(R.id.item_leave_refuse).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("拒绝刘芳的请假申请?", ((TextView) confirm.findViewById(R.id.general_centre_content)).getText().toString());
            // The stored request is marked approved after the dialog opens and before the refusal
            // is confirmed. The screen must then report "该申请已处理" and leave status "1" as it is.
            store.byId("leave_applies", "1902").addProperty("status", "1");
            confirm.findViewById(R.id.general_centre_confirm).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("该申请已处理")));
            assertEquals("1", Store.s(store.byId("leave_applies", "1902"), "status"));
        } finally {
            reset(store, "1902");
        }
    }
}
