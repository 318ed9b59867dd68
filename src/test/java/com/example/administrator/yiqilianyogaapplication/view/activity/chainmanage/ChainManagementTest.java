/*
 * Robolectric tests that drive the chain hub (PinPaiActivity) and the screens it opens against an
 * in-process TestBackend, whose Store holds the rows those screens read and write. Each test opens
 * the hub with Screens.chainHub, clicks an entry, follows the started activity with Screens.next,
 * and polls with await until asynchronous responses reach views or adapters. Tests that change
 * seeded rows check the Store directly and then put the seeded values back, so other tests still
 * see the data they expect. The private helpers at the bottom turn adapter items into short
 * strings and read the text of the confirm popup.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.ChainMemberSearchAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.SignCancelAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;
import com.example.administrator.yiqilianyogaapplication.bean.ChainSearchBean;
import com.example.administrator.yiqilianyogaapplication.bean.SignCancelBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.ManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.InformationFillingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MyMsgActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import yoga.server.Store;

/** The chain hub — brand info, chain member search, sign-in cancel, coach sync, activation code, withdraw info. */
@RunWith(RobolectricTestRunner.class)
public class ChainManagementTest {

    @Test
    public void brandInfoIsEditedFromTheChainHub() {
        // The Store handle lets the test check what the screens saved without going through the
        // UI.
        Store store = TestBackend.start().store();
        PinPaiActivity hub = Screens.chainHub();
        ListView venues = hub.findViewById(R.id.lv_changguan);
        // The venue list fills asynchronously, so wait for the two seeded venues; venue() formats
        // a row as name=headquarters, so "=1" marks VENUE as headquarters and "=0" marks the ended
        // branch.
        assertTrue(await(() -> venues.getAdapter() != null && venues.getAdapter().getCount() >= 2));
        assertEquals(TestBackend.VENUE + "=1", venue(venues, 0));
        assertEquals(TestBackend.ENDED_VENUE + "=0", venue(venues, 1));

        hub.findViewById(R.id.rl_pinpai).performClick();
        PinPaiSetActivity brand = Screens.next(hub, PinPaiSetActivity.class);
        TextView name = brand.findViewById(R.id.tv_name);
        assertTrue(await(() -> "一起练瑜伽".equals(name.getText().toString())));
        TextView head = brand.findViewById(R.id.tv_zongven);
        assertTrue(await(() -> TestBackend.VENUE.equals(head.getText().toString())));
        ListView branches = brand.findViewById(R.id.lv_fendian);
        // The brand screen's branch list leaves the headquarters out, so it has one row fewer than
        // the hub list; its first row is the ended branch.
        assertEquals(venues.getAdapter().getCount() - 1, branches.getAdapter().getCount());
        assertEquals(TestBackend.ENDED_VENUE + "=0", venue(branches, 0));

        brand.findViewById(R.id.rl_change).performClick();
        PinPaiPhoptActivity info = Screens.next(brand, PinPaiPhoptActivity.class);
        assertEquals("一起练瑜伽", ((TextView) info.findViewById(R.id.pin_pai_name)).getText().toString());
        // On the brand info screen the toolbar menu opens MyMsgActivity as the name editor,
        // prefilled with the current brand name.
        info.findViewById(R.id.toolbar_general_menu).performClick();
        MyMsgActivity edit = Screens.next(info, MyMsgActivity.class);
        EditText field = edit.findViewById(R.id.et_name);
        assertEquals("一起练瑜伽", field.getText().toString());

        // A brand needs a name.
        field.setText("");
        edit.findViewById(R.id.btn_ok).performClick();
        // An empty name is refused with a toast and the editor stays open, so nothing reaches the
        // Store.
        assertTrue(await(() -> ShadowToast.showedToast("请输入品牌名称")));
        assertFalse(edit.isFinishing());

        field.setText("一起练瑜伽连锁");
        edit.findViewById(R.id.btn_ok).performClick();
        // A non-empty name saves, and the editor finishes only after saving; the row then holds
        // the new name while the logo keeps its seeded path.
        assertTrue(await(edit::isFinishing));
        JsonObject row = store.byId("brands", "1");
        assertEquals("一起练瑜伽连锁", Store.s(row, "brandname"));
        assertEquals("upload/brand_logo.png", Store.s(row, "logo"));

        // The brand screen shows the new name when it comes back.
        PinPaiSetActivity again = Robolectric.buildActivity(PinPaiSetActivity.class).setup().get();
        TextView newName = again.findViewById(R.id.tv_name);
        assertTrue(await(() -> "一起练瑜伽连锁".equals(newName.getText().toString())));
        // Put the seeded brand name back in the Store row so later tests still find "一起练瑜伽".
        row.addProperty("brandname", "一起练瑜伽");
    }

