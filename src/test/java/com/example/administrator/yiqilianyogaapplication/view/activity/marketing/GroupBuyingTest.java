/*
 * Drives the group-buying add form end to end against the test backend and checks both the screens
 * and the rows written to the pintuan table. A shared helper fills every field except the price
 * steps, so each test starts from the same otherwise complete form. Steps are entered on a
 * separate screen that is opened from the form and closed back into it. One test saves two steps
 * and reads them back from the result screen and from the stored tiered_pricing. The other checks
 * that saving with no steps, or with steps that do not grow, is refused and stores nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static com.example.administrator.yiqilianyogaapplication.Walk.time;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.CampaignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.AddNewAndEditorSpellGroupActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.GroupSaleStepsSettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import yoga.server.Store;

/** Group buying (拼团): a campaign with its price steps, from the hub entry. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyingTest {

    /**
     * Reaches the form through the hub entry and fills it up to, but not including, the price
     * steps, leaving save to the caller. The start is two days ahead at 10:00 and the end ten days
     * after it, so the window is in the future and the end follows the start. The valid-time field
     * gets 24 and inventory gets 30.
     */
    private static AddNewAndEditorSpellGroupActivity form(String name) throws Exception {
        AddNewAndEditorSpellGroupActivity add = hub("拼团活动", AddNewAndEditorSpellGroupActivity.class);
        pictures(add, 1);
        type(add, R.id.add_spell_group_name, name);
        goods(add, R.id.add_spell_group_goods, "年卡    ¥3600.00");
        goodsPicture(add, R.id.add_spell_group_goods_pic);
        LocalDateTime start = LocalDate.now().plusDays(2).atTime(10, 0);
        time(add, R.id.add_spell_group_start_time, start);
        time(add, R.id.add_spell_group_end_time, start.plusDays(10));
        type(add, R.id.add_spell_group_valid_time, "24");
        type(add, R.id.add_spell_group_inventory, "30");
        return add;
    }

    @Test
    public void aGroupBuyingIsCreatedWithTwoPriceSteps() throws Exception {
        Store store = TestBackend.start().store();
        AddNewAndEditorSpellGroupActivity add = form("年卡好友拼团");
        // Choosing the 年卡 goods copies its 3600.00 into the price field, without the ¥ or the
        // padding from the list label.
        assertEquals("3600.00", shown(add, R.id.add_spell_group_price));
        tap(add, R.id.add_spell_group_sale_steps_setting_layout);
        GroupSaleStepsSettingActivity steps = next(add, GroupSaleStepsSettingActivity.class);
        type(steps, R.id.sale_steps_first_num, "2");
        type(steps, R.id.sale_steps_first_price, "3200");
        type(steps, R.id.sale_steps_second_num, "5");
        type(steps, R.id.sale_steps_second_price, "2900");
        tap(steps, R.id.toolbar_general_menu);
        // back returns from the steps screen to the form, which must then show the values the
        // steps screen handed back.
        back(add, steps);
        assertEquals("2人成团价", shown(add, R.id.add_spell_group_sale_steps_first_num));
        assertEquals("2900", shown(add, R.id.add_spell_group_sale_steps_second_price));
        tap(add, R.id.add_spell_group_save);
        MarketingResultActivity result = next(add, MarketingResultActivity.class);
        // The steps appear in the result in the order they were entered, each as a count and a
        // price.
        assertTrue(shown(result, R.id.marketing_result_content).endsWith("2人成团价：3200\n5人成团价：2900"));
        JsonObject group = store.first("pintuan", "name", "年卡好友拼团");
        // The 年卡 goods is stored by card id 1, and the valid-time field lands in vuetime.
        assertEquals("1", Store.s(group, "card_id"));
        assertEquals("24", Store.s(group, "vuetime"));
        assertEquals("2", Store.s(group, "open_opt"));
        // Step counts and prices are stored as strings in one array, in entry order.
        assertEquals("[{\"minnum\":\"2\",\"mprice\":\"3200\"},{\"minnum\":\"5\",\"mprice\":\"2900\"}]", group.get("tiered_pricing").toString());
    }

    @Test
    public void stepsMustGrowAndOneIsNeeded() throws Exception {
        Store store = TestBackend.start().store();
        // The row count is taken first, to prove that neither refused save wrote a row.
        int before = store.table("pintuan").size();
        AddNewAndEditorSpellGroupActivity add = form("没有阶梯价的拼团");
        tap(add, R.id.add_spell_group_save);
        // Every other field is filled, so the missing steps are the one thing save can reject
        // here.
        assertTrue(ShadowToast.showedToast("请填写拼团价格"));
        tap(add, R.id.add_spell_group_sale_steps_setting_layout);
        GroupSaleStepsSettingActivity steps = next(add, GroupSaleStepsSettingActivity.class);
        type(steps, R.id.sale_steps_first_num, "3");
        type(steps, R.id.sale_steps_first_price, "3200");
        // Counts 3 then 3 pass the minimum of 2 but do not increase, so the menu tap refuses the
        // second step and the steps screen stays open.
        type(steps, R.id.sale_steps_second_num, "3");
        type(steps, R.id.sale_steps_second_price, "3000");
        tap(steps, R.id.toolbar_general_menu);
        assertTrue(ShadowToast.showedToast("成团人数须至少2人且逐档递增"));
        assertFalse(steps.isFinishing());
        assertEquals(before, store.table("pintuan").size());
    }
}
