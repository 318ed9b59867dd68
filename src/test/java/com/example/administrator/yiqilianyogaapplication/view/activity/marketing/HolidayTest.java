/*
 * Creates a holiday campaign through its hub entry and checks that save first refuses a form with
 * no campaign price, then succeeds once one is typed. After the refused save it confirms that no
 * dzmiaosha row exists under the name. After the successful save it reads back the stored card,
 * prices, buyer limit and start.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static com.example.administrator.yiqilianyogaapplication.Walk.time;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.CampaignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday.AddNewAndEditorHolidayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import yoga.server.Store;

/** Holiday custom campaign (节日定制), from the hub entry. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest {

    @Test
    public void aHolidayCampaignIsCreatedAndNeedsItsPrice() throws Exception {
        Store store = TestBackend.start().store();
        AddNewAndEditorHolidayActivity add = hub("节日活动", AddNewAndEditorHolidayActivity.class);
        assertEquals("新增节日定制活动", shown(add, R.id.toolbar_general_title));
        pictures(add, 1);
        type(add, R.id.add_holiday_name, "中秋次卡特惠");
        goods(add, R.id.add_holiday_goods, "20次卡    ¥1600.00");
        // The original price is filled from the chosen goods, 1600.00 for 20次卡.
        assertEquals("1600.00", shown(add, R.id.add_holiday_original_price));
        goodsPicture(add, R.id.add_holiday_goods_pic);
        LocalDateTime start = LocalDate.now().plusDays(5).atTime(0, 0);
        time(add, R.id.add_holiday_start_time, start);
        // The end is two days after the start at 23:59, so the window spans three calendar days.
        time(add, R.id.add_holiday_end_time, start.plusDays(2).withHour(23).withMinute(59));
        type(add, R.id.add_holiday_inventory, "100");
        tap(add, R.id.add_holiday_save);
        assertTrue(ShadowToast.showedToast("请填写秒杀价"));
        // The refused save must not have written a row.
        assertEquals(null, store.first("dzmiaosha", "name", "中秋次卡特惠"));

        type(add, R.id.add_holiday_price, "1288");
        // Restricting buyers to members stores usrlimit 1, checked below.
        tap(add, R.id.add_holiday_buy_member);
        tap(add, R.id.add_holiday_save);
        MarketingResultActivity result = next(add, MarketingResultActivity.class);
        assertTrue(shown(result, R.id.marketing_result_content).contains("活动价：1288"));
        JsonObject holiday = store.first("dzmiaosha", "name", "中秋次卡特惠");
        assertEquals("2", Store.s(holiday, "card_id"));
        assertEquals("1288", Store.s(holiday, "mprice"));
        // mprice holds the typed campaign price, and price holds the goods' original price with
        // two decimals.
        assertEquals("1600.00", Store.s(holiday, "price"));
        assertEquals("1", Store.s(holiday, "usrlimit"));
        // stime is stored as the start date plus " 00:00", to the minute.
        assertEquals(start.toLocalDate() + " 00:00", Store.s(holiday, "stime"));
    }
}
