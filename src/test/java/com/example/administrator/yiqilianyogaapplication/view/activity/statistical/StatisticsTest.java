/*
 * Checks the statistics screens by recomputing each expected figure directly from the Store's
 * tables and comparing it with the text the screen shows. sales, in, kind, money, sold and channel
 * rebuild the card-sale figures. held, fees and the two rows methods rebuild class counts and fees
 * per coach and turn both the expectation and the list into comparable strings. The tests follow
 * the home sales figure into the sales screen, its date screening and its detail list. They then
 * cover business statistics and the chain hub's class-fee and card-use screens. The ranges are
 * derived from LocalDate.now(), so expected values are computed on each run rather than fixed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.handBack;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.column;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.pickDay;
import static com.example.administrator.yiqilianyogaapplication.Walk.tapMenu;
import static com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.Taps.tapTitleRight;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees.ClassFeesStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard.ExpendCardStatisticalActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import yoga.server.Store;

/** Card sales, business, class fee and card use statistics, counted from the stand-in's sales and sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Venue 1's sales (card_orders) from..to, newest first. */
    private static List<JsonObject> sales(Store st, LocalDate from, LocalDate to) {
        // Newest first is reached by comparing create_time as strings in reverse; this orders by
        // time as long as every value shares one zero-padded format.
        return st.rows("card_orders", o -> "1".equals(Store.s(o, "ven_id")) && in(Store.s(o, "create_time"), from, to)).stream()
                .sorted((a, b) -> Store.s(b, "create_time").compareTo(Store.s(a, "create_time"))).collect(Collectors.toList());
    }

    private static boolean in(String time, LocalDate from, LocalDate to) {
        // The first ten characters are taken as the yyyy-MM-dd day, which LocalDate.toString also
        // produces, so string comparison follows calendar order. Both ends of the range are
        // inclusive, and a time shorter than ten characters is never in range.
        String day = time.length() >= 10 ? time.substring(0, 10) : "";
        return !day.isEmpty() && day.compareTo(from.toString()) >= 0 && day.compareTo(to.toString()) <= 0;
    }

    private static String kind(Store st, JsonObject sale) {
        // The sale's own card_type wins; when it is empty, the type is looked up on the card the
        // sale points to through card_id.
        return !Store.s(sale, "card_type").isEmpty() ? Store.s(sale, "card_type") : Store.s(st.byId("cards", Store.s(sale, "card_id")), "card_type");
    }

    private static String money(List<JsonObject> rows) {
        // The money values are summed as doubles and printed with two decimals, so sales of 1500
        // and 300 give "1800.00" and an empty list gives "0.00".
        return String.format("%.2f", rows.stream().mapToDouble(o -> Double.parseDouble(Store.s(o, "money"))).sum());
    }

    /** "¥total/N张" of the sales of one card kind, as the sales screen shows them. */
    private static String sold(Store st, List<JsonObject> rows, String kind) {
        List<JsonObject> of = rows.stream().filter(o -> kind.equals(kind(st, o))).collect(Collectors.toList());
        // For example, two sales of the kind at 1500 and 300 give "¥1800.00/2张"; a kind with no
        // sales gives "¥0.00/0张".
        return "¥" + money(of) + "/" + of.size() + "张";
    }

    private static String channel(List<JsonObject> rows, String channel) {
        return String.valueOf(rows.stream().filter(o -> channel.equals(Store.s(o, "channel"))).count());
    }

    @Test
    public void theHomeSalesFigureOpensTheSalesOfThePickedDaysByChannelAndCardKindThenEachSale() {
        Store st = TestBackend.start().store();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn()).setup().get();
        // The mask is hidden once the home sales figure has loaded; tapping it earlier could open
        // the screen without data.
        assertTrue(await(() -> home.findViewById(R.id.sell_card_count_mask).getVisibility() == View.GONE));
        home.findViewById(R.id.home_fragment_sales_card_amount_layout).performClick();
        SellCardStatisticsActivity stats = next(home, SellCardStatisticsActivity.class);
        // with(DayOfWeek.MONDAY) stays within the current Monday-to-Sunday week, so on a Sunday it
        // moves six days back, and the screen's default range is that week.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        List<JsonObject> week = sales(st, monday, monday.plusDays(6));
        assertTrue(await(() -> sold(st, week, "1").equals(shown(stats, R.id.count_card_sales))
                && channel(week, "2").equals(shown(stats, R.id.sell_card_stores_card))));

        tapTitleRight(stats);
        SellCardScreeningActivity screening = next(stats, SellCardScreeningActivity.class);
        screening.findViewById(R.id.screening_custom).performClick();
        // The custom range runs from ten days ago through yesterday, both days included, matching
        // the inclusive check in the in method.
        LocalDate from = LocalDate.now().minusDays(10), to = LocalDate.now().minusDays(1);
        screening.findViewById(R.id.screening_start_time).performClick();
        pickDay(from);
        screening.findViewById(R.id.screening_end_time).performClick();
        pickDay(to);
        screening.findViewById(R.id.screening_save).performClick();
        handBack(stats, screening);

        List<JsonObject> picked = sales(st, from, to);
        // The range must contain sales so that the comparisons below are not all trivially zero.
        assertTrue(picked.size() >= 4);
        assertTrue(await(() -> sold(st, picked, "1").equals(shown(stats, R.id.count_card_sales))));
        assertEquals(sold(st, picked, "2"), shown(stats, R.id.time_card_sales));
        assertEquals(sold(st, picked, "3"), shown(stats, R.id.stored_card_sales));
        // The channel figures come with their own reply.
        assertTrue(await(() -> channel(picked, "1").equals(shown(stats, R.id.sell_card_line_card))));
        assertEquals(channel(picked, "2"), shown(stats, R.id.sell_card_stores_card));
        assertEquals(channel(picked, "3"), shown(stats, R.id.sell_card_douyin_write_off));
        // New members are counted as the distinct buyers among the picked sales.
        assertEquals(String.valueOf(picked.stream().map(o -> Store.s(o, "user_id")).distinct().count()), shown(stats, R.id.sell_card_new_member));
        List<JsonObject> store = picked.stream().filter(o -> "2".equals(Store.s(o, "channel"))).collect(Collectors.toList());
        assertEquals("门店售卡金额：" + money(store), shown(stats, R.id.store_card_amount));
        List<JsonObject> times = picked.stream().filter(o -> "1".equals(kind(st, o))).collect(Collectors.toList());
        // The chart percent is the times-card money over all money, with one decimal; for example,
        // 1800 of 6000 gives "30.0%".
        assertEquals(String.format("%.1f%%", Double.parseDouble(money(times)) * 100 / Double.parseDouble(money(picked))),
                shown(stats, R.id.count_card_chart_percent));
        RecyclerView timesList = stats.findViewById(R.id.count_card_recycler);
        // The card names appear once each, in the order of the newest sale of each, as the list
        // shows them.
        assertEquals(times.stream().map(o -> Store.s(o, "card_name")).distinct().collect(Collectors.toList()),
                column(timesList, R.id.item_statistical_card_name));

        stats.findViewById(R.id.count_card_chart).performClick();
        SaleCardDetailActivity detail = next(stats, SaleCardDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.sale_card_detail_recycler);
        // Each buyer label is the member's realname, two spaces, then the phone, in the same
        // newest-first order as the sales.
        List<String> buyers = times.stream().map(o -> {
            JsonObject m = st.byId("members", Store.s(o, "user_id"));
            return Store.s(m, "realname") + "  " + Store.s(m, "phone");
        }).collect(Collectors.toList());
        assertTrue(await(() -> column(rows, R.id.item_sale_card_name).equals(buyers)));
        // The first detail row belongs to the newest times-card sale and shows its money with a
        // yen sign.
        assertEquals("¥" + Store.s(times.get(0), "money"), cell(rows.getChildAt(0), R.id.item_sale_card_money));
    }

    private static String cell(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreeningNeedsBothDaysInOrderAndDaysWithoutSalesShowNone() {
        TestBackend.start();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn()).setup().get();
        assertTrue(await(() -> home.findViewById(R.id.sell_card_count_mask).getVisibility() == View.GONE));
        home.findViewById(R.id.home_fragment_sales_card_amount_layout).performClick();
        SellCardStatisticsActivity stats = next(home, SellCardStatisticsActivity.class);
        tapTitleRight(stats);
        SellCardScreeningActivity screening = next(stats, SellCardScreeningActivity.class);
        screening.findViewById(R.id.screening_custom).performClick();
        screening.findViewById(R.id.screening_start_time).performClick();
        // With only a start day picked, saving is refused with the pick-a-time toast.
        pickDay(LocalDate.of(2001, 3, 10));
        screening.findViewById(R.id.screening_save).performClick();
        assertTrue(ShadowToast.showedToast("请选择时间"));
        screening.findViewById(R.id.screening_end_time).performClick();
        // An end day before the start day is refused too, and the screening screen stays open.
        pickDay(LocalDate.of(2001, 3, 1));
        screening.findViewById(R.id.screening_save).performClick();
        assertTrue(ShadowToast.showedToast("结束时间不能小于开始时间"));
        assertFalse(screening.isFinishing());

        screening.findViewById(R.id.screening_end_time).performClick();
        pickDay(LocalDate.of(2001, 3, 31));
        screening.findViewById(R.id.screening_save).performClick();
        handBack(stats, screening);
        // A past month with no sales shows zero money, zero cards and zero new members.
        assertTrue(await(() -> "¥0.00/0张".equals(shown(stats, R.id.stored_card_sales)) && "0".equals(shown(stats, R.id.sell_card_new_member))));
        stats.findViewById(R.id.stored_card_chart).performClick();
        SaleCardDetailActivity detail = next(stats, SaleCardDetailActivity.class);
        assertEquals("储值卡售卡明细", shown(detail, R.id.toolbar_general_title));
        RecyclerView rows = detail.findViewById(R.id.sale_card_detail_recycler);
        // An empty detail list still has one child, the empty-content view.
        assertTrue(await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.empty_content) != null));
    }

    /** The slices of a course chart in the screen's order: group, training, small, boutique, private classes. */
    private static List<Float> slices(BusinessStatisticalActivity screen, int chart) {
        List<Float> out = new ArrayList<>();
        // The Y values are read in the data set's entry order, which the test treats as the course
        // order listed above.
        for (PieEntry e : ((PieChart) screen.findViewById(chart)).getData().getDataSet().getEntries()) out.add(e.getY());
        return out;
    }

    @Test
    public void businessStatisticsCountYesterdaysClassesAndCardUsesAndTheWeeksOnRequest() {
        Store st = TestBackend.start().store();
        BusinessStatisticalActivity screen = Robolectric.buildActivity(BusinessStatisticalActivity.class, TestBackend.openFromHub("经营统计")).setup().get();
        LocalDate today = LocalDate.now();
        assertTrue(await(() -> today.minusDays(1).toString().equals(shown(screen, R.id.business_last_that_day))));
        assertEquals(today.toString(), shown(screen, R.id.business_current_that_day));
        // Yesterday venue 1 held two group classes (流瑜伽 07:00, 阴瑜伽 19:00) and one private lesson; four card uses.
        assertEquals(List.of(2f, 0.2f, 0.2f, 0.2f, 1f), slices(screen, R.id.last_attendance_course_chart));
        assertEquals("团    课   2 节", shown(screen, R.id.last_group_course));
        assertEquals("私教课   1 节", shown(screen, R.id.last_personal_course));
        assertEquals("次数卡   3 次", shown(screen, R.id.last_number_card));
        assertEquals("期限卡   1 次", shown(screen, R.id.last_date_card));
        // The counted members are venue 1's members, excluding those with urole "1" and those with
        // status "0".
        long members = st.rows("members", m -> "1".equals(Store.s(m, "ven_id")) && !"1".equals(Store.s(m, "urole")) && !"0".equals(Store.s(m, "status"))).size();
        assertEquals(members + "人", shown(screen, R.id.last_store_member));

        tapTitleRight(screen);
        tapMenu("周");
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertTrue(await(() -> (monday + "至" + monday.plusDays(6)).equals(shown(screen, R.id.business_current_that_day))));
        // The previous period runs from the Monday one week earlier through the Sunday before the
        // current Monday.
        assertEquals(monday.minusWeeks(1) + "至" + monday.minusDays(1), shown(screen, R.id.business_last_that_day));
        long group = held(st, Set.of("1"), monday, monday.plusDays(6)).stream()
                .filter(c -> "1".equals(Store.s(st.byId("courses", Store.s(c, "course_id")), "course_type"))).count();
        // The delta of 0 requires an exact match: the group-class count, or 0.2 when no group
        // class was held.
        assertEquals(group == 0 ? 0.2f : group, slices(screen, R.id.attendance_course_chart).get(0), 0);
    }

    /** The classes held (with a sign-in) at the venues from..to: their schedules, or the bookings of private lessons. */
    private static List<JsonObject> held(Store st, Set<String> venues, LocalDate from, LocalDate to) {
        Map<String, JsonObject> held = new LinkedHashMap<>();
        // Only bookings with status "2" count as held. A booking that points to a schedule is
        // keyed "s" plus the schedule id, so many sign-ins to one class count once; one without a
        // schedule is keyed "b" plus its own id and dated by its own sdate. For example, three
        // sign-ins on schedule 7 and one lone booking 12 give two entries, s7 and b12, in
        // first-seen order.
        for (JsonObject b : st.where("bookings", "status", "2")) {
            JsonObject sch = st.byId("schedules", Store.s(b, "schedule_id"));
            if (venues.contains(Store.s(b, "ven_id")) && in(Store.s(sch != null ? sch : b, "sdate"), from, to))
                held.putIfAbsent(sch != null ? "s" + Store.s(sch, "id") : "b" + Store.s(b, "id"), sch != null ? sch : b);
        }
        return new ArrayList<>(held.values());
    }

    /** The classes held at the brand's venues from..to, by coach: {classes, fees}. */
    private static Map<String, double[]> fees(Store st, LocalDate from, LocalDate to) {
        // The chain is taken as every venue whose brand_id is "1".
        Set<String> venues = st.where("venues", "brand_id", "1").stream().map(v -> Store.s(v, "id")).collect(Collectors.toSet());
        Map<String, double[]> out = new LinkedHashMap<>();
        for (JsonObject c : held(st, venues, from, to)) {
            // The fee is matched on venue, course and coach; a class with no matching fee still
            // counts as a class but adds no money.
            JsonObject fee = st.first("course_fees", "ven_id", Store.s(c, "ven_id"), "course_id", Store.s(c, "course_id"), "admin_id", Store.s(c, "coach_id"));
            // The totals are keyed by the coach's realname, so two coaches who share a realname
            // are merged into one row.
            double[] v = out.computeIfAbsent(Store.s(st.byId("admins", Store.s(c, "coach_id")), "realname"), n -> new double[2]);
            v[0]++;
            v[1] += fee == null ? 0 : Double.parseDouble(Store.s(fee, "smoney"));
        }
        return out;
    }

    private static List<String> rows(Map<String, double[]> byName, String unit) {
        // Each entry becomes "name count+unit ¥money"; for example, {2, 80} with the unit 节 gives
        // "name 2节 ¥80.00".
        return byName.entrySet().stream().map(e -> e.getKey() + " " + (int) e.getValue()[0] + unit + " ¥" + String.format("%.2f", e.getValue()[1]))
                .collect(Collectors.toList());
    }

    private static List<String> rows(RecyclerView list) {
        // The three columns are joined row by row into the same shape as the expected strings;
        // this relies on every column having one value per row.
        List<String> names = column(list, R.id.item_statistical_name), nums = column(list, R.id.item_statistical_num),
                money = column(list, R.id.item_statistical_money);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) out.add(names.get(i) + " " + nums.get(i) + " " + money.get(i));
        return out;
    }

    @Test
    public void theChainHubCountsClassFeesByCoachOfTheDayAndMonthAndCardUsesOfTheWeek() {
        Store st = TestBackend.start().store();
        PinPaiActivity chain = Robolectric.buildActivity(PinPaiActivity.class, TestBackend.openFromHub("连锁管理")).setup().get();
        chain.findViewById(R.id.rl_ksf).performClick();
        ClassFeesStatisticalActivity fees = next(chain, ClassFeesStatisticalActivity.class);
        RecyclerView list = fees.findViewById(R.id.statistical_recycler);
        LocalDate today = LocalDate.now();
        // Today venue 2 (the branch) held 空中瑜伽 and 普拉提 with 王静, who has no fee for them.
        List<String> day = rows(fees(st, today, today), "节");
        // A non-empty expectation prevents the wait from passing on two empty lists.
        assertTrue(day.size() > 0);
        assertTrue(await(() -> rows(list).equals(day)));
        fees.findViewById(R.id.statistical_month).performClick();
        // The month runs from the 1st through lengthOfMonth, so the month's last day is included.
        Map<String, double[]> month = fees(st, today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()));
        assertTrue(await(() -> rows(list).equals(rows(month, "节"))));
        double total = month.values().stream().mapToDouble(v -> v[1]).sum();
        // The total label must start with the month's range and end with the summed fees.
        assertTrue(shown(fees, R.id.statistical_total).startsWith(today.withDayOfMonth(1) + " 至 " + today.withDayOfMonth(today.lengthOfMonth())));
        assertTrue(shown(fees, R.id.statistical_total).endsWith("¥" + String.format("%.2f", total)));

        chain.findViewById(R.id.rl_hk).performClick();
        ExpendCardStatisticalActivity cards = next(chain, ExpendCardStatisticalActivity.class);
        assertEquals("耗卡统计", shown(cards, R.id.toolbar_general_title));
        RecyclerView used = cards.findViewById(R.id.statistical_recycler);
        // The day's figures come first; a week asked for before they arrive could be shown over by them.
        assertTrue(await(() -> !shown(cards, R.id.statistical_total).isEmpty()));
        cards.findViewById(R.id.statistical_week).performClick();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        // The chain's figures: every venue of the signed-in venue's brand.
        List<String> chainVenues = st.where("venues", "brand_id", Store.s(st.byId("venues", "1"), "brand_id")).stream()
                .map(v -> Store.s(v, "id")).collect(Collectors.toList());
        // This counts this week's signed-in bookings at the chain's venues whose user card and
        // card both exist, grouped by card name in first-seen order. Each booking is dated by its
        // schedule's sdate, or by its own when it has no schedule.
        Map<String, Long> uses = st.where("bookings", "status", "2").stream()
                .filter(b -> chainVenues.contains(Store.s(b, "ven_id")) && st.byId("user_cards", Store.s(b, "user_card_id")) != null
                        && st.byId("cards", Store.s(st.byId("user_cards", Store.s(b, "user_card_id")), "card_id")) != null && in(Store.s(
                        st.byId("schedules", Store.s(b, "schedule_id")) != null ? st.byId("schedules", Store.s(b, "schedule_id")) : b, "sdate"), monday, monday.plusDays(6)))
                .collect(Collectors.groupingBy(b -> Store.s(st.byId("cards", Store.s(st.byId("user_cards", Store.s(b, "user_card_id")), "card_id")), "card_name"),
                        LinkedHashMap::new, Collectors.counting()));
        List<String> expected = uses.entrySet().stream().map(e -> e.getKey() + " " + e.getValue() + "次").collect(Collectors.toList());
        // Everything after the last space, the money column, is cut from each row, leaving "name
        // count次" to compare.
        assertTrue(await(() -> rows(used).stream().map(r -> r.substring(0, r.lastIndexOf(' '))).collect(Collectors.toList()).equals(expected)));
    }
}
