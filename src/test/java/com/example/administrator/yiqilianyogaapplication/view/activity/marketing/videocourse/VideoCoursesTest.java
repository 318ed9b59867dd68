/*
 * Drives the video course screens end to end under Robolectric and checks the rows that
 * TestBackend's Store holds after each step. The long test uploads a generated video, describes
 * it, builds a column of it and a seeded course, reorders that column's courses and then deletes
 * the column and the video. The helpers video, payType, choose and confirm wrap the repeated
 * screen hops. Each hop opens the next activity with Walk.next and returns with Walk.back, so a
 * helper must be called while its form is the current screen. The @After method removes rows by
 * the names the long test uses, and the other tests cover the venue size limit, pay type checks
 * and reorder bounds.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.popup;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import yoga.server.Store;

/** Video courses and columns: a video uploaded and described, a column made of it with a pay type, its courses ordered, both deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoursesTest {

    /** A video of 2:05 in the device's album (the app's Movies dir). */
    private static File video(Activity screen, String name) throws IOException {
        // The app's own external Movies directory is used, so no storage permission is needed. The
        // assert fails only if the directory is missing and cannot be created.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        assertTrue(dir.exists() || dir.mkdirs());
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds 300 * 1024 = 307200 zero bytes, which the form later shows as 307200
            // / 1048576 ≈ 0.293, printed "0.29". The content is not real video, so the duration
            // comes only from the shadow metadata below.
            out.write(new byte[300 * 1024]);
        }
        // Robolectric's retriever answers with this duration for this path: 125000 ms is 125 s,
        // which the form shows as "02:05".
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        return f;
    }

    /** Opens the pay type screen from the field, checks the pay types (and a card with what a purchase takes) and saves. */
    private static void payType(Activity form, int field, int[] types, String card, String num) {
        // Tapping the field is what starts ColumnPayTypeActivity; next fails the test if no such
        // activity was started.
        tap(form, field);
        ColumnPayTypeActivity pay = next(form, ColumnPayTypeActivity.class);
        for (int type : types) pay.findViewById(type).performClick();
        if (card != null) {
            // row finds the card row by its label text within the card list. Its checkbox is then
            // ticked and its count field filled with num.
            View row = row(pay.findViewById(R.id.pay_type_card_layout), card);
            row.findViewById(R.id.item_column_pay_card_check).performClick();
            ((EditText) row.findViewById(R.id.item_column_pay_card_num)).setText(num);
        }
        // The toolbar menu saves the choice, and back hands the result to the form so the field's
        // text updates.
        pay.findViewById(R.id.toolbar_general_menu).performClick();
        back(form, pay);
    }

    /** Taps each row so named on the chooser the field opens, and confirms. */
    private static void choose(Activity form, int field, Class<? extends Activity> chooser, int list, String... names) {
        // The chooser type is passed in so that one helper serves both the column chooser and the
        // video course chooser.
        tap(form, field);
        Activity choose = next(form, chooser);
        // Each name picks one row by its text, so several names select several rows before the
        // single confirm.
        for (String name : names) row(choose.findViewById(list), name).performClick();
        choose.findViewById(R.id.toolbar_general_menu).performClick();
        back(form, choose);
    }

    private static void confirm() {
        // Confirms whichever centre popup is showing. The delete flows below call it twice because
        // a second question follows the first.
        popup(R.id.general_centre_confirm).performClick();
    }

    @Test
    public void aVideoIsUploadedAndDescribedAColumnIsMadeOfItWithAPayTypeItsCoursesOrderedThenBothDeleted() throws Exception {
        // The store is read directly rather than through the app, so each assertion sees what the
        // screens sent.
        Store store = TestBackend.start().store();
        // Clearing the flag makes the add screen show its first-time notice, which closeNotice
        // dismisses. The size-limit test sets the flag to 1 and has no notice to close.
        SPStaticUtils.remove("isVideoFirst");
        AddNewAndEditorVideoCourseActivity add = hub("上传视频课", AddNewAndEditorVideoCourseActivity.class);
        assertTrue(closeNotice().contains("单个视频不超过400MB"));
        assertEquals("新增视频", shown(add, R.id.toolbar_general_title));
        // The count taken before the upload lets the checks hold whatever uploads earlier tests
        // left in the table.
        int uploads = store.table("vod_uploads").size();
        File file = video(add, "flow_yoga.mp4");
        tap(add, R.id.add_video_course_resources);
        // The upload row appears only after the picked file has been processed, so the test waits
        // for it instead of asserting at once.
        assertTrue("transcoded, an upload asked for", await(() -> store.table("vod_uploads").size() > uploads));
        assertTrue("uploaded", await(() -> "上传成功".equals(shown(add, R.id.add_video_course_resources))));
        assertTrue(ShadowToast.showedToast("上传成功"));
        assertEquals("02:05", shown(add, R.id.add_video_course_duration));
        assertEquals("0.29", shown(add, R.id.add_video_course_size));
        // Exactly one upload row is added for one picked file.
        assertEquals(uploads + 1, store.table("vod_uploads").size());
        JsonObject upload = store.table("vod_uploads").get(uploads).getAsJsonObject();
        // The uploaded file is the processed copy with the _1_Android.mp4 suffix; the size-limit
        // test checks that such _Android.mp4 copies are removed.
        assertTrue(Store.s(upload, "vodurl").endsWith("_1_Android.mp4"));
        // The source file in the album stays in place after the upload.
        assertTrue(file.exists());

        type(add, R.id.add_video_course_name, "流瑜伽入门");
        cover(add, R.id.add_video_course_illustration);
        // Member and visitor purchase are both toggled, but only the visitor price is set to
        // charge, so hprice stays 0 and fprice becomes 19.9.
        tap(add, R.id.add_video_course_buy_member);
        tap(add, R.id.add_video_course_buy_visitors);
        tap(add, R.id.add_video_course_visitors_price_charge);
        type(add, R.id.add_video_course_visitors_price, "19.9");
        payType(add, R.id.add_video_course_pay_type, new int[]{R.id.pay_type_wx}, null, null);
        assertEquals("微信", shown(add, R.id.add_video_course_pay_type));
        // The viewing period screen is driven by hand because it takes a typed day count, which
        // choose and payType do not provide.
        tap(add, R.id.add_video_course_viewing_period);
        VideoWatchValidityActivity validity = next(add, VideoWatchValidityActivity.class);
        validity.findViewById(R.id.watch_validity_days_type).performClick();
        type(validity, R.id.watch_validity_days, "30");
        validity.findViewById(R.id.toolbar_general_menu).performClick();
        back(add, validity);
        assertEquals("有效期30天", shown(add, R.id.add_video_course_viewing_period));
        // 冥想专栏 is a seeded column; its id is 3102, as the link check below shows.
        choose(add, R.id.add_video_course_column, ChooseColumnActivity.class, R.id.choose_column_recycler, "冥想专栏");
        assertEquals("已加入1个专栏", shown(add, R.id.add_video_course_column));
        describe(add, R.id.add_video_course_describe, "零基础流瑜伽，跟练二十分钟");
        tap(add, R.id.add_video_course_save);
        assertTrue(await(() -> ShadowToast.showedToast("保存成功")));
        JsonObject video = store.first("videos", "name", "流瑜伽入门");
        String videoId = Store.s(video, "id");
        assertEquals(Store.s(upload, "videoid"), Store.s(video, "scode"));
        assertEquals("02:05", Store.s(video, "time_long"));
        // usrlimit is compared as the fixed string the form sends for this member-and-visitor
        // choice.
        assertEquals("11", Store.s(video, "usrlimit"));
        assertEquals("0", Store.s(video, "hprice"));
        assertEquals("19.9", Store.s(video, "fprice"));
        // payment lists the checked pay types joined by commas. WeChat alone gives "0", while
        // WeChat plus the count card gives "0,1" in the column below.
        assertEquals("0", Store.s(video, "payment"));
        assertEquals("零基础流瑜伽，跟练二十分钟", Store.s(video, "desc"));
        // Choosing the days type stores expiration_type 1, with the typed 30 as expiration_time.
        assertEquals("1", Store.s(video, "expiration_type"));
        assertEquals("30", Store.s(video, "expiration_time"));
        assertTrue(Store.s(video, "pic_1").contains("/upload/"));
        // Column 3102 already holds seeded video 3103 at sort 1 (see the last test), so the new
        // video is appended at sort 2.
        assertEquals("2", Store.s(store.first("column_videos", "column_id", "3102", "video_id", videoId), "sort"));

        AddEditorColumnActivity column = hub("新建专栏", AddEditorColumnActivity.class);
        assertEquals("新增专栏", shown(column, R.id.toolbar_general_title));
        type(column, R.id.add_column_name, "入门精选");
        cover(column, R.id.add_column_illustration_layout, R.id.add_column_illustration);
        // The image view is set visible only once a cover has been picked through its layout.
        assertEquals(View.VISIBLE, column.findViewById(R.id.add_column_illustration).getVisibility());
        tap(column, R.id.add_column_buy_member);
        tap(column, R.id.add_column_member_price_charge);
        type(column, R.id.add_column_member_price, "99");
        // The 20次卡 row is checked with a count of 1, which becomes the pay_cards row checked
        // below.
        payType(column, R.id.add_column_pay_type, new int[]{R.id.pay_type_wx, R.id.pay_type_times}, "20次卡", "1");
        assertEquals("微信,次数卡", shown(column, R.id.add_column_pay_type));
        type(column, R.id.add_column_course_count, "6");
        type(column, R.id.add_column_one_commission, "10");
        type(column, R.id.add_column_two_commission, "5");
        choose(column, R.id.add_column_course, ChooseVideoCourseActivity.class, R.id.choose_video_course_recycler, "流瑜伽入门", "核心力量入门");
        assertEquals("已选2节课", shown(column, R.id.add_column_course));
        describe(column, R.id.add_column_describe, "从零开始的六节课");
        tap(column, R.id.add_column_save);
        // The column form shows no success toast to wait on, so the save is detected by the form
        // finishing when the reply arrives.
        assertTrue("saved: the form closes on the reply", await(column::isFinishing));
        JsonObject made = store.first("video_columns", "cname", "入门精选");
        String columnId = Store.s(made, "id");
        assertEquals("10", Store.s(made, "usrlimit"));
        assertEquals("99", Store.s(made, "hprice"));
        assertEquals("0,1", Store.s(made, "payment"));
        assertEquals("6", Store.s(made, "num"));
        // Pay cards of type 2 are tied to a column by target_id. card_id 2 is the 20次卡 type, the
        // same id a sold 20次卡 carries in MemberCardsTest.
        JsonObject card = store.first("pay_cards", "type", "2", "target_id", columnId);
        assertEquals("2", Store.s(card, "card_id"));
        assertEquals("1", Store.s(card, "num"));
        // Both chosen courses, the new video and seeded 核心力量入门, are linked to the new column.
        assertEquals(2, store.where("column_videos", "column_id", columnId).size());

        ColumnCourseManagementActivity courses = hub("视频课程", ColumnCourseManagementActivity.class);
        RecyclerView rows = courses.findViewById(R.id.column_course_recycler);
        // The call makes sure the 核心力量入门 row is laid out before rows are read by child index.
        row(rows, "核心力量入门");
        // The new video starts as the second row, at index 1.
        assertEquals("流瑜伽入门", ((TextView) rows.getChildAt(1).findViewById(R.id.column_course_item_name)).getText().toString());
        row(rows, "流瑜伽入门").findViewById(R.id.column_course_item_up).performClick();
        // After moving up, the new video is on top and holds the larger sort, 2 against 1 for
        // video 3102. The order therefore follows the descending sort value.
        assertTrue(await(() -> "2".equals(Store.s(store.first("column_videos", "column_id", columnId, "video_id", videoId), "sort"))
                && "1".equals(Store.s(store.first("column_videos", "column_id", columnId, "video_id", "3102"), "sort"))));
        row(rows, "核心力量入门").findViewById(R.id.column_course_item_wx_show_check).performClick();
        // Unticking the WeChat-show box on video 3102's row stores is_open 0 for that link only.
        assertTrue(await(() -> "0".equals(Store.s(store.first("column_videos", "column_id", columnId, "video_id", "3102"), "is_open"))));

        AddEditorColumnActivity editColumn = hub("编辑专栏", AddEditorColumnActivity.class);
        assertEquals("入门精选", shown(editColumn, R.id.add_column_name));
        // The course count loads after the screen opens, so the test waits for "已选2节课" before
        // deleting.
        assertTrue(await(() -> "已选2节课".equals(shown(editColumn, R.id.add_column_course))));
        tap(editColumn, R.id.toolbar_general_menu);
        confirm();
        // After the first confirm, a second popup gives the column's course count, 2, and asks
        // again. Only the second confirm deletes.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_content) != null
                && "该专栏下有2节课程,确定删除吗?".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_content)).getText().toString())));
        confirm();
        // Deleting the column also removes its type 2 pay card row.
        assertTrue(await(() -> store.first("video_columns", "cname", "入门精选") == null && store.first("pay_cards", "type", "2", "target_id", columnId) == null));

        AddNewAndEditorVideoCourseActivity editVideo = hub("编辑视频课", AddNewAndEditorVideoCourseActivity.class);
        assertEquals("流瑜伽入门", shown(editVideo, R.id.add_video_course_name));
        // The deleted 入门精选 no longer counts, so the video is still in one column, 冥想专栏.
        assertTrue(await(() -> "已加入1个专栏".equals(shown(editVideo, R.id.add_video_course_column))));
        tap(editVideo, R.id.toolbar_general_menu);
        confirm();
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_content)).getText().toString().startsWith("该视频已加入1个专栏")));
        confirm();
        // Deleting the video removes its links in every column, not only the video row.
        assertTrue(await(() -> store.first("videos", "name", "流瑜伽入门") == null && store.first("column_videos", "video_id", videoId) == null));
    }

    /** Removes what the first test made if it stopped part-way (the shared stand-in keeps it for the later tests). */
    @After
    public void removeMadeVideoAndColumn() {
        // The cleanup runs after every test but finds nothing to remove when the long test ran to
        // its end.
        Store store = TestBackend.start().store();
        for (JsonObject v : store.where("videos", "name", "流瑜伽入门")) {
            // A video's column links are matched by its id and removed with it, so no link points
            // at a missing video.
            store.table("column_videos").asList().removeAll(store.where("column_videos", "video_id", Store.s(v, "id")));
            store.table("videos").remove(v);
        }
        for (JsonObject c : store.where("video_columns", "cname", "入门精选")) {
            store.table("column_videos").asList().removeAll(store.where("column_videos", "column_id", Store.s(c, "id")));
            // Pay cards are matched with the same type 2 and target_id that the column form
            // creates.
            store.table("pay_cards").asList().removeAll(store.where("pay_cards", "type", "2", "target_id", Store.s(c, "id")));
            store.table("video_columns").remove(c);
        }
    }

    @Test
    public void aVideoOverTheVenuesSizeLimitIsNotUploadedAndTheFormAsksForItsVideo() throws Exception {
        Store store = TestBackend.start().store();
        // The limits row of venue 1 is changed in place. The finally block writes the old size
        // back, so later tests see the seeded limit.
        JsonObject limits = store.first("video_settings", "ven_id", "1");
        String size = Store.s(limits, "size");
        limits.addProperty("size", "0");
        try {
            // Setting the flag to 1 suppresses the first-time notice, so the screen opens straight
            // to the form.
            SPStaticUtils.put("isVideoFirst", 1);
            AddNewAndEditorVideoCourseActivity add = hub("上传视频课", AddNewAndEditorVideoCourseActivity.class);
            // The venue's limits come with the screen's first reply.
            assertTrue(await(() -> (double) org.robolectric.util.ReflectionHelpers.getField(add, "videoSizeLimit") == 0));
            // The upload count is taken after the limits reply, so it can only change through this
            // test's pick.
            int uploads = store.table("vod_uploads").size();
            // The save checks the name before the video: the first toast asks for a name, and once
            // a name is typed the second asks for the video.
            tap(add, R.id.add_video_course_save);
            assertTrue(ShadowToast.showedToast("请填写视频名称"));
            type(add, R.id.add_video_course_name, "超大视频");
            tap(add, R.id.add_video_course_save);
            assertTrue(ShadowToast.showedToast("请上传视频资源"));
            video(add, "big.mp4");
            tap(add, R.id.add_video_course_resources);
            // A limit of 0 is formatted with one decimal in the refusal, "0.0MB".
            assertTrue(await(() -> ShadowToast.showedToast("视频需小于0.0MB")));
            // The file is refused before any upload row is written.
            assertEquals(uploads, store.table("vod_uploads").size());
            // listFiles gives null when the video directory was never created, which also counts
            // as no copy left.
            File[] left = new File(add.getExternalFilesDir(null), "video").listFiles();
            assertTrue("the transcoded copy is removed", left == null || Arrays.stream(left).noneMatch(f -> f.getName().endsWith("_Android.mp4")));
        } finally {
            limits.addProperty("size", size);
        }
    }

    @Test
    public void thePayTypeNeedsACardOfEachCardTypeChecked() {
        // The visitor price is set to charge first, so the pay type field applies to the column
        // being made.
        AddEditorColumnActivity column = hub("新建专栏", AddEditorColumnActivity.class);
        tap(column, R.id.add_column_buy_visitors);
        tap(column, R.id.add_column_visitors_price_charge);
        tap(column, R.id.add_column_pay_type);
        ColumnPayTypeActivity pay = next(column, ColumnPayTypeActivity.class);
        // Saving with nothing checked is refused with a toast.
        pay.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("请选择支付方式"));
        // Checking the period type shows the period card rows. Their count fields stay hidden,
        // since a period card takes no count.
        pay.findViewById(R.id.pay_type_period).performClick();
        View yearCard = row(pay.findViewById(R.id.pay_type_card_layout), "年卡");
        assertEquals(View.VISIBLE, yearCard.getVisibility());
        assertEquals(View.GONE, yearCard.findViewById(R.id.item_column_pay_card_num).getVisibility());
        pay.findViewById(R.id.toolbar_general_menu).performClick();
        // A period type with no card ticked is refused and the pay screen stays open.
        assertTrue(ShadowToast.showedToast("请选择支持的期限卡"));
        assertFalse(pay.isFinishing());
        ((CheckBox) yearCard.findViewById(R.id.item_column_pay_card_check)).performClick();
        pay.findViewById(R.id.toolbar_general_menu).performClick();
        back(column, pay);
        // With only the period type and the year card, the field shows just "期限卡".
        assertEquals("期限卡", shown(column, R.id.add_column_pay_type));
    }

    @Test
    public void theFirstCourseCannotMoveUpNorTheLastDown() {
        // The managed column holds a single course, 睡前冥想引导, so one row is both first and last.
        ColumnCourseManagementActivity courses = hub("视频课程", ColumnCourseManagementActivity.class);
        View only = row(courses.findViewById(R.id.column_course_recycler), "睡前冥想引导");
        only.findViewById(R.id.column_course_item_up).performClick();
        assertTrue(ShadowToast.showedToast("已经是第一位了"));
        only.findViewById(R.id.column_course_item_down).performClick();
        assertTrue(ShadowToast.showedToast("已经最后一位了"));
        // Both refused moves leave the link's sort at 1.
        assertEquals("1", Store.s(TestBackend.start().store().first("column_videos", "column_id", "3102", "video_id", "3103"), "sort"));
    }
}
