/*
 * Tests for bargaining (砍价) campaigns, driven through the Walk helpers and CampaignSteps against
 * the TestBackend store. form opens a new campaign from the list and puts one picture in the
 * album. It fills the name, picks the 20次卡 card priced 1600 as goods, uploads the goods picture,
 * and sets start and end times, leaving the cut range and prices to each test. The first test
 * saves, checks the result summary and the stored kanjia row, then deletes it. The second checks
 * two range errors and that nothing is stored.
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

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.AddNewAndEditorBargainingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.BargainingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import yoga.server.Store;

/** Bargaining (砍价): campaigns listed from the home menu, created with their cut range, deleted. */
@RunWith(RobolectricTestRunner.class)
public class BargainingTest {

    /** The form of a new campaign from the 砍价 list, filled up to the prices. */
    private static AddNewAndEditorBargainingActivity form(BargainingActivity list, String name) throws Exception {
        // The toolbar menu button opens a blank campaign form.
        tap(list, R.id.toolbar_general_menu);
        AddNewAndEditorBargainingActivity add = next(list, AddNewAndEditorBargainingActivity.class);
        // The album picture must exist before goodsPicture, whose tap takes the newest album
        // picture.
        pictures(add, 1);
        type(add, R.id.add_bargaining_name, name);
        goods(add, R.id.add_bargaining_goods, "20次卡    ¥1600.00");
        goodsPicture(add, R.id.add_bargaining_goods_pic);
        // The start is tomorrow at 08:30, so it is always later than now; the end is three days
        // after it, at the same time.
        LocalDateTime start = LocalDate.now().plusDays(1).atTime(8, 30);
        time(add, R.id.add_bargaining_start_time, start);
        time(add, R.id.add_bargaining_end_time, start.plusDays(3));
        return add;
    }

    @Test
    public void aBargainingIsCreatedWithItsCutRangeListedAndDeleted() throws Exception {
        Store store = TestBackend.start().store();
        // menu signs in and taps the home entry 砍价, and next builds the screen that tap started.
        BargainingActivity list = next(menu("砍价"), BargainingActivity.class);
        RecyclerView rows = list.findViewById(R.id.bargaining_recycler);
        // The seeded campaign is listed before anything is added.
        row(rows, "年卡好友砍价");
        AddNewAndEditorBargainingActivity add = form(list, "次卡好友助力砍价");
        assertEquals("新增砍价活动", shown(add, R.id.toolbar_general_title));
        type(add, R.id.add_bargaining_section_start, "5");
        type(add, R.id.add_bargaining_section_end, "30");
        type(add, R.id.add_bargaining_price, "1600");
        type(add, R.id.add_bargaining_least_price, "1200");
        type(add, R.id.add_bargaining_inventory, "15");
        tap(add, R.id.add_bargaining_save);
        MarketingResultActivity result = next(add, MarketingResultActivity.class);
        // The summary shows the cut range as start-end, here 5-30.
        assertTrue(shown(result, R.id.marketing_result_content).contains("砍价区间：5-30"));
        JsonObject kanjia = store.first("kanjia", "name", "次卡好友助力砍价");
        // card_id "2" belongs to the 20次卡 picked as goods; kprice1 and kprice2 hold the range, and
        // minprice holds the least price.
        assertEquals("2", Store.s(kanjia, "card_id"));
        assertEquals("5", Store.s(kanjia, "kprice1"));
        assertEquals("30", Store.s(kanjia, "kprice2"));
        assertEquals("1200", Store.s(kanjia, "minprice"));
        // These three fields were never filled on the form, yet they are stored as 11, 0 and 1.
        assertEquals("11", Store.s(kanjia, "usrlimit"));
        assertEquals("0", Store.s(kanjia, "is_limit"));
        assertEquals("1", Store.s(kanjia, "open_opt"));

        // The test returns from the form to the list, where the seeded campaign is listed again.
        back(list, add);
        row(rows, "年卡好友砍价");
        row(rows, "次卡好友助力砍价").performClick();
        // Deleting goes through the row's bottom list and then a confirm dialog; both the stored
        // row and the list row must disappear.
        pick(R.id.general_bottom_list, "删除");
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> store.first("kanjia", "name", "次卡好友助力砍价") == null));
        assertTrue(await(() -> Walk.text(rows, "次卡好友助力砍价") == null));
    }

    @Test
    public void theCutRangeMustRiseAndStayWithinThePrice() throws Exception {
        Store store = TestBackend.start().store();
        // The count is taken first so the test can show that failed saves add no row.
        int before = store.table("kanjia").size();
        AddNewAndEditorBargainingActivity add = form(next(menu("砍价"), BargainingActivity.class), "区间有误的砍价");
        // A start of 30 above an end of 5 is refused.
        type(add, R.id.add_bargaining_section_start, "30");
        type(add, R.id.add_bargaining_section_end, "5");
        tap(add, R.id.add_bargaining_save);
        assertTrue(ShadowToast.showedToast("砍价区间有误,请按从小到大排列"));
        type(add, R.id.add_bargaining_section_start, "5");
        // A maximum cut of 2000, above the price of 1600, is refused.
        type(add, R.id.add_bargaining_section_end, "2000");
        type(add, R.id.add_bargaining_price, "1600");
        tap(add, R.id.add_bargaining_save);
        assertTrue(ShadowToast.showedToast("砍价最大值不能超过原价"));
        assertEquals(before, store.table("kanjia").size());
    }
}
