/*
 * Tests for buy-and-gift (裂变买赠) offers, opened from the hub and checked against the TestBackend
 * store. form opens a new offer and puts one picture in the album. It fills the name, picks the 年卡
 * card priced 3600 as goods, uploads its picture, sets a fourteen-day period from tomorrow noon,
 * and types the price, rush price and inventory. The gift cards are left to each test. Tests cover
 * the seeded offer's orders, creating an offer with gifts, previewing it, deleting it, refusing an
 * offer without gifts, and the switch that shows an offer in the mini program.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.AddNewAndEditorComplimentaryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.ChooseGivingGoodsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.ComplimentaryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import yoga.server.Store;

/** Buy-and-gift (裂变买赠): offers listed from the hub, created with their gift cards, previewed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class BuyAndGiftTest {

    /**
     * Every field but the gift cards and the visitor option is filled, so a test can save right
     * away or add gifts first.
     */
    private static AddNewAndEditorComplimentaryActivity form(ComplimentaryActivity list, String name) throws Exception {
        tap(list, R.id.toolbar_general_menu);
        AddNewAndEditorComplimentaryActivity add = next(list, AddNewAndEditorComplimentaryActivity.class);
        pictures(add, 1);
        type(add, R.id.add_complimentary_name, name);
        goods(add, R.id.add_complimentary_goods, "年卡    ¥3600.00");
        goodsPicture(add, R.id.add_complimentary_goods_pic);
        // The start is tomorrow at noon, and the end is fourteen days later at the same time.
        LocalDateTime start = LocalDate.now().plusDays(1).atTime(12, 0);
        time(add, R.id.add_complimentary_start_time, start);
        time(add, R.id.add_complimentary_end_time, start.plusDays(14));
        type(add, R.id.add_complimentary_price, "3600");
        type(add, R.id.add_complimentary_rush_price, "3200");
        type(add, R.id.add_complimentary_inventory, "8");
        return add;
    }

    @Test
    public void anOfferIsCreatedWithItsGiftsListedPreviewedAndDeleted() throws Exception {
        Store store = TestBackend.start().store();
        ComplimentaryActivity list = hub("裂变买赠", ComplimentaryActivity.class);
        RecyclerView rows = list.findViewById(R.id.buy_gift_recycler);
        row(rows, "买次卡送好友体验");
        // The seeded offer's order button opens its order list, which shows 孙磊 with a phone
        // number.
        row(rows, "买年卡送20次卡").findViewById(R.id.tv_dingdan).performClick();
        DingDanDetailActivity orders = next(list, DingDanDetailActivity.class);
        row(orders.findViewById(R.id.ding_dan_detail_recycler), "孙磊  13900000003");

        AddNewAndEditorComplimentaryActivity add = form(list, "买年卡送闺蜜次卡");
        tap(add, R.id.add_complimentary_giving_card);
        ChooseGivingGoodsActivity gifts = next(add, ChooseGivingGoodsActivity.class);
        RecyclerView cards = gifts.findViewById(R.id.choose_goods_recycler);
        // After 20次卡 is checked, one plus tap raises its count from 1 to 2; 年卡 is checked and
        // keeps a count of 1.
        row(cards, "20次卡").findViewById(R.id.item_card_type_data_check).performClick();
        View times = row(cards, "20次卡");
        times.findViewById(R.id.item_choose_giving_goods_plus).performClick();
        assertEquals("2", ((android.widget.TextView) times.findViewById(R.id.item_choose_giving_goods_count)).getText().toString());
        row(cards, "年卡").findViewById(R.id.item_card_type_data_check).performClick();
        tap(gifts, R.id.choose_goods_save);
        back(add, gifts);
        // The form counts cards, 2 + 1 = 3, while the summary counts kinds, 2; zs_num stores the
        // 3.
        assertEquals("已选择3张卡", shown(add, R.id.add_complimentary_giving_card));
        tap(add, R.id.add_complimentary_receive_visitors);
        tap(add, R.id.add_complimentary_save);
        MarketingResultActivity result = next(add, MarketingResultActivity.class);
        assertTrue(shown(result, R.id.marketing_result_content).contains("赠品：2种"));
        JsonObject offer = store.first("maizeng", "name", "买年卡送闺蜜次卡");
        assertEquals("年卡", Store.s(offer, "card_name"));
        assertEquals("3200", Store.s(offer, "mprice"));
        assertEquals("3", Store.s(offer, "zs_num"));
        // lusrlimit and usrlimit were never typed on the form, yet they are stored as 10 and 11.
        assertEquals("10", Store.s(offer, "lusrlimit"));
        assertEquals("11", Store.s(offer, "usrlimit"));
        // zs_cards stores one entry per gift card with its count: card 2 with 2 and card 1 with 1.
        assertTrue(offer.get("zs_cards").toString().contains("{\"cardid\":\"2\",\"count\":\"2\"}"));
        assertTrue(offer.get("zs_cards").toString().contains("{\"cardid\":\"1\",\"count\":\"1\"}"));

        back(list, add);
        row(rows, "买年卡送闺蜜次卡").performClick();
        // Preview opens a screen whose WebView loads asynchronously, so the test awaits a URL
        // before checking that it ends with this offer's id.
        pick(R.id.general_bottom_list, "预览");
        BianJiActivity preview = next(list, BianJiActivity.class);
        WebView web = preview.findViewById(R.id.bian_ji_web);
        assertTrue(await(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("Maizeng/maizeng_xq&ven_id=1&mkid=" + Store.s(offer, "id")));

        // The row menu is opened again to delete the offer; the stored row and the list row must
        // both go.
        row(rows, "买年卡送闺蜜次卡").performClick();
        pick(R.id.general_bottom_list, "删除");
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> store.first("maizeng", "name", "买年卡送闺蜜次卡") == null));
        assertTrue(await(() -> Walk.text(rows, "买年卡送闺蜜次卡") == null));
    }

    @Test
    public void anOfferNeedsAGiftCard() throws Exception {
        Store store = TestBackend.start().store();
        // The count is taken first so the test can show that a save without gifts stores nothing.
        int before = store.table("maizeng").size();
        AddNewAndEditorComplimentaryActivity add = form(hub("裂变买赠", ComplimentaryActivity.class), "没有赠品的买赠");
        tap(add, R.id.add_complimentary_save);
        assertTrue(ShadowToast.showedToast("请选择赠送卡"));
        assertEquals(before, store.table("maizeng").size());
    }

    @Test
    public void theMiniProgramSwitchShowsAnOffer() {
        Store store = TestBackend.start().store();
        ComplimentaryActivity list = hub("裂变买赠", ComplimentaryActivity.class);
        // The seeded offer 2622 is held as the stored row, and its status is set back to "0" in
        // finally.
        JsonObject offer = store.byId("maizeng", "2622");
        try {
            // Tapping the show box on this offer shows the toast and sets its status to "1".
            row(list.findViewById(R.id.buy_gift_recycler), "买次卡送好友体验").findViewById(R.id.cb_show).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("在微信端展示")));
            assertEquals("1", Store.s(offer, "status"));
        } finally {
            offer.addProperty("status", "0");
        }
    }
}
