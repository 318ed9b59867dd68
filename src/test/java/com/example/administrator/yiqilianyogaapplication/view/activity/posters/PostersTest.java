/*
 * Drives the poster flows against the test server's Store. Each flow starts from a seckill
 * campaign's poster button or a home tile, goes through the template picker into an editor, and
 * checks the validation toasts. It also checks the extras handed to the show or preview screen and
 * the row appended to the "posters" table. lastPoster reads the newest row of that table, so a
 * test reads it only after the editor has started its next screen, which means the save has gone
 * through. template forces a layout pass so the grids have children to count and tap. shown, tap,
 * type, pictures and card are the HubSteps helpers imported above.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.HubSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.CustomAfterPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.CustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.EditorPosterActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.PostersPreviewActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.distribution.DistributionCustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.holiday.HolidayPosterEditorFourActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.seckill.SeckillCustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import yoga.server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Posters: campaign and general templates, the texts edited, the poster made by the stand-in and shown. */
@RunWith(RobolectricTestRunner.class)
public class PostersTest {

    /** Waits until the grid (laid out as on a phone) shows n templates, then taps the one at position. */
    private static void template(RecyclerView grid, int n, int position) {
        // Each poll measures the grid at 480 pixels wide, exactly, and at most 2000 tall, then
        // lays it out, so the RecyclerView binds its rows; without a layout pass it keeps no
        // children and the count stays zero.
        assertTrue("templates not shown", await(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 480, grid.getMeasuredHeight());
            // The test uses >= rather than == because the load-more footer is also a child, so two
            // templates can show as three children.
            return grid.getChildCount() >= n; // and the load-more footer
        }));
        grid.getChildAt(position).performClick();
    }

    /**
     * The newest poster is the last element; on an empty table all.size() - 1 is -1 and get
     * throws.
     */
    private static JsonObject lastPoster(Store store) {
        JsonArray all = store.table("posters");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void aSeckillsPosterIsMadeFromACampaignTemplateWithTheEditedTexts() {
        // The store is kept so that the saved poster row can be read once the editor moves on.
        Store store = TestBackend.start().store();
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        row(home.findViewById(R.id.home_fragment_menu_recycler), "秒杀").performClick();
        SecondsKillActivity seckills = next(home, SecondsKillActivity.class);
        row(seckills.findViewById(R.id.seckill_recycler), "20次卡限时秒杀").findViewById(R.id.seconds_kill_item_posters).performClick();
        PostersTemplateActivity templates = next(seckills, PostersTemplateActivity.class);
        // The count label is set once the campaign's templates have loaded, so waiting on it
        // avoids tapping an empty grid.
        assertTrue(await(() -> "共2套海报模板".equals(shown(templates, R.id.marketing_posters_count))));
        // Confirming before any template is chosen only shows the pick-a-template toast and opens
        // nothing.
        tap(templates, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请选择海报模板")));
        // Of the two templates, position 1 is the second one, whose id 2902 is asserted next.
        template(templates.findViewById(R.id.marketing_posters_recycler), 2, 1);
        assertEquals("2902", templates.templateId);
        tap(templates, R.id.toolbar_general_menu);

        PosterEditorActivity editor = next(templates, PosterEditorActivity.class);
        assertEquals("20次卡", shown(editor, R.id.poster_editor_activity_name));
        assertEquals(TestBackend.VENUE, shown(editor, R.id.poster_editor_venue_name));
        type(editor, R.id.poster_editor_phone, "0571-88886666");
        // The address is cleared first so that saving produces the fill-in-address toast; it is
        // then filled in and saved again.
        type(editor, R.id.poster_editor_address, "");
        tap(editor, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请填写场馆地址")));
        type(editor, R.id.poster_editor_address, "人民路88号");
        type(editor, R.id.poster_editor_activity_name, "20次卡 限时抢");
        tap(editor, R.id.toolbar_general_menu);
        // peekNextStartedActivity leaves the intent in place; the editor starts the show screen
        // only after the save reply, hence the wait.
        assertTrue(await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent show = shadowOf(editor).peekNextStartedActivity();
        assertEquals(TestBackend.VENUE, show.getStringExtra("venueName"));
        assertEquals("20次卡 限时抢", show.getStringExtra("tradeName"));
        assertTrue(show.getStringExtra("activePrice").startsWith("¥"));
        assertEquals("0571-88886666", show.getStringExtra("phone"));
        assertTrue(show.getStringExtra("postersUri").endsWith("upload/k_bg_group.png"));
        // The appended row records template 2902 and campaign 2602, and its second text is the
        // edited activity name.
        JsonObject poster = lastPoster(store);
        assertEquals("2902", Store.s(poster, "mb_id"));
        assertEquals("2602", Store.s(poster, "mkid"));
        assertEquals("20次卡 限时抢", poster.getAsJsonArray("texts").get(1).getAsString());
        assertEquals(PostersShowActivity.class.getName(), show.getComponent().getClassName());
        // Building PostersShowActivity from the same intent checks that the screen opens and has
        // its picture view.
        assertNotNull(org.robolectric.Robolectric.buildActivity(PostersShowActivity.class, show).setup().get().findViewById(R.id.poster_show_pic));
    }

    @Test
    public void aCampaignsPosterTemplatesAlsoOfferTheGeneralOnes() {
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        row(home.findViewById(R.id.home_fragment_menu_recycler), "秒杀").performClick();
        SecondsKillActivity seckills = next(home, SecondsKillActivity.class);
        row(seckills.findViewById(R.id.seckill_recycler), "20次卡限时秒杀").findViewById(R.id.seconds_kill_item_posters).performClick();
        PostersTemplateActivity templates = next(seckills, PostersTemplateActivity.class);
        ((ViewPager) templates.findViewById(R.id.posters_template_vp)).setCurrentItem(1);
        assertTrue(await(() -> "共1套海报模板".equals(shown(templates, R.id.not_posters_count))));
        template(templates.findViewById(R.id.not_posters_recycler), 1, 0);
        tap(templates, R.id.toolbar_general_menu);
        // A general template picked from a campaign opens PostersFurloughEditorActivity with the
        // extra mktype "2".
        assertEquals("2", next(templates, PostersFurloughEditorActivity.class).getIntent().getStringExtra("mktype"));
    }

    @Test
    public void aGeneralPosterNeedsItsQrCodeThenIsRenderedWithTheEditedTexts() throws Exception {
        Store store = TestBackend.start().store();
        PostersTemplateActivity templates = next(tap("海报模板"), PostersTemplateActivity.class);
        ((ViewPager) templates.findViewById(R.id.posters_template_vp)).setCurrentItem(1);
        assertTrue(await(() -> "共1套海报模板".equals(shown(templates, R.id.not_posters_count))));
        // Tapping a category reloads the general list; the next wait ends when the first item's id
        // is 2912, so it does not pass on the list that was shown before.
        row(templates.findViewById(R.id.not_classify_recycler), "开业").performClick();
        RecyclerView general = templates.findViewById(R.id.not_posters_recycler);
        assertTrue(await(() -> "2912".equals(((MarketingPostersAdapter) general.getAdapter()).getData().get(0).getId())));
        template(general, 1, 0);
        assertEquals("2912", templates.templateId);
        tap(templates, R.id.toolbar_general_menu);

        PostersFurloughEditorActivity editor = next(templates, PostersFurloughEditorActivity.class);
        assertEquals("亲爱的" + TestBackend.VENUE + "伽人们", shown(editor, R.id.furlough_editor_venue_title));
        type(editor, R.id.furlough_editor_venue_title, "新店开业");
        type(editor, R.id.furlough_editor_venue_content, "人民路店6月1日开业,首周免费体验");
        // The counts are taken before saving so that the rejected save can be shown to add no
        // posters row.
        int posters = store.table("posters").size(), images = store.images.size();
        tap(editor, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请上传二维码")));
        assertEquals(posters, store.table("posters").size());
        pictures(editor, 1);
        tap(editor, R.id.furlough_editor_venue_QR_layout);
        // Tapping the QR area after pictures has run stores an image and sets the hint; the test
        // waits for both before saving again.
        assertTrue(await(() -> store.images.size() > images && ((android.widget.TextView) editor.findViewById(R.id.furlough_editor_venue_QR_hint)).getHint() != null));
        tap(editor, R.id.toolbar_general_menu);
        assertTrue(await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        String url = shadowOf(editor).peekNextStartedActivity().getStringExtra("postersUri");
        JsonObject poster = lastPoster(store);
        // The saved texts are the edited title, the edited content and the venue name, in that
        // order.
        assertEquals(List.of("新店开业", "人民路店6月1日开业,首周免费体验", TestBackend.VENUE),
                List.of(poster.getAsJsonArray("texts").get(0).getAsString(), poster.getAsJsonArray("texts").get(1).getAsString(),
                        poster.getAsJsonArray("texts").get(2).getAsString()));
        assertEquals(url, Store.s(poster, "img_url"));
        // The image is stored under the last path segment of the poster's URL; byte 1 of a PNG
        // file is 'P', from its fixed signature.
        byte[] png = store.images.get(url.substring(url.lastIndexOf('/') + 1));
        assertEquals('P', png[1]);
        assertEquals(PostersShowActivity.class.getName(), shadowOf(editor).peekNextStartedActivity().getComponent().getClassName());
        // Opened with the poster's address alone, it shows (and saves and shares) the downloaded poster.
        PostersShowActivity show = org.robolectric.Robolectric.buildActivity(PostersShowActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // mPosterBitmap is set once the poster has downloaded, and the picture view must then show
        // that same bitmap.
        assertTrue(await(() -> show.mPosterBitmap != null));
        assertEquals(show.mPosterBitmap, ((BitmapDrawable) ((ImageView) show.findViewById(R.id.poster_show_pic)).getDrawable()).getBitmap());

        ((ViewPager) templates.findViewById(R.id.posters_template_vp)).setCurrentItem(0);
        template(templates.findViewById(R.id.marketing_posters_recycler), 2, 0);
        tap(templates, R.id.toolbar_general_menu);
        GeneratePostersActivity free = next(templates, GeneratePostersActivity.class);
        assertEquals("秒杀", shown(free, R.id.generate_poster_editor_type));
        tap(free, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请输入商品名称")));
    }

    @Test
    public void anOlderEditorsPosterIsRenderedByTheStandInAndPreviewed() {
        Store store = TestBackend.start().store();
        // This older seckill editor fills the venue name itself, and saving without a city shows a
        // toast before the preview opens.
        SeckillCustomPostersActivity editor = next(tap("秒杀海报"), SeckillCustomPostersActivity.class);
        assertTrue(await(() -> TestBackend.VENUE.equals(shown(editor, R.id.seckill_poster_venue_name))));
        type(editor, R.id.seckill_poster_people_count, "每周三 19:00");
        tap(editor, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请填写城市名称")));
        type(editor, R.id.seckill_poster_city_name, "杭州");
        tap(editor, R.id.toolbar_general_menu);
        PostersPreviewActivity preview = next(editor, PostersPreviewActivity.class);
        assertTrue(await(() -> ((ImageView) preview.findViewById(R.id.posters_preview_pic)).getDrawable() != null));
        JsonObject poster = lastPoster(store);
        assertEquals("2901", Store.s(poster, "mb_id"));
        assertTrue(poster.getAsJsonArray("texts").toString().contains("杭州"));
        assertTrue(poster.getAsJsonArray("texts").toString().contains("每周三 19:00"));
        // The preview receives the same URL that the posters row stores as img_url.
        assertEquals(Store.s(poster, "img_url"), preview.getIntent().getStringExtra("posterUri"));
    }

    @Test
    public void aCardsDistributionPosterIsMadeOnItsRuleAndACardWithoutOneHasNone() {
        Store store = TestBackend.start().store();
        // A card without a distribution rule only shows a toast; the null check proves that no
        // screen was started.
        HomePageActivity home = card("分销海报", "年卡");
        assertTrue(await(() -> ShadowToast.showedToast("该卡未设置分销")));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        DistributionCustomPostersActivity editor = next(card("分销海报", "20次卡"), DistributionCustomPostersActivity.class);
        assertTrue(await(() -> "20次卡".equals(shown(editor, R.id.distribution_editor_poster_name))));
        // The price shown comes from the card's distribution rule, and the saved row carries
        // campaign 2801 and template 2902.
        assertEquals("1500.00", shown(editor, R.id.distribution_poster_price));
        type(editor, R.id.distribution_poster_city_name, "杭州");
        type(editor, R.id.distribution_poster_people_count, "50");
        type(editor, R.id.distribution_poster_days_input, "6月1日-6月30日");
        tap(editor, R.id.toolbar_general_menu);
        PostersPreviewActivity preview = next(editor, PostersPreviewActivity.class);
        assertTrue(await(() -> ((ImageView) preview.findViewById(R.id.posters_preview_pic)).getDrawable() != null));
        JsonObject poster = lastPoster(store);
        assertEquals("2801", Store.s(poster, "mkid"));
        assertEquals("2902", Store.s(poster, "mb_id"));
        assertTrue(poster.getAsJsonArray("texts").toString().contains("6月1日-6月30日"));
    }

    @Test
    public void theOtherOlderEditorsOpenOnTheNewestSeckill() {
        Store store = TestBackend.start().store();
        // This picks venue 1's seckill with the largest numeric id; Long.parseLong makes "10" beat
        // "9", which a string comparison would not.
        JsonObject newest = null;
        for (JsonObject m : store.where("miaosha", "ven_id", "1"))
            if (newest == null || Long.parseLong(Store.s(m, "id")) > Long.parseLong(Store.s(newest, "id"))) newest = m;
        String start = Store.s(newest, "stime");
        // Each pair is a home tile label and the editor class it is expected to open.
        Object[][] editors = {{"活动海报", CustomAfterPostersActivity.class}, {"编辑海报", EditorPosterActivity.class},
                {"自定义海报", CustomPostersActivity.class}, {"节日海报", HolidayPosterEditorFourActivity.class}};
        for (Object[] e : editors) {
            // The cast is unchecked because the table holds plain Objects; next only needs the
            // class to find the started activity.
            @SuppressWarnings("unchecked") android.app.Activity editor = next(tap((String) e[0]), (Class<android.app.Activity>) e[1]);
            // Walk.text searches the whole window for a view showing the newest seckill's start
            // time; a non-null result means that campaign was loaded.
            assertTrue(e[0] + " shows no campaign", await(() -> Walk.text(editor.getWindow().getDecorView(), start) != null));
            assertTrue(!editor.isFinishing());
        }
    }
}
