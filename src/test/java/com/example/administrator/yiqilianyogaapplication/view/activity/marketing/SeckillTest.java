/*
 * Exercises the seckill list and its add/edit form, and through them the steps the other campaigns
 * share: album pictures, the goods picture, detail pictures, the card-opening rule screen, the
 * result screen with its web preview, and each campaign's order list. The list is reached from a
 * menu entry. New campaigns are added from its toolbar, and existing ones are edited or deleted
 * from a bottom sheet after tapping a row. Checks go both to the screens and to the miaosha rows
 * in the backend store. Tests that change seeded row 2601 put back what they changed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.pick;
import static com.example.administrator.yiqilianyogaapplication.Walk.popup;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static com.example.administrator.yiqilianyogaapplication.Walk.time;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.CampaignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.AddNewAndEditorSecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import yoga.server.Store;

/** Seckill (秒杀) with the campaign steps the others share: pictures, card-opening rule, result, preview, orders. */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    /**
     * Opens the 秒杀 menu entry and returns the list screen it starts.
     */
    private static SecondsKillActivity seckills() {
        return next(menu("秒杀"), SecondsKillActivity.class);
    }

    @Test
    public void aSeckillIsCreatedWithItsCardPicturesAndOpeningRuleThenListedPreviewedAndDeleted() throws Exception {
        Store store = TestBackend.start().store();
        SecondsKillActivity list = seckills();
        RecyclerView rows = list.findViewById(R.id.seckill_recycler);
        // The two seeded seckills are looked up in the list before anything is added.
        row(rows, "20次卡限时秒杀");
        row(rows, "夏日年卡秒杀").findViewById(R.id.seconds_kill_item_order).performClick();
        // The order button on a row opens that campaign's order detail screen, which lists its
        // buyers by name and phone.
        DingDanDetailActivity orders = next(list, DingDanDetailActivity.class);
        RecyclerView orderRows = orders.findViewById(R.id.ding_dan_detail_recycler);
        row(orderRows, "刘芳  13900000002");
        row(orderRows, "张晓雨  13900000001");

        row(rows, "夏日年卡秒杀").findViewById(R.id.seconds_kill_item_wx_show_check).performClick();
        // The first tap switches off the row's display toggle, which shows in the toast and as
        // status 0 on row 2601; the store is polled through await.
        assertTrue(await(() -> ShadowToast.showedToast("取消在微信端展示")));
        assertEquals("0", Store.s(store.byId("miaosha", "2601"), "status"));
        // The second tap switches the toggle back on, so row 2601 ends with status 1, as seeded.
        row(rows, "夏日年卡秒杀").findViewById(R.id.seconds_kill_item_wx_show_check).performClick();
        assertTrue(await(() -> "1".equals(Store.s(store.byId("miaosha", "2601"), "status"))));

        list.findViewById(R.id.toolbar_general_menu).performClick();
        AddNewAndEditorSecondsKillActivity add = next(list, AddNewAndEditorSecondsKillActivity.class);
        assertEquals("新增秒杀活动", shown(add, R.id.toolbar_general_title));
        pictures(add, 2);
        type(add, R.id.add_second_kill_name, "周年庆次卡秒杀");
        goods(add, R.id.add_second_kill_goods, "20次卡    ¥1600.00");
        assertEquals("1600.00", shown(add, R.id.add_second_price));
        goodsPicture(add, R.id.add_second_kill_goods_pic);
        // Two detail pictures make the field read 已上传2张.
        detailPictures(add, R.id.add_second_kill_details_image, 2);
        assertEquals("已上传2张", shown(add, R.id.add_second_kill_details_image));
        // The start is tomorrow at 09:00 and the end is six days later at 21:00; the opening day
        // below is taken from the end.
        LocalDateTime start = LocalDate.now().plusDays(1).atTime(9, 0), end = start.plusDays(6).withHour(21);
        time(add, R.id.add_second_kill_start_time, start);
        time(add, R.id.add_second_kill_end_time, end);
        type(add, R.id.add_second_kill_price, "999");
        type(add, R.id.add_second_kill_inventory, "20");
        tap(add, R.id.add_second_kill_buy_limit_ck);
        // Ticking the purchase limit fills the count with 1; the count is then overwritten to 2
        // and stored as slimit.
        assertEquals("1", shown(add, R.id.add_second_kill_buy_limit_count));
        type(add, R.id.add_second_kill_buy_limit_count, "2");
        tap(add, R.id.add_second_kill_buy_visitors);

        tap(add, R.id.add_second_kill_open_setting);
        MarketingOpenCardSettingActivity opening = next(add, MarketingOpenCardSettingActivity.class);
        opening.findViewById(R.id.open_card_setting_special).performClick();
        // The special opening day is set one day after the campaign ends, and the form shows it as
        // 特定时间开卡 followed by the ISO date.
        time(opening, R.id.open_card_setting_time, end.plusDays(1));
        opening.findViewById(R.id.toolbar_general_menu).performClick();
        back(add, opening);
        String openDay = end.plusDays(1).toLocalDate().toString();
        assertEquals("特定时间开卡:" + openDay, shown(add, R.id.add_second_kill_open_setting));

        tap(add, R.id.add_seconds_save);
        MarketingResultActivity result = next(add, MarketingResultActivity.class);
        JsonObject seckill = store.first("miaosha", "name", "周年庆次卡秒杀");
        assertEquals("2", Store.s(seckill, "card_id"));
        assertEquals("20次卡", Store.s(seckill, "cardname"));
        assertEquals("999", Store.s(seckill, "mprice"));
        assertEquals("1600.00", Store.s(seckill, "price"));
        // With visitors ticked as buyers, usrlimit is 10 here, where the holiday form with members
        // ticked stores 1. The special opening rule stores open_opt 3, with its day in
        // opencard_time.
        assertEquals("20", Store.s(seckill, "mnum"));
        assertEquals("2", Store.s(seckill, "slimit"));
        assertEquals("10", Store.s(seckill, "usrlimit"));
        assertEquals("3", Store.s(seckill, "open_opt"));
        assertEquals(openDay, Store.s(seckill, "opencard_time"));
        assertEquals(start.toLocalDate() + " 09:00", Store.s(seckill, "stime"));
        // Two album pictures fill pictop and pic2 with uploaded paths and leave pic3 empty.
        assertTrue(Store.s(seckill, "pictop").contains("/upload/"));
        assertTrue(Store.s(seckill, "pic2").contains("/upload/"));
        assertEquals("", Store.s(seckill, "pic3"));
        assertTrue(shown(result, R.id.marketing_result_content).contains("秒杀价：999"));

        result.findViewById(R.id.marketing_result_preview).performClick();
        BianJiActivity preview = next(result, BianJiActivity.class);
        WebView web = preview.findViewById(R.id.bian_ji_web);
        assertTrue(await(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The preview loads the backend's seckill detail page for venue 1 with mkid set to the new
        // row's id, so the expected URL can only be built after the row is read.
        assertEquals(TestBackend.start().baseUrl() + "index.php?s=wxacomm/Miaosha/mscard_xq&ven_id=1&mkid=" + Store.s(seckill, "id"),
                shadowOf(web).getLastLoadedUrl());

        // Returns from the form to the list, which must now show the new row.
        back(list, add);
        row(rows, "周年庆次卡秒杀").performClick();
        // Tapping a row opens a bottom sheet, and 删除 still needs the centre dialog's confirm
        // before anything is removed.
        pick(R.id.general_bottom_list, "删除");
        popup(R.id.general_centre_confirm).performClick();
        // Deletion is checked first in the store and then in the list, and the seeded 夏日年卡秒杀 row
        // must remain.
        assertTrue(await(() -> store.first("miaosha", "name", "周年庆次卡秒杀") == null));
        assertTrue(await(() -> Walk.text(rows, "周年庆次卡秒杀") == null));
        row(rows, "夏日年卡秒杀");
    }

    @Test
    public void aRunningSeckillIsEditedWithItsCardAndStartKept() {
        Store store = TestBackend.start().store();
        // seckill is the live store object, so the edited price is read back from it directly; its
        // original mprice is kept for the finally block.
        JsonObject seckill = store.byId("miaosha", "2601");
        String mprice = Store.s(seckill, "mprice");
        SecondsKillActivity list = seckills();
        row(list.findViewById(R.id.seckill_recycler), "夏日年卡秒杀").performClick();
        pick(R.id.general_bottom_list, "编辑");
        AddNewAndEditorSecondsKillActivity edit = next(list, AddNewAndEditorSecondsKillActivity.class);
        try {
            assertEquals("编辑秒杀活动", shown(edit, R.id.toolbar_general_title));
            // When editing, the goods and start-time fields are disabled, so card_id and the start
            // stay as stored.
            assertFalse(edit.findViewById(R.id.add_second_kill_goods).isEnabled());
            assertFalse(edit.findViewById(R.id.add_second_kill_start_time).isEnabled());
            // The form is filled from the stored row: one detail picture and a purchase limit
            // count of 1.
            assertEquals("已上传1张", shown(edit, R.id.add_second_kill_details_image));
            assertEquals("1", shown(edit, R.id.add_second_kill_buy_limit_count));
            type(edit, R.id.add_second_kill_price, "2888");
            tap(edit, R.id.add_seconds_save);
            next(edit, MarketingResultActivity.class);
            assertEquals("2888", Store.s(seckill, "mprice"));
            assertEquals("1", Store.s(seckill, "card_id"));
            // Saving an edit updates the existing row instead of adding a second row with the same
            // name.
            assertEquals(1, store.where("miaosha", "name", "夏日年卡秒杀").size());
        } finally {
            // Restores the seeded price whether or not the assertions passed, so other tests see
            // the original row.
            seckill.addProperty("mprice", mprice);
        }
    }

    @Test
    public void aSeckillNeedsItsFieldsInOrderAndAnEndAfterItsStart() {
        Store store = TestBackend.start().store();
        // The table size is taken first and compared at the end, because no save in this test may
        // succeed.
        int before = store.table("miaosha").size();
        SecondsKillActivity list = seckills();
        list.findViewById(R.id.toolbar_general_menu).performClick();
        AddNewAndEditorSecondsKillActivity add = next(list, AddNewAndEditorSecondsKillActivity.class);
        // Save checks the fields in form order: name, then goods, then goods picture, each refused
        // with its own toast.
        tap(add, R.id.add_seconds_save);
        assertTrue(ShadowToast.showedToast("请填写活动名称"));
        type(add, R.id.add_second_kill_name, "没有商品的秒杀");
        tap(add, R.id.add_seconds_save);
        assertTrue(ShadowToast.showedToast("请选择活动商品"));
        goods(add, R.id.add_second_kill_goods, "年卡    ¥3600.00");
        tap(add, R.id.add_seconds_save);
        assertTrue(ShadowToast.showedToast("请上传商品图片"));

        tap(add, R.id.add_second_kill_end_time);
        // Opening the end picker before any start is set and confirming is refused with a toast
        // asking for the start.
        Walk.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(ShadowToast.showedToast("请选择开始时间"));
        LocalDateTime start = LocalDate.now().plusDays(2).atTime(10, 0);
        time(add, R.id.add_second_kill_start_time, start);
        time(add, R.id.add_second_kill_end_time, start.minusDays(1));
        assertTrue(ShadowToast.showedToast("结束时间不能小于开始时间"));
        // An end one day before the start is refused, and the end field keeps its placeholder 请选择.
        assertEquals("请选择", shown(add, R.id.add_second_kill_end_time));
        assertEquals(before, store.table("miaosha").size());
    }

    @Test
    public void theSpecialOpeningRuleNeedsADay() {
        SecondsKillActivity list = seckills();
        list.findViewById(R.id.toolbar_general_menu).performClick();
        AddNewAndEditorSecondsKillActivity add = next(list, AddNewAndEditorSecondsKillActivity.class);
        tap(add, R.id.add_second_kill_open_setting);
        MarketingOpenCardSettingActivity opening = next(add, MarketingOpenCardSettingActivity.class);
        opening.findViewById(R.id.open_card_setting_special).performClick();
        opening.findViewById(R.id.toolbar_general_menu).performClick();
        // Choosing the special rule and confirming without a day is refused, and the screen stays
        // open.
        assertTrue(ShadowToast.showedToast("请选择开卡时间"));
        assertFalse(opening.isFinishing());
        // Switching to first-booking opening needs no day, so confirming closes the screen and the
        // form shows 首次预约开卡.
        opening.findViewById(R.id.open_card_setting_first).performClick();
        opening.findViewById(R.id.toolbar_general_menu).performClick();
        back(add, opening);
        assertEquals("首次预约开卡", shown(add, R.id.add_second_kill_open_setting));
    }
}
