/*
 * Robolectric tests cover the chain hub's role list: a role is created with permissions and
 * deleted, and a default role is edited and restored. roleList opens the list through the hub and
 * returns it once the default roles have loaded. names flattens the adapter's data into a list of
 * strings, section titles included, so that order can be asserted. Confirmation dialogs are
 * recognised through ChainManagementTest.asked, and every change is checked against the roles and
 * admins tables in the store.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.RoleListAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.RoleListBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import yoga.server.Store;

/** The brand's roles and the permissions they hold. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    @Test
    public void aRoleIsCreatedWithPermissionsListedAndDeleted() {
        Store store = TestBackend.start().store();
        RoleListActivity roles = roleList();
        RecyclerView list = roles.findViewById(R.id.role_recycler);
        RoleListAdapter adapter = (RoleListAdapter) list.getAdapter();
        // The first four rows are the default roles in this fixed order; on failure the message
        // shows the whole list.
        assertTrue(names(adapter).toString(), names(adapter).subList(0, 4).equals(List.of("默认角色", "馆主", "前台", "教练")));

        // The add button is the first child of the adapter's footer, not a row.
        adapter.getFooterLayout().getChildAt(0).performClick();
        AddRoleActivity add = Screens.next(roles, AddRoleActivity.class);
        ((EditText) add.findViewById(R.id.add_role_name)).setText("店长");
        ((EditText) add.findViewById(R.id.add_role_content)).setText("负责门店日常");
        // A role needs permissions.
        add.findViewById(R.id.add_role_save).performClick();
        // Saving a role with no permissions is refused with a toast.
        assertTrue(await(() -> ShadowToast.showedToast("请设置角色权限")));

        add.findViewById(R.id.add_role_permissions_setting).performClick();
        RolePermissionsSettingActivity rights = Screens.next(add, RolePermissionsSettingActivity.class);
        RecyclerView rightList = rights.findViewById(R.id.role_permissions_recycler);
        // More than two laid-out rows shows the permission list has loaded.
        assertTrue(await(() -> rightList.getChildCount() > 2));
        rights.findViewById(R.id.toolbar_general_menu).performClick();
        // Confirming with nothing picked is refused at once, without a request.
        assertEquals("请选择权限", ShadowToast.getTextOfLatestToast());
        Screens.row(rightList, "会员管理").performClick();
        Screens.row(rightList, "数据统计").performClick();
        rights.findViewById(R.id.toolbar_general_menu).performClick();
        // Screens.back returns the picked permissions to the role form.
        Screens.back(add, rights);
        // The form shows how many permissions were picked, here two.
        assertEquals("已选择2项", ((TextView) add.findViewById(R.id.add_role_permissions_setting)).getText().toString());
        add.findViewById(R.id.add_role_save).performClick();
        assertTrue(await(add::isFinishing));
        JsonObject role = store.first("roles", "rolename", "店长");
        // The picked permissions are stored as their ids joined by commas, and the description
        // becomes remark.
        assertEquals("2301,2307", Store.s(role, "right_ids"));
        assertEquals("负责门店日常", Store.s(role, "remark"));

        Screens.comeBack(roles);
        assertTrue(await(() -> names(adapter).contains("新增角色") && names(adapter).contains("店长")));
        // The new role appears under the 新增角色 section title, which names lists along with the role
        // names.
        assertTrue(names(adapter).indexOf("新增角色") < names(adapter).indexOf("店长"));
        // Only laid-out children are searched by Screens.row, so the list is scrolled to the new
        // role first.
        list.scrollToPosition(names(adapter).indexOf("店长"));
        assertTrue(await(() -> Screens.row(list, "店长") != null));
        View row = Screens.row(list, "店长");
        // A role the brand added carries 删除 as its row action; a default role carries 恢复默认
        // instead.
        assertEquals("删除", ((TextView) row.findViewById(R.id.role_item_delete)).getText().toString());
        row.findViewById(R.id.role_item_delete).performClick();
        // Deleting asks for no confirmation and removes the role from both the list and the store.
        assertTrue(await(() -> !names(adapter).contains("店长")));
        assertNull(store.first("roles", "rolename", "店长"));
    }

    @Test
    public void changingARoleStaffHoldAsksWhetherToSyncAndRestoringGivesTheDefaultsBack() {
        Store store = TestBackend.start().store();
        RoleListActivity roles = roleList();
        RecyclerView list = roles.findViewById(R.id.role_recycler);
        assertTrue(await(() -> Screens.row(list, "教练") != null));
        // Tapping a row's content opens the same AddRoleActivity, filled with that role, here the
        // default 教练 role with id 3.
        Screens.row(list, "教练").findViewById(R.id.content).performClick();
        AddRoleActivity edit = Screens.next(roles, AddRoleActivity.class);
        TextView chosen = edit.findViewById(R.id.add_role_permissions_setting);
        // 教练 starts with two permissions, and as a default role its name cannot be edited.
        assertTrue(await(() -> "已选择2项".equals(chosen.getText().toString())));
        assertFalse(edit.findViewById(R.id.add_role_name).isEnabled());

        edit.findViewById(R.id.toolbar_general_menu).performClick();
        chosen.performClick();
        RolePermissionsSettingActivity rights = Screens.next(edit, RolePermissionsSettingActivity.class);
        RecyclerView rightList = rights.findViewById(R.id.role_permissions_recycler);
        assertTrue(await(() -> Screens.row(rightList, "会员管理") != null));
        // Ticking 会员管理 adds it to the two the role already holds, giving three.
        Screens.row(rightList, "会员管理").performClick();
        rights.findViewById(R.id.toolbar_general_menu).performClick();
        Screens.back(edit, rights);
        edit.findViewById(R.id.add_role_save).performClick();

        // Coaches hold the role: they keep their rights as they were.
        int coaches = store.where("admins", "role_id", "3", "status", "1").size();
        // The question counts the active staff (status "1") holding role 3, taken here from the
        // store.
        assertTrue(await(() -> ChainManagementTest.asked("该角色下有" + coaches + "名员工,是否将新的权限同步给他们?")));
        // Cancelling still saves the role but leaves its staff as they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_cancel).performClick();
        assertTrue(await(edit::isFinishing));
        // The role now holds three ids while admin 4 keeps the two it had.
        assertEquals("2301,2303,2304", Store.s(store.byId("roles", "3"), "right_ids"));
        assertEquals("2303,2304", Store.s(store.byId("admins", "4"), "right_ids"));

        // A default role is restored, for its staff too, after confirming.
        Screens.comeBack(roles);
        // After comeBack the row is read without waiting.
        View row = Screens.row(list, "教练");
        assertEquals("恢复默认", ((TextView) row.findViewById(R.id.role_item_delete)).getText().toString());
        row.findViewById(R.id.role_item_delete).performClick();
        assertTrue(await(() -> ChainManagementTest.asked("确定将教练的权限恢复为初始状态吗?")));
        // The restore is applied only after the confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("恢复成功")));
        // Restoring removes right_ids from the role and its staff instead of writing ids back.
        assertFalse(store.byId("roles", "3").has("right_ids"));
        assertFalse(store.byId("admins", "4").has("right_ids"));
    }

    private static RoleListActivity roleList() {
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.role_permissions).performClick();
        RoleListActivity roles = Screens.next(hub, RoleListActivity.class);
        RoleListAdapter adapter = (RoleListAdapter) ((RecyclerView) roles.findViewById(R.id.role_recycler)).getAdapter();
        // At least four items means the default roles have loaded, so callers can use the list at
        // once.
        assertTrue(await(() -> adapter.getData().size() >= 4));
        return roles;
    }

    /** The list's rows: section titles and role names. */
    private static List<String> names(RoleListAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Items of type 1 are section headers, which carry a title instead of a name.
        for (RoleListBean.TdataBean r : adapter.getData()) out.add(r.getItemType() == 1 ? r.getTitle() : r.getName());
        return out;
    }
}
