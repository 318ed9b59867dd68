/*
 * Tests the home tab of HomePageActivity after signing in with one phone number at one of two
 * venues where that account holds different roles. Each test starts the backend, builds the
 * activity from TestBackend's sign-in intent, and waits for the views the server fills. It then
 * taps views and checks the intent Robolectric recorded, a toast, or the Store. home, text and
 * menu are shared helpers, and the two text overloads are public for other tests. The card-sale
 * test goes through the member list, details and selling screens, then removes the last row of two
 * tables so later tests see the seeded counts.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.view.activity.FirstDateShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.TouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AppointmentCourseDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberCardsTest;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberSteps;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SellingMemberAndExperienceActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;
import yoga.server.YogaServer;

/** The home tab of HomePageActivity, its key figures, today's classes, banner and rights-gated menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    /** 13800000009 is 馆主 at 西湖店 (venue 900, the seed's data) and 前台 at 西溪店 (venue 901, none). */
    public static final String PHONE = "13800000009", XIHU = "一起练瑜伽·西湖店", XIXI = "一起练瑜伽·西溪店";

    /**
     * Signs in with TestBackend.PASSWD at the named venue and returns the activity once it has
     * been set up.
     */
    static HomePageActivity home(String venue) {
        return Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn(PHONE, TestBackend.PASSWD, venue)).setup().get();
    }

    /**
     * Throws if the id is absent from root or is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views anywhere in the window can be read.
     */
    public static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the home menu entry labelled so. */
    static void menu(HomePageActivity home, String label) {
        // Only children that are currently laid out are scanned, so an entry scrolled out of view
        // is not found and ends in the AssertionError below.
        RecyclerView menu = home.findViewById(R.id.home_fragment_menu_recycler);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.equals(text(menu.getChildAt(i), R.id.item_home_menu_name))) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /**
     * As owner at the first venue, checks the sales figures, the two classes, the banner and the
     * unmasked figures. It then taps the banner, the online-sales card, a class and a menu entry,
     * and checks where each one leads.
     */
    @Test
    public void theHomeTabShowsTheVenuesFiguresClassesAndBannerAndOpensThem() {
        YogaServer s = TestBackend.start();
        HomePageActivity home = home(XIHU);
        RecyclerView classes = home.findViewById(R.id.home_fragment_course_abstract_recycler);
        // The figures below are read without await, so they rely on having been filled by the time
        // both class rows appear.
        assertTrue(await(() -> classes.getChildCount() == 2));
        assertEquals("5080.00", text(home, R.id.home_fragment_sales_card_amount));
        assertEquals("1", text(home, R.id.home_fragment_online_sales_amount));
        assertEquals("2", text(home, R.id.home_fragment_stores_sales_amount));
        assertEquals("1", text(home, R.id.home_fragment_member_sales_amount));
        assertTrue(await(() -> home.findViewById(R.id.sell_card_count_mask).getVisibility() == View.GONE));
        assertEquals(XIHU, text(home, R.id.home_fragment_venues_name));
        assertEquals("晨间流瑜伽", text(classes.getChildAt(0), R.id.item_first_subscribe_name));
        assertEquals("已约1/15", text(classes.getChildAt(1), R.id.item_first_subscribe_num));
        // The XBanner's first child is cast to ViewPager to reach its adapter and pages.
        ViewPager banner = (ViewPager) ((XBanner) home.findViewById(R.id.home_fragment_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        banner.getChildAt(0).performClick();
        // The banner tap must raise the clicks of banner 900 to "1" and start a screen that
        // carries the banner's url extra.
        assertTrue(await(() -> "1".equals(Store.s(s.store().byId("banners", "900"), "clicks"))));
        // getNextStartedActivity removes the intent it returns, so each following check sees only
        // the next start.
        assertEquals("https://www.example.com/xihu", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        home.findViewById(R.id.home_fragment_online_sales_card_layout).performClick();
        Intent sales = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstDateShowActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("1", sales.getStringExtra("From"));

        classes.getChildAt(0).performClick();
        // peek waits without removing the intent, and the get on the next line then removes it.
        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(AppointmentCourseDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        menu(home, "瑜伽头条");
        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        // Robolectric does not launch the recorded intent, so the news screen is built from it
        // here.
        TouTiaoActivity news = Robolectric.buildActivity(TouTiaoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = news.findViewById(R.id.tou_tiao_recycler);
        assertTrue(await(() -> list.getChildCount() > 1));
        assertEquals("冬季练瑜伽的五个好处", text(list.getChildAt(0), R.id.item_tou_tiao_title));
        assertEquals("初学者如何选择瑜伽课", text(list.getChildAt(1), R.id.item_tou_tiao_title));
        // The third row has no title view, so the list holds exactly two articles followed by a
        // row of another type.
        assertNull(list.getChildAt(2).findViewById(R.id.item_tou_tiao_title));
    }

    /**
     * Sells a 10次卡 card to 吴倩 in cash with an actual amount of 10. The home figures must then go
     * from 5080.00 to 5980.00 and from 2 to 3 store sales.
     */
    @Test
    public void aCardSoldTodayCountsInTheTodaysSalesFigures() {
        Store st = TestBackend.start().store();
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn(PHONE, TestBackend.PASSWD, XIHU)).setup();
        HomePageActivity home = c.get();
        assertTrue(await(() -> "5080.00".equals(text(home, R.id.home_fragment_sales_card_amount))));
        menu(home, "会员");
        MemberListActivity list = Walk.next(home, MemberListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_main);
        assertTrue(await(() -> Walk.text(rows, "吴倩") != null));
        MemberSteps.row(rows, Walk.text(rows, "吴倩")).performClick();
        MemberDetailsActivity details = Walk.next(list, MemberDetailsActivity.class);
        assertTrue(await(() -> "吴倩".equals(text(details, R.id.member_details_name))));
        SellingMemberAndExperienceActivity sell = MemberCardsTest.sellingScreen(details);
        MemberCardsTest.chooseCard(sell, "10次卡");
        ((android.widget.EditText) sell.findViewById(R.id.selling_card_actual_balance)).setText("10");
        sell.findViewById(R.id.selling_card_payment).performClick();
        MemberSteps.pickInPopup(R.id.centre_list_list, "现金");
        sell.findViewById(R.id.selling_card_save).performClick();
        assertTrue(await(sell::isFinishing));
        // Pausing and resuming the home screen makes it reload its figures, which the await below
        // waits for.
        c.pause().resume();
        assertTrue(await(() -> "5980.00".equals(text(home, R.id.home_fragment_sales_card_amount))
                && "3".equals(text(home, R.id.home_fragment_stores_sales_amount))));
        // Drops the last row of card_orders and of user_cards, the rows the sale added, so other
        // tests see the seeded data.
        for (String table : new String[]{"card_orders", "user_cards"}) st.table(table).remove(st.table(table).size() - 1);
    }

    /**
     * At the venue where the account is front desk, the card amount reads 0.00 and the mask stays
     * visible. Tapping the online-sales card starts nothing, and a denied menu key shows a toast
     * and starts nothing, while the member entry still opens its list.
     */
    @Test
    public void aFrontDeskAccountSeesMaskedFiguresAndIsRefusedADeniedMenuKey() {
        TestBackend.start();
        HomePageActivity home = home(XIXI);
        assertTrue(await(() -> "0.00".equals(text(home, R.id.home_fragment_sales_card_amount))));
        assertEquals(View.VISIBLE, home.findViewById(R.id.sell_card_count_mask).getVisibility());
        home.findViewById(R.id.home_fragment_online_sales_card_layout).performClick();
        // A null next intent means nothing was started.
        assertNull(shadowOf(home).getNextStartedActivity());

        menu(home, "秒杀");
        assertTrue(await(() -> ShadowToast.showedToast("暂无权限")));
        assertNull(shadowOf(home).getNextStartedActivity());

        menu(home, "会员");
        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(MemberListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only the first child of the hub that has a click listener is tapped. The test fails if no
     * child has one.
     */
    @Test
    public void theMoreEntryShowsTheHubWhoseEntriesOpenTheirScreens() {
        TestBackend.start();
        HomePageActivity home = home(XIXI);
        menu(home, "更多");
        // Lets the tab switch queued by the menu tap run before the selected state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.home_page_tab_more).isSelected());
        ViewGroup hub = home.findViewById(R.id.more_container);
        assertTrue(hub.isShown());
        for (int i = 0; i < hub.getChildCount(); i++) {
            if (hub.getChildAt(i).hasOnClickListeners()) {
                hub.getChildAt(i).performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                assertTrue(next.getComponent().getClassName().endsWith("Activity"));
                return;
            }
        }
        throw new AssertionError("the hub lists no screen");
    }

    /**
     * Refusing the privacy popup signs out to the login screen and deletes the session. After a
     * later sign-in, agreeing closes the popup, and a further sign-in shows no new dialog.
     */
    @Test
    public void thePrivacyPopupShowsUntilAgreedAndRefusingItSignsOut() {
        YogaServer s = TestBackend.start();
        HomePageActivity home = home(XIHU);
        // The token is read before refusing, because signing out removes its session from the
        // store.
        String token = MainApplication.getTOKEN(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_refused).performClick();
        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(s.store().sessions.get(token));

        // A fresh sign-in shows the popup again, since it was refused and never agreed to.
        home(XIHU);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.privacy_agree).performClick();
        assertFalse(privacy.isShowing());
        home(XIHU);
        // getLatestDialog still returns the dialog that was agreed to, so no new popup was shown
        // after agreeing.
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }
}
