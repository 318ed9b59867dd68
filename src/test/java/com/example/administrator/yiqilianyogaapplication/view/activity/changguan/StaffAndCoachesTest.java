/*
 * Robolectric tests drive the venue staff list and, through the employee form, a coach's working
 * week and photo album, checking the screens against the TestBackend store. Unlike the chain tests
 * they go through Steps: show opens a screen and keeps its controller, next follows the screen a
 * tap started, and popupAfter, pick and confirm work the dialogs. closeAll runs after every test.
 * Some tests insert extra staff or photos into the store before the list is opened, so that the
 * screens load them. The tall-screen qualifier matters because row only finds rows that are laid
 * out.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.confirm;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.pick;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.popupAfter;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.bean.WorkTimeTableBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.coachalbum.AddCaochPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.coachalbum.CoachDeletePhotoActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSmartTable;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import yoga.server.Store;

/** The staff list, adding and editing an employee, a coach's working week and photo album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // the whole staff list on screen
public class StaffAndCoachesTest {

    @After
    public void closeScreens() {
        // As an @After method, this runs after every test, passing or failing, and closes the
        // screens Steps opened.
        Steps.closeAll();
    }

    private static ActivityController<EmployeeActivity> staff() {
        // The controller is returned so that a test can pause and resume the list to make it load
        // again.
        return Steps.show(EmployeeActivity.class, TestBackend.openFromHub("员工管理"));
    }

    private static RecyclerView list(EmployeeActivity staff) {
        return staff.findViewById(R.id.manage_recycler);
    }

    /** Taps the view id in the staff row of that name. */
    private static void tap(EmployeeActivity staff, String name, int id) {
        // The list loads from the backend, so the row is awaited; the message names the missing
        // row.
        assertTrue("no row " + name, await(() -> row(list(staff), name) != null));
        row(list(staff), name).findViewById(id).performClick();
    }

    /** Opens the role popup (once the roles are loaded) and ticks the roles named. */
    private static void chooseRoles(AddAndEditorEmployeeActivity form, String... roles) {
        // Keeping the latest dialog lets the next steps tell a new popup from one shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        // The role field opens its popup only once the roles have loaded, so the tap is repeated
        // inside await until a new dialog appears.
        assertTrue(await(() -> {
            form.findViewById(R.id.employee_role).performClick();
            return ShadowDialog.getLatestDialog() != before;
        }));
        Dialog popup = popupAfter(before);
        // Each role is ticked by its text in the popup's list, and the field then shows them in
        // that order.
        for (String role : roles) pick(popup, R.id.choose_role_list, role);
        popup.findViewById(R.id.choose_role_confirm).performClick();
    }

    @Test
    public void aCoachIsAddedEditedGivenWorkHoursAndAPhoto() {
        Store store = TestBackend.start().store();
        ActivityController<EmployeeActivity> controller = staff();
        EmployeeActivity staff = controller.get();
        // 赵敏 showing means the list has loaded; 周婷 has resigned and must not be listed.
        assertTrue(await(() -> row(list(staff), "赵敏") != null));
        assertNotNull(row(list(staff), "管理员"));
        assertNotNull(row(list(staff), "王静"));
        assertNull("a resigned employee is listed", row(list(staff), "周婷"));

        staff.findViewById(R.id.toolbar_general_menu).performClick();
        AddAndEditorEmployeeActivity add = next(staff, AddAndEditorEmployeeActivity.class);
        // The same form serves adding and editing, and the title tells which mode it is in.
        assertEquals("新增员工", shown(add, R.id.toolbar_general_title));
        type(add, R.id.employee_name, "孙悦");
        type(add, R.id.employee_phone, "13800000021");
        chooseRoles(add, "团课教练", "私教课教练");
        assertEquals("团课教练,私教课教练", shown(add, R.id.employee_role));
        add.findViewById(R.id.employee_save).performClick();
        assertTrue(await(add::isFinishing));
        JsonObject coach = store.first("admins", "ven_id", "1", "phone", "13800000021");
        assertEquals("孙悦", Store.s(coach, "realname"));
        // The two coach roles are stored as urtype "11" and uroleids "1,2".
        assertEquals("11", Store.s(coach, "urtype"));
        assertEquals("1,2", Store.s(coach, "uroleids"));

        // Pausing and resuming makes the staff list load again, so the new coach appears.
        controller.pause().resume();
        tap(staff, "孙悦", R.id.content);
        AddAndEditorEmployeeActivity edit = next(staff, AddAndEditorEmployeeActivity.class);
        assertEquals("员工编辑", shown(edit, R.id.toolbar_general_title));
        assertEquals("13800000021", shown(edit, R.id.employee_phone));
        // The working-week entry turns visible once the employee's data has loaded.
        assertTrue(await(() -> edit.findViewById(R.id.employee_work_rest_layout).getVisibility() == View.VISIBLE));
        assertTrue(await(() -> "0张".equals(shown(edit, R.id.employee_album))));

        // Working week: the new coach works 09:00-21:00 every day until it is edited.
        edit.findViewById(R.id.employee_work_rest).performClick();
        PrivateWorkTimeActivity week = next(edit, PrivateWorkTimeActivity.class);
        CustomSmartTable<WorkTimeTableBean> table = week.findViewById(R.id.work_time_table);
        // The table data is built after the schedule loads, so it is awaited before a cell is
        // read.
        assertTrue(await(() -> table.getTableData() != null));
        // Row 1 (下班) of column 7 (周日), as the table draws it.
        assertEquals("21:00", table.getTableData().getColumns().get(7).format(table.getTableData().getT().get(1)));
        week.findViewById(R.id.toolbar_general_menu).performClick();
        PrivateEditorWorkTimeActivity weekEditor = next(week, PrivateEditorWorkTimeActivity.class);
        CheckBox sunday = weekEditor.findViewById(R.id.editor_sunday_work_time_check);
        // The new coach's Sunday starts ticked, matching the every-day week above.
        assertTrue(sunday.isChecked());
        sunday.performClick();
        weekEditor.findViewById(R.id.editor_work_time_save).performClick();
        assertTrue(await(weekEditor::isFinishing));
        JsonObject schedule = store.first("coach_schedules", "coach_id", Store.s(coach, "id"));
        // weeks holds one flag per day with Sunday last, so unticking Sunday gives six "1" flags
        // and then "0".
        assertEquals("[\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"0\"]", schedule.get("weeks").toString());

        // Album: a photo taken with the camera is uploaded into it.
        edit.findViewById(R.id.employee_album).performClick();
        CoachPicActivity album = next(edit, CoachPicActivity.class);
        assertEquals("孙悦的相册", shown(album, R.id.toolbar_general_title));
        // The blank view shows because the new coach has no photos yet.
        assertTrue(await(() -> album.findViewById(R.id.rl_blank).getVisibility() == View.VISIBLE));
        album.findViewById(R.id.btn_add).performClick();
        AddCaochPhotoActivity upload = next(album, AddCaochPhotoActivity.class);
        // Camera permission is granted before the camera is chosen, so the capture goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView cells = upload.findViewById(R.id.add_photo_recycler);
        Dialog before = ShadowDialog.getLatestDialog();
        // The first cell is the one tapped to add a photo; it opens a bottom list popup.
        cells.getChildAt(0).performClick();
        pick(popupAfter(before), R.id.general_bottom_list, "打开相机");
        // Two cells after one capture: the new photo and the add cell.
        assertTrue(await(() -> cells.getAdapter().getItemCount() == 2));
        upload.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(upload::isFinishing));
        List<JsonObject> photos = store.where("coach_albums", "admin_id", Store.s(coach, "id"));
        assertEquals(1, photos.size());
        // The stored URL points at the local backend's upload folder, with a generated file name.
        assertTrue(Store.s(photos.get(0), "picurl").matches("http://127.0.0.1:\\d+/upload/img\\d+\\.jpg"));

        type(edit, R.id.employee_name, "孙悦然");
        edit.findViewById(R.id.employee_save).performClick();
        assertTrue(await(edit::isFinishing));
        // The edit updates the same store object the test holds, so its realname changes in place.
        assertEquals("孙悦然", Store.s(coach, "realname"));
        assertTrue(ShadowToast.showedToast("编辑成功"));
        controller.pause().resume();
        assertTrue(await(() -> row(list(staff), "孙悦然") != null));
    }

    @Test
    public void aPictureThatCannotBeReadLeavesTheOtherPhotoToUpload() throws IOException {
        Store store = TestBackend.start().store();
        EmployeeActivity staff = staff().get();
        // 赵敏's photos are looked up later under admin_id "5".
        tap(staff, "赵敏", R.id.content);
        AddAndEditorEmployeeActivity edit = next(staff, AddAndEditorEmployeeActivity.class);
        edit.findViewById(R.id.employee_album).performClick();
        CoachPicActivity album = next(edit, CoachPicActivity.class);
        assertTrue(await(() -> album.findViewById(R.id.rl_blank).getVisibility() == View.VISIBLE));
        album.findViewById(R.id.btn_add).performClick();
        AddCaochPhotoActivity upload = next(album, AddCaochPhotoActivity.class);
        // The album holds a photo and, newer, a picture no decoder reads.
        File dir = upload.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The pictures folder is created if the emulated storage does not have it yet.
        assertTrue(dir.exists() || dir.mkdirs());
        File photo = new File(dir, "photo.png"), unreadable = new File(dir, "unreadable.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small real PNG that the app can decode and compress.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(unreadable)) {
            // 200 KiB of bytes with no image header.
            out.write(new byte[200 * 1024]);
        }
        // setLastModified returns false when it fails, so the assertion makes sure the unreadable
        // file really is the newer one.
        assertTrue(unreadable.setLastModified(photo.lastModified() + 1000));
        // Storage permission lets the gallery choice read the files just written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView cells = upload.findViewById(R.id.add_photo_recycler);
        Dialog before = ShadowDialog.getLatestDialog();
        cells.getChildAt(0).performClick();
        pick(popupAfter(before), R.id.general_bottom_list, "打开相册");
        // The readable photo still gets its cell, next to the add cell.
        assertTrue(await(() -> cells.getAdapter().getItemCount() == 2));
        assertTrue(ShadowToast.showedToast("图片压缩失败"));
        // The compression failure leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        upload.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(upload::isFinishing));
        // Only the readable photo is uploaded, so 赵敏 has one album row.
        assertEquals(1, store.where("coach_albums", "admin_id", "5").size());
    }

    @Test
    public void theOwnerIsNotDeletedAnEmployeeLeavesAndAnotherIsDeleted() {
        Store store = TestBackend.start().store();
        // Both extra employees hold role 2 and are active in venue 1, so the list shows them.
        JsonObject leaving = new JsonObject(), deleted = new JsonObject();
        for (JsonObject a : new JsonObject[]{leaving, deleted}) {
            a.addProperty("ven_id", "1");
            a.addProperty("role_id", "2");
            a.addProperty("status", "1");
        }
        leaving.addProperty("realname", "钱多多");
        leaving.addProperty("phone", "13800000022");
        deleted.addProperty("realname", "吴小雨");
        deleted.addProperty("phone", "13800000023");
        store.insert("admins", leaving);
        // insert gives each row an id; the deleted one's id is read after the delete.
        store.insert("admins", deleted);
        EmployeeActivity staff = staff().get();

        tap(staff, "王静", R.id.employees_coach_item_delete);
        // The owner's delete is refused with a toast and no dialog, and admin 1 is still in the
        // store.
        assertTrue(ShadowToast.showedToast("馆主不能被删除"));
        assertNotNull(store.byId("admins", "1"));

        tap(staff, "钱多多", R.id.employees_coach_item_departure);
        // Leaving asks for no confirmation: the row drops off the list and status turns "0" on the
        // inserted object.
        assertTrue(await(() -> row(list(staff), "钱多多") == null));
        assertEquals("0", Store.s(leaving, "status"));

        Dialog before = ShadowDialog.getLatestDialog();
        tap(staff, "吴小雨", R.id.employees_coach_item_delete);
        // Deleting asks first; confirm taps the popup's confirm button.
        popupAfter(before);
        confirm();
        assertTrue(await(() -> row(list(staff), "吴小雨") == null));
        // Unlike leaving, deleting removes the admin row from the store.
        assertNull(store.byId("admins", Store.s(deleted, "id")));

        before = ShadowDialog.getLatestDialog();
        tap(staff, "陈晨", R.id.employees_coach_item_certification);
        popupAfter(before);
        // The certification button also asks before sending.
        confirm();
        assertTrue(await(() -> ShadowToast.showedToast("已发送短信")));
        // The SMS code is stored under 陈晨's phone.
        assertTrue(store.smsCodes.containsKey("13800000003"));
    }

    @Test
    public void aFormWithoutRoleIsNotSentAndAPhoneOnTheStaffIsRefused() {
        Store store = TestBackend.start().store();
        EmployeeActivity staff = staff().get();
        staff.findViewById(R.id.toolbar_general_menu).performClick();
        AddAndEditorEmployeeActivity add = next(staff, AddAndEditorEmployeeActivity.class);
        type(add, R.id.employee_name, "郑爽");
        // This phone already belongs to an employee of venue 1.
        type(add, R.id.employee_phone, "13800000002");
        add.findViewById(R.id.employee_save).performClick();
        // The missing role is caught on the spot, before any request.
        assertTrue(ShadowToast.showedToast("请选择角色"));

        chooseRoles(add, "会籍顾问");
        add.findViewById(R.id.employee_save).performClick();
        // Once a role is picked, the form is sent and the backend refuses the phone with a toast.
        assertTrue(await(() -> ShadowToast.showedToast("该手机号已是本场馆员工")));
        assertFalse(add.isFinishing());
        // The refused form stays open, and no employee is added.
        assertNull(store.first("admins", "realname", "郑爽"));
    }

    @Test
    public void chosenPhotosAreDeletedFromACoachAlbum() {
        Store store = TestBackend.start().store();
        JsonObject photo = new JsonObject();
        photo.addProperty("admin_id", "5");
        photo.addProperty("picurl", "upload/ad1.png");
        // A photo is put into 赵敏's album (admin 5) before the screens load.
        store.insert("coach_albums", photo);
        EmployeeActivity staff = staff().get();
        tap(staff, "赵敏", R.id.content);
        AddAndEditorEmployeeActivity edit = next(staff, AddAndEditorEmployeeActivity.class);
        // The form's album count includes the inserted photo.
        assertTrue(await(() -> "1张".equals(shown(edit, R.id.employee_album))));
        edit.findViewById(R.id.employee_album).performClick();
        CoachPicActivity album = next(edit, CoachPicActivity.class);
        RecyclerView photos = album.findViewById(R.id.coach_pic_recycler);
        assertTrue(await(() -> photos.getChildCount() == 1));

        album.findViewById(R.id.btn_delete).performClick();
        CoachDeletePhotoActivity delete = next(album, CoachDeletePhotoActivity.class);
        delete.findViewById(R.id.delete_photo_save).performClick();
        // Saving with no photo chosen is refused with a toast, and no popup opens.
        assertTrue(ShadowToast.showedToast("请选择删除的图片"));
        RecyclerView choices = delete.findViewById(R.id.delete_photo_recycler);
        // Tapping the only photo chooses it for deletion.
        choices.getChildAt(0).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.delete_photo_save).performClick();
        // Deleting asks first, and confirm taps the popup's confirm button.
        popupAfter(before);
        confirm();
        assertTrue(await(delete::isFinishing));
        // After the delete, admin 5 has no album rows left.
        assertTrue(store.where("coach_albums", "admin_id", "5").isEmpty());
    }
}
