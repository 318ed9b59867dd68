// Stand-in for the app's backend: vnremind_* actions: the message centre and the to-do reminder lists that push
// notifications open. The reminder lists follow the venue's reminder settings (SystemActions.remindSettings): a
// kind that is off, or that finds nothing, answers 199 with the settings as tdata (the screens quote them).
package yoga.server;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

final class VnremindActions {
    private VnremindActions() { }

    static void register(YogaServer s) {
        s.on("vnremind_newsRemindList", VnremindActions::newsRemindList);
        s.on("vnremind_setRead", VnremindActions::setRead);
        s.on("vnremind_getCardValDate", r -> gated(r, "expire_remind", n -> cards(r, c -> inDays(Store.s(c, "valid_till"), 0, n), "valid_till")));
        s.on("vnremind_getCardVal", VnremindActions::getCardVal);
        s.on("vnremind_getUserBothDate", r -> gated(r, "birthday_remind", n -> members(r, m -> yearly(Store.s(m, "birthday"), n), "birthday")));
        s.on("vnremind_getNosign", VnremindActions::getNosign);
        s.on("vnremind_getRegDate", r -> gated(r, "anniversary_remind", n -> members(r, m -> joined(m).compareTo(LocalDate.now().withDayOfYear(1).toString()) < 0
                && yearly(joined(m), n), "jointime")));
        s.on("vnremind_getResetCouse", VnremindActions::getResetCouse);
        s.on("vnremind_giveCardList", r -> list(r, cards(r, c -> "1".equals(Store.s(c, "give")), "hairpin_time")));
        s.on("vnremind_getRecordList", VnremindActions::getRecordList);
        s.on("vnremind_getYueKeMyRemindList", VnremindActions::getYueKeMyRemindList);
        s.on("vnremind_getOpenCardList", r -> gated(r, "open_card_remind", n -> cards(r, c -> "101".equals(Store.s(c, "status"))
                && inDays(Store.s(c, "hairpin_time"), -100000, -n), "hairpin_time")));
        s.on("vnremind_getHolidayEndsList", VnremindActions::getHolidayEndsList);
    }

    // Messages: "messages" {id, ven_id ("" for system messages to every venue), news_type "1" system / "0" venue,
    // content, itime, stat "0" unread / "1" read}.

    /** pdata: news_type. tdata: the venue's messages of that type, newest first [{id, content, itime, stat}]; 199 none. */
    static Reply newsRemindList(Req r) {
        List<JsonObject> rows = r.store.rows("messages", m -> Store.s(m, "news_type").equals(r.str("news_type"))
                && (Store.s(m, "ven_id").isEmpty() || Store.s(m, "ven_id").equals(r.venId())));
        rows.sort(Comparator.comparing((JsonObject m) -> Store.s(m, "itime")).reversed());
        return rows.isEmpty() ? Reply.none("暂无消息") : Reply.ok(rows.stream().map(m -> pick(m, "id", "content", "itime", "stat")).collect(Collectors.toList()));
    }

    /** pdata: id. Marks the message read; 199 unknown message. */
    static Reply setRead(Req r) {
        JsonObject m = r.store.byId("messages", r.str("id"));
        if (m == null || !Store.s(m, "ven_id").isEmpty() && !Store.s(m, "ven_id").equals(r.venId())) return Reply.none("消息不存在");
        m.addProperty("stat", "1");
        return Reply.ok(null);
    }

    /** Count cards (card_type 1) at or under count_deficit_remind_value, stored-value cards (3) under store_deficit_remind_value. */
    static Reply getCardVal(Req r) {
        JsonObject set = SystemActions.remindSettings(r);
        boolean count = "1".equals(Store.s(set, "count_deficit_remind")), store = "1".equals(Store.s(set, "store_deficit_remind"));
        return gated(r, count || store, set, cards(r, c -> {
            String type = Store.s(r.store.byId("cards", Store.s(c, "card_id")), "card_type");
            double left = number(Store.s(c, "balance"));
            return "0".equals(Store.s(c, "status")) && (count && "1".equals(type) && left <= number(Store.s(set, "count_deficit_remind_value"))
                    || store && "3".equals(type) && left <= number(Store.s(set, "store_deficit_remind_value")));
        }, "balance"));
    }

    /** Members whose last class (signed-in booking, else their last_sign) is more than disappear_remind_value days ago. */
    static Reply getNosign(Req r) {
        return gated(r, "disappear_remind", n -> members(r, m -> inDays(lastClass(r, m), -100000, -n - 1), "last_time"));
    }

