/*
 * Robolectric tests drive the chain hub's shop screens from PinPaiActivity against the
 * TestBackend, checking both what the screens show and the rows its Store holds afterwards. Each
 * test starts the backend and follows every screen a tap starts with Screens.next. Screens.back
 * returns a picker's result and Screens.comeBack replays a screen's return to the front. await
 * polls wherever a screen waits on the backend. pickAddress serves both registration forms, and
 * each test ends by removing the row, code or flag it left in the store.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.cgmanage.ChooseProActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.web.AgreementWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;

/** The brand's online shop — registration with a verification code, venue switches, its entry. */
@RunWith(RobolectricTestRunner.class)
public class OnlineShopTest {

    @Test
    public void aShopIsRegisteredWithTheSentCodeAndThenShowsAsOpened() {
        // The store is kept so the test can read the SMS code the backend sent and check the saved
        // rows directly.
        Store store = TestBackend.start().store();
        PinPaiActivity hub = Screens.chainHub();
        hub.findViewById(R.id.store_management).performClick();
        StoreManagementActivity shop = Screens.next(hub, StoreManagementActivity.class);
        TextView status = shop.findViewById(R.id.store_management_status_text);
        // Brand 1 starts without a shop, so the status card shows the unopened text, and tapping
        // it leads to the registration form.
        assertTrue(await(() -> "未开通,点击申请开通".equals(status.getText().toString())));

        shop.findViewById(R.id.store_management_status_card).performClick();
        StoreRegisteredActivity reg = Screens.next(shop, StoreRegisteredActivity.class);
        // The form is pre-filled with the signed-in account's phone, so the code sent later is
        // found under TestBackend.PHONE in smsCodes.
        assertEquals(TestBackend.PHONE, ((TextView) reg.findViewById(R.id.store_registered_phone)).getText().toString());
        reg.findViewById(R.id.store_validation_code_countdown).performClick();
        // Sending goes through the backend, so the toast is awaited rather than read at once.
        assertTrue(await(() -> ShadowToast.showedToast("验证码已发送")));
        ((EditText) reg.findViewById(R.id.store_registered_name)).setText("一起练瑜伽商城");
        ((EditText) reg.findViewById(R.id.store_validation_code)).setText(store.smsCodes.get(TestBackend.PHONE));
        ((EditText) reg.findViewById(R.id.store_registered_psw)).setText("shop2024");
        ((EditText) reg.findViewById(R.id.store_registered_confirm_psw)).setText("shop2024");
        // The address field starts ChooseProActivity; pickAddress completes it and hands the
        // result back to this form.
        reg.findViewById(R.id.store_registered_venue_address).performClick();
        pickAddress(reg);
        // The three picked levels are joined with single spaces, province first.
        assertEquals("上海市 上海市 浦东新区", ((TextView) reg.findViewById(R.id.store_registered_venue_address)).getText().toString());
        reg.findViewById(R.id.store_registered_save).performClick();
        // The form finishes only after the backend has accepted the registration.
        assertTrue(await(reg::isFinishing));
        // The shop is stored under brand_id 1, and its name and addr are the values typed and
        // picked.
        JsonObject row = store.first("shops", "brand_id", "1");
        assertEquals("一起练瑜伽商城", Store.s(row, "name"));
        assertEquals("上海市 上海市 浦东新区", Store.s(row, "addr"));
        // Once used, the code is gone from smsCodes.
        assertNull(store.smsCodes.get(TestBackend.PHONE));

        // Replaying the return makes the shop screen load its status again, which now reads as
        // opened.
        Screens.comeBack(shop);
        assertTrue(await(() -> "已开通,点击进入一起练瑜伽商城".equals(status.getText().toString())));
        // The head office sells in the shop, with its window; then 全部场馆 turns every venue off again.
        RecyclerView venues = shop.findViewById(R.id.store_management_recycler);
        // Venue rows load from the backend, so the row is awaited before its store_management box
        // is tapped.
        assertTrue(await(() -> Screens.row(venues, TestBackend.VENUE) != null));
        Screens.row(venues, TestBackend.VENUE).findViewById(R.id.store_management).performClick();
        // Switching the head-office venue on sets both is_shop and is_shop_window to "1" on venue
        // 1.
        assertTrue(await(() -> "1".equals(Store.s(store.byId("venues", "1"), "is_shop"))));
        assertEquals("1", Store.s(store.byId("venues", "1"), "is_shop_window"));
        assertTrue(await(() -> ((CheckBox) Screens.row(venues, "全部场馆").findViewById(R.id.store_management)).isChecked()));
        // Tapping the all-venues box while it is checked switches every venue off, so both venue 1
        // and venue 2 end with is_shop "0".
        Screens.row(venues, "全部场馆").findViewById(R.id.store_management).performClick();
        assertTrue(await(() -> "0".equals(Store.s(store.byId("venues", "1"), "is_shop"))));
        assertEquals("0", Store.s(store.byId("venues", "2"), "is_shop"));

        // The opened H5 shop opens in the web screen.
        shop.findViewById(R.id.store_management_status_card).performClick();
        // With a shop opened, the same card starts StoreWebActivity instead of the registration
        // form.
        StoreWebActivity web = Screens.next(shop, StoreWebActivity.class);
        // The web view loads the url held in the shop row.
        assertEquals(Store.s(row, "url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.store_web)).getLastLoadedUrl());
        // Removing the row leaves brand 1 without a shop in the store again.
        store.table("shops").remove(row);
    }

    @Test
    public void aDistributorRegistrationNeedsTheNoticeTickedAndTheRightCode() {
        Store store = TestBackend.start().store();
        PinPaiActivity hub = Screens.chainHub();
        // The yoga_blue_mall entry leads to the distributor mall, which has its own registration
        // form.
        hub.findViewById(R.id.yoga_blue_mall).performClick();
        YogaArashiManagementActivity mall = Screens.next(hub, YogaArashiManagementActivity.class);
        TextView status = mall.findViewById(R.id.arashi_management_status_text);
        assertTrue(await(() -> "未开通,点击申请开通".equals(status.getText().toString())));
        mall.findViewById(R.id.arashi_management_status_card).performClick();
        YogaArashiRegisteredActivity reg = Screens.next(mall, YogaArashiRegisteredActivity.class);

        reg.findViewById(R.id.arashi_validation_code_countdown).performClick();
        // Here the test waits for the code to exist in the store rather than for a toast.
        assertTrue(await(() -> store.smsCodes.get(TestBackend.PHONE) != null));
        // The wrong code always differs from the one sent: if "1234" was sent, "4321" is typed,
        // otherwise "1234".
        String wrong = "1234".equals(store.smsCodes.get(TestBackend.PHONE)) ? "4321" : "1234";
        ((EditText) reg.findViewById(R.id.arashi_registered_name)).setText("瑜伽分销");
        ((EditText) reg.findViewById(R.id.arashi_validation_code)).setText(wrong);
        ((EditText) reg.findViewById(R.id.arashi_registered_psw)).setText("shop2024");
        ((EditText) reg.findViewById(R.id.arashi_registered_confirm_psw)).setText("shop2024");
        reg.findViewById(R.id.arashi_registered_venue_address).performClick();
        pickAddress(reg);
        reg.findViewById(R.id.arashi_registered_save).performClick();
        // With the notice unticked, saving is refused on the spot, so the toast is read without
        // waiting.
        assertEquals("请确认已阅读用户服务须知", ShadowToast.getTextOfLatestToast());

        reg.findViewById(R.id.arashi_registered_agreement).performClick();
        // The agreement link only has to start AgreementWebActivity; that screen is not opened.
        assertEquals(AgreementWebActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        ((CheckBox) reg.findViewById(R.id.arashi_registered_notice)).setChecked(true);
        reg.findViewById(R.id.arashi_registered_save).performClick();
        // With the notice ticked, the wrong code gets past the form and is refused with a toast.
        assertTrue(await(() -> ShadowToast.showedToast("验证码错误")));
        assertFalse(reg.isFinishing());
        // The refused registration leaves the form open and no shop row for brand 1.
        assertNull(store.first("shops", "brand_id", "1"));
        // The unused code is removed so it does not stay in smsCodes.
        store.smsCodes.remove(TestBackend.PHONE);
    }

    @Test
    public void anOpenedMiniProgramMallShowsItsQrCodeAndPutsEveryVenueOnSale() {
        Store store = TestBackend.start().store();
        // The seed's second brand (venue 3) has opened a mini program shop.
        PinPaiActivity hub = Screens.open(PinPaiActivity.class, TestBackend.openFromHub(
                TestBackend.signIn("13800000030", TestBackend.PASSWD, "悦心瑜伽·文三路店"), "连锁管理"));
        hub.findViewById(R.id.yoga_blue_mall).performClick();
        YogaArashiManagementActivity mall = Screens.next(hub, YogaArashiManagementActivity.class);
        RecyclerView venues = mall.findViewById(R.id.arashi_management_recycler);
        // Tapping the all-venues row itself, not a box in it, puts the venues on sale.
        assertTrue(await(() -> Screens.row(venues, "全部场馆") != null));
        Screens.row(venues, "全部场馆").performClick();
        // Venue 3 of the second brand gets is_shop "2", unlike the "1" set from the online shop
        // screen.
        assertTrue(await(() -> "2".equals(Store.s(store.byId("venues", "3"), "is_shop"))));

        mall.findViewById(R.id.arashi_management_status_card).performClick();
        // An opened mall leads to StoreCodeActivity, whose image view holds the QR code drawable.
        StoreCodeActivity code = Screens.next(mall, StoreCodeActivity.class);
        assertEquals("商城入口", ((TextView) code.findViewById(R.id.toolbar_general_title)).getText().toString());
        assertNotNull(((ImageView) code.findViewById(R.id.store_code_pic)).getDrawable());
        // Removing the flag leaves venue 3 as it was seeded.
        store.byId("venues", "3").remove("is_shop");
    }

    /** Picks 上海市 / 上海市 / 浦东新区 in the region picker the screen opened and hands it back. */
    private static void pickAddress(Activity from) {
        ChooseProActivity place = Screens.next(from, ChooseProActivity.class);
        RecyclerView list = place.findViewById(R.id.address_recycler);
        // The province list is loaded once 浙江省 shows.
        assertTrue(await(() -> Screens.row(list, "浙江省") != null));
        Screens.row(list, "上海市").performClick();
        // Shanghai's city has the same name as its province, so the step waits for 浙江省 to vanish
        // before it taps 上海市 again.
        assertTrue(await(() -> Screens.row(list, "浙江省") == null && Screens.row(list, "上海市") != null));
        Screens.row(list, "上海市").performClick();
        assertTrue(await(() -> Screens.row(list, "浦东新区") != null));
        Screens.row(list, "浦东新区").performClick();
        // Screens.back asserts the picker is finishing and delivers its result to the form that
        // opened it.
        Screens.back(from, place);
    }
}