    @Test
    public void aBranchOpensFromTheBrandScreenForManagement() {
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.rl_pinpai).performClick();
        PinPaiSetActivity brand = Screens.next(hub, PinPaiSetActivity.class);
        ListView branches = brand.findViewById(R.id.lv_fendian);
        assertTrue(await(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 0));
        // performItemClick with a null view still fires the list's item listener, here for the
        // first branch.
        branches.performItemClick(null, 0, 0);
        ManageActivity branch = Screens.next(brand, ManageActivity.class);
        assertEquals("场馆管理", ((TextView) branch.findViewById(R.id.toolbar_general_title)).getText().toString());
        // The management screen loads the venue name on its own, so wait until it shows the branch
        // that was clicked.
        assertTrue(await(() -> TestBackend.ENDED_VENUE.equals(((TextView) branch.findViewById(R.id.tv_venname)).getText().toString())));
    }

    @Test
    public void chainMemberSearchFindsMembersOfEveryVenue() {
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.search_member).performClick();
        ChainMemberSearchActivity search = Screens.next(hub, ChainMemberSearchActivity.class);
        ((EditText) search.findViewById(R.id.chain_search_ed)).setText("1390000000");
        // The search goes out once typing has stopped for 500 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView list = search.findViewById(R.id.chain_search_recycler);
        ChainMemberSearchAdapter adapter = (ChainMemberSearchAdapter) list.getAdapter();
        // The number prefix matches members at more than one venue, so at least four results come
        // back across the chain.
        assertTrue(await(() -> adapter.getData().size() >= 4));
        List<String> found = new ArrayList<>();
        for (ChainSearchBean.TdataBean m : adapter.getData()) found.add(m.getRealname() + "@" + m.getVenuename());
        assertTrue(found.toString(), found.contains("张晓雨@" + TestBackend.VENUE));
        assertTrue(found.toString(), found.contains("何静@" + TestBackend.ENDED_VENUE));

        // A member opens at their own venue.
        assertTrue(await(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        // Only the class of the started activity is checked, not the extras it carries.
        assertEquals(MemberDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ((EditText) search.findViewById(R.id.chain_search_ed)).setText("没有这个人");
        // Advancing past the 500 ms pause again sends the search for a term that matches nobody,
        // and the adapter is emptied rather than keeping the old results.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(await(() -> adapter.getData().isEmpty()));
    }

    @Test
    public void aBranchSignInIsCancelledAndTheCardGetsWhatItPaidBack() {
        Store store = TestBackend.start().store();
        // Booking 2301 and user card 2301 are the seeded sign-in and its times card; deep copies
        // are taken so both can be restored at the end.
        JsonObject booking = store.byId("bookings", "2301"), card = store.byId("user_cards", "2301");
        JsonObject bookingWas = booking.deepCopy(), cardWas = card.deepCopy();
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.sign_cancel_layout).performClick();
        SignCancelActivity cancel = Screens.next(hub, SignCancelActivity.class);
        RecyclerView list = cancel.findViewById(R.id.sign_cancel_recycler);
        SignCancelAdapter adapter = (SignCancelAdapter) list.getAdapter();

        // Today's sign-ins at the branch, last signed first.
        SignCancelScreeningActivity filter = filter(cancel);
        ViewGroup venues = filter.findViewById(R.id.sing_cancel_venue);
        // The venue chooser fills asynchronously; the branch row must exist before it can be
        // clicked.
        assertTrue(await(() -> Screens.row(venues, TestBackend.ENDED_VENUE) != null));
        // The first venue's courses load first (requests answer in any order): the branch's must come after them.
        ViewGroup courses = filter.findViewById(R.id.sing_cancel_course);
        // The "全部" row shows that the first venue's courses have loaded, so a later response
        // cannot overwrite the branch's courses.
        assertTrue(await(() -> Screens.row(courses, "全部") != null));
        Screens.row(venues, TestBackend.ENDED_VENUE).performClick();
        // Once the branch is chosen, its own courses replace the list, including 空中瑜伽.
        assertTrue(await(() -> Screens.row(courses, "空中瑜伽") != null));
        filter.findViewById(R.id.sell_card_screening_save).performClick();
        // Going back carries the chosen venue into the cancel list, which reloads for that branch.
        Screens.back(cancel, filter);
        // The order checks last-signed-first; the child count makes sure the rows are laid out so
        // Screens.row can find 林悦's row.
        assertTrue(await(() -> signIns(adapter).equals(List.of("周舟 普拉提", "林悦 空中瑜伽")) && list.getChildCount() >= 2));

        // Her sign-in took a time from her times card: asked first, then it goes back.
        Screens.row(list, "林悦").findViewById(R.id.sign_cancel_btn).performClick();
        // The question names the 1 that was deducted from the card, and nothing is cancelled until
        // it is confirmed.
        assertTrue(await(() -> asked("取消签到将退还会员卡扣除的1,确定取消吗?")));
        ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> signIns(adapter).equals(List.of("周舟 普拉提"))));
        assertEquals("-1", Store.s(booking, "status"));
        // Status -1 marks the booking cancelled, and the card balance has risen by the one time to
        // 7.
        assertEquals("7", Store.s(card, "balance"));

        // The branch kept, one course: nobody else signed in to it today.
        filter = filter(cancel);
        ViewGroup courses2 = filter.findViewById(R.id.sing_cancel_course);
        assertTrue(await(() -> Screens.row(courses2, "空中瑜伽") != null));
        Screens.row(courses2, "空中瑜伽").performClick();
        filter.findViewById(R.id.sell_card_screening_save).performClick();
        Screens.back(cancel, filter);
        assertTrue(await(() -> adapter.getData().isEmpty()));

        // Every booking field is copied back from the snapshot, but only the balance is restored
        // on the card.
        bookingWas.entrySet().forEach(f -> booking.add(f.getKey(), f.getValue()));
        card.add("balance", cardWas.get("balance"));
    }

    /**
     * Opens the screening screen through the toolbar menu and returns it once it has started.
     */
    private static SignCancelScreeningActivity filter(SignCancelActivity cancel) {
        cancel.findViewById(R.id.toolbar_general_menu).performClick();
        return Screens.next(cancel, SignCancelScreeningActivity.class);
    }

    /**
     * Keeps adapter order, so comparing with a list checks both who is listed and in what order.
     */
    private static List<String> signIns(SignCancelAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (SignCancelBean.TdataBean s : adapter.getData()) out.add(s.getRealname() + " " + s.getCourse_name());
        return out;
    }

    @Test
    public void activationCodesAreRefusedAndOnlyTheOwnerSeesTheEntry() {
        PinPaiActivity hub = Screens.chainHub();
        View entry = hub.findViewById(R.id.activation_code_layout);
        // The entry's visibility follows the account's rights, which load after the screen opens.
        assertTrue(await(() -> entry.getVisibility() == View.VISIBLE));
        entry.performClick();
        ActivationCodeActivity code = Screens.next(hub, ActivationCodeActivity.class);
        code.findViewById(R.id.activation_code_btn).performClick();
        // Read without await, so the empty-code toast appears on the click itself, before any
        // request.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        // Only letters and digits can be typed.
        EditText field = code.findViewById(R.id.activation_code_et);
        field.setText("");
        // Appending one character at a time passes each through the field's input filter: the
        // Chinese character is dropped and "A" and "7" are kept.
        field.append("A");
        field.append("码");
        field.append("7");
        assertEquals("A7", field.getText().toString());
        code.findViewById(R.id.activation_code_btn).performClick();
        // The backend rejects the code, and the screen stays open so another code can be typed.
        assertTrue(await(() -> ShadowToast.showedToast("激活码无效或已被使用")));
        assertFalse(code.isFinishing());

        // A front-desk account has no activation-code right.
        PinPaiActivity desk = Robolectric.buildActivity(PinPaiActivity.class, TestBackend.signIn("13800000002", "654321", TestBackend.VENUE)).setup().get();
        ListView venues = desk.findViewById(R.id.lv_changguan);
        // Waiting for the venue list means the hub has loaded before the hidden entry is checked.
        assertTrue(await(() -> venues.getAdapter() != null));
        assertTrue(await(() -> desk.findViewById(R.id.activation_code_layout).getVisibility() == View.GONE));
    }

    @Test
    public void coachSyncIsSavedForTheBrand() {
        Store store = TestBackend.start().store();
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.coach_synchronization).performClick();
        CoachSynchronizationSettingActivity sync = Screens.next(hub, CoachSynchronizationSettingActivity.class);
        CheckBox check = sync.findViewById(R.id.general_card_subscribe_check);
        // The seeded brand has coach sync off, so the box starts unchecked.
        assertFalse(check.isChecked());
        check.setChecked(true);
        sync.findViewById(R.id.general_card_subscribe_save).performClick();
        assertTrue(await(sync::isFinishing));
        // Saving writes "1" to the brand's is_coach field, and a freshly built screen reads it
        // back as checked.
        assertEquals("1", Store.s(store.byId("brands", "1"), "is_coach"));
        CoachSynchronizationSettingActivity again = Robolectric.buildActivity(CoachSynchronizationSettingActivity.class).setup().get();
        assertTrue(await(() -> ((CheckBox) again.findViewById(R.id.general_card_subscribe_check)).isChecked()));
        // Switch sync back off so other tests start from the seeded state.
        store.byId("brands", "1").addProperty("is_coach", "0");
    }

    @Test
    public void withdrawInfoNeedsEveryFieldAndAValidIdCard() {
        Store store = TestBackend.start().store();
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.withdraw_cash_layout).performClick();
        InformationFillingActivity info = Screens.next(hub, InformationFillingActivity.class);
        // ids and values are parallel arrays; only the first four are filled, so the phone is
        // still empty on the first save.
        int[] ids = {R.id.information_filling_name, R.id.information_filling_id_card, R.id.information_filling_bank,
                R.id.information_filling_bank_card, R.id.information_filling_phone};
        // The first ID card value has 17 characters, one short of the 18 the later accepted value
        // has.
        String[] values = {"王静", "31011519900512002", "招商银行", "6225880211112222", "13800000001"};
        for (int i = 0; i < 4; i++) ((EditText) info.findViewById(ids[i])).setText(values[i]);
        info.findViewById(R.id.toolbar_general_menu).performClick();
        // Missing fields are checked on the click, before the ID format, so the phone toast comes
        // first.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(ids[4])).setText(values[4]);
        info.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("身份证号格式错误")));
        // A rejected form saves nothing for brand 1.
        assertNull(store.first("withdraw_infos", "brand_id", "1"));

        ((EditText) info.findViewById(ids[1])).setText("31011519900512002X");
        info.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(await(info::isFinishing));
        // The saved row is found by brand_id and holds the bank card number that was typed.
        assertEquals("6225880211112222", Store.s(store.first("withdraw_infos", "brand_id", "1"), "bank_card"));
        InformationFillingActivity again = Robolectric.buildActivity(InformationFillingActivity.class).setup().get();
        // A fresh screen loads the saved info back into the fields.
        assertTrue(await(() -> "31011519900512002X".equals(((EditText) again.findViewById(ids[1])).getText().toString())));
        // Remove the saved row so the table is as it was before the test.
        store.table("withdraw_infos").remove(store.first("withdraw_infos", "brand_id", "1"));
    }

    @Test
    public void onlyTheVenueNamedQingWoYiBeiIsDeletedAfterConfirming() {
        Store store = TestBackend.start().store();
        // An extra non-headquarters venue under brand 1, with a far end date, that the test can
        // delete; its id is read back from the same object after the insert.
        JsonObject extra = new JsonObject();
        extra.addProperty("brand_id", "1");
        extra.addProperty("venuename", "请我一杯");
        extra.addProperty("end_time", "2099-12-31");
        store.insert("venues", extra);
        PinPaiActivity hub = Screens.chainHub();
        ListView venues = hub.findViewById(R.id.lv_changguan);
        assertTrue(await(() -> venues.getAdapter() != null));
        int count = venues.getAdapter().getCount(), last = count - 1;
        // The new venue is the last row and is not the headquarters ("=0").
        assertEquals("请我一杯=0", venue(venues, last));
        // Clicking the row asks before deleting; nothing is removed until the positive button is
        // pressed.
        venues.performItemClick(null, last, last);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除此场馆吗", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the list reloads one row shorter, the Store row is gone and a toast
        // reports it.
        assertTrue(await(() -> venues.getAdapter().getCount() == count - 1));
        assertNull(store.byId("venues", Store.s(extra, "id")));
        assertTrue(ShadowToast.showedToast("删除完成"));
    }

    /** A venue row as name=headquarters. */
    private static String venue(ListView list, int i) {
        // The hub's and the brand screen's adapters both hold CGListBean.TdataBean items.
        CGListBean.TdataBean v = (CGListBean.TdataBean) list.getAdapter().getItem(i);
        return v.getVenuename() + "=" + v.getHeadquarters();
    }

    /** The confirm popup (CustomGeneralCentrePopup) is showing this question. */
    static boolean asked(String question) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // A missing or closed dialog counts as not asked, so await keeps polling until the popup
        // is showing.
        TextView text = d == null || !d.isShowing() ? null : d.findViewById(R.id.general_centre_content);
        return text != null && question.equals(text.getText().toString());
    }
}
