// Stand-in for the app's backend: tongji_* actions (statistics), counted from the card sales in "card_orders"
// {id, ven_id, user_id, card_id, card_name, card_type, money, payment_name, channel (1 online, 2 store, 3 Douyin),
// admin_id (the seller), create_time} and from the signed-in bookings ("bookings" status "2", see CourseActions:
// user_card_id, pay_num, deduct) of the classes in "schedules".
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TongjiActions {
    /** The payment ways the sales filter sends, by id. */
    static final Map<String, String> PAYMENTS = Map.of("18", "现金", "19", "储蓄卡", "20", "信用卡", "21", "微信", "22", "支付宝", "33", "其他");

    private TongjiActions() { }

    static void register(YogaServer s) {
        s.on("tongji_shoukaCount", TongjiActions::shoukaCount);
        s.on("tongji_faKaCount", TongjiActions::faKaCount);
        s.on("tongji_shoukaList", TongjiActions::shoukaList);
        s.on("tongji_BusinessCount", TongjiActions::businessCount);
        s.on("tongji_classFeeCount", TongjiActions::classFeeCount);
        s.on("tongji_huaKaCount", TongjiActions::huaKaCount);
    }

    /** The venues counted: the session's; with venue_type "1" the brand's, those listed in "venues" (ids, comma separated) when given. */
    static Set<String> venues(Req r) {
        if (!"1".equals(r.str("venue_type"))) return Set.of(r.venId());
        List<String> asked = Arrays.asList(r.str("venues").split(","));
        Set<String> out = new HashSet<>();
        for (JsonObject v : r.store.where("venues", "brand_id", Store.s(r.store.byId("venues", r.venId()), "brand_id")))
            if (r.str("venues").isEmpty() || asked.contains(Store.s(v, "id"))) out.add(Store.s(v, "id"));
        return out;
    }

    static boolean within(String day, String from, String to) {
        String d = day.length() > 10 ? day.substring(0, 10) : day;
        return !d.isEmpty() && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** A card kind of a card type row: 4 for a trial card (card_class "1"), else its card_type (1 times, 2 days, 3 stored value). */
    static String kind(JsonObject card) {
        return "1".equals(Store.s(card, "card_class")) ? "4" : Store.s(card, "card_type");
    }

    /** The card kind a sale sold: its own card_type, else that of its card_id or of the venue's card of that name. */
    static String kindOf(Req r, JsonObject sale) {
        if (!Store.s(sale, "card_type").isEmpty()) return Store.s(sale, "card_type");
        JsonObject card = r.store.byId("cards", Store.s(sale, "card_id"));
        if (card == null) card = r.store.first("cards", "ven_id", Store.s(sale, "ven_id"), "card_name", Store.s(sale, "card_name"));
        return kind(card);
    }

    /**
     * The sales of the counted venues from stime to etime (yyyy-MM-dd, both days in), newest first, of the payment
     * way (a PAYMENTS id), channel, card kinds (card_types) and sellers (admin_ids, comma separated) asked; all when
     * empty.
     */
    static List<JsonObject> sales(Req r) {
        Set<String> vens = venues(r);
        String pay = r.str("payment").isEmpty() ? null : PAYMENTS.getOrDefault(r.str("payment"), r.str("payment"));
        List<String> kinds = Arrays.asList(r.str("card_types").split(",")), admins = Arrays.asList(r.str("admin_ids").split(","));
        List<JsonObject> rows = r.store.rows("card_orders", o -> vens.contains(Store.s(o, "ven_id"))
                && within(Store.s(o, "create_time"), r.str("stime"), r.str("etime"))
                && (pay == null || pay.equals(Store.s(o, "payment_name"))) && (r.str("channel").isEmpty() || r.str("channel").equals(Store.s(o, "channel")))
                && (r.str("card_types").isEmpty() || kinds.contains(kindOf(r, o)))
                && (r.str("admin_ids").isEmpty() || admins.contains(Store.s(o, "admin_id"))));
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "create_time")).reversed());
        return rows;
    }

    static double sum(List<JsonObject> rows, String key) {
        return rows.stream().mapToDouble(o -> CourseActions.dbl(o, key)).sum();
    }

    /**
     * pdata: the sales filter (see sales). tdata: {data: {member_num (buyers), online_total / offline_total /
     * douyin_total (cards sold online, in the store, through Douyin), xianshang_money / xianxia_money / douyin_money
     * (their money), totalmoney}}.
     */
    static Reply shoukaCount(Req r) {
        List<JsonObject> rows = sales(r);
        JsonObject d = new JsonObject();
        d.addProperty("member_num", String.valueOf(rows.stream().map(o -> Store.s(o, "user_id")).distinct().count()));
        String[][] channels = {{"1", "online_total", "xianshang_money"}, {"2", "offline_total", "xianxia_money"}, {"3", "douyin_total", "douyin_money"}};
        for (String[] c : channels) {
            List<JsonObject> in = rows.stream().filter(o -> c[0].equals(Store.s(o, "channel"))).toList();
            d.addProperty(c[1], String.valueOf(in.size()));
            d.addProperty(c[2], money(sum(in, "money")));
        }
        d.addProperty("totalmoney", money(sum(rows, "money")));
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Reply.ok(o);
    }

    /**
     * pdata: the sales filter. tdata: {cishu, qixian, chuzhi} for times, day and stored-value cards, each {cishu_num
     * (cards sold), cishu_total (money), percentage (its share of all the money, one decimal), data: [{card_name, num,
     * total}] by card}.
     */
    static Reply faKaCount(Req r) {
        List<JsonObject> rows = sales(r);
        double all = sum(rows, "money");
        JsonObject out = new JsonObject();
        String[][] kinds = {{"cishu", "1"}, {"qixian", "2"}, {"chuzhi", "3"}};
        for (String[] k : kinds) {
            List<JsonObject> in = rows.stream().filter(o -> k[1].equals(kindOf(r, o))).toList();
            Map<String, List<JsonObject>> byCard = new LinkedHashMap<>();
            in.forEach(o -> byCard.computeIfAbsent(Store.s(o, "card_name"), n -> new ArrayList<>()).add(o));
            JsonArray data = new JsonArray();
            byCard.forEach((name, sold) -> {
                JsonObject c = new JsonObject();
                c.addProperty("card_name", name);
                c.addProperty("num", String.valueOf(sold.size()));
                c.addProperty("total", money(sum(sold, "money")));
                data.add(c);
            });
            JsonObject o = new JsonObject();
            o.addProperty("cishu_num", String.valueOf(in.size()));
            o.addProperty("cishu_total", money(sum(in, "money")));
            o.addProperty("percentage", all == 0 ? "0" : String.format("%.1f", sum(in, "money") * 100 / all));
            o.add("data", data);
            out.add(k[0], o);
        }
        return Reply.ok(out);
    }

    /**
     * pdata: the sales filter, name (part of the buyer's name or phone), page, num. tdata: the sales [{realname, moblie,
     * card_name, money, payment_name, create_time}], newest first; 199 when none.
     */
    static Reply shoukaList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sales(r)) {
            JsonObject m = r.store.byId("members", Store.s(o, "user_id"));
            if (!r.str("name").isEmpty() && !Store.s(m, "realname").contains(r.str("name")) && !Store.s(m, "phone").contains(r.str("name"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("realname", Store.s(m, "realname"));
            row.addProperty("moblie", Store.s(m, "phone"));
            for (String k : new String[]{"card_name", "money", "payment_name", "create_time"}) row.addProperty(k, Store.s(o, k));
            out.add(row);
        }
        JsonArray page = r.page(out);
        return page.size() == 0 ? Reply.none("暂无售卡记录") : Reply.ok(page);
    }

    /** The day, week (Monday to Sunday) or month (date_type 1, 2, 3) that lies back periods before today's: {from, to}. */
    static LocalDate[] period(String dateType, int back) {
        LocalDate today = LocalDate.now();
        if ("2".equals(dateType)) {
            LocalDate from = today.with(DayOfWeek.MONDAY).minusWeeks(back);
            return new LocalDate[]{from, from.plusDays(6)};
        }
        if ("3".equals(dateType)) {
            LocalDate from = today.withDayOfMonth(1).minusMonths(back);
            return new LocalDate[]{from, from.plusMonths(1).minusDays(1)};
        }
        return new LocalDate[]{today.minusDays(back), today.minusDays(back)};
    }

    /** The day of a booking's class: its schedule's, or its own for a private lesson. */
    static String classDay(Req r, JsonObject b) {
        JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
        return s != null ? Store.s(s, "sdate") : Store.s(b, "sdate");
    }

    /** The signed-in bookings of the venues whose class lies in the period. */
    static List<JsonObject> attended(Req r, Set<String> vens, LocalDate[] p) {
        return r.store.rows("bookings", b -> "2".equals(Store.s(b, "status")) && vens.contains(Store.s(b, "ven_id"))
                && within(classDay(r, b), p[0].toString(), p[1].toString()));
    }

    /** The card type row of the member card a booking paid with, or null. */
    static JsonObject cardOf(Req r, JsonObject b) {
        JsonObject uc = r.store.byId("user_cards", Store.s(b, "user_card_id"));
        return uc == null ? null : r.store.byId("cards", Store.s(uc, "card_id"));
    }

    /** The classes held (with a sign-in): one per schedule, one per private lesson; each {course_id, coach_id, ven_id}. */
    static List<JsonObject> classesHeld(Req r, List<JsonObject> signed) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject b : signed) {
            JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
            out.putIfAbsent(s != null ? "s" + Store.s(s, "id") : "b" + Store.s(b, "id"), s != null ? s : b);
        }
        return new ArrayList<>(out.values());
    }

    /** A period's figures: {date, course [{tuan_type, num}], cardCount [{card_type, num}], member [{urole, num}], userCardCount}. */
    static JsonObject business(Req r, LocalDate[] p) {
        Set<String> vens = venues(r);
        List<JsonObject> signed = attended(r, vens, p);
        JsonObject o = new JsonObject();
        o.addProperty("date", p[0].equals(p[1]) ? p[0].toString() : p[0] + "至" + p[1]);
        JsonArray course = new JsonArray(), cards = new JsonArray(), member = new JsonArray();
        List<JsonObject> held = classesHeld(r, signed);
        for (int t = 1; t <= 5; t++) {
            String type = String.valueOf(t);
            JsonObject c = new JsonObject();
            c.addProperty("tuan_type", type);
            c.addProperty("num", String.valueOf(held.stream().filter(h -> type.equals(Store.s(r.store.byId("courses", Store.s(h, "course_id")), "course_type"))).count()));
            course.add(c);
        }
        int uses = 0;
        for (int t = 1; t <= 4; t++) {
            String type = String.valueOf(t);
            long n = signed.stream().filter(b -> cardOf(r, b) != null && type.equals(kind(cardOf(r, b)))).count();
            uses += n;
            JsonObject c = new JsonObject();
            c.addProperty("card_type", type);
            c.addProperty("num", String.valueOf(n));
            cards.add(c);
        }
        for (String role : new String[]{"1", "10"}) {
            JsonObject m = new JsonObject();
            m.addProperty("urole", role);
            m.addProperty("num", String.valueOf(r.store.rows("members", x -> vens.contains(Store.s(x, "ven_id")) && visitor(x) == "1".equals(role)
                    && within(Store.s(x, "create_time"), p[0].toString(), p[1].toString())).size()));
            member.add(m);
        }
        JsonObject count = new JsonObject();
        count.addProperty("user_num", String.valueOf(r.store.rows("members", x -> vens.contains(Store.s(x, "ven_id")) && !visitor(x)
                && !"0".equals(Store.s(x, "status"))).size()));
        count.addProperty("hk_num", String.valueOf(uses));
        o.add("course", course);
        o.add("cardCount", cards);
        o.add("member", member);
        o.add("userCardCount", count);
        return o;
    }

    static boolean visitor(JsonObject member) {
        return "1".equals(Store.s(member, "urole"));
    }

    /**
     * pdata: date_type (1 day, 2 week, 3 month). tdata: {list: this period's figures, lastlist: the period before's}
     * (see business): classes held by course type, card uses by card kind (4 trial), new visitors (urole 1) and members
     * (urole 10), the venue's members (user_num) and card uses (hk_num).
     */
    static Reply businessCount(Req r) {
        JsonObject o = new JsonObject();
        o.add("list", business(r, period(r.str("date_type"), 0)));
        o.add("lastlist", business(r, period(r.str("date_type"), 1)));
        return Reply.ok(o);
    }

    /** A period's totals and rows: {stime, etime, num, money, list: [{name, num, money}]}; 199 when no rows. */
    static Reply rows(LocalDate[] p, Map<String, double[]> byName, String none) {
        if (byName.isEmpty()) return Reply.none(none);
        JsonObject o = new JsonObject();
        o.addProperty("stime", p[0].toString());
        o.addProperty("etime", p[1].toString());
        JsonArray list = new JsonArray();
        double num = 0, money = 0;
        for (Map.Entry<String, double[]> e : byName.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", e.getKey());
            row.addProperty("num", CourseActions.num(e.getValue()[0]));
            row.addProperty("money", money(e.getValue()[1]));
            list.add(row);
            num += e.getValue()[0];
            money += e.getValue()[1];
        }
        o.addProperty("num", CourseActions.num(num));
        o.addProperty("money", money(money));
        o.add("list", list);
        return Reply.ok(o);
    }

    /**
     * pdata: date_type (1 today, 2 this week, 3 this month), venue_type "1" for the whole brand. The classes held (with
     * a sign-in) in the period by coach, each paid the coach's fee for that course ("course_fees", none: 0). tdata:
     * {stime, etime, num, money, list: [{name (the coach), num (classes), money}]}; 199 when no class was held.
     */
    static Reply classFeeCount(Req r) {
        LocalDate[] p = period(r.str("date_type"), 0);
        Map<String, double[]> byCoach = new LinkedHashMap<>();
        for (JsonObject c : classesHeld(r, attended(r, venues(r), p))) {
            JsonObject fee = r.store.first("course_fees", "ven_id", Store.s(c, "ven_id"), "course_id", Store.s(c, "course_id"), "admin_id", Store.s(c, "coach_id"));
            double[] v = byCoach.computeIfAbsent(Store.s(r.store.byId("admins", Store.s(c, "coach_id")), "realname"), n -> new double[2]);
            v[0]++;
            v[1] += CourseActions.dbl(fee, "smoney");
        }
        return rows(p, byCoach, "暂无课时费");
    }

    /**
     * pdata: date_type, venue_type as classFeeCount. The card uses (signed-in bookings paid with a member card) in the
     * period by card; the money used is what the booking took off a stored-value card, or the card's price per time
     * (times cards) or per day (day cards) for each use. tdata as classFeeCount's, num the uses; 199 when none.
     */
    static Reply huaKaCount(Req r) {
        LocalDate[] p = period(r.str("date_type"), 0);
        Map<String, double[]> byCard = new LinkedHashMap<>();
        for (JsonObject b : attended(r, venues(r), p)) {
            JsonObject card = cardOf(r, b), uc = r.store.byId("user_cards", Store.s(b, "user_card_id"));
            if (card == null) continue;
            String type = Store.s(card, "card_type");
            double times = CourseActions.dbl(card, "times") > 0 ? CourseActions.dbl(card, "times") : CourseActions.dbl(card, "card_amount");
            double per = "3".equals(type) ? CourseActions.dbl(b, "deduct")
                    : "1".equals(type) ? CourseActions.dbl(uc, "amount") / Math.max(1, times) * CourseActions.dbl(b, "deduct")
                    : CourseActions.dbl(uc, "amount") / Math.max(1, CourseActions.dbl(card, "valid_days"));
            double[] v = byCard.computeIfAbsent(Store.s(card, "card_name"), n -> new double[2]);
            v[0]++;
            v[1] += per;
        }
        return rows(p, byCard, "暂无耗卡记录");
    }
}