    private static String lastClass(Req r, JsonObject m) {
        return r.store.rows("bookings", b -> "2".equals(Store.s(b, "status")) && Store.s(b, "user_id").equals(Store.s(m, "id"))).stream()
                .map(b -> Store.s(r.store.byId("schedules", Store.s(b, "schedule_id")), "sdate")).max(String::compareTo).orElse(Store.s(m, "last_sign"));
    }

    /** No reminder setting. tdata: the venue's cancelled classes from today on [{course_name, sdate, stime, etime, coach_name}]. */
    static Reply getResetCouse(Req r) {
        String today = LocalDate.now().toString();
        List<JsonObject> rows = r.store.rows("schedules", s -> Store.s(s, "ven_id").equals(r.venId()) && "-1".equals(Store.s(s, "status"))
                && Store.s(s, "sdate").compareTo(today) >= 0);
        rows.sort(Comparator.comparing((JsonObject s) -> Store.s(s, "sdate")).thenComparing(s -> Store.s(s, "stime")));
        return list(r, rows.stream().map(s -> pick(IndexActions.classRow(r.store, s), "id", "course_name", "sdate", "stime", "etime", "coach_name")).collect(Collectors.toList()));
    }

    /** No reminder setting. tdata: planned return visits (visit_logs with a visittime from today on), soonest first. */
    static Reply getRecordList(Req r) {
        String today = LocalDate.now().toString();
        List<JsonObject> rows = r.store.rows("visit_logs", v -> Store.s(v, "ven_id").equals(r.venId()) && Store.s(v, "visittime").compareTo(today) >= 0);
        rows.sort(Comparator.comparing(v -> Store.s(v, "visittime")));
        return list(r, rows.stream().map(v -> person(r, Store.s(v, "user_id"), v, "visittime", "note")).collect(Collectors.toList()));
    }

    /**
     * No reminder setting. tdata: bookings of private classes (course_type 2) from today on, for the signed-in admin's
     * own classes when it is a coach, else for the venue: [{user_id, realname, sex, avatarurl, urole, ystatus (the
     * member's status), course_name, sdate, stime, etime}].
     */
    static Reply getYueKeMyRemindList(Req r) {
        String today = LocalDate.now().toString(), me = r.adminId();
        boolean coach = java.util.Arrays.asList(Store.s(r.store.byId("roles", Store.s(r.store.byId("admins", me), "role_id")), "rcode").split(",")).contains("10001");
        List<JsonObject> rows = r.store.rows("bookings", b -> {
            JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
            return s != null && Store.s(s, "ven_id").equals(r.venId()) && Store.s(s, "sdate").compareTo(today) >= 0
                    && "2".equals(Store.s(r.store.byId("courses", Store.s(s, "course_id")), "course_type"))
                    && !"-1".equals(Store.s(b, "status")) && (!coach || Store.s(s, "coach_id").equals(me));
        });
        List<JsonObject> out = rows.stream().map(b -> {
            JsonObject o = person(r, Store.s(b, "user_id"), IndexActions.classRow(r.store, r.store.byId("schedules", Store.s(b, "schedule_id"))),
                    "course_name", "sdate", "stime", "etime");
            o.addProperty("ystatus", o.get("status").getAsString());
            return o;
        }).sorted(Comparator.comparing((JsonObject o) -> Store.s(o, "sdate")).thenComparing(o -> Store.s(o, "stime"))).collect(Collectors.toList());
        return list(r, out);
    }

    /** Approved leaves (leave_applies status 1) ending within holiday_ends_remind_value days: person, card_name, end_time. */
    static Reply getHolidayEndsList(Req r) {
        return gated(r, "holiday_ends_remind", n -> r.store.rows("leave_applies", l -> Store.s(l, "ven_id").equals(r.venId())
                && "1".equals(Store.s(l, "status")) && inDays(Store.s(l, "etime"), 0, n)).stream().sorted(Comparator.comparing(l -> Store.s(l, "etime"))).map(l -> {
            JsonObject o = person(r, Store.s(l, "user_id"), l);
            o.addProperty("card_name", Store.s(r.store.byId("cards", Store.s(r.store.byId("user_cards", Store.s(l, "user_card_id")), "card_id")), "card_name"));
            o.addProperty("end_time", Store.s(l, "etime"));
            return o;
        }).collect(Collectors.toList()));
    }

    // ---- helpers

