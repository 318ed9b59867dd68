/*
 * Robolectric tests that drive the venue set-up screens reached from the signed-in hub, then check
 * both what the screens show and the rows the test backend's Store holds. Each test starts the
 * backend and, where it needs data, seeds rows with insert before any screen loads. It then walks
 * from screen to screen with the Steps helpers: open and next launch the started screen, row and
 * tapRow find list entries, and popupAfter, confirm and pick answer popups. Every screen those
 * helpers show is recorded in Steps, and closeScreens destroys them all after each test. The tall
 * screen qualifier keeps whole lists laid out, so row can find entries without scrolling.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.confirm;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.hub;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.changguan.Steps.open;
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
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cgmanage.ChooseProActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiSetActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.AddPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.AddVenueAlbumActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.AlbumDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.PhotoDeleteActivity;
import com.example.administrator.yiqilianyogaapplication.widget.ChooseSeatView;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yoga.server.Store;

/** The venue's information, classrooms, notices and photo albums. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // whole lists on screen
public class VenueSetUpTest {

    /**
     * Runs after every test, so screens opened by one test are gone before the next test starts
     * its own backend and screens.
     */
    @After
    public void closeScreens() {
        Steps.closeAll();
    }

    /**
     * Builds a row from alternating key/value strings and stores it, e.g. ("ven_id", "1",
     * "roomname", "杂物间") gives {"ven_id":"1","roomname":"杂物间"}; the tests read the new row's "id"
     * from the returned object.
     */
    private static JsonObject insert(Store store, String table, String... keyValues) {
        JsonObject o = new JsonObject();
        // Steps two at a time, taking keyValues[i] as the key and keyValues[i + 1] as its value;
        // an odd count makes the last key's value index fall off the array and throw.
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return store.insert(table, o);
    }

    /** Taps the entry of the screen's list (RecyclerView id) that shows this text. */
    private static void tapRow(Activity screen, int listId, String text) {
        // Expects a RecyclerView under that id; the cast is implicit in the assignment, so any
        // other view type fails here.
        RecyclerView list = screen.findViewById(listId);
        // The list fills only after the screen's request comes back, so the lookup is polled; if
        // it never appears, the message names the missing text.
        assertTrue("no row " + text, await(() -> row(list, text) != null));
        // Looks the row up again, because the row found inside the lambda is not kept.
        row(list, text).performClick();
    }

    @Test
    public void venueInfoIsEditedAClassroomAndANoticeAreAddedAndAnAlbumGetsAPhoto() throws IOException {
        // Starts the backend and keeps its Store, so each saved screen can be checked against the
        // rows it wrote.
        Store store = TestBackend.start().store();
        HomePageActivity home = hub();

        // Venue information: 连锁管理 → 品牌设置 → the head office.
        PinPaiActivity chain = open(home, "连锁管理", PinPaiActivity.class);
        // The brand settings entry; the head office's name is then awaited because it arrives from
        // the backend.
        chain.findViewById(R.id.rl_pinpai).performClick();
        PinPaiSetActivity brand = next(chain, PinPaiSetActivity.class);
        assertTrue(await(() -> "一起练瑜伽·人民路店".equals(shown(brand, R.id.tv_zongven))));
        brand.findViewById(R.id.tv_zongven).performClick();
        ManageActivity venue = next(brand, ManageActivity.class);
        assertTrue(await(() -> "一起练瑜伽·人民路店".equals(shown(venue, R.id.tv_venname))));
        assertEquals("总店", shown(venue, R.id.tv_type));
        // Saving before a contact is typed is refused with a toast; this check runs without await,
        // so the refusal must be shown by the click itself.
        venue.findViewById(R.id.manage_save).performClick();
        assertTrue(ShadowToast.showedToast("请填写联系人"));
        type(venue, R.id.tv_cont, "王静");
        type(venue, R.id.tv_phone, "13800000001");
        venue.findViewById(R.id.tv_address).performClick();
        ChooseProActivity region = next(venue, ChooseProActivity.class);
        // The first tap picks 上海市 as the province; the list then moves to the city level, which is
        // why the province 浙江省 disappears.
        tapRow(region, R.id.address_recycler, "上海市");
        assertTrue(await(() -> row(region.findViewById(R.id.address_recycler), "浙江省") == null));
        // At the city level 上海市 appears again, so the same text is tapped a second time, then the
        // district.
        tapRow(region, R.id.address_recycler, "上海市");
        tapRow(region, R.id.address_recycler, "浦东新区");
        // Picking the district ends the chooser.
        assertTrue(region.isFinishing());
        // Robolectric does not route a finished activity's result back by itself, so the chooser's
        // result intent is handed to the venue screen as the answer to the chooser's own launching
        // intent.
        shadowOf(venue).receiveResult(region.getIntent(), Activity.RESULT_OK, shadowOf(region).getResultIntent());
        // The three levels are shown joined by single spaces.
        assertEquals("上海市 上海市 浦东新区", shown(venue, R.id.tv_address));
        venue.findViewById(R.id.manage_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("保存成功")));
        // Venue "1" is the signed-in head office that was just edited; the stored keys are read
        // exactly as the backend names them.
        JsonObject saved = store.byId("venues", "1");
        assertEquals("王静", Store.s(saved, "contacts"));
        assertEquals("13800000001", Store.s(saved, "moblie"));
        // The county field holds the district's code, not its name.
        assertEquals("310115", Store.s(saved, "county"));

        // A classroom.
        JiaoShiManageActivity rooms = open(home, "教室管理", JiaoShiManageActivity.class);
        // The seeded 一号教室 has to be listed before the add screen is opened from the toolbar menu.
        assertTrue(await(() -> row(rooms.findViewById(R.id.classroom_recycler), "一号教室") != null));
        rooms.findViewById(R.id.toolbar_general_menu).performClick();
        AddClassRoomActivity room = next(rooms, AddClassRoomActivity.class);
        type(room, R.id.add_class_room_name, "冥想室");
        type(room, R.id.add_class_room_contains_count, "8");
        room.findViewById(R.id.add_class_room_save).performClick();
        // The add screen finishes only once the save has gone through, so waiting for it orders
        // the store check after the write.
        assertTrue(await(room::isFinishing));
        // Capacity is stored as the string typed.
        assertEquals("8", Store.s(store.first("rooms", "ven_id", "1", "roomname", "冥想室"), "capacity"));
        // A new list screen is opened from the hub, so the new room is looked for on a freshly
        // loaded list.
        JiaoShiManageActivity roomsAgain = open(home, "教室管理", JiaoShiManageActivity.class);
        assertTrue(await(() -> row(roomsAgain.findViewById(R.id.classroom_recycler), "冥想室") != null));

        // A notice, published at once.
        GongGaoActivity notices = open(home, "场馆公告", GongGaoActivity.class);
        // Seeded notices must be listed first; the add screen is then opened from the title bar's
        // right view.
        assertTrue(await(() -> row(notices.findViewById(R.id.announcement_recycler), "端午节放假通知") != null));
        ((TitleBar) notices.findViewById(R.id.gong_gao_title)).getRightView().performClick();
        NoticeAddOrEditActivity notice = next(notices, NoticeAddOrEditActivity.class);
        type(notice, R.id.notice_title, "周末团课调整");
        type(notice, R.id.notice_content, "本周六团课改到下午三点。");
        // Save is tapped first; the immediate-release button is then tapped right after.
        notice.findViewById(R.id.notice_save).performClick();
        notice.findViewById(R.id.add_announcement_immediately_release).performClick();
        assertTrue(await(notice::isFinishing));
        JsonObject added = store.first("notices", "title", "周末团课调整");
        // Status "1" is the published state that "publish at once" should produce.
        assertEquals("1", Store.s(added, "status"));
        // The author is filled in by the app, since nothing is typed into an author field here.
        assertEquals("王静", Store.s(added, "author"));
        GongGaoActivity noticesAgain = open(home, "场馆公告", GongGaoActivity.class);
        assertTrue(await(() -> row(noticesAgain.findViewById(R.id.announcement_recycler), "周末团课调整") != null));

        // A new album with a photo picked from the device.
        VenueAlbumShowActivity albums = open(home, "场馆相册", VenueAlbumShowActivity.class);
        RecyclerView albumList = albums.findViewById(R.id.venue_album_recycler);
        assertTrue(await(() -> row(albumList, "教室环境") != null));
        // The album grid has a 新建相册 entry among its rows; its picture is what starts the add
        // screen.
        row(albumList, "新建相册").findViewById(R.id.venue_album_pic).performClick();
        AddVenueAlbumActivity newAlbum = next(albums, AddVenueAlbumActivity.class);
        type(newAlbum, R.id.add_venue_title, "瑜伽节");
        newAlbum.findViewById(R.id.add_venue_save).performClick();
        assertTrue(await(newAlbum::isFinishing));
        // The new album's row is fetched here so its id can tie the uploaded photo to it at the
        // end.
        JsonObject album = store.first("venue_albums", "ven_id", "1", "name", "瑜伽节");
        VenueAlbumShowActivity albumsAgain = open(home, "场馆相册", VenueAlbumShowActivity.class);
        RecyclerView albumList2 = albumsAgain.findViewById(R.id.venue_album_recycler);
        assertTrue(await(() -> row(albumList2, "瑜伽节") != null));
        row(albumList2, "瑜伽节").findViewById(R.id.venue_album_pic).performClick();
        AlbumDetailsActivity details = next(albumsAgain, AlbumDetailsActivity.class);
        assertTrue(await(() -> "瑜伽节".equals(shown(details, R.id.toolbar_general_title))));
        // On the album detail screen, save_btn opens the add-photo screen.
        details.findViewById(R.id.save_btn).performClick();
        AddPhotoActivity photos = next(details, AddPhotoActivity.class);
        // Storage permissions are granted before the picture is written and picked, so the photo
        // step is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture(photos);
        RecyclerView cells = photos.findViewById(R.id.add_photo_recycler);
        // The first cell, the only one before picking, starts the pick; once the device picture is
        // added, the adapter holds two items.
        cells.getChildAt(0).performClick();
        assertTrue(await(() -> cells.getAdapter().getItemCount() == 2));
        // The toolbar menu uploads the chosen photos and finishes the screen once done.
        photos.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(photos::isFinishing));
        // Exactly one photo row must carry the new album's id as group_id.
        assertEquals(1, store.where("venue_photos", "group_id", Store.s(album, "id")).size());
    }

    /** A picture in the device's album (the app's Pictures dir). */
    private static void picture(Activity screen) throws IOException {
        // Uses the app's own external Pictures directory, which needs no other app to exist.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Passes if the directory is already there or can be created; otherwise the test fails
        // before writing.
        assertTrue(dir.exists() || dir.mkdirs());
        // A 64×48 bitmap filled with one colour is enough to be a valid image.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        // try-with-resources closes the stream even if compress throws, so the JPEG file is
        // complete before the picker reads it.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "studio.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aBranchNeedsItsRegionAndOpensWithTheSignedInAdminAsStaff() {
        // A new branch is added from the chain screen, which opens the same venue screen with a
        // 新增场馆 title.
        Store store = TestBackend.start().store();
        PinPaiActivity chain = open(hub(), "连锁管理", PinPaiActivity.class);
        chain.findViewById(R.id.add_branch).performClick();
        ManageActivity branch = next(chain, ManageActivity.class);
        assertEquals("新增场馆", shown(branch, R.id.toolbar_general_title));
        type(branch, R.id.tv_venname, "一起练瑜伽·钱塘店");
        type(branch, R.id.tv_cont, "李娜");
        type(branch, R.id.tv_phone, "13800000002");
        branch.findViewById(R.id.manage_save).performClick();
        // With name, contact and phone filled in but no region, saving is refused at once and no
        // venue row is written.
        assertTrue(ShadowToast.showedToast("请填写所在地区"));
        assertNull(store.first("venues", "venuename", "一起练瑜伽·钱塘店"));

        branch.findViewById(R.id.tv_address).performClick();
        ChooseProActivity region = next(branch, ChooseProActivity.class);
        tapRow(region, R.id.address_recycler, "浙江省");
        tapRow(region, R.id.address_recycler, "杭州市");
        tapRow(region, R.id.address_recycler, "西湖区");
        // The chooser's result is handed back by hand, as in the head-office test.
        shadowOf(branch).receiveResult(region.getIntent(), Activity.RESULT_OK, shadowOf(region).getResultIntent());
        branch.findViewById(R.id.manage_save).performClick();
        // Once the region is set, saving succeeds and the add screen finishes.
        assertTrue(await(branch::isFinishing));
        JsonObject venue = store.first("venues", "venuename", "一起练瑜伽·钱塘店");
        // The new venue stores the chosen district's code in county.
        assertEquals("330106", Store.s(venue, "county"));
        // The branch is filed under brand "1".
        assertEquals("1", Store.s(venue, "brand_id"));
        // The signed-in admin's phone is added as an active admin of the new venue, matched by the
        // new venue's id.
        assertNotNull(store.first("admins", "ven_id", Store.s(venue, "id"), "phone", TestBackend.PHONE, "status", "1"));
    }

    @Test
    public void classroomsNeedANameOfTheirOwnAndAreEditedAndDeleted() {
        Store store = TestBackend.start().store();
        // The spare room is seeded before the hub opens, so the room list loads it along with the
        // seeded rooms.
        JsonObject spare = insert(store, "rooms", "ven_id", "1", "roomname", "杂物间", "capacity", "2");
        HomePageActivity home = hub();
        JiaoShiManageActivity rooms = open(home, "教室管理", JiaoShiManageActivity.class);
        rooms.findViewById(R.id.toolbar_general_menu).performClick();
        AddClassRoomActivity room = next(rooms, AddClassRoomActivity.class);
        // Saving with an empty name is refused with a toast and nothing else.
        room.findViewById(R.id.add_class_room_save).performClick();
        assertTrue(ShadowToast.showedToast("请输入教室名称"));
        // 一号教室 already exists in venue 1, so this save must be refused by the backend and not by
        // the screen.
        type(room, R.id.add_class_room_name, "一号教室");
        type(room, R.id.add_class_room_contains_count, "12");
        room.findViewById(R.id.add_class_room_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("该教室在当前场馆下已经存在")));
        // The refused add screen stays open.
        assertFalse(room.isFinishing());
        // Room "1" keeps its own capacity of 20 and is not overwritten with the 12 just typed.
        assertEquals("20", Store.s(store.byId("rooms", "1"), "capacity"));

        // This is the list screen underneath the add screen, still alive, so the same screen is
        // used to open the edit.
        RecyclerView list = rooms.findViewById(R.id.classroom_recycler);
        assertTrue(await(() -> row(list, "杂物间") != null));
        // The row's content area opens the edit screen; the delete control is a separate child
        // view.
        row(list, "杂物间").findViewById(R.id.content).performClick();
        AddClassRoomActivity edit = next(rooms, AddClassRoomActivity.class);
        // The edit screen loads the room's stored values asynchronously; only the name is changed
        // here.
        assertTrue(await(() -> "2".equals(shown(edit, R.id.add_class_room_contains_count))));
        type(edit, R.id.add_class_room_name, "储物间");
        edit.findViewById(R.id.add_class_room_save).performClick();
        assertTrue(await(edit::isFinishing));
        // The seeded row object itself shows the new name, so the rename edited that room and did
        // not add another.
        assertEquals("储物间", Store.s(spare, "roomname"));

        // A fresh list screen shows the renamed room.
        JiaoShiManageActivity again = open(home, "教室管理", JiaoShiManageActivity.class);
        RecyclerView list2 = again.findViewById(R.id.classroom_recycler);
        assertTrue(await(() -> row(list2, "储物间") != null));
        // The current latest dialog is recorded so popupAfter waits for a newer one and does not
        // accept a stale popup.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list2, "储物间").findViewById(R.id.class_room_item_delete).performClick();
        popupAfter(before);
        confirm();
        // The row leaves the on-screen list and the room's row leaves the store.
        assertTrue(await(() -> row(list2, "储物间") == null));
        assertNull(store.byId("rooms", Store.s(spare, "id")));
    }

    @Test
    public void aClassroomsSeatsShowRowByRowWhenItIsOpenedAgain() {
        Store store = TestBackend.start().store();
        HomePageActivity home = hub();
        JiaoShiManageActivity rooms = open(home, "教室管理", JiaoShiManageActivity.class);
        rooms.findViewById(R.id.toolbar_general_menu).performClick();
        AddClassRoomActivity room = next(rooms, AddClassRoomActivity.class);
        type(room, R.id.add_class_room_name, "选座教室");
        type(room, R.id.add_class_room_contains_count, "12");
        // Turns on seat selection, which takes a row count and a column count.
        room.findViewById(R.id.add_class_room_seat_isopen).performClick();
        type(room, R.id.add_class_room_row_input, "3");
        type(room, R.id.add_class_room_column_input, "4");
        // The preview button lays out the seats from rows × columns before saving.
        room.findViewById(R.id.add_class_room_check_look).performClick();
        room.findViewById(R.id.add_class_room_save).performClick();
        assertTrue(await(room::isFinishing));

        JsonObject saved = store.first("rooms", "ven_id", "1", "roomname", "选座教室");
        JiaoShiManageActivity again = open(home, "教室管理", JiaoShiManageActivity.class);
        RecyclerView list = again.findViewById(R.id.classroom_recycler);
        assertTrue(await(() -> row(list, "选座教室") != null));
        row(list, "选座教室").findViewById(R.id.content).performClick();
        AddClassRoomActivity edit = next(again, AddClassRoomActivity.class);
        ChooseSeatView seats = edit.findViewById(R.id.add_class_room_choose_seat);
        // 3 rows × 4 columns gives 12 seats once the saved room is opened again.
        assertTrue(await(() -> seats.getSeatDate().size() == 12));
        StringBuilder order = new StringBuilder();
        for (ChooseSeatBean seat : seats.getSeatDate()) order.append(seat.getTitle()).append(' ');
        // Seats are titled with a row letter and a column number, and are listed row by row: A1 to
        // A4, then B, then C.
        assertEquals("A1 A2 A3 A4 B1 B2 B3 B4 C1 C2 C3 C4 ", order.toString());
        // The room added by this test is taken out of the rooms table once the checks pass.
        store.table("rooms").remove(saved);
    }

    @Test
    public void moreThanTenRowsAreRefusedInAnEmptyRowField() {
        TestBackend.start();
        JiaoShiManageActivity rooms = open(hub(), "教室管理", JiaoShiManageActivity.class);
        rooms.findViewById(R.id.toolbar_general_menu).performClick();
        AddClassRoomActivity room = next(rooms, AddClassRoomActivity.class);
        // The field is empty before 12 is typed, and 12 is over the limit of 10 rows.
        type(room, R.id.add_class_room_row_input, "12");
        assertTrue(ShadowToast.showedToast("请输入行数不能超过10行"));
        // The refused value is cleared from the field, leaving it empty.
        assertEquals("", shown(room, R.id.add_class_room_row_input));
    }

    @Test
    public void aNoticeNeedsATitleIsPublishedFromItsDetailAndTakenOfflineFromNoticeManagement() {
        Store store = TestBackend.start().store();
        // A draft (status "2") is seeded with a create_time far ahead, so it sorts as the newest
        // notice when 公告管理 opens it.
        JsonObject draft = insert(store, "notices", "ven_id", "1", "title", "教练招聘", "content", "招聘私教教练两名。",
                "author", "王静", "create_time", "2099-01-01 08:00:00", "status", "2");
        HomePageActivity home = hub();
        GongGaoActivity notices = open(home, "场馆公告", GongGaoActivity.class);
        ((TitleBar) notices.findViewById(R.id.gong_gao_title)).getRightView().performClick();
        NoticeAddOrEditActivity add = next(notices, NoticeAddOrEditActivity.class);
        // A notice with content but no title is refused, and nothing with that content is stored.
        type(add, R.id.notice_content, "没有标题的公告");
        add.findViewById(R.id.notice_save).performClick();
        assertTrue(ShadowToast.showedToast("请填写标题"));
        assertNull(store.first("notices", "content", "没有标题的公告"));

        // The draft is opened from the same list screen once the add screen has been left behind.
        tapRow(notices, R.id.announcement_recycler, "教练招聘");
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        // For a draft the detail's operation button reads 发布; tapping it publishes the draft and
        // closes the detail screen.
        assertEquals("发布", shown(detail, R.id.notice_detail_operation));
        detail.findViewById(R.id.notice_detail_operation).performClick();
        assertTrue(await(detail::isFinishing));
        assertEquals("1", Store.s(draft, "status"));

        // 公告管理 opens the newest notice, here the one just published.
        text(home.findViewById(R.id.more_container), "公告管理").performClick();
        GongGaoShowActivity show = next(home, GongGaoShowActivity.class);
        assertEquals("教练招聘", shown(show, R.id.tv_tittle));
        // The toolbar menu shows a list popup; recording the last dialog first lets popupAfter
        // wait for this new one.
        Dialog before = ShadowDialog.getLatestDialog();
        show.findViewById(R.id.toolbar_general_menu).performClick();
        pick(popupAfter(before), R.id.member_right_list, "编辑");
        AddGongGaoActivity edit = next(show, AddGongGaoActivity.class);
        // A comma in the title or content is kept whole, on screen and when the notice is taken offline.
        type(edit, R.id.add_announcement_tittle, "教练招聘,急");
        type(edit, R.id.add_announcement_content, "招聘私教教练三名,周末优先。");
        edit.findViewById(R.id.add_announcement_save).performClick();
        // After 编辑成功 the stored content and the detail screen both show the comma-bearing text.
        assertTrue(await(() -> ShadowToast.showedToast("编辑成功")));
        assertEquals("招聘私教教练三名,周末优先。", Store.s(draft, "content"));
        assertEquals("教练招聘,急", shown(show, R.id.tv_tittle));
        assertEquals("招聘私教教练三名,周末优先。", shown(show, R.id.et_content));
        // Saving the edit also starts the notice list, and next checks that it is of that type.
        assertNotNull(next(edit, GongGaoActivity.class));

        before = ShadowDialog.getLatestDialog();
        show.findViewById(R.id.toolbar_general_menu).performClick();
        // 下线 takes the notice offline (status back to "2") and finishes the detail screen, keeping
        // both texts as edited.
        pick(popupAfter(before), R.id.member_right_list, "下线");
        assertTrue(await(show::isFinishing));
        assertEquals("2", Store.s(draft, "status"));
        assertEquals("教练招聘,急", Store.s(draft, "title"));
        assertEquals("招聘私教教练三名,周末优先。", Store.s(draft, "content"));
    }

    @Test
    public void anAlbumNeedsANameAndLosesChosenPhotosThenIsDeleted() {
        Store store = TestBackend.start().store();
        // An album with two photos, seeded so the detail screen has two photos to show.
        JsonObject album = insert(store, "venue_albums", "ven_id", "1", "name", "开业典礼");
        String id = Store.s(album, "id");
        insert(store, "venue_photos", "group_id", id, "imgurl", "upload/ad1.png");
        insert(store, "venue_photos", "group_id", id, "imgurl", "upload/brand_logo.png");
        HomePageActivity home = hub();
        VenueAlbumShowActivity albums = open(home, "场馆相册", VenueAlbumShowActivity.class);
        RecyclerView list = albums.findViewById(R.id.venue_album_recycler);
        assertTrue(await(() -> row(list, "开业典礼") != null));
        row(list, "新建相册").findViewById(R.id.venue_album_pic).performClick();
        AddVenueAlbumActivity add = next(albums, AddVenueAlbumActivity.class);
        // Saving a new album with no name is refused with a toast.
        add.findViewById(R.id.add_venue_save).performClick();
        assertTrue(ShadowToast.showedToast("请输入相册名称"));

        // The original album list screen is still used, since the add screen was not finished.
        row(list, "开业典礼").findViewById(R.id.venue_album_pic).performClick();
        AlbumDetailsActivity details = next(albums, AlbumDetailsActivity.class);
        RecyclerView photos = details.findViewById(R.id.album_details_recycler);
        assertTrue(await(() -> photos.getChildCount() == 2));
        details.findViewById(R.id.toolbar_general_menu).performClick();
        // The detail menu opens a PopupWindow, not a Dialog, so its delete entry is found through
        // Robolectric's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_photo).performClick();
        PhotoDeleteActivity delete = next(details, PhotoDeleteActivity.class);
        // Saving before a photo is chosen is refused with 请选择图片.
        delete.findViewById(R.id.photo_delete_save).performClick();
        assertTrue(ShadowToast.showedToast("请选择图片"));
        RecyclerView choices = delete.findViewById(R.id.photo_delete_recycler);
        assertTrue(await(() -> choices.getChildCount() == 2));
        // The first photo is chosen, then saving shows a confirm popup; confirming deletes only
        // that photo.
        choices.getChildAt(0).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.photo_delete_save).performClick();
        popupAfter(before);
        confirm();
        assertTrue(await(delete::isFinishing));
        assertEquals(1, store.where("venue_photos", "group_id", id).size());

        // The album list's toolbar menu switches on delete mode, which shows each album's delete
        // control.
        albums.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(() -> row(list, "开业典礼").findViewById(R.id.item_del_album).getVisibility() == View.VISIBLE));
        before = ShadowDialog.getLatestDialog();
        row(list, "开业典礼").findViewById(R.id.item_del_album).performClick();
        popupAfter(before);
        confirm();
        // Deleting the album removes its row from the list, its album row from the store, and
        // every photo row with its id.
        assertTrue(await(() -> row(list, "开业典礼") == null));
        assertNull(store.byId("venue_albums", id));
        assertTrue(store.where("venue_photos", "group_id", id).isEmpty());
    }
}
