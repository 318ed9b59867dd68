/*
 * Tests selling a member card from a member's details and managing it afterwards, under
 * Robolectric against TestBackend's Store. sellingScreen opens the sale form and waits for its
 * generated card number; chooseCard picks a card type. Both are public static so other tests can
 * reuse them. openCard resumes the details screen, waits for fresh card data and opens one card's
 * management screen. The long test follows a single card through sale, balance edit, stop and
 * transfer. It reads one stored JsonObject after each step, and so relies on the Store updating
 * that row in place.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.cardRow;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.memberDetails;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.pickInPopup;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.row;
import static com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps.tapInPopup;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberHoldCardAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.body.ChooseUserActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.turncard.RecipientCardMemberActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import yoga.server.Store;

/** A member's cards — sold from the member's details, edited, stopped and resumed, transferred. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardsTest {

    @Test
    public void aCardIsSoldEditedStoppedAndTransferredFromTheMembersDetails() {
        Store store = TestBackend.start().store();
        ActivityController<MemberDetailsActivity> details = memberDetails("张晓雨");
        SellingMemberAndExperienceActivity sell = sellingScreen(details.get());
        // The number generated for the form is kept, because it is the only key for finding the
        // sold card afterwards.
        String number = ((EditText) sell.findViewById(R.id.selling_card_number)).getText().toString();
        chooseCard(sell, "20次卡");
        // Choosing 20次卡 fills the limit from the card type, 20.
        assertEquals("20", ((TextView) sell.findViewById(R.id.selling_card_limit)).getText().toString());
        sell.findViewById(R.id.selling_card_payment).performClick();
        pickInPopup(R.id.centre_list_list, "微信");
        sell.findViewById(R.id.selling_card_recommend).performClick();
        ApplyCardReferralsActivity referrals = next(sell, ApplyCardReferralsActivity.class);
        ((EditText) referrals.findViewById(R.id.referrals_card_search_ed)).setText("李娜");
        RecyclerView people = referrals.findViewById(R.id.referrals_card_recycler);
        // The search results load asynchronously. The row labelled 员工 is the staff match for 李娜.
        assertTrue(await(() -> text(people, "员工") != null));
        row(people, text(people, "员工")).performClick();
        // handBack returns the picked referrer to the sale form, which writes the name into the
        // field.
        handBack(sell, referrals);
        assertEquals("李娜", ((TextView) sell.findViewById(R.id.selling_card_recommend)).getText().toString());
        ((EditText) sell.findViewById(R.id.selling_card_note)).setText("开业活动");
        sell.findViewById(R.id.selling_card_save).performClick();
        assertTrue(await(sell::isFinishing));
        JsonObject card = store.first("user_cards", "card_number", number);
        // The card belongs to user 1, 张晓雨, with card type 2 (20次卡), a starting balance of 20 and
        // status 0. invest_id 3 is the referrer 李娜, the same id stored as 李娜 for a consultant.
        assertEquals("1", Store.s(card, "user_id"));
        assertEquals("2", Store.s(card, "card_id"));
        assertEquals("20", Store.s(card, "balance"));
        assertEquals("21", Store.s(card, "stype"));
        assertEquals("3", Store.s(card, "invest_id"));
        assertEquals("0", Store.s(card, "status"));
        // The card is valid for 180 days from today; a sale today gives a valid_till of today plus
        // 180 days.
        assertEquals(LocalDate.now().plusDays(180).toString(), Store.s(card, "valid_till"));

        // The new card is in the member's details; edit its balance.
        CardManageActivity manage = openCard(details, number, "余额: 20次");
        manage.findViewById(R.id.card_manage_edit).performClick();
        BianJiCardActivity edit = next(manage, BianJiCardActivity.class);
        ((EditText) edit.findViewById(R.id.et_yue)).setText("18");
        ((EditText) edit.findViewById(R.id.et_desc)).setText("补扣两次");
        edit.findViewById(R.id.card_editor_save).performClick();
        assertTrue(await(edit::isFinishing));
        // Saving the edit closes the management screen as well, so openCard must be called again
        // for the next step.
        assertTrue(manage.isFinishing());
        assertEquals("18", Store.s(card, "balance"));
        assertEquals("补扣两次", Store.s(card, "remark"));

        // Stop it, the stopped days to be added to its validity.
        manage = openCard(details, number, "余额: 18次");
        manage.findViewById(R.id.card_manage_stop).performClick();
        RelieveStopCardActivity stop = next(manage, RelieveStopCardActivity.class);
        ((CheckBox) stop.findViewById(R.id.relieve_stop_card_validity_postpone_check)).setChecked(true);
        ((EditText) stop.findViewById(R.id.relieve_stop_card_desc)).setText("出差一个月");
        stop.findViewById(R.id.relieve_stop_card_save).performClick();
        assertTrue(await(stop::isFinishing));
        // Stopping sets status 4 and stop_time to today. The ticked postpone box stores delay 1,
        // so the stopped days count towards validity on resume.
        assertEquals("4", Store.s(card, "status"));
        assertEquals("1", Store.s(card, "delay"));
        assertEquals(LocalDate.now().toString(), Store.s(card, "stop_time"));

        // Transfer it to 刘芳: the holder is not offered as recipient.
        manage = openCard(details, number, "余额: 18次");
        // The stop button of a stopped card reads 复卡 and resumes it instead.
        assertEquals("复卡", ((TextView) manage.findViewById(R.id.card_manage_stop)).getText().toString());
        manage.findViewById(R.id.card_manage_turn).performClick();
        RecipientCardMemberActivity recipients = next(manage, RecipientCardMemberActivity.class);
        RecyclerView rows = recipients.findViewById(R.id.choose_member_rv_main);
        assertTrue(await(() -> text(rows, "刘芳") != null));
        // The holder is left out of the recipient list.
        assertNull(text(rows, "张晓雨"));
        row(rows, text(rows, "刘芳")).performClick();
        handBack(manage, recipients);
        // Picking a recipient raises a confirm popup, and only confirming transfers the card.
        tapInPopup(R.id.general_centre_confirm);
        // manage is reassigned above, so an effectively final copy is needed for the lambda.
        CardManageActivity turned = manage;
        assertTrue(await(turned::isFinishing));
        // The card's user_id moves to 2, 刘芳.
        assertEquals("2", Store.s(card, "user_id"));
        RecyclerView cards = details.get().findViewById(R.id.member_details_card_recycler);
        List<?> shown = ((MemberHoldCardAdapter) cards.getAdapter()).getData();
        details.pause().resume();
        // The adapter's data list is compared by reference, so the wait ends only when the reload
        // has replaced it.
        assertTrue(await(() -> ((MemberHoldCardAdapter) cards.getAdapter()).getData() != shown));
        // After the transfer the card number is no longer listed for 张晓雨.
        assertNull(text(cards, number));
    }

    @Test
    public void savingIsRefusedUntilACardAndAPaymentAreChosen() {
        Store store = TestBackend.start().store();
        int cards = store.table("user_cards").size();
        SellingMemberAndExperienceActivity sell = sellingScreen(memberDetails("刘芳").get());
        // The card is checked before the payment; the card toast comes first, then the payment
        // toast once a card is chosen.
        sell.findViewById(R.id.selling_card_save).performClick();
        assertTrue(ShadowToast.showedToast("请选择卡"));
        chooseCard(sell, "年卡");
        sell.findViewById(R.id.selling_card_save).performClick();
        assertTrue(ShadowToast.showedToast("请选择付款方式"));
        assertFalse(sell.isFinishing());
        // Neither refusal adds a user_cards row.
        assertEquals(cards, store.table("user_cards").size());
    }

    @Test
    public void aCountCardChosenAfterATimeCardIsSoldWithoutTheTimeCardsDailyCost() {
        Store store = TestBackend.start().store();
        SellingMemberAndExperienceActivity sell = sellingScreen(memberDetails("刘芳").get());
        String number = ((EditText) sell.findViewById(R.id.selling_card_number)).getText().toString();
        chooseCard(sell, "年卡");
        ((EditText) sell.findViewById(R.id.selling_card_cost)).setText("5");
        // Switching to a count card must drop that cost, so the stored day_chengben is 0 and not
        // 5.
        chooseCard(sell, "20次卡");
        sell.findViewById(R.id.selling_card_payment).performClick();
        pickInPopup(R.id.centre_list_list, "微信");
        sell.findViewById(R.id.selling_card_save).performClick();
        assertTrue(await(sell::isFinishing));
        assertEquals("0", Store.s(store.first("user_cards", "card_number", number), "day_chengben"));
    }

    @Test
    public void aCardNumberAlreadyInUseIsRefused() {
        Store store = TestBackend.start().store();
        int cards = store.table("user_cards").size();
        SellingMemberAndExperienceActivity sell = sellingScreen(memberDetails("刘芳").get());
        chooseCard(sell, "年卡");
        ((EditText) sell.findViewById(R.id.selling_card_number)).setText("10000001");
        sell.findViewById(R.id.selling_card_payment).performClick();
        pickInPopup(R.id.centre_list_list, "现金");
        sell.findViewById(R.id.selling_card_save).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("卡号已存在")));
        assertFalse(sell.isFinishing());
        assertEquals(cards, store.table("user_cards").size());
    }

    @Test
    public void aStoppedCardIsResumedFromTheHubWithItsStoppedDaysAdded() {
        Store store = TestBackend.start().store();
        JsonObject card = store.byId("user_cards", "1361");
        // The stopped days are counted from the card's stored stop_time to today, before any tap
        // changes the row.
        long stopped = ChronoUnit.DAYS.between(LocalDate.parse(Store.s(card, "stop_time")), LocalDate.now());
        ActivityController<MemberCardManageActivity> screen = Robolectric.buildActivity(MemberCardManageActivity.class, TestBackend.openFromHub("会员卡管理")).setup();
        MemberCardManageActivity list = screen.get();
        // The hub screen opens the user chooser by itself, and a member must be picked before any
        // cards show.
        ChooseUserActivity choose = next(list, ChooseUserActivity.class);
        ((EditText) choose.findViewById(R.id.choose_user_search_ed)).setText("孙磊");
        RecyclerView found = choose.findViewById(R.id.choose_user_search_recycler);
        assertTrue(await(() -> text(found, "孙磊") != null));
        row(found, text(found, "孙磊")).performClick();
        handBack(list, choose);
        // Pausing and resuming reloads the list for the member handed back.
        screen.pause().resume();
        RecyclerView cards = list.findViewById(R.id.member_card_manage_recycler);
        assertTrue(await(() -> cards.getAdapter().getItemCount() > 0));
        cardRow(cards, "10001361").performClick();
        CardManageActivity manage = next(list, CardManageActivity.class);
        TextView resume = manage.findViewById(R.id.card_manage_stop);
        assertEquals("复卡", resume.getText().toString());
        resume.performClick();
        tapInPopup(R.id.general_centre_confirm);
        assertTrue(await(manage::isFinishing));
        assertEquals("0", Store.s(card, "status"));
        // The resumed card gets its stopped days added to the seeded valid_till of 2030-01-05;
        // stopped 10 days, it would end on 2030-01-15. Its status also returns to 0.
        assertEquals(LocalDate.parse("2030-01-05").plusDays(stopped).toString(), Store.s(card, "valid_till"));
    }

    @Test
    public void theExperienceCardPickerOffersNoMemberCards() {
        TestBackend.start();
        ActivityController<MemberDetailsActivity> details = memberDetails("张晓雨");
        details.get().findViewById(R.id.toolbar_general_menu).performClick();
        pickInPopup(R.id.member_right_list, "发体验卡");
        SellingMemberAndExperienceActivity sell = next(details.get(), SellingMemberAndExperienceActivity.class);
        sell.findViewById(R.id.selling_card_name).performClick();
        ChooseSendCardActivity types = next(sell, ChooseSendCardActivity.class);
        BaseQuickAdapter<?, ?> cards = (BaseQuickAdapter<?, ?>) ((RecyclerView) types.findViewById(R.id.member_card_manage_recycler)).getAdapter();
        // Either an empty view or some data marks the end of loading, so the next line checks a
        // finished load.
        assertTrue(await(() -> cards.hasEmptyView() || !cards.getData().isEmpty()));
        // For the experience card form, the card type list is empty.
        assertTrue(cards.getData().isEmpty());
    }

    /** 管理 → 发会员卡 in the member's details; waits for the new card number. */
    public static SellingMemberAndExperienceActivity sellingScreen(MemberDetailsActivity details) {
        // The details toolbar menu opens a popup list, and 发会员卡 starts the sale form.
        details.findViewById(R.id.toolbar_general_menu).performClick();
        pickInPopup(R.id.member_right_list, "发会员卡");
        SellingMemberAndExperienceActivity sell = next(details, SellingMemberAndExperienceActivity.class);
        assertEquals("发会员卡", ((TextView) sell.findViewById(R.id.toolbar_general_title)).getText().toString());
        EditText number = sell.findViewById(R.id.selling_card_number);
        // The card number arrives from the server after the form opens, so callers can read it as
        // soon as this returns.
        assertTrue(await(() -> number.length() > 0));
        return sell;
    }

    public static void chooseCard(SellingMemberAndExperienceActivity sell, String name) {
        sell.findViewById(R.id.selling_card_name).performClick();
        // Tapping the card name field starts the type chooser, whose rows load asynchronously.
        ChooseSendCardActivity types = next(sell, ChooseSendCardActivity.class);
        RecyclerView rows = types.findViewById(R.id.member_card_manage_recycler);
        assertTrue(await(() -> text(rows, name) != null));
        row(rows, text(rows, name)).performClick();
        handBack(sell, types);
        // The form is checked to show the chosen name, so a failed handBack fails here.
        assertEquals(name, ((TextView) sell.findViewById(R.id.selling_card_name)).getText().toString());
    }

    /** Reloads the member's details and taps the card with this number, which shows the balance. */
    private static CardManageActivity openCard(ActivityController<MemberDetailsActivity> details, String number, String balance) {
        RecyclerView cards = details.get().findViewById(R.id.member_details_card_recycler);
        // The current data list is kept to tell the reload apart from the list already shown.
        List<?> shown = ((MemberHoldCardAdapter) cards.getAdapter()).getData();
        details.pause().resume();
        assertTrue(await(() -> ((MemberHoldCardAdapter) cards.getAdapter()).getData() != shown));
        View card = cardRow(cards, number);
        // The balance text is checked on the row before tapping, so a stale row fails early.
        assertNotNull(text(card, balance));
        card.performClick();
        CardManageActivity manage = next(details.get(), CardManageActivity.class);
        // The expected holder line names 张晓雨, so this helper only works on that member's details.
        assertTrue(((TextView) manage.findViewById(R.id.card_manage_info)).getText().toString().startsWith("持卡人：张晓雨  13900000001\n卡号：" + number));
        return manage;
    }
}