    /** A list gated by a setting kind: rows of its _value (a whole number) when it is on. */
    private static Reply gated(Req r, String kind, Function<Integer, List<JsonObject>> rows) {
        JsonObject set = SystemActions.remindSettings(r);
        boolean on = "1".equals(Store.s(set, kind));
        return gated(r, on, set, on ? rows.apply((int) number(Store.s(set, kind + "_value"))) : List.of());
    }

    private static Reply gated(Req r, boolean on, JsonObject set, List<JsonObject> rows) {
        var page = r.page(rows);
        return on && page.size() > 0 ? Reply.ok(page) : new Reply("199", "暂无数据", set);
    }

    /** One page by pdata page / num; 199 when it is empty. */
    private static Reply list(Req r, List<JsonObject> rows) {
        var page = r.page(rows);
        return page.size() == 0 ? Reply.none("暂无数据") : Reply.ok(page);
    }

    /** The venue's member cards that pass, by the field given (ascending), with the holder and card_name, card_type. */
    private static List<JsonObject> cards(Req r, java.util.function.Predicate<JsonObject> test, String by) {
        return r.store.rows("user_cards", c -> Store.s(c, "ven_id").equals(r.venId()) && test.test(c)).stream()
                .sorted(Comparator.comparing(c -> Store.s(c, by))).map(c -> {
                    JsonObject card = r.store.byId("cards", Store.s(c, "card_id"));
                    JsonObject o = person(r, Store.s(c, "user_id"), c, "valid_till", "balance", "hairpin_time");
                    o.addProperty("card_name", Store.s(card, "card_name"));
                    o.addProperty("card_type", Store.s(card, "card_type"));
                    return o;
                }).collect(Collectors.toList());
    }

    /** The venue's members (status 1) that pass, as person rows with birthday, jointime and last_time. */
    private static List<JsonObject> members(Req r, java.util.function.Predicate<JsonObject> test, String by) {
        return r.store.rows("members", m -> Store.s(m, "ven_id").equals(r.venId()) && "1".equals(Store.s(m, "status")) && test.test(m)).stream().map(m -> {
            JsonObject o = person(r, Store.s(m, "id"), m, "birthday");
            o.addProperty("jointime", joined(m));
            o.addProperty("last_time", lastClass(r, m));
            return o;
        }).sorted(Comparator.comparing(o -> "last_time".equals(by) ? Store.s(o, by) : String.format("%010d", untilYearly(Store.s(o, by))))).collect(Collectors.toList());
    }

    /** A member's fields the reminder rows share {user_id, realname, moblie, sex, avatarurl, urole, status}, plus keys of extra. */
    private static JsonObject person(Req r, String userId, JsonObject extra, String... keys) {
        JsonObject m = r.store.byId("members", userId);
        JsonObject o = pick(extra, keys);
        o.addProperty("user_id", userId);
        o.addProperty("realname", Store.s(m, "realname"));
        o.addProperty("moblie", Store.s(m, "phone"));
        o.addProperty("sex", Store.s(m, "sex"));
        o.addProperty("avatarurl", r.url(Store.s(m, "avatarurl")));
        o.addProperty("urole", Store.s(m, "urole").isEmpty() ? "10" : Store.s(m, "urole"));
        o.addProperty("status", m == null ? "-1" : Store.s(m, "status"));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, Store.s(from, k));
        return o;
    }

    private static String joined(JsonObject m) {
        String j = Store.s(m, "jointime").isEmpty() ? Store.s(m, "create_time") : Store.s(m, "jointime");
        return j.length() >= 10 ? j.substring(0, 10) : j;
    }

    /** True when the date (yyyy-MM-dd...) lies from today+from to today+to days. */
    private static boolean inDays(String date, int from, int to) {
        if (!date.matches("\\d{4}-\\d\\d-\\d\\d.*")) return false;
        long d = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date.substring(0, 10)));
        return d >= from && d <= to;
    }

    /** Days until the date's next yearly return (birthday, anniversary); Integer.MAX_VALUE when it is no date. */
    private static int untilYearly(String date) {
        if (!date.matches("\\d{4}-\\d\\d-\\d\\d.*")) return Integer.MAX_VALUE;
        MonthDay md = MonthDay.parse("--" + date.substring(5, 10));
        LocalDate today = LocalDate.now(), next = md.atYear(today.getYear());
        if (next.isBefore(today)) next = md.atYear(today.getYear() + 1);
        return (int) ChronoUnit.DAYS.between(today, next);
    }

    private static boolean yearly(String date, int days) {
        return untilYearly(date) <= days;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
