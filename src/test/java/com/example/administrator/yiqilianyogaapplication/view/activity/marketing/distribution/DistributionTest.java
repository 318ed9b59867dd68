/*
 * Covers distribution from the 更多 hub: setting a card's rule on the newer rules screen, the
 * promotion details that sum commissions over the seeded fx_orders, settling member and employee
 * commissions, the older rule screen, and a refused limit. Every test works on the shared backend
 * store. Where a test writes, it restores the rows it touched in a finally block, so the seeded
 * totals asserted elsewhere stay as they are. Amounts on screen are loaded after the screen opens,
 * so most reads go through await.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.HubSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.DistributionChooseCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.EarningsDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.SetFenXiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement.EmployeeSettlementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement.MembersSettlementActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;

/** Distribution (分销): a card's rule, the promotions with the commissions the stand-in computes, settlement. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    /**
     * Reads a list row's text view by id; the id must name a TextView inside that row.
     */
    private static String itemText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRuleIsSetForTheYearCardAndItsOrdersEarnCommissionInThePromotionDetails() {
        Store store = TestBackend.start().store();
        try {
            // The hub entry shows the venue's cards, and picking 年卡 opens the rules screen for
            // card id 1.
            SetAndEditorDistributionRulesActivity rules = next(card("分销规则", "年卡"), SetAndEditorDistributionRulesActivity.class);
            assertEquals("年卡", shown(rules, R.id.distribution_rules_card_name));
            // The price loads after the screen opens, so nothing is typed until 3600.00 has
            // arrived.
            assertTrue(await(() -> "3600.00".equals(shown(rules, R.id.distribution_rules_discounts_price))));
            type(rules, R.id.distribution_rules_one_commission, "80");
            // With separate member and visitor commission ticked, 40 is stored as newusraward
            // beside the 80 stored as newempaward.
            tap(rules, R.id.distribution_rules_one_member_visitors_commission_ck);
            type(rules, R.id.distribution_rules_one_member_visitors_commission, "40");
            type(rules, R.id.distribution_rules_two_commission, "5");
            type(rules, R.id.distribution_rules_two_member_visitors_commission, "2");
            // No purchase limit is chosen, which is stored below as is_limit 0.
            tap(rules, R.id.distribution_rules_buy_not_limit_ck);
            tap(rules, R.id.distribution_rules_buy_member);
            tap(rules, R.id.distribution_rules_buy_visitors);
            // The chooser's answer is counted against the screen's own card list: it must have come.
            assertTrue(await(() -> org.robolectric.util.ReflectionHelpers.getField(rules, "cardTypeEntity") != null));
            tap(rules, R.id.distribution_rules_allow_other_card_layout);
            DistributionChooseCardActivity others = next(rules, DistributionChooseCardActivity.class);
            RecyclerView cardRows = others.findViewById(R.id.distribution_choose_card_recycler);
            // The other-card chooser leaves out the rule's own card, so 20次卡 can be picked but 年卡
            // cannot.
            assertNull(Walk.text(row(cardRows, "20次卡").getRootView(), "年卡"));
            row(cardRows, "20次卡").performClick();
            tap(others, R.id.distribution_choose_card_save);
            Walk.back(rules, others);
            // The form reports how many cards were chosen, not their names.
            assertEquals("已选择1张", shown(rules, R.id.distribution_rules_allow_other_card));
            tap(rules, R.id.distribution_rules_save);
            assertTrue(await(() -> ShadowToast.showedToast("设置完成")));
            // A successful save closes the rules screen.
            assertTrue(rules.isFinishing());
            JsonObject rule = store.first("fx_rules", "cardid", "1", "ven_id", "1");
            assertEquals("80", Store.s(rule, "newempaward"));
            assertEquals("40", Store.s(rule, "newusraward"));
            // With both member and visitor buyers ticked, usrlimit is 11; own_cards holds 2, the
            // card id of the 20次卡 chosen as the other card.
            assertEquals("11", Store.s(rule, "usrlimit"));
            assertEquals("0", Store.s(rule, "is_limit"));
            assertEquals("3600.00", Store.s(rule, "mprice"));
            assertEquals("2", Store.s(rule, "own_cards"));

            // The year card's order by 王静 now earns 80 on top of the seeded 20次卡 commissions (50 + 30 + 45 + 30 + 50).
            DistributionDetailActivity detail = next(tap("推广明细"), DistributionDetailActivity.class);
            // The 80 from the new rule plus the seeded 50 + 30 + 45 + 30 + 50 = 205 gives 285.00.
            assertTrue(await(() -> "285.00".equals(shown(detail, R.id.distribution_detail_money))));
            tap(detail, R.id.distribution_detail_employee_layout);
            EmployeePromoteDetailActivity employees = next(detail, EmployeePromoteDetailActivity.class);
            View wang = row(employees.findViewById(R.id.employee_promote_recycler), "王静");
            // The employee's total is the seeded 50 plus the 80 earned on the year-card order,
            // 130.00.
            assertEquals("累计佣金: 130.00", itemText(wang, R.id.item_employee_promote_detail_total));
            tap(detail, R.id.distribution_detail_member_layout);
            MemberVisitorsPromoteDetailActivity members = next(detail, MemberVisitorsPromoteDetailActivity.class);
            RecyclerView memberRows = members.findViewById(R.id.member_visitors_distribution_recycler);
            assertEquals("累计佣金: 30.00", itemText(row(memberRows, "刘芳"), R.id.item_member_visitors_distribution_detail_total));
            View zhang = row(memberRows, "张晓雨");
            // This member's 75.00 is the sum of the two records opened below, 30.00 and 45.00.
            assertEquals("累计佣金: 75.00", itemText(zhang, R.id.item_member_visitors_distribution_detail_total));
            zhang.performClick();
            PromoteDetailActivity records = next(members, PromoteDetailActivity.class);
            RecyclerView recordRows = records.findViewById(R.id.promote_recycler);
            assertEquals("佣金: 30.00", itemText(row(recordRows, "何静"), R.id.item_promote_detail_commission));
            assertEquals("佣金: 45.00", itemText(row(recordRows, "刘芳"), R.id.item_promote_detail_commission));
            assertEquals("75.00", shown(records, R.id.promote_total_commission));
        } finally {
            // The rule is removed so that the refused-limit test can still expect no rule for card
            // 1, and so that this test can create it again.
            store.table("fx_rules").remove(store.first("fx_rules", "cardid", "1", "ven_id", "1"));
        }
    }

    @Test
    public void membersCommissionIsSettledOneByOneThenAllAtOnce() {
        Store store = TestBackend.start().store();
        try {
            MembersSettlementActivity settlement = next(tap("会员佣金结算"), MembersSettlementActivity.class);
            RecyclerView rows = settlement.findViewById(R.id.member_recycler);
            row(rows, "刘芳");
            // The pending member total of 105.00 is this member's 75.00 plus the other member's
            // 30.00.
            assertTrue(await(() -> "105.00".equals(shown(settlement, R.id.tv_keshi))));
            row(rows, "张晓雨").performClick();
            EarningsDetailActivity detail = next(settlement, EarningsDetailActivity.class);
            RecyclerView records = detail.findViewById(R.id.earnings_detail_recycler);
            row(records, "何静");
            row(records, "刘芳");
            assertTrue(await(() -> "75.00".equals(shown(detail, R.id.tv_keshi))));
            // Settling one member flags c1 on order 2802 and c2 on order 2804 while 2804's c1
            // stays 0, so the flags are kept per order and per level.
            tap(detail, R.id.settlement);
            assertTrue(await(() -> ShadowToast.showedToast("结算成功")));
            assertTrue(detail.isFinishing());
            assertEquals("1", Store.s(store.byId("fx_orders", "2802"), "c1"));
            assertEquals("1", Store.s(store.byId("fx_orders", "2804"), "c2"));
            assertEquals("0", Store.s(store.byId("fx_orders", "2804"), "c1"));

            // Settling all members then sets the remaining c1 on 2804 and empties the pending
            // total, but leaves 2801's c1 untouched.
            tap(settlement, R.id.member_all_settlement);
            assertTrue(await(() -> ShadowToast.showedToast("全部结算成功")));
            assertTrue(await(() -> "0.00".equals(shown(settlement, R.id.tv_keshi))));
            assertEquals("1", Store.s(store.byId("fx_orders", "2804"), "c1"));
            assertEquals("0", Store.s(store.byId("fx_orders", "2801"), "c1"));
            // With nothing pending, a second settle-all only reports that there is nothing to
            // settle.
            tap(settlement, R.id.member_all_settlement);
            assertTrue(await(() -> ShadowToast.showedToast("暂无待结算佣金")));
        } finally {
            // Both flags on all four seeded orders are reset, however far the test got.
            for (String id : new String[]{"2801", "2802", "2803", "2804"}) {
                store.byId("fx_orders", id).addProperty("c1", "0");
                store.byId("fx_orders", id).addProperty("c2", "0");
            }
        }
    }

    @Test
    public void anEmployeesCommissionIsSettledFromTheirRow() {
        Store store = TestBackend.start().store();
        try {
            EmployeeSettlementActivity settlement = next(tap("员工佣金结算"), EmployeeSettlementActivity.class);
            View wang = row(settlement.findViewById(R.id.employee_recycler), "王静");
            // The employee row shows 50.00 pending; settling from it flags c1 on orders 2801 and
            // 2803 and leaves 2802 alone.
            assertEquals("待结算: 50.00", itemText(wang, R.id.item_employee_earnings_dtotal));
            wang.findViewById(R.id.settlement).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("结算成功")));
            assertTrue(await(() -> "0.00".equals(shown(settlement, R.id.tv_keshi))));
            assertEquals("1", Store.s(store.byId("fx_orders", "2801"), "c1"));
            assertEquals("1", Store.s(store.byId("fx_orders", "2803"), "c1"));
            assertEquals("0", Store.s(store.byId("fx_orders", "2802"), "c1"));
        } finally {
            // Only the two orders this test can settle are reset.
            store.byId("fx_orders", "2801").addProperty("c1", "0");
            store.byId("fx_orders", "2803").addProperty("c1", "0");
        }
    }

    @Test
    public void theOlderScreenEditsTheRuleOfACardThatHasOne() {
        Store store = TestBackend.start().store();
        // The seeded rule 2801 for 20次卡 is held as the live store object, so the edit is read back
        // from it.
        JsonObject rule = store.byId("fx_rules", "2801");
        try {
            SetFenXiaoActivity older = next(card("分销设置", "20次卡"), SetFenXiaoActivity.class);
            // The older screen loads the existing rule: a staff award of 50, a price of 1500.00
            // and the member box ticked.
            assertTrue(await(() -> "50".equals(shown(older, R.id.et_emprice))));
            assertEquals("1500.00", shown(older, R.id.et_mprice));
            assertTrue(((android.widget.CheckBox) older.findViewById(R.id.cb_mem)).isChecked());
            type(older, R.id.et_emprice, "60");
            tap(older, R.id.btn_ok);
            assertTrue(await(() -> ShadowToast.showedToast("设置完成")));
            assertEquals("60", Store.s(rule, "newempaward"));
            // Saving edits the rule in place, so card 2 still has exactly one rule.
            assertEquals(1, store.where("fx_rules", "cardid", "2").size());
        } finally {
            // The award goes back to the seeded 50.
            rule.addProperty("newempaward", "50");
        }
    }

    @Test
    public void aLimitWithoutItsCountIsRefusedAndNoRuleIsStored() {
        Store store = TestBackend.start().store();
        SetAndEditorDistributionRulesActivity rules = next(card("分销规则", "年卡"), SetAndEditorDistributionRulesActivity.class);
        assertTrue(await(() -> "3600.00".equals(shown(rules, R.id.distribution_rules_discounts_price))));
        // Ticking the limit without typing a count makes save fail on the missing count.
        tap(rules, R.id.distribution_rules_buy_limit_ck);
        tap(rules, R.id.distribution_rules_buy_member);
        tap(rules, R.id.distribution_rules_save);
        assertTrue(await(() -> ShadowToast.showedToast("请填写限购数量")));
        assertTrue(!rules.isFinishing());
        // No rule is stored for card 1; this also relies on the first test removing the rule it
        // created.
        assertNull(store.first("fx_rules", "cardid", "1", "ven_id", "1"));
    }
}
