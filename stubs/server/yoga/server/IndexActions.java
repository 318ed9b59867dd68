// Stand-in for the app's backend: index_* actions (the home page's key figures and today's classes),
// and the class rows shared with course_coachSyllabus.
package yoga.server;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Comparator;
import java.util.List;

final class IndexActions {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private IndexActions() { }

    static void register(YogaServer s) {
        s.on("index_qrcodeSign", IndexActions::qrcodeSign);
        s.on("index_todayCount", IndexActions::todayCount);
        s.on("index_onlineAuctionCard", IndexActions::onlineAuctionCard);
        s.on("index_todayAddMemberCount", IndexActions::todayAddMemberCount);
        s.on("index_getTodayYuyue", IndexActions::getTodayYuyue);
    }

    private static List<JsonObject> todaySales(Req r) {
        String today = LocalDate.now().toString();
        return r.store.rows("card_orders", o -> Store.s(o, "ven_id").equals(r.venId()) && Store.s(o, "create_time").startsWith(today));
    }

    /** No pdata used. tdata: {todayaccount}: the money taken for cards today at this venue (yuan, 2 decimals). */
    static Reply todayCount(Req r) {
        double sum = todaySales(r).stream().mapToDouble(o -> Double.parseDouble(Store.s(o, "money"))).sum();
        JsonObject o = new JsonObject();
        o.addProperty("todayaccount", String.format("%.2f", sum));
        return Reply.ok(o);
    }

    /** No pdata. tdata: {online_num, offline_num}: cards sold today online (channel 1) and in the store (channel 2). */
    static Reply onlineAuctionCard(Req r) {
        List<JsonObject> sales = todaySales(r);
        JsonObject o = new JsonObject();
        o.addProperty("online_num", String.valueOf(sales.stream().filter(s -> "1".equals(Store.s(s, "channel"))).count()));
        o.addProperty("offline_num", String.valueOf(sales.stream().filter(s -> "2".equals(Store.s(s, "channel"))).count()));
        return Reply.ok(o);
    }

    /** No pdata. tdata: {member_num}: members (urole 10, not visitors) of this venue created today. */
    static Reply todayAddMemberCount(Req r) {
        String today = LocalDate.now().toString();
        JsonObject o = new JsonObject();
        o.addProperty("member_num", String.valueOf(r.store.rows("members",
                m -> Store.s(m, "ven_id").equals(r.venId()) && Store.s(m, "create_time").startsWith(today)
                        && !"0".equals(Store.s(m, "urole")) && !"1".equals(Store.s(m, "urole"))).size()));
        return Reply.ok(o);
    }

    /** pdata: page, num. tdata: today's classes of this venue by start time (classRow fields); 199 when none. */
    static Reply getTodayYuyue(Req r) {
        List<JsonObject> rows = r.store.where("schedules", "ven_id", r.venId(), "sdate", LocalDate.now().toString());
        return classes(r, rows);
    }

    /** One page of schedule rows in date and time order, as classRow; 199 when the page is empty. */
    static Reply classes(Req r, List<JsonObject> schedules) {
        schedules.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "sdate")).thenComparing(o -> Store.s(o, "stime")));
        List<JsonObject> out = schedules.stream().map(o -> classRow(r.store, o)).collect(java.util.stream.Collectors.toList());
        var page = r.page(out);
        return page.size() == 0 ? Reply.none("暂无课程") : Reply.ok(page);
    }

    /**
     * A scheduled class as the app's lists read it: {id, course_name, course_img, course_type, coach_name, roomname,
     * sdate, week, stime, etime, galleryful, user_num (booked), sign_num (signed in), paidui (queued), queue_flag,
     * roomswitch, hard, status, flag (代约 / 上课中 / 已结束 / 已取消)}.
     */
    static JsonObject classRow(Store store, JsonObject s) {
        JsonObject course = store.byId("courses", Store.s(s, "course_id"));
        String id = Store.s(s, "id");
        List<JsonObject> bookings = store.rows("bookings", b -> id.equals(Store.s(b, "schedule_id")));
        LocalDate day = LocalDate.parse(Store.s(s, "sdate"));
        LocalDate today = LocalDate.now();
        String now = LocalTime.now().toString();
        String flag = "-1".equals(Store.s(s, "status")) ? "已取消"
                : day.isBefore(today) || day.equals(today) && now.compareTo(Store.s(s, "etime")) >= 0 ? "已结束"
                : day.equals(today) && now.compareTo(Store.s(s, "stime")) >= 0 ? "上课中" : "代约";
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("course_name", Store.s(course, "course_name"));
        o.addProperty("course_img", Store.s(course, "course_img"));
        o.addProperty("course_type", Store.s(course, "course_type"));
        o.addProperty("coach_name", Store.s(store.byId("admins", Store.s(s, "coach_id")), "realname"));
        o.addProperty("roomname", Store.s(store.byId("rooms", Store.s(s, "room_id")), "roomname"));
        o.addProperty("sdate", day.toString());
        o.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
        o.addProperty("stime", Store.s(s, "stime"));
        o.addProperty("etime", Store.s(s, "etime"));
        o.addProperty("galleryful", Store.s(s, "galleryful"));
        o.addProperty("user_num", String.valueOf(bookings.stream().filter(b -> !"-1".equals(Store.s(b, "status")) && !"3".equals(Store.s(b, "status"))).count()));
        o.addProperty("sign_num", String.valueOf(bookings.stream().filter(b -> "2".equals(Store.s(b, "status"))).count()));
        o.addProperty("paidui", String.valueOf(bookings.stream().filter(b -> "3".equals(Store.s(b, "status"))).count()));
        o.addProperty("queue_flag", Store.s(s, "queue_flag").isEmpty() ? "0" : Store.s(s, "queue_flag"));
        o.addProperty("roomswitch", Store.s(s, "roomswitch").isEmpty() ? "0" : Store.s(s, "roomswitch"));
        o.addProperty("hard", Store.s(course, "hard").isEmpty() ? "1" : Store.s(course, "hard"));
        o.addProperty("status", Store.s(s, "status"));
        o.addProperty("flag", flag);
        return o;
    }

    /**
     * pdata: type 1 for a new code (none: the current one). The venue's sign-in QR code, from "qrcode_sets" {ven_id,
     * autotime (minutes a code stays valid, 0 for ever), btime / ftime (minutes before / after a class starts that it
     * signs in), status ("1" scanning on), code, code_time}: tdata {url (what members scan), newset "1",
     * autotime, btime, ftime, status}. A new code is made when asked or when the old one has expired; 3 when the venue
     * has no setting.
     */
    static Reply qrcodeSign(Req r) {
        JsonObject set = r.store.first("qrcode_sets", "ven_id", r.venId());
        if (set == null) return Reply.fail("3", "场馆未设置扫码签到");
        long minutes = Long.parseLong(Store.s(set, "autotime").isEmpty() ? "0" : Store.s(set, "autotime"));
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        String made = Store.s(set, "code_time");
        if ("1".equals(r.str("type")) || Store.s(set, "code").isEmpty()
                || minutes > 0 && java.time.LocalDateTime.parse(made).plusMinutes(minutes).isBefore(now)) {
            set.addProperty("code", Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 10));
            set.addProperty("code_time", now.withNano(0).toString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", r.server.baseUrl() + "qrcode_sign?ven_id=" + r.venId() + "&code=" + Store.s(set, "code"));
        o.addProperty("newset", "1");
        for (String k : new String[]{"autotime", "btime", "ftime", "status"}) o.addProperty(k, Store.s(set, k));
        return Reply.ok(o);
    }
}
