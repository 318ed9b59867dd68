/*
 * Checks the million personal trainer campaign form and the referrals list against the TestBackend
 * store. Screens are opened from the hub with HubSteps' tap(label), filled with its tap, type and
 * time steps, and the outcome is read back from the bw_campaigns and referrals tables. START fixes
 * one start time, so the saved stime can be matched exactly. The referrals test restores the two
 * rows it changes in a finally block, whether or not its asserts pass.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.HubSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.List;

import yoga.server.Store;

/** Million personal trainer (百万私教): a campaign on goods with a voucher, and the promoters who applied. */
@RunWith(RobolectricTestRunner.class)
public class MillionPersonalTrainerTest {
    /**
     * Tomorrow at 10:00. withMinute(0) keeps the current seconds and nanos, so the match on stime
     * cuts toString to its first 16 characters, yyyy-MM-dd 10:00, once T is replaced by a space.
     */
    private static final LocalDateTime START = LocalDateTime.now().plusDays(1).withHour(10).withMinute(0);

    /** Picks the goods so named in the goods list. */
    private static void goods(AddAndEditorMillionPersonalTrainerActivity add, String name) {
        tap(add, R.id.add_personal_trainer_goods);
        ChooseCommodityActivity choose = next(add, ChooseCommodityActivity.class);
        RecyclerView list = choose.findViewById(R.id.commodity_Recycler);
        // Finds the 私教体验课3节 row first, which checks that the seeded goods have loaded before the
        // wanted row is clicked.
        row(list, "私教体验课3节");
        row(list, name).performClick();
        back(add, choose);
    }

    /**
     * Picks 私教进阶课5节, which fills price 199.00 and stock 30, and adds a voucher limited to two
     * cards. The voucher save is refused until cards are chosen.
     */
    @Test
    public void aCampaignIsCreatedOnTheChosenGoodsWithAVoucherForTwoCards() {
        Store store = TestBackend.start().store();
        AddAndEditorMillionPersonalTrainerActivity add = next(tap("百万私教"), AddAndEditorMillionPersonalTrainerActivity.class);
        goods(add, "私教进阶课5节");
        assertEquals("私教进阶课5节", shown(add, R.id.add_personal_trainer_goods));
        assertEquals("199.00", shown(add, R.id.add_personal_trainer_price));
        assertEquals("30", shown(add, R.id.add_personal_trainer_inventory));
        time(add, R.id.add_personal_trainer_start_time, START);
        time(add, R.id.add_personal_trainer_end_time, START.plusDays(30));
        tap(add, R.id.add_personal_trainer_buy_member);

        tap(add, R.id.add_personal_trainer_vouchers);
        MillionPersonalTrainerVouchersActivity voucher = next(add, MillionPersonalTrainerVouchersActivity.class);
        type(voucher, R.id.vouchers_amount, "50");
        type(voucher, R.id.vouchers_validity, "30");
        tap(voucher, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请选择支持的卡")));
        tap(voucher, R.id.vouchers_support_card);
        ChooseVouchersSupportCardActivity cards = next(voucher, ChooseVouchersSupportCardActivity.class);
        RecyclerView cardRows = cards.findViewById(R.id.vouchers_support_recycler);
        row(cardRows, "年卡").performClick();
        row(cardRows, "20次卡").performClick();
        tap(cards, R.id.vouchers_support_save);
        back(voucher, cards);
        assertEquals("已选择2张卡", shown(voucher, R.id.vouchers_support_card));
        tap(voucher, R.id.toolbar_general_menu);
        back(add, voucher);
        // Once saved, the voucher field only reads 已选择, not the amount.
        assertEquals("已选择", shown(add, R.id.add_personal_trainer_vouchers));

        tap(add, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("新增成功")));
        assertTrue(add.isFinishing());
        // The campaign is found by goods id and by the minute-precise start time built from START.
        JsonObject c = store.first("bw_campaigns", "goods_id", "2802", "stime", START.toString().replace('T', ' ').substring(0, 16));
        assertEquals("199.00", Store.s(c, "mprice"));
        assertEquals("1000.00", Store.s(c, "price"));
        assertEquals("30", Store.s(c, "mnum"));
        assertEquals("10", Store.s(c, "usrlimit"));
        assertEquals("1", Store.s(c, "is_voucher"));
        assertEquals("50", Store.s(c, "face_value"));
        // The cards are stored comma-joined in no fixed order, so they are sorted before the
        // compare.
        assertEquals(List.of("1", "2"), List.of(Store.s(c, "cards").split(",")).stream().sorted().toList());
    }

    /**
     * Walks the campaign form's refusals in order: goods, a rejected end time, then buyers. No
     * campaign is stored.
     */
    @Test
    public void withoutGoodsNothingIsSentAndWithoutBuyersTheStandInRefuses() {
        Store store = TestBackend.start().store();
        int before = store.table("bw_campaigns").size();
        AddAndEditorMillionPersonalTrainerActivity add = next(tap("百万私教"), AddAndEditorMillionPersonalTrainerActivity.class);
        tap(add, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请选择活动商品")));
        goods(add, "私教体验课3节");
        time(add, R.id.add_personal_trainer_start_time, START);
        // An end one hour before the start is refused with a toast. The later save asks for an end
        // time, so the rejected value is not kept.
        time(add, R.id.add_personal_trainer_end_time, START.minusHours(1));
        assertTrue(await(() -> ShadowToast.showedToast("结束时间不能小于开始时间")));
        tap(add, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请选择活动结束时间")));
        time(add, R.id.add_personal_trainer_end_time, START.plusDays(7));
        tap(add, R.id.toolbar_general_menu);
        assertTrue(await(() -> ShadowToast.showedToast("请选择可购买人群")));
        assertFalse(add.isFinishing());
        // The table size is unchanged after every refused save.
        assertEquals(before, store.table("bw_campaigns").size());
    }

    @Test
    public void aWaitingPromoterIsPassedAndAnotherDeleted() {
        Store store = TestBackend.start().store();
        // Both rows are held before the test changes them, so the finally block can put back
        // status 0 on 刘芳's row and re-add 陈静's row if it was deleted.
        JsonObject liu = store.byId("referrals", "2802"), chen = store.byId("referrals", "2803");
        try {
            ReferralsPeopleActivity people = next(tap("推荐人"), ReferralsPeopleActivity.class);
            RecyclerView rows = people.findViewById(R.id.referrals_recycler);
            View passed = row(rows, "张晓雨");
            assertEquals("已通过", ((TextView) passed.findViewById(R.id.referrals_item_status)).getText().toString());
            row(rows, "刘芳").findViewById(R.id.referrals_item_through).performClick();
            // Passing sets status 1 on the stored object itself, which is why liu can be watched
            // without fetching it again.
            assertTrue(await(() -> "1".equals(Store.s(liu, "status"))));
            // Once the pass succeeds, the row's pass button is hidden.
            assertTrue(await(() -> row(rows, "刘芳").findViewById(R.id.referrals_item_through).getVisibility() == View.GONE));
            row(rows, "陈静").findViewById(R.id.referrals_item_delete).performClick();
            Walk.popup(R.id.general_centre_confirm).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("删除成功")));
            assertNull(store.byId("referrals", "2803"));
            // The deleted referral also disappears from the list once it reloads, and Walk.text
            // returns null for it.
            assertTrue(await(() -> Walk.text(rows, "陈静") == null));
        } finally {
            liu.addProperty("status", "0");
            if (store.byId("referrals", "2803") == null) store.table("referrals").add(chen);
        }
    }
}
