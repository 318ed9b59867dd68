/*
 * Robolectric tests for the course catalogue (课程管理): adding, editing, syncing and deleting group
 * courses through AddCurriculumActivity and its coach, colour, card and image pickers, a course's
 * photo album, and the course evaluation list with its filter. Every test starts the backend with
 * TestBackend.start() and checks the YogaServer's Store as well as the screens. Expected counts
 * are computed from the store, because earlier tests may have changed the shared rows. The sync
 * test puts back every row it touched in a finally block. The helpers find the 团课 list, type into
 * inputs, look up a course of venue 1, and fill in a complete new course without saving it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapInDialog;
import static com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.SelectCardAdapter;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseColorActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum.AddCoursePhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum.CourseDeletePhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum.CoursePhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.GroupCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.AddVenuesCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import yoga.server.Store;
import yoga.server.YogaServer;

/** The course catalogue (课程管理), a course's album, and course evaluations (课程评价). */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {

    /**
     * Searches the fragments attached to the screen for the 团课 page and returns its list. If none
     * is attached, the test fails with an AssertionError.
     */
    private static RecyclerView groupCourses(CourseManagementActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupCourseFragment) return f.getView().findViewById(R.id.page_list_recycler);
        }
        throw new AssertionError("no 团课 page");
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the first course of venue 1 with that name. The tests use it after a save to inspect
     * the stored fields.
     */
    private static JsonObject course(YogaServer s, String name) {
        return s.store().first("courses", "ven_id", "1", "course_name", name);
    }

    /** From 课程管理's 新增: a 团课 named so, 90 minutes, 120 a class, 12 places, coach 赵敏, cards 年卡 and 20次卡; not saved. */
    private static AddCurriculumActivity newCourse(CourseManagementActivity screen, String name) {
        // The toolbar menu of 课程管理 opens an empty add screen.
        screen.findViewById(R.id.toolbar_general_menu).performClick();
        AddCurriculumActivity add = next(screen, AddCurriculumActivity.class);
        type(add, R.id.add_curriculum_course_name_ed_input, name);
        type(add, R.id.add_curriculum_course_duration_input, "90");
        type(add, R.id.add_curriculum_course_fees_input, "120");
        type(add, R.id.add_curriculum_people_num_input, "12");
        // The coach picker is a separate screen. After a row is tapped, handBack returns the
        // choice to the add screen.
        add.findViewById(R.id.add_curriculum_coach_layout).performClick();
        ChooseCourseCoachActivity coaches = next(add, ChooseCourseCoachActivity.class);
        tapRow(coaches.findViewById(R.id.choose_course_coach_recycler), "赵敏");
        handBack(add, coaches);
        add.findViewById(R.id.add_curriculum_support_card_layout).performClick();
        SelectCardActivity cards = next(add, SelectCardActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.select_card_recycler);
        // Tapping two rows selects both cards, and confirm sends them back together, which the
        // count later shows as 支持2种卡.
        tapRow(cardList, "年卡");
        tapRow(cardList, "20次卡");
        cards.findViewById(R.id.card_select_confirm).performClick();
        handBack(add, cards);
        // The course is returned unsaved, so callers can add a colour or an image, or try a save
        // that should be refused.
        return add;
    }

    @Test
    public void aGroupCourseIsAddedWithCoachColourAndCardsThenGetsAPhotoIsEditedAndDeleted() throws Exception {
        YogaServer s = TestBackend.start();
        ActivityController<CourseManagementActivity> controller =
                Robolectric.buildActivity(CourseManagementActivity.class, TestBackend.openFromHub("课程管理")).setup();
        CourseManagementActivity screen = controller.get();
        RecyclerView list = groupCourses(screen);
        // Tapping an existing course opens the same AddCurriculumActivity, filled in for editing.
        tapRow(list, "流瑜伽");
        AddCurriculumActivity seeded = next(screen, AddCurriculumActivity.class);
        // The expected label is built from the store. For example, three card_course rows for
        // course 1 give 支持3种卡.
        String cardsOfFlow = "支持" + s.store().where("card_course", "course_id", "1").size() + "种卡";
        assertTrue(await(() -> cardsOfFlow.equals(((TextView) seeded.findViewById(R.id.add_curriculum_support_card_count)).getText().toString())));
        // The photo count label follows the same pattern, for example 2张图片 for two course_photos
        // rows.
        String photosOfFlow = s.store().where("course_photos", "course_id", "1").size() + "张图片";
        assertTrue(await(() -> photosOfFlow.equals(((TextView) seeded.findViewById(R.id.add_curriculum_details_pictures_count)).getText().toString())));
        assertTrue(await(() -> "陈晨".equals(((TextView) seeded.findViewById(R.id.add_curriculum_coach_name)).getText().toString())));

        // 新增团课: name, length, fee, places, then coach, colour and cards from their pickers.
        AddCurriculumActivity add = newCourse(screen, "空中瑜伽");
        assertEquals("新增团课", ((TextView) add.findViewById(R.id.toolbar_general_title)).getText().toString());
        add.findViewById(R.id.add_curriculum_course_color_layout).performClick();
        ChooseColorActivity colours = next(add, ChooseColorActivity.class);
        RecyclerView swatches = colours.findViewById(R.id.choose_color_recycler);
        // The test waits until at least four swatches are drawn and then picks the fourth. The
        // save later checks for its stored colour value.
        assertTrue(await(() -> swatches.getChildCount() > 3));
        swatches.getChildAt(3).performClick();
        handBack(add, colours);
        assertEquals("支持2种卡", ((TextView) add.findViewById(R.id.add_curriculum_support_card_count)).getText().toString());
        // The image button opens a menu, and 素材图库 leads to the built-in material gallery, whose
        // first image is picked.
        add.findViewById(R.id.add_curriculum_iv_shop).performClick();
        Walk.tapMenu("素材图库");
        CourseMaterialGalleryActivity gallery = next(add, CourseMaterialGalleryActivity.class);
        RecyclerView materials = gallery.findViewById(R.id.course_gallery_recycler);
        assertTrue(await(() -> materials.getChildCount() > 0));
        materials.getChildAt(0).performClick();
        handBack(add, gallery);
        add.findViewById(R.id.add_curriculum_save_btn).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("保存成功")));
        // This is checked only after the success toast, once the save request has answered.
        assertTrue(add.isFinishing());
        JsonObject c = course(s, "空中瑜伽");
        assertNotNull(c);
        String id = Store.s(c, "id");
        // The course was added from the 团课 list with coach 赵敏, stored as course_type 1 and
        // coach_id 5.
        assertEquals("1", Store.s(c, "course_type"));
        assertEquals("5", Store.s(c, "coach_id"));
        assertEquals("FECA79", Store.s(c, "color"));
        assertEquals("90", Store.s(c, "duration"));
        // Each picked card becomes one card_course row linked to the new course id.
        assertEquals(2, s.store().where("card_course", "course_id", id).size());
        assertTrue(Store.s(c, "course_img").endsWith("/upload/areaE_pic1.png"));

        // Back on the list, the course is there; it opens in edit mode.
        controller.pause().resume();
        tapRow(list, "空中瑜伽");
        AddCurriculumActivity edit = next(screen, AddCurriculumActivity.class);
        assertTrue(await(() -> "空中瑜伽".equals(((EditText) edit.findViewById(R.id.add_curriculum_course_name_ed_input)).getText().toString())));
        assertEquals("赵敏", ((TextView) edit.findViewById(R.id.add_curriculum_coach_name)).getText().toString());

        // Its album: a photo from the gallery is uploaded and added.
        shadowOf((Application) edit.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A real 200×200 JPEG is written to the app's pictures folder for the 打开相册 path to pick
        // up.
        File pictures = edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "studio.jpg"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        edit.findViewById(R.id.add_curriculum_details_pictures_layout).performClick();
        CoursePhotoActivity album = next(edit, CoursePhotoActivity.class);
        album.findViewById(R.id.btn_add).performClick();
        AddCoursePhotoActivity upload = next(album, AddCoursePhotoActivity.class);
        RecyclerView cells = upload.findViewById(R.id.add_course_photo_recycler);
        // The upload grid shows one cell before a photo is chosen and two after, which is how the
        // test knows the pick arrived.
        assertTrue(await(() -> cells.getChildCount() == 1));
        cells.getChildAt(0).performClick();
        Walk.tapMenu("打开相册");
        assertTrue(await(() -> cells.getChildCount() == 2));
        // The toolbar menu uploads the chosen photo, and the screen closes when it is done.
        upload.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(upload::isFinishing));
        List<JsonObject> photos = s.store().where("course_photos", "course_id", id);
        assertEquals(1, photos.size());
        // replaceAll keeps only the text after the last slash, so ".../upload/a.jpg" becomes
        // "a.jpg". That file name must be a key in the store's images.
        assertTrue(s.store().images.containsKey(Store.s(photos.get(0), "img_url").replaceAll(".*/", "")));
        // …and taken out again.
        album.findViewById(R.id.btn_delete).performClick();
        CourseDeletePhotoActivity remove = next(album, CourseDeletePhotoActivity.class);
        RecyclerView ticks = remove.findViewById(R.id.delete_course_photo_recycler);
        assertTrue(await(() -> ticks.getChildCount() == 1));
        ticks.getChildAt(0).performClick();
        remove.findViewById(R.id.delete_course_photo_save).performClick();
        tapInDialog("确定");
        assertTrue(await(remove::isFinishing));
        assertTrue(s.store().where("course_photos", "course_id", id).isEmpty());

        // Renamed; saved without syncing.
        type(edit, R.id.add_curriculum_course_name_ed_input, "空中瑜伽进阶");
        // Saving an edited course asks whether to sync. 不同步 saves the course row only.
        edit.findViewById(R.id.add_curriculum_save_btn).performClick();
        tapInDialog("不同步");
        assertTrue(await(edit::isFinishing));
        // c is the course row fetched after the first save, and it now holds the new name.
        assertEquals("空中瑜伽进阶", Store.s(c, "course_name"));

        // Deleted after confirming.
        controller.pause().resume();
        tapRow(list, "空中瑜伽进阶");
        AddCurriculumActivity delete = next(screen, AddCurriculumActivity.class);
        // In edit mode the toolbar menu deletes the course after a confirmation dialog.
        delete.findViewById(R.id.toolbar_general_menu).performClick();
        tapInDialog("确定");
        assertTrue(await(() -> ShadowToast.showedToast("删除完成")));
        assertNull(s.store().byId("courses", id));
        // Deleting the course also removes its card links.
        assertTrue(s.store().where("card_course", "course_id", id).isEmpty());
        controller.pause().resume();
        // Checking that 阴瑜伽 is present makes sure the list has reloaded, so the missing row is not
        // just an empty list.
        assertTrue(await(() -> Ui.row(list, "空中瑜伽进阶") == null && Ui.row(list, "阴瑜伽") != null));
    }

    @Test
    public void aCourseWithoutCoachIsNotSentAndATakenNameIsRefused() {
        YogaServer s = TestBackend.start();
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class, TestBackend.openFromHub("课程管理")).setup().get();
        int before = s.store().where("courses", "ven_id", "1").size();
        screen.findViewById(R.id.toolbar_general_menu).performClick();
        AddCurriculumActivity bare = next(screen, AddCurriculumActivity.class);
        type(bare, R.id.add_curriculum_course_name_ed_input, "晨间唤醒");
        // With only a name, the save is stopped at once with 请选择教练, before any request, so the
        // toast is checked without await.
        bare.findViewById(R.id.add_curriculum_save_btn).performClick();
        assertEquals("请选择教练", ShadowToast.getTextOfLatestToast());
        assertFalse(bare.isFinishing());

        // 流瑜伽 already exists, so a complete course with that name is refused by the server, and no
        // course is added in venue 1.
        AddCurriculumActivity taken = newCourse(screen, "流瑜伽");
        taken.findViewById(R.id.add_curriculum_save_btn).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("该课程名称已存在")));
        assertFalse(taken.isFinishing());
        assertEquals(before, s.store().where("courses", "ven_id", "1").size());
    }

    @Test
    public void savingAnEditedCourseWithSyncNeedsATargetAndUpdatesItsComingClasses() {
        YogaServer s = TestBackend.start();
        JsonObject course = s.store().byId("courses", "2");
        String places = Store.s(course, "galleryful");
        // Copies of the course and its card links are kept so that the finally block can restore
        // them for later tests.
        JsonObject saved = course.deepCopy();
        List<JsonObject> links = s.store().where("card_course", "course_id", "2");
        // The sync reaches every coming class of the course, the full 阴瑜伽 class too.
        Map<JsonObject, JsonObject> classes = new IdentityHashMap<>();
        s.store().where("schedules", "course_id", "2").forEach(o -> classes.put(o, o.deepCopy()));
        // An extra class three days ahead with the same number of places gives the sync a coming
        // class to update.
        JsonObject coming = new JsonObject();
        coming.addProperty("ven_id", "1");
        coming.addProperty("course_id", "2");
        coming.addProperty("coach_id", "5");
        coming.addProperty("room_id", "1");
        coming.addProperty("sdate", java.time.LocalDate.now().plusDays(3).toString());
        coming.addProperty("stime", "07:00");
        coming.addProperty("etime", "08:15");
        coming.addProperty("galleryful", places);
        coming.addProperty("status", "1");
        s.store().insert("schedules", coming);
        try {
            CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class, TestBackend.openFromHub("课程管理")).setup().get();
            tapRow(groupCourses(screen), "阴瑜伽");
            AddCurriculumActivity edit = next(screen, AddCurriculumActivity.class);
            assertTrue(await(() -> "阴瑜伽".equals(((EditText) edit.findViewById(R.id.add_curriculum_course_name_ed_input)).getText().toString())));
            type(edit, R.id.add_curriculum_people_num_input, "16");
            edit.findViewById(R.id.add_curriculum_save_btn).performClick();
            // Choosing 同步 with no target ticked only shows 请选择同步信息, and the course keeps its
            // places.
            tapInDialog("同步");
            assertEquals("请选择同步信息", ShadowToast.getTextOfLatestToast());
            assertEquals(places, Store.s(course, "galleryful"));
            // Once 同步至已排的课程 is ticked, the sync writes 16 both to the course and to the class
            // inserted above.
            tapInDialog("同步至已排的课程");
            tapInDialog("同步");
            assertTrue(await(edit::isFinishing));
            assertEquals("16", Store.s(course, "galleryful"));
            assertEquals("16", Store.s(coming, "galleryful"));
        } finally {
            // Copies each saved field back onto the live course row.
            saved.entrySet().forEach(e -> course.add(e.getKey(), e.getValue()));
            // Replaces whatever card links the course has now with the original ones.
            s.store().where("card_course", "course_id", "2").forEach(o -> s.store().table("card_course").remove(o));
            links.forEach(o -> s.store().table("card_course").add(o));
            s.store().table("schedules").remove(coming);
            // Each schedule row is emptied and refilled from its copy, which undoes any field the
            // sync changed.
            classes.forEach((o, copy) -> {
                new ArrayList<>(o.keySet()).forEach(o::remove);
                copy.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            });
        }
    }

    @Test
    public void evaluationsAreListedPerCourseOpenedAndFilteredByStars() {
        TestBackend.start();
        CourseEvaluationActivity screen = Robolectric.buildActivity(CourseEvaluationActivity.class, TestBackend.openFromHub("课程评价")).setup().get();
        RecyclerView list = screen.findViewById(R.id.course_evaluation_recycler);
        // The list loads from the server. All three seeded courses are awaited before their counts
        // are read.
        assertTrue(await(() -> Ui.row(list, "流瑜伽") != null && Ui.row(list, "阴瑜伽") != null && Ui.row(list, "私教体式精修") != null));
        assertEquals("2条评价", ((TextView) Ui.row(list, "流瑜伽").findViewById(R.id.item_course_evaluation_count)).getText().toString());
        assertEquals("1条评价", ((TextView) Ui.row(list, "阴瑜伽").findViewById(R.id.item_course_evaluation_count)).getText().toString());

        tapRow(list, "流瑜伽");
        EvaluationDetailsActivity details = next(screen, EvaluationDetailsActivity.class);
        assertEquals("2条评价", ((TextView) details.findViewById(R.id.evaluation_details_count)).getText().toString());
        RecyclerView reviews = details.findViewById(R.id.evaluation_details_recycler);
        assertTrue(await(() -> Ui.row(reviews, "张晓雨") != null));
        // The reviews are listed with 刘芳's first and 张晓雨's second.
        assertNotNull(Walk.text(reviews.getChildAt(0), "刘芳"));
        assertNotNull(Walk.text(reviews.getChildAt(1), "张晓雨"));
        assertNotNull(Walk.text(reviews.getChildAt(0), "节奏稍快,整体很好"));

        screen.findViewById(R.id.toolbar_general_menu).performClick();
        EvaluationScreeningActivity filter = next(screen, EvaluationScreeningActivity.class);
        // The course and coach groups come from the server; 全部 heads each once it has answered.
        assertTrue(await(() -> Walk.text(filter.findViewById(R.id.evaluation_screening_course_name), "全部") != null
                && Walk.text(filter.findViewById(R.id.evaluation_screening_coach), "全部") != null));
        ((View) Walk.text(filter.findViewById(R.id.evaluation_screening_star), "五星").getParent()).performClick();
        filter.findViewById(R.id.evaluation_screening_save).performClick();
        // handBack returns the filter to the list, which reloads with it.
        handBack(screen, filter);
        // Only five-star reviews count now: 阴瑜伽 drops out, 流瑜伽 goes from 2 to 1, and 私教体式精修 stays.
        assertTrue(await(() -> Ui.row(list, "阴瑜伽") == null && Ui.row(list, "流瑜伽") != null));
        assertEquals("1条评价", ((TextView) Ui.row(list, "流瑜伽").findViewById(R.id.item_course_evaluation_count)).getText().toString());
        assertNotNull(Ui.row(list, "私教体式精修"));
    }

    @Test
    public void aCourseNameChosenBeforeTheTypeChangesIsNotSaved() {
        TestBackend.start();
        CourseEvaluationActivity screen = Robolectric.buildActivity(CourseEvaluationActivity.class, TestBackend.openFromHub("课程评价")).setup().get();
        screen.findViewById(R.id.toolbar_general_menu).performClick();
        EvaluationScreeningActivity filter = next(screen, EvaluationScreeningActivity.class);
        View names = filter.findViewById(R.id.evaluation_screening_course_name);
        // The test waits for both the course names and the coaches to load, so a late reload
        // cannot undo the taps below.
        assertTrue(await(() -> Walk.text(names, "私教体式精修") != null));
        assertTrue(await(() -> ((ViewGroup) filter.findViewById(R.id.evaluation_screening_coach)).getChildCount() > 0));
        ((View) Walk.text(names, "私教体式精修").getParent()).performClick();
        ((View) Walk.text(filter.findViewById(R.id.evaluation_screening_course_type), "私教课").getParent()).performClick();
        assertTrue(await(() -> Walk.text(names, "流瑜伽") == null));
        filter.findViewById(R.id.evaluation_screening_save).performClick();
        // The filter result carries no courseid extra, since the name was picked before the type
        // changed.
        assertNull(shadowOf(filter).getResultIntent().getStringExtra("courseid"));
    }

    @Test
    public void aLinkedCardTakenOffStaysOffWhenTheCardListReloads() {
        YogaServer s = TestBackend.start();
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class, TestBackend.openFromHub("课程管理")).setup().get();
        tapRow(groupCourses(screen), "流瑜伽");
        AddCurriculumActivity seeded = next(screen, AddCurriculumActivity.class);
        // Links before any change, as stored for course 1.
        int linked = s.store().where("card_course", "course_id", "1").size();
        TextView count = seeded.findViewById(R.id.add_curriculum_support_card_count);
        assertTrue(await(() -> ("支持" + linked + "种卡").equals(count.getText().toString())));
        seeded.findViewById(R.id.add_curriculum_support_card_layout).performClick();
        SelectCardActivity cards = next(seeded, SelectCardActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.select_card_recycler);
        // The hidden progress bar means the card list has finished loading.
        assertTrue(await(() -> cards.findViewById(R.id.select_card_progress).getVisibility() == View.GONE));
        // Earlier tests may link 流瑜伽 to cards this list doesn't offer: count the ones it marks.
        long offered = ((SelectCardAdapter) cardList.getAdapter()).getData().stream().filter(c -> c.getId() != null && c.isChoosed()).count();
        // Tapping 年卡 takes it off, since it is one of the cards linked to 流瑜伽.
        tapRow(cardList, "年卡");
        // 新增会员卡 and back again: the card list reloads.
        Ui.row(cardList, "新增会员卡").findViewById(R.id.add_foot_member).performClick();
        AddVenuesCardActivity newCard = next(cards, AddVenuesCardActivity.class);
        newCard.findViewById(R.id.toolbar_general_back).performClick();
        Walk.back(cards, newCard);
        // The test waits for that reload to finish before confirming, so the confirm acts on the
        // reloaded list.
        assertTrue(await(() -> cards.findViewById(R.id.select_card_progress).getVisibility() == View.GONE));
        cards.findViewById(R.id.card_select_confirm).performClick();
        handBack(seeded, cards);
        // Of the offered cards linked to 流瑜伽, all but 年卡 stay.
        assertEquals("支持" + (offered - 1) + "种卡", count.getText().toString());
    }
}
