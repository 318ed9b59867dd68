// Stand-in for the app's backend: course_* actions (course catalogue, album, evaluations, timetables, class fees, bookings).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

final class CourseActions {
    private CourseActions() { }

    static void register(YogaServer s) {
        s.on("course_daiYueke", CourseActions::daiYueke);
        s.on("course_daiYueDetail", CourseActions::daiYueDetail);
        s.on("course_userSignnum", CourseActions::userSignnum);
        s.on("course_sign", CourseActions::sign);
        s.on("course_cancelReservation1", CourseActions::cancelReservation1);
        s.on("course_paiDuiDetail", CourseActions::paiDuiDetail);
        s.on("course_cancelPaidui", CourseActions::cancelPaidui);
        s.on("course_memberCardSearch", CourseActions::memberCardSearch);
        s.on("course_addYuyue", CourseActions::addYuyue);
        s.on("course_buYueke", CourseActions::buYueke);
        s.on("course_seatlist", CourseActions::seatlist);
        s.on("course_selectSeat", CourseActions::selectSeat);
        s.on("course_againSelectSeat", CourseActions::selectSeat);
        s.on("course_coachTimeLimit", CourseActions::coachTimeLimit);
        s.on("course_getPrivateCouList", CourseActions::getPrivateCouList);
        s.on("course_privateCourseAppointCheck", CourseActions::privateCourseAppointCheck);
        s.on("course_daiQianDaoList", CourseActions::daiQianDaoList);
        // Course catalogue, album, evaluations
        s.on("course_getCouList", CourseActions::getCouList);
        s.on("course_addCourse", CourseActions::addCourse);
        s.on("course_delCourseById", CourseActions::delCourseById);
        s.on("course_coursePhotoList", CourseActions::coursePhotoList);
        s.on("course_addCoursePhotos", CourseActions::addCoursePhotos);
        s.on("course_delCoursePhoto", CourseActions::delCoursePhoto);
        s.on("course_getCoursePicturesList", CourseActions::getCoursePicturesList);
        s.on("course_courseEvaluationList", CourseActions::courseEvaluationList);
        // Timetables
        s.on("course_syllabus", CourseActions::syllabus);
        s.on("course_addPaike", CourseActions::addPaike);
        s.on("course_getSyllabusById", CourseActions::getSyllabusById);
        s.on("course_editSyllabus", CourseActions::editSyllabus);
        s.on("course_delSyllabus", CourseActions::delSyllabus);
        s.on("course_stopCourse", CourseActions::stopCourse);
        s.on("course_clearStopCourse", CourseActions::clearStopCourse);
        s.on("course_getCourseFeeInfo", CourseActions::getCourseFeeInfo);
        s.on("course_copyCourseNextWeek", CourseActions::copyCourseNextWeek);
        s.on("course_copyCourseNextMonth", CourseActions::copyCourseNextMonth);
        s.on("course_copyCourseBydate", CourseActions::copyCourseBydate);
        s.on("course_getCoursePhotoTitle", CourseActions::getCoursePhotoTitle);
        s.on("course_getCourseBackgroundImageList", CourseActions::getCourseBackgroundImageList);
        s.on("course_coachSyllabus", CourseActions::coachSyllabus);
        s.on("course_couFeeList", CourseActions::couFeeList);
        s.on("course_addCouFee", CourseActions::addCouFee);
        s.on("course_delCouFee", CourseActions::delCouFee);
    }

    // Class fees: "course_fees" {id, ven_id, course_id, admin_id (the coach), smoney (per class)}.

    /** pdata: id (the course). tdata: its fees [{fee_id, admin_id, smoney, realname, sex, avatarurl}]; 199 when none. */
    static Reply couFeeList(Req r) {
        List<JsonObject> rows = r.store.where("course_fees", "ven_id", r.venId(), "course_id", r.str("id"));
        if (rows.isEmpty()) return Reply.none("暂无课时费");
        JsonArray out = new JsonArray();
        for (JsonObject f : rows) {
            JsonObject a = r.store.byId("admins", Store.s(f, "admin_id"));
            JsonObject o = new JsonObject();
            o.addProperty("fee_id", Store.s(f, "id"));
            o.addProperty("admin_id", Store.s(f, "admin_id"));
            o.addProperty("smoney", Store.s(f, "smoney"));
            o.addProperty("realname", Store.s(a, "realname"));
            o.addProperty("sex", Store.s(a, "sex"));
            o.addProperty("avatarurl", r.url(Store.s(a, "avatarurl")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * pdata: courseId, adminId, smoney, and id (the fee) when editing. Sets a coach's fee for a course of the
     * venue; 3 bad amount, unknown course or coach, or a coach who already has a fee for it; 199 unknown fee.
     */
    static Reply addCouFee(Req r) {
        String ven = r.venId(), id = r.str("id"), course = r.str("courseId"), coach = r.str("adminId");
        double money;
        try {
            money = Double.parseDouble(r.str("smoney"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        if (money < 0) return Reply.fail("3", "请输入正确的课时费");
        if (r.store.first("courses", "id", course, "ven_id", ven) == null) return Reply.fail("3", "课程不存在");
        if (r.store.first("admins", "id", coach, "ven_id", ven, "status", "1") == null) return Reply.fail("3", "请选择教练");
        JsonObject same = r.store.first("course_fees", "ven_id", ven, "course_id", course, "admin_id", coach);
        if (same != null && !Store.s(same, "id").equals(id)) return Reply.fail("3", "该教练已设置课时费");
        JsonObject f = id.isEmpty() ? new JsonObject() : r.store.first("course_fees", "id", id, "ven_id", ven);
        if (f == null) return Reply.none("课时费不存在");
        f.addProperty("admin_id", coach);
        f.addProperty("smoney", r.str("smoney"));
        if (id.isEmpty()) {
            f.addProperty("ven_id", ven);
            f.addProperty("course_id", course);
            r.store.insert("course_fees", f);
        }
        return Reply.ok("保存成功", Store.s(f, "id"));
    }

    /** pdata: id (the fee). Deletes it; 199 unknown. */
    static Reply delCouFee(Req r) {
        JsonObject f = r.store.first("course_fees", "id", r.str("id"), "ven_id", r.venId());
        if (f == null) return Reply.none("课时费不存在");
        r.store.delete("course_fees", Store.s(f, "id"));
        return Reply.ok("删除成功", null);
    }

    // Scheduled classes: "schedules" {id, ven_id, course_id, coach_id (an admin), room_id, sdate, stime,
    // etime, galleryful, status "1" / "-1" cancelled}; their bookings in "bookings" {id, ven_id, schedule_id,
    // user_id, status "1" booked / "2" signed in / "3" queued / "-1" cancelled}.

    /**
     * pdata: type, sdate, page, num, and admin_id for type 1. Type 1: that coach's classes on sdate; type 2: the
     * signed-in coach's classes from sdate on. tdata: IndexActions.classRow rows; 199 when none.
     */
    static Reply coachSyllabus(Req r) {
        boolean oneDay = "1".equals(r.str("type"));
        String coach = oneDay ? r.str("admin_id") : r.adminId(), from = r.str("sdate");
        return IndexActions.classes(r, r.store.rows("schedules", o -> Store.s(o, "ven_id").equals(r.venId())
                && Store.s(o, "coach_id").equals(coach) && !"-1".equals(Store.s(o, "status"))
                && (oneDay ? Store.s(o, "sdate").equals(from) : Store.s(o, "sdate").compareTo(from) >= 0)));
    }

    // Course catalogue: "courses" {id, ven_id, course_name, course_type (1 团课, 2 私教, 3 培训, 4 小班,
    // 5 精品), coach_id, duration (minutes), color, status, fee (class fee), galleryful, hard (1-5), descrition,
    // course_img}; the cards a course takes in "card_course" {id, ven_id, course_id, cardtype_id, piont (classes or
    // yuan one class costs)}; its album "course_photos" {id, course_id, img_url}; the material gallery
    // "course_pictures" {id, url}; members' evaluations "course_evaluations" {id, ven_id, course_id, coach_id,
    // user_id, star, content, create_time}.
    // Timetables keep their classes in "schedules" (above), with also color, flag ("1": min_user booked
    // by auto_relase_time minutes before, else cancelled), min_user, auto_relase_time, allow_sale, saleamt, and
    // status "4" while stopped (停课).

    static JsonObject course(Req r, String id) {
        JsonObject c = r.store.first("courses", "id", id, "ven_id", r.venId());
        if (c == null) throw Reply.fail("3", "课程不存在");
        return c;
    }

    /** A course as the course lists read it (CourseManagementBean / CourseShowBean). */
    static JsonObject courseRow(Req r, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(c, "id"));
        o.addProperty("name", Store.s(c, "course_name"));
        o.addProperty("bcourse_id", Store.s(c, "id"));
        o.addProperty("type_id", Store.s(c, "course_type"));
        o.addProperty("type_id2", Store.s(c, "course_type"));
        o.addProperty("coach_id", Store.s(c, "coach_id"));
        o.addProperty("realname", Store.s(r.store.byId("admins", Store.s(c, "coach_id")), "realname"));
        o.addProperty("ltime", Store.s(c, "duration"));
        for (String k : new String[]{"color", "fee", "galleryful", "descrition"}) o.addProperty(k, Store.s(c, k));
        o.addProperty("hard", Store.s(c, "hard").isEmpty() ? "1" : Store.s(c, "hard"));
        o.addProperty("course_img", r.url(Store.s(c, "course_img")));
        return o;
    }

    /** A pdata list sent as a JSON array or as comma-separated text. */
    static List<String> list(Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.p.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString().trim()));
        else for (String x : r.str(key).split(",")) out.add(x.trim());
        out.removeIf(String::isEmpty);
        return out;
    }

    static void drop(Store st, String table, Predicate<JsonObject> which) {
        st.rows(table, which).forEach(o -> st.table(table).remove(o));
    }

    /**
     * pdata: id → that course (courseRow, tdata an object); else type_id (empty or none: every type) and, when sent,
     * page/num → the venue's courses (courseRow list). 199 when none.
     */
    static Reply getCouList(Req r) {
        if (!r.str("id").isEmpty()) return Reply.ok(courseRow(r, course(r, r.str("id"))));
        String type = r.str("type_id");
        List<JsonObject> rows = new ArrayList<>();
        // venues: another venue of the brand (the chain's sign-in filter), else the session's.
        String ven = BrandActions.venues(r).stream().anyMatch(v -> Store.s(v, "id").equals(r.str("venues"))) ? r.str("venues") : r.venId();
        for (JsonObject c : r.store.where("courses", "ven_id", ven)) {
            if (!"0".equals(Store.s(c, "status")) && (type.isEmpty() || type.equals(Store.s(c, "course_type")))
                    && (r.str("coach_id").isEmpty() || r.str("coach_id").equals(Store.s(c, "coach_id")))) rows.add(courseRow(r, c));
        }
        JsonArray out = r.p.has("page") ? r.page(rows) : new JsonArray();
        if (!r.p.has("page")) rows.forEach(out::add);
        return out.size() == 0 ? Reply.none("暂无课程") : Reply.ok(out);
    }

    /**
     * pdata: name, type, coach_id, duration, fee, galleryful, hard, color, descrition, course_img, supportVenues
     * {card type id: 1}, price_1 {card type id: classes or yuan}, and for a new course img_url [album urls]; id when
     * editing, then mtype ["2"/"3": the classes scheduled from now on take the new capacity, colour and length; "4":
     * the brand's other venues get the course too]. 3 when name, coach, length (1-1439) or cards are missing, or the
     * type already has a course of that name.
     */
    static Reply addCourse(Req r) {
        String ven = r.venId(), id = r.str("id"), name = r.need("name", "请填写课程名称");
        String coach = r.need("coach_id", "请选择教练");
        if (r.store.first("admins", "id", coach, "ven_id", ven, "status", "1") == null) return Reply.fail("3", "请选择教练");
        int minutes = r.num("duration", 0);
        if (minutes <= 0 || minutes >= 1440) return Reply.fail("3", "请填写课程时长(1-1439分钟)");
        JsonObject c = id.isEmpty() ? new JsonObject() : course(r, id);
        String type = id.isEmpty() ? r.need("type", "请选择课程类型") : Store.s(c, "course_type");
        for (JsonObject o : r.store.where("courses", "ven_id", ven, "course_type", type, "course_name", name)) {
            if (!Store.s(o, "id").equals(id)) return Reply.fail("3", "该课程名称已存在");
        }
        JsonObject cards = r.p.has("supportVenues") && r.p.get("supportVenues").isJsonObject() ? r.p.getAsJsonObject("supportVenues") : new JsonObject();
        JsonObject prices = r.p.has("price_1") && r.p.get("price_1").isJsonObject() ? r.p.getAsJsonObject("price_1") : new JsonObject();
        if (id.isEmpty() && cards.size() == 0) return Reply.fail("3", "请选择支持的卡");
        int hard;
        try {
            hard = Math.max(1, Math.min(5, (int) Double.parseDouble(r.str("hard"))));
        } catch (NumberFormatException e) {
            hard = 1;
        }
        c.addProperty("course_name", name);
        c.addProperty("coach_id", coach);
        c.addProperty("duration", String.valueOf(minutes));
        c.addProperty("hard", String.valueOf(hard));
        c.addProperty("color", r.str("color").replace("#", ""));
        for (String k : new String[]{"fee", "galleryful", "descrition", "course_img"}) c.addProperty(k, r.str(k));
        if (id.isEmpty()) {
            c.addProperty("ven_id", ven);
            c.addProperty("course_type", type);
            c.addProperty("status", "1");
            r.store.insert("courses", c);
            for (String url : list(r, "img_url")) {
                JsonObject p = new JsonObject();
                p.addProperty("course_id", Store.s(c, "id"));
                p.addProperty("img_url", url);
                r.store.insert("course_photos", p);
            }
        }
        String cid = Store.s(c, "id");
        if (cards.size() > 0) {
            drop(r.store, "card_course", o -> cid.equals(Store.s(o, "course_id")));
            for (String card : cards.keySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("ven_id", ven);
                o.addProperty("course_id", cid);
                o.addProperty("cardtype_id", card);
                o.addProperty("piont", Store.s(prices, card));
                r.store.insert("card_course", o);
            }
        }
        List<String> sync = list(r, "mtype");
        if (sync.contains("2") || sync.contains("3")) {
            for (JsonObject s : r.store.where("schedules", "ven_id", ven, "course_id", cid)) {
                if (!start(s).isAfter(LocalDateTime.now())) continue;
                s.addProperty("galleryful", Store.s(c, "galleryful"));
                s.addProperty("color", Store.s(c, "color"));
                s.addProperty("etime", start(s).plusMinutes(minutes).toLocalTime().toString());
            }
        }
        if (sync.contains("4")) {
            String brand = Store.s(r.store.byId("venues", ven), "brand_id");
            for (JsonObject v : r.store.where("venues", "brand_id", brand)) {
                if (Store.s(v, "id").equals(ven)) continue;
                JsonObject o = r.store.first("courses", "ven_id", Store.s(v, "id"), "course_type", type, "course_name", name);
                JsonObject copy = c.deepCopy();
                copy.addProperty("ven_id", Store.s(v, "id"));
                if (o == null) r.store.insert("courses", copy);
                else copy.entrySet().forEach(e -> { if (!e.getKey().equals("id") && !e.getKey().equals("coach_id")) o.add(e.getKey(), e.getValue()); });
            }
        }
        return Reply.ok("保存成功", cid);
    }

    /** pdata: courseid. Deletes the course with its cards and album, and its classes not yet begun (cancelling their bookings). */
    static Reply delCourseById(Req r) {
        String id = Store.s(course(r, r.str("courseid")), "id");
        r.store.delete("courses", id);
        drop(r.store, "card_course", o -> id.equals(Store.s(o, "course_id")));
        drop(r.store, "course_photos", o -> id.equals(Store.s(o, "course_id")));
        for (JsonObject s : r.store.where("schedules", "ven_id", r.venId(), "course_id", id)) {
            if (start(s).isAfter(LocalDateTime.now())) removeClass(r.store, s);
        }
        return Reply.ok("删除成功", null);
    }

    /** pdata: course_id. tdata: its album [{id, img_url}]; 199 when empty. */
    static Reply coursePhotoList(Req r) {
        String id = Store.s(course(r, r.str("course_id")), "id");
        JsonArray out = new JsonArray();
        for (JsonObject p : r.store.where("course_photos", "course_id", id)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(p, "id"));
            o.addProperty("img_url", r.url(Store.s(p, "img_url")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无图片") : Reply.ok(out);
    }

    /** pdata: course_id, img_url [urls]. Adds them to its album; 3 when none, or more than 6 in all. */
    static Reply addCoursePhotos(Req r) {
        String id = Store.s(course(r, r.str("course_id")), "id");
        List<String> urls = list(r, "img_url");
        if (urls.isEmpty()) return Reply.fail("3", "请添加图片");
        if (r.store.where("course_photos", "course_id", id).size() + urls.size() > 6) return Reply.fail("3", "最多可上传6张图片");
        for (String url : urls) {
            JsonObject p = new JsonObject();
            p.addProperty("course_id", id);
            p.addProperty("img_url", url);
            r.store.insert("course_photos", p);
        }
        return Reply.ok("上传成功", null);
    }

    /** pdata: course_id, id ("12,15"). Removes those photos from its album; 199 when none of them is there. */
    static Reply delCoursePhoto(Req r) {
        String id = Store.s(course(r, r.str("course_id")), "id");
        List<String> ids = list(r, "id");
        List<JsonObject> gone = r.store.rows("course_photos", p -> id.equals(Store.s(p, "course_id")) && ids.contains(Store.s(p, "id")));
        if (gone.isEmpty()) return Reply.none("图片不存在");
        gone.forEach(p -> r.store.table("course_photos").remove(p));
        return Reply.ok("删除成功", null);
    }

    /** No pdata. tdata: the material gallery [{id, url}]; 199 when empty. */
    static Reply getCoursePicturesList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : r.store.rows("course_pictures", p -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(p, "id"));
            o.addProperty("url", r.url(Store.s(p, "url")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无素材") : Reply.ok(out);
    }

    /**
     * pdata: stime, etime (the days, either may be empty), and courseId → that course's evaluations [{id, realname,
     * avatarurl, star, content, create_time}], newest first; else courseid, admin_id (the class's coach), grade
     * (stars), ctype (course type), each empty for any → per course [{id, name, ltime, hard, num}]. 199 when none.
     */
    static Reply courseEvaluationList(Req r) {
        LocalDate from = r.str("stime").isEmpty() ? LocalDate.MIN : day(r.str("stime"));
        LocalDate to = r.str("etime").isEmpty() ? LocalDate.MAX : day(r.str("etime"));
        String one = r.str("courseId"), courseid = r.str("courseid"), coach = r.str("admin_id"), grade = r.str("grade"), ctype = r.str("ctype");
        List<JsonObject> rows = r.store.rows("course_evaluations", e -> {
            LocalDate d = day(Store.s(e, "create_time"));
            JsonObject c = r.store.byId("courses", Store.s(e, "course_id"));
            return Store.s(e, "ven_id").equals(r.venId()) && c != null && !d.isBefore(from) && !d.isAfter(to)
                    && (one.isEmpty() ? (courseid.isEmpty() || courseid.equals(Store.s(c, "id"))) && (coach.isEmpty() || coach.equals(Store.s(e, "coach_id")))
                    && (grade.isEmpty() || grade.equals(Store.s(e, "star"))) && (ctype.isEmpty() || ctype.equals(Store.s(c, "course_type")))
                    : one.equals(Store.s(c, "id")));
        });
        if (rows.isEmpty()) return Reply.none("暂无课程评价");
        JsonArray out = new JsonArray();
        if (!one.isEmpty()) {
            rows.sort(Comparator.comparing((JsonObject e) -> Store.s(e, "create_time")).reversed());
            for (JsonObject e : rows) {
                JsonObject m = r.store.byId("members", Store.s(e, "user_id"));
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "star", "content", "create_time"}) o.addProperty(k, Store.s(e, k));
                o.addProperty("realname", Store.s(m, "realname"));
                o.addProperty("avatarurl", r.url(Store.s(m, "avatarurl")));
                out.add(o);
            }
            return Reply.ok(out);
        }
        Map<String, Integer> counts = new TreeMap<>(Comparator.comparingLong(Long::parseLong));
        rows.forEach(e -> counts.merge(Store.s(e, "course_id"), 1, Integer::sum));
        counts.forEach((id, n) -> {
            JsonObject o = courseRow(r, r.store.byId("courses", id));
            o.addProperty("num", String.valueOf(n));
            out.add(o);
        });
        return Reply.ok(out);
    }

    // ---- Timetables ----

    /** A day sent as "2024-5-3" or "2024-05-03[ …]"; empty means today. */
    static LocalDate day(String s) {
        if (s.isEmpty()) return LocalDate.now();
        try {
            String[] p = s.trim().split(" ")[0].split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw Reply.fail("3", "日期格式错误");
        }
    }

    /** A class time sent as "yyyy-MM-dd HH:mm". */
    static LocalDateTime at(String s) {
        try {
            String[] t = s.trim().split(" ")[1].split(":");
            return day(s).atTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]));
        } catch (RuntimeException e) {
            throw Reply.fail("3", "上课时间格式错误");
        }
    }

    static LocalDateTime start(JsonObject s) {
        return LocalDate.parse(Store.s(s, "sdate")).atTime(LocalTime.parse(Store.s(s, "stime")));
    }

    static int minutes(JsonObject s) {
        long m = ChronoUnit.MINUTES.between(LocalTime.parse(Store.s(s, "stime")), LocalTime.parse(Store.s(s, "etime")));
        return (int) (m < 0 ? m + 1440 : m);
    }

    static int booked(Store st, JsonObject s) {
        String id = Store.s(s, "id");
        return st.rows("bookings", b -> id.equals(Store.s(b, "schedule_id")) && !"-1".equals(Store.s(b, "status")) && !"3".equals(Store.s(b, "status"))).size();
    }

    /** Removes a class, cancelling its bookings. */
    static void removeClass(Store st, JsonObject s) {
        String id = Store.s(s, "id");
        st.rows("bookings", b -> id.equals(Store.s(b, "schedule_id"))).forEach(b -> b.addProperty("status", "-1"));
        st.table("schedules").remove(s);
    }

    static String type(Store st, JsonObject s) {
        return Store.s(st.byId("courses", Store.s(s, "course_id")), "course_type");
    }

    static JsonObject schedule(Req r, String id) {
        JsonObject s = r.store.first("schedules", "id", id, "ven_id", r.venId());
        if (s == null || "-1".equals(Store.s(s, "status"))) throw Reply.none("排课不存在");
        return s;
    }

    /** The class and, with later, the same course at the same time on its weekday in the weeks after. */
    static List<JsonObject> withLater(Req r, JsonObject s, boolean later) {
        List<JsonObject> out = new ArrayList<>(List.of(s));
        if (later) out.addAll(r.store.rows("schedules", o -> o != s && Store.s(o, "ven_id").equals(Store.s(s, "ven_id"))
                && Store.s(o, "course_id").equals(Store.s(s, "course_id")) && Store.s(o, "stime").equals(Store.s(s, "stime"))
                && !"-1".equals(Store.s(o, "status")) && start(o).isAfter(start(s))
                && LocalDate.parse(Store.s(o, "sdate")).getDayOfWeek() == LocalDate.parse(Store.s(s, "sdate")).getDayOfWeek()));
        return out;
    }

    /** Why a coach or room cannot take a class then (another class of theirs overlaps), or null. */
    static String clash(Req r, String coach, String room, LocalDateTime t, int minutes, List<JsonObject> except) {
        for (JsonObject s : r.store.where("schedules", "ven_id", r.venId())) {
            if (except.contains(s) || "-1".equals(Store.s(s, "status"))) continue;
            if (!start(s).isBefore(t.plusMinutes(minutes)) || !t.isBefore(start(s).plusMinutes(minutes(s)))) continue;
            if (coach.equals(Store.s(s, "coach_id"))) return "该时间段教练已有排课";
            if (room.equals(Store.s(s, "room_id"))) return "该时间段教室已被占用";
        }
        return null;
    }

    /** The class fields both the add and the edit send. */
    static void fill(Req r, JsonObject s, LocalDateTime t, int minutes) {
        s.addProperty("sdate", t.toLocalDate().toString());
        s.addProperty("stime", t.toLocalTime().toString());
        s.addProperty("etime", t.toLocalTime().plusMinutes(minutes).toString());
        for (String k : new String[]{"coach_id", "room_id", "galleryful", "min_user", "auto_relase_time", "saleamt"}) s.addProperty(k, r.str(k));
        s.addProperty("color", r.str("color").replace("#", ""));
        s.addProperty("flag", "1".equals(r.str("flag")) ? "1" : "0");
        s.addProperty("allow_sale", "1".equals(r.str("allow_sale")) ? "1" : "0");
    }

    /** Checks the course, coach, room, length and capacity sent; returns the length in minutes. */
    static int checkClass(Req r) {
        course(r, r.need("courseid", "请选择课程名称"));
        String ven = r.venId();
        if (r.store.first("admins", "id", r.need("coach_id", "请选择教练"), "ven_id", ven, "status", "1") == null) throw Reply.fail("3", "请选择教练");
        if (r.store.first("rooms", "id", r.need("room_id", "请选择教室"), "ven_id", ven) == null) throw Reply.fail("3", "请选择教室");
        int minutes = r.num("duration", 0);
        if (minutes <= 0 || minutes >= 1440) throw Reply.fail("3", "请输入课程时长(1-1439分钟)");
        if (r.num("galleryful", 0) <= 0) throw Reply.fail("3", "请输入容纳人数");
        return minutes;
    }

    /**
     * pdata: courseid, coach_id, room_id, duration, galleryful, color, flag, min_user, auto_relase_time, allow_sale,
     * saleamt, date ["yyyy-MM-dd HH:mm", …]. Schedules the course at each time; 3 when a field is missing, a time has
     * passed, or the coach or room has another class then.
     */
    static Reply addPaike(Req r) {
        int minutes = checkClass(r);
        List<LocalDateTime> times = new ArrayList<>();
        for (String d : list(r, "date")) times.add(at(d));
        if (times.isEmpty()) return Reply.fail("3", "请选择上课时间");
        for (LocalDateTime t : times) {
            if (t.isBefore(LocalDateTime.now())) return Reply.fail("3", "上课时间已过");
            String why = clash(r, r.str("coach_id"), r.str("room_id"), t, minutes, List.of());
            if (why != null) return Reply.fail("3", t.toLocalDate() + " " + t.toLocalTime() + why);
        }
        for (LocalDateTime t : times) {
            JsonObject s = new JsonObject();
            s.addProperty("ven_id", r.venId());
            s.addProperty("course_id", r.str("courseid"));
            s.addProperty("status", "1");
            fill(r, s, t, minutes);
            r.store.insert("schedules", s);
        }
        return Reply.ok("排课成功", null);
    }

    /**
     * pdata: id, date "yyyy-MM-dd HH:mm", the fields of course_addPaike, and ctype "2" to change the same class on its
     * weekday in the later weeks too (moved by as many days). 3 when it has begun, the time has passed, fewer places
     * than bookings are left, or the coach or room has another class then.
     */
    static Reply editSyllabus(Req r) {
        JsonObject s = schedule(r, r.str("id"));
        if (!start(s).isAfter(LocalDateTime.now())) return Reply.fail("3", "课程已开始,不能修改");
        int minutes = checkClass(r);
        LocalDateTime t = at(r.need("date", "请选择上课时间"));
        if (t.isBefore(LocalDateTime.now())) return Reply.fail("3", "上课时间已过");
        List<JsonObject> all = withLater(r, s, "2".equals(r.str("ctype")));
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(Store.s(s, "sdate")), t.toLocalDate());
        for (JsonObject o : all) {
            if (r.num("galleryful", 0) < booked(r.store, o)) return Reply.fail("3", "容纳人数不能少于已预约人数");
            LocalDateTime ot = LocalDate.parse(Store.s(o, "sdate")).plusDays(shift).atTime(t.toLocalTime());
            String why = clash(r, r.str("coach_id"), r.str("room_id"), ot, minutes, all);
            if (why != null) return Reply.fail("3", ot.toLocalDate() + " " + ot.toLocalTime() + why);
        }
        for (JsonObject o : all) {
            o.addProperty("course_id", r.str("courseid"));
            fill(r, o, LocalDate.parse(Store.s(o, "sdate")).plusDays(shift).atTime(t.toLocalTime()), minutes);
        }
        return Reply.ok("修改成功", null);
    }

    /**
     * pdata: id, type "2" to delete the same class on its weekday in the later weeks too, msg_type "1" (first ask: 3400
     * with how many members booked them, when any did) or "2" (confirmed). Deletes them and cancels their bookings.
     */
    static Reply delSyllabus(Req r) {
        List<JsonObject> all = withLater(r, schedule(r, r.str("id")), "2".equals(r.str("type")));
        int booked = all.stream().mapToInt(o -> booked(r.store, o)).sum();
        if (booked > 0 && !"2".equals(r.str("msg_type"))) {
            return Reply.fail("3400", "已有" + booked + "位会员预约,删除后将自动取消预约,确定删除吗?");
        }
        all.forEach(o -> removeClass(r.store, o));
        return Reply.ok("删除成功", null);
    }

    /** pdata: id. Stops (停课, status "4") a class not yet begun; 3 when it has begun or is stopped already. */
    static Reply stopCourse(Req r) {
        JsonObject s = schedule(r, r.str("id"));
        if (!start(s).isAfter(LocalDateTime.now())) return Reply.fail("3", "课程已开始,不能停课");
        if ("4".equals(Store.s(s, "status"))) return Reply.fail("3", "该课程已停课");
        s.addProperty("status", "4");
        return Reply.ok("停课成功", null);
    }

    /** pdata: id. Lifts the stop of a stopped class; 3 when it is not stopped. */
    static Reply clearStopCourse(Req r) {
        JsonObject s = schedule(r, r.str("id"));
        if (!"4".equals(Store.s(s, "status"))) return Reply.fail("3", "该课程未停课");
        s.addProperty("status", "1");
        return Reply.ok("已解除停课", null);
    }

    /**
     * pdata: sdate (empty: today), type (course type; empty: every type), page, num. tdata: the classes of that day
     * (IndexActions.classRow, status "4" stopped); 199 when the page is empty.
     */
    static Reply syllabus(Req r) {
        String date = day(r.str("sdate")).toString(), type = r.str("type");
        return IndexActions.classes(r, r.store.rows("schedules", s -> Store.s(s, "ven_id").equals(r.venId())
                && date.equals(Store.s(s, "sdate")) && !"-1".equals(Store.s(s, "status")) && (type.isEmpty() || type.equals(type(r.store, s)))));
    }

    /**
     * pdata: id. tdata: {tuan_type (course type), course_id, course_name, coach_id, coach_name, room_id, roomname,
     * duration, galleryful, color, flag (int), min_user, auto_relase_time, allow_sale, saleamt, smoney (the coach's
     * class fee), status, stime "yyyy-MM-dd HH:mm", etime (end, epoch seconds), user_num, week ("1" Monday … "7")}.
     */
    static Reply getSyllabusById(Req r) {
        JsonObject s = schedule(r, r.str("id")), c = r.store.byId("courses", Store.s(s, "course_id"));
        JsonObject o = new JsonObject();
        o.addProperty("tuan_type", Store.s(c, "course_type"));
        o.addProperty("course_name", Store.s(c, "course_name"));
        for (String k : new String[]{"course_id", "coach_id", "room_id", "galleryful", "min_user", "auto_relase_time", "allow_sale", "saleamt", "status"}) {
            o.addProperty(k, Store.s(s, k));
        }
        o.addProperty("coach_name", Store.s(r.store.byId("admins", Store.s(s, "coach_id")), "realname"));
        o.addProperty("roomname", Store.s(r.store.byId("rooms", Store.s(s, "room_id")), "roomname"));
        o.addProperty("duration", String.valueOf(minutes(s)));
        o.addProperty("color", Store.s(s, "color").isEmpty() ? Store.s(c, "color").replace("#", "") : Store.s(s, "color"));
        o.addProperty("flag", "1".equals(Store.s(s, "flag")) ? 1 : 0);
        JsonObject fee = r.store.first("course_fees", "ven_id", r.venId(), "course_id", Store.s(s, "course_id"), "admin_id", Store.s(s, "coach_id"));
        o.addProperty("smoney", fee != null ? Store.s(fee, "smoney") : Store.s(c, "fee"));
        o.addProperty("stime", Store.s(s, "sdate") + " " + Store.s(s, "stime"));
        o.addProperty("etime", String.valueOf(start(s).plusMinutes(minutes(s)).atZone(ZoneId.systemDefault()).toEpochSecond()));
        o.addProperty("user_num", String.valueOf(booked(r.store, s)));
        o.addProperty("week", String.valueOf(LocalDate.parse(Store.s(s, "sdate")).getDayOfWeek().getValue()));
        return Reply.ok(o);
    }

    /**
     * pdata: course_id, admin_id (empty: the course's coach). tdata: {smoney, coach_id2, realname2}: the coach's class
     * fee for the course (course_fees); 199 with the course's own fee when the coach has none.
     */
    static Reply getCourseFeeInfo(Req r) {
        JsonObject c = course(r, r.str("course_id"));
        String coach = r.str("admin_id").isEmpty() ? Store.s(c, "coach_id") : r.str("admin_id");
        JsonObject fee = r.store.first("course_fees", "ven_id", r.venId(), "course_id", Store.s(c, "id"), "admin_id", coach);
        JsonObject o = new JsonObject();
        o.addProperty("smoney", fee != null ? Store.s(fee, "smoney") : Store.s(c, "fee"));
        o.addProperty("coach_id2", coach);
        o.addProperty("realname2", Store.s(r.store.byId("admins", coach), "realname"));
        return fee != null ? Reply.ok(o) : new Reply("199", "该教练未设置课时费", o);
    }

    /**
     * Replaces the classes of the type ("6": every type but private classes) on each day from..to by copies of those
     * on its source day (their bookings cancelled); days in skip keep theirs. 199 when the source days hold none.
     */
    static Reply copy(Req r, String type, LocalDate from, LocalDate to, UnaryOperator<LocalDate> source, Predicate<LocalDate> skip) {
        if (type.isEmpty()) return Reply.fail("3", "请选择课程类型");
        List<JsonObject> all = r.store.rows("schedules", s -> Store.s(s, "ven_id").equals(r.venId()) && !"-1".equals(Store.s(s, "status"))
                && ("6".equals(type) ? !"2".equals(type(r.store, s)) : type.equals(type(r.store, s))));
        List<JsonObject> copies = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (skip.test(d)) continue;
            String src = source.apply(d).toString();
            for (JsonObject s : all) {
                if (!src.equals(Store.s(s, "sdate"))) continue;
                JsonObject c = s.deepCopy();
                c.remove("id");
                c.addProperty("sdate", d.toString());
                c.addProperty("status", "1");
                copies.add(c);
            }
        }
        if (copies.isEmpty()) return Reply.none("没有可复制的课程");
        for (JsonObject s : all) {
            LocalDate d = LocalDate.parse(Store.s(s, "sdate"));
            if (!d.isBefore(from) && !d.isAfter(to) && !skip.test(d)) removeClass(r.store, s);
        }
        copies.forEach(c -> r.store.insert("schedules", c));
        return Reply.ok("复制成功", String.valueOf(copies.size()));
    }

    /** pdata: sdate, type. Copies the week (Monday to Sunday) of sdate onto the next week. */
    static Reply copyCourseNextWeek(Req r) {
        LocalDate monday = day(r.str("sdate")).with(DayOfWeek.MONDAY);
        return copy(r, r.str("type"), monday.plusDays(7), monday.plusDays(13), d -> d.minusDays(7), d -> false);
    }

    /**
     * pdata: sdate, type, next "1" (next month; else tomorrow to the end of this month). Repeats the week of sdate
     * over those days, weekday by weekday (the days of that week itself are left as they are).
     */
    static Reply copyCourseNextMonth(Req r) {
        LocalDate monday = day(r.str("sdate")).with(DayOfWeek.MONDAY), today = LocalDate.now();
        LocalDate from = "1".equals(r.str("next")) ? today.plusMonths(1).withDayOfMonth(1) : today.plusDays(1);
        LocalDate to = "1".equals(r.str("next")) ? from.plusMonths(1).minusDays(1) : today.withDayOfMonth(today.lengthOfMonth());
        return copy(r, r.str("type"), from, to, d -> monday.plusDays(d.getDayOfWeek().getValue() - 1),
                d -> !d.isBefore(monday) && !d.isAfter(monday.plusDays(6)));
    }

    /** pdata: stime1, etime1 (the days copied), stime2, etime2 (the days pasted over, cycling through the copied ones), type. */
    static Reply copyCourseBydate(Req r) {
        LocalDate s1 = day(r.need("stime1", "请选择复制的开始时间")), e1 = day(r.need("etime1", "请选择复制的结束时间"));
        LocalDate s2 = day(r.need("stime2", "请选择粘贴的开始时间")), e2 = day(r.need("etime2", "请选择粘贴的结束时间"));
        if (e1.isBefore(s1) || e2.isBefore(s2)) return Reply.fail("3", "结束时间不能小于开始时间");
        long len = ChronoUnit.DAYS.between(s1, e1) + 1;
        return copy(r, r.str("type"), s2, e2, d -> s1.plusDays(ChronoUnit.DAYS.between(s2, d) % len), d -> false);
    }

    /**
     * No pdata. tdata: the venue's timetable-poster settings as last used {title, content, course_type, is_image,
     * room_show, hard_show, course_type_show, coach_show, date_show, bgcolor_show, bgimage_id, bgimage_name}; 199 when none.
     */
    static Reply getCoursePhotoTitle(Req r) {
        JsonObject set = r.store.first("course_poster_settings", "ven_id", r.venId());
        if (set == null) return Reply.none("暂无设置");
        JsonObject o = set.deepCopy();
        o.remove("ven_id");
        o.addProperty("bgimage_name", Store.s(r.store.byId("course_backgrounds", Store.s(set, "bgimage_id")), "name"));
        return Reply.ok(o);
    }

    /** No pdata. tdata: the poster backgrounds [{id, name, imgurl}]; 199 when none. */
    static Reply getCourseBackgroundImageList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.store.rows("course_backgrounds", b -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(b, "id"));
            o.addProperty("name", Store.s(b, "name"));
            o.addProperty("imgurl", r.url(Store.s(b, "img")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无背景图") : Reply.ok(out);
    }

    // ---- Booking on behalf, sign-in on behalf, queue and seats, on the "schedules" and
    // "bookings". A booking also holds user_card_id, pay_num, deduct (what its card paid), user_seat, notes, patch
    // ("1" back-booked) and ctype: "1" a scheduled class (schedule_id), "2" a private lesson (course_id, coach_id,
    // sdate, stime, etime). A queued booking (status "3") pays when a place frees up.

    static final String[] LIVE = {"1", "2"};

    /** A day sent as "2026-1-5" or "2026-01-05", as yyyy-MM-dd. */
    static String ymd(String s) {
        return day(s).toString();
    }

    static java.time.LocalDateTime at(String day, String time) {
        return java.time.LocalDateTime.parse(day + "T" + (time.length() == 4 ? "0" + time : time));
    }

    static double dbl(JsonObject o, String k) {
        try { return Double.parseDouble(Store.s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static String num(double d) {
        return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static boolean live(JsonObject b) {
        return java.util.Arrays.asList(LIVE).contains(Store.s(b, "status"));
    }

    /** A schedule of this venue; 3 when none. */
    static JsonObject classOf(Req r, String id) {
        JsonObject s = r.store.first("schedules", "id", id, "ven_id", r.venId());
        if (s == null) throw Reply.fail("3", "课程不存在");
        return s;
    }

    static JsonObject booking(Req r, String id) {
        JsonObject b = r.store.first("bookings", "id", id, "ven_id", r.venId());
        if (b == null) throw Reply.fail("3", "预约不存在");
        return b;
    }

    /** A class as SubscribeOrdinaryBean reads it: IndexActions.classRow with name, week (1-7), and flag 补约课 / 排队. */
    static JsonObject classItem(Req r, JsonObject s) {
        JsonObject o = IndexActions.classRow(r.store, s);
        boolean full = Integer.parseInt(Store.s(o, "user_num")) >= (int) dbl(s, "galleryful");
        String flag = Store.s(o, "flag");
        o.addProperty("name", Store.s(o, "course_name"));
        o.addProperty("course_img", r.url(Store.s(o, "course_img")));
        o.addProperty("week", String.valueOf(java.time.LocalDate.parse(Store.s(s, "sdate")).getDayOfWeek().getValue()));
        o.addProperty("flag", "已结束".equals(flag) ? "补约课" : "代约".equals(flag) && full ? "排队" : flag);
        if (full || !"0".equals(Store.s(o, "paidui"))) o.addProperty("queue_flag", "1");
        return o;
    }

    /**
     * pdata: sdate, type (the course type), page, num. tdata {list}: that day's classes of the type (classItem); for
     * type 2 the private coaches instead [{id, bcourse_id (their private course), coach_id, realname, avatarurl, sex,
     * sYuyue_num (lessons booked that day), isPatch (1 for a past day), week}]. 199 when none.
     */
    static Reply daiYueke(Req r) {
        String day = ymd(r.str("sdate")), type = r.str("type");
        JsonArray list = new JsonArray();
        if ("2".equals(type)) {
            java.util.Map<String, JsonObject> coaches = new java.util.LinkedHashMap<>();
            for (JsonObject c : r.store.where("courses", "ven_id", r.venId(), "course_type", "2")) coaches.putIfAbsent(Store.s(c, "coach_id"), c);
            List<JsonObject> rows = new java.util.ArrayList<>();
            coaches.forEach((coach, c) -> {
                JsonObject a = r.store.byId("admins", coach), o = new JsonObject();
                if (a == null || !"1".equals(Store.s(a, "status"))) return;
                o.addProperty("id", Store.s(c, "id"));
                o.addProperty("bcourse_id", Store.s(c, "id"));
                o.addProperty("coach_id", coach);
                o.addProperty("realname", Store.s(a, "realname"));
                o.addProperty("avatarurl", r.url(Store.s(a, "avatarurl")));
                o.addProperty("sex", Store.s(a, "sex"));
                o.addProperty("sYuyue_num", String.valueOf(r.store.rows("bookings", b -> live(b) && "2".equals(Store.s(b, "ctype"))
                        && coach.equals(Store.s(b, "coach_id")) && day.equals(Store.s(b, "sdate"))).size()));
                o.addProperty("isPatch", day.compareTo(java.time.LocalDate.now().toString()) < 0 ? 1 : 0);
                o.addProperty("week", String.valueOf(java.time.LocalDate.parse(day).getDayOfWeek().getValue()));
                rows.add(o);
            });
            r.page(rows).forEach(list::add);
        } else {
            List<JsonObject> rows = r.store.rows("schedules", s -> r.venId().equals(Store.s(s, "ven_id")) && day.equals(Store.s(s, "sdate"))
                    && type.equals(Store.s(r.store.byId("courses", Store.s(s, "course_id")), "course_type")));
            rows.sort(java.util.Comparator.comparing(s -> Store.s(s, "stime")));
            for (var s : r.page(rows)) list.add(classItem(r, s.getAsJsonObject()));
        }
        if (list.size() == 0) return Reply.none("暂无该课程信息");
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Reply.ok(o);
    }

    /** The live bookings of a class (pdata bcourse_id), or of a coach's private lessons on a day (coach_id, sdate). */
    static List<JsonObject> bookingsOf(Req r, String status) {
        String coach = r.str("coach_id"), id = r.str("bcourse_id");
        String day = coach.isEmpty() ? "" : ymd(r.str("sdate"));
        return r.store.rows("bookings", b -> r.venId().equals(Store.s(b, "ven_id")) && (status == null ? live(b) : status.equals(Store.s(b, "status")))
                && (coach.isEmpty() ? id.equals(Store.s(b, "schedule_id"))
                : "2".equals(Store.s(b, "ctype")) && coach.equals(Store.s(b, "coach_id")) && day.equals(Store.s(b, "sdate"))));
    }

    /** A booking's member as the lists read it: {id, user_id, urole, ystatus (-1 gone, 2 another venue's), headimg, realname, moblie, card_name}. */
    static JsonObject bookingRow(Req r, JsonObject b) {
        JsonObject m = r.store.byId("members", Store.s(b, "user_id")), o = new JsonObject();
        JsonObject uc = r.store.byId("user_cards", Store.s(b, "user_card_id"));
        o.addProperty("id", Store.s(b, "id"));
        o.addProperty("user_id", Store.s(b, "user_id"));
        o.addProperty("urole", Store.s(m, "urole").isEmpty() ? "10" : Store.s(m, "urole"));
        o.addProperty("ystatus", m == null ? "-1" : r.venId().equals(Store.s(m, "ven_id")) ? "1" : "2");
        o.addProperty("headimg", r.url(Store.s(m, "avatarurl")));
        o.addProperty("realname", Store.s(m, "realname"));
        o.addProperty("moblie", Store.s(m, "phone"));
        o.addProperty("card_name", Store.s(r.store.byId("cards", Store.s(uc, "card_id")), "card_name"));
        return o;
    }

    /**
     * pdata: type, bcourse_id, page, num (private lessons: coach_id, sdate). tdata: its bookings, bookingRow with
     * user_seat and is_sign ("1" signed in); 199 when none.
     */
    static Reply daiYueDetail(Req r) {
        JsonArray out = new JsonArray();
        for (var e : r.page(bookingsOf(r, null))) {
            JsonObject b = e.getAsJsonObject(), o = bookingRow(r, b);
            o.addProperty("user_seat", Store.s(b, "user_seat"));
            o.addProperty("is_sign", "2".equals(Store.s(b, "status")) ? "1" : "0");
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂时没有人预约签到") : Reply.ok(out);
    }

    /** pdata: bcourse_id (or coach_id, sdate). tdata: {user_num (booked), sign_num (signed in)}. */
    static Reply userSignnum(Req r) {
        List<JsonObject> rows = bookingsOf(r, null);
        JsonObject o = new JsonObject();
        o.addProperty("user_num", String.valueOf(rows.size()));
        o.addProperty("sign_num", String.valueOf(rows.stream().filter(b -> "2".equals(Store.s(b, "status"))).count()));
        return Reply.ok(o);
    }

    /** pdata: id (a booking), type. Signs the member in; tdata "0" (no points). 3 cancelled, queued or already signed in. */
    static Reply sign(Req r) {
        JsonObject b = booking(r, r.str("id"));
        switch (Store.s(b, "status")) {
            case "2": return Reply.fail("3", "该会员已签到");
            case "3": return Reply.fail("3", "排队中的会员不能签到");
            case "-1": return Reply.fail("3", "该预约已取消");
            default:
                b.addProperty("status", "2");
                b.addProperty("sign_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                return Reply.ok("签到成功", "0");
        }
    }

    /** Gives back what a booking's card paid. */
    static void refund(Req r, JsonObject b) {
        JsonObject uc = r.store.byId("user_cards", Store.s(b, "user_card_id"));
        if (uc != null && dbl(b, "deduct") > 0) uc.addProperty("balance", num(dbl(uc, "balance") + dbl(b, "deduct")));
        b.addProperty("deduct", "0");
    }

    /**
     * pdata: id (a booking), type. Cancels it, gives its card back what it paid and frees its seat; the first queued
     * member of the class then takes the place and pays. 3 signed in or already cancelled.
     */
    static Reply cancelReservation1(Req r) {
        JsonObject b = booking(r, r.str("id"));
        if ("2".equals(Store.s(b, "status"))) return Reply.fail("3", "已签到的预约不能取消");
        if ("-1".equals(Store.s(b, "status"))) return Reply.fail("3", "该预约已取消");
        refund(r, b);
        b.addProperty("status", "-1");
        b.addProperty("user_seat", "");
        if (!Store.s(b, "schedule_id").isEmpty()) {
            r.store.where("bookings", "schedule_id", Store.s(b, "schedule_id"), "status", "3").stream().findFirst().ifPresent(q -> {
                JsonObject uc = r.store.byId("user_cards", Store.s(q, "user_card_id"));
                double pay = dbl(q, "deduct");
                if (uc != null && pay > 0) uc.addProperty("balance", num(dbl(uc, "balance") - pay));
                q.addProperty("status", "1");
            });
        }
        return Reply.ok("取消成功", null);
    }

    /** pdata: courseid. tdata: {num, list: the queued members, bookingRow}; 199 when nobody queues. */
    static Reply paiDuiDetail(Req r) {
        List<JsonObject> rows = r.store.where("bookings", "schedule_id", r.str("courseid"), "ven_id", r.venId(), "status", "3");
        if (rows.isEmpty()) return Reply.none("暂时没有排队详情");
        JsonArray list = new JsonArray();
        rows.forEach(b -> list.add(bookingRow(r, b)));
        JsonObject o = new JsonObject();
        o.addProperty("num", String.valueOf(rows.size()));
        o.add("list", list);
        return Reply.ok(o);
    }

    /** pdata: id (a queued booking). Takes the member out of the queue; 3 when it is not queued. */
    static Reply cancelPaidui(Req r) {
        JsonObject b = booking(r, r.str("id"));
        if (!"3".equals(Store.s(b, "status"))) return Reply.fail("3", "该会员不在排队中");
        b.addProperty("status", "-1");
        return Reply.ok("取消排队成功", null);
    }

    /**
     * What one class of the course costs on this card type (its "card_course" piont; nothing on a term card), or -1
     * when the card does not take the course; a card tied to no course takes every course at 1.
     */
    static double piont(Store st, JsonObject card, String courseId) {
        List<JsonObject> rel = st.where("card_course", "cardtype_id", Store.s(card, "id"));
        JsonObject k = rel.stream().filter(o -> courseId.equals(Store.s(o, "course_id"))).findFirst().orElse(null);
        if (card == null || !rel.isEmpty() && k == null) return -1;
        return "2".equals(Store.s(card, "card_type")) ? 0 : k == null ? 1 : Math.max(dbl(k, "piont"), 0);
    }

    /** The booked day is the same day (span 0), ISO week (1) or month (2) as d. */
    static boolean same(java.time.LocalDate d, String booked, int span) {
        java.time.LocalDate b = java.time.LocalDate.parse(booked);
        return span == 0 ? b.equals(d) : span == 1 ? b.with(java.time.DayOfWeek.MONDAY).equals(d.with(java.time.DayOfWeek.MONDAY))
                : b.withDayOfMonth(1).equals(d.withDayOfMonth(1));
    }

    /** When a booking starts: its class's start, or its private lesson's. */
    static String startOf(Req r, JsonObject b) {
        JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
        return s == null ? Store.s(b, "stime") : Store.s(s, "stime");
    }

    /** The day of a booking: its class's, or its private lesson's. */
    static String dateOf(Req r, JsonObject b) {
        JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
        return s == null ? Store.s(b, "sdate") : Store.s(s, "sdate");
    }

    /** A member's card is usable on a day: normal (or opening at first booking) and not past its valid_till. */
    static boolean usable(JsonObject uc, String day) {
        String st = Store.s(uc, "status"), till = Store.s(uc, "valid_till");
        return ("0".equals(st) || "101".equals(st) && "0".equals(Store.s(uc, "opencard_time")))
                && (!till.matches("\\d{4}-\\d\\d-\\d\\d") || till.compareTo(day) >= 0);
    }

    /**
     * pdata: bcourse_id (a class; for type 2 a private course, or a scheduled class), username (part of a name or
     * phone), type. tdata: the matching members' cards {keyong: usable for it, bkeyong: not usable, tongka: usable
     * chain cards}, rows {id (the member's card), card_name, card_number, card_type, moblie, realname, type_id, piont,
     * balance, valid_till, isuni}; 199 when no member matches.
     */
    static Reply memberCardSearch(Req r) {
        String key = r.need("username", "请输入会员姓名或手机号"), courseId, day;
        if ("2".equals(r.str("type"))) {
            JsonObject c = r.store.first("courses", "id", r.str("bcourse_id"), "ven_id", r.venId());
            JsonObject s = c == null ? r.store.first("schedules", "id", r.str("bcourse_id"), "ven_id", r.venId()) : null;
            courseId = s == null ? r.str("bcourse_id") : Store.s(s, "course_id");
            day = s == null ? java.time.LocalDate.now().toString() : Store.s(s, "sdate");
        } else {
            JsonObject s = classOf(r, r.str("bcourse_id"));
            courseId = Store.s(s, "course_id");
            day = Store.s(s, "sdate");
        }
        List<JsonObject> members = r.store.rows("members", m -> r.venId().equals(Store.s(m, "ven_id"))
                && (Store.s(m, "realname").contains(key) || Store.s(m, "phone").contains(key)));
        if (members.isEmpty()) return Reply.none("没有找到匹配的信息");
        JsonArray keyong = new JsonArray(), bkeyong = new JsonArray(), tongka = new JsonArray();
        for (JsonObject m : members) {
            for (JsonObject uc : r.store.where("user_cards", "user_id", Store.s(m, "id"))) {
                JsonObject card = r.store.byId("cards", Store.s(uc, "card_id")), o = new JsonObject();
                double piont = piont(r.store, card, courseId);
                o.addProperty("id", Store.s(uc, "id"));
                o.addProperty("card_name", Store.s(card, "card_name"));
                o.addProperty("card_number", Store.s(uc, "card_number"));
                o.addProperty("card_type", Store.s(card, "card_type"));
                o.addProperty("moblie", Store.s(m, "phone"));
                o.addProperty("realname", Store.s(m, "realname"));
                o.addProperty("type_id", Store.s(card, "id"));
                o.addProperty("piont", Math.max(piont, 0));
                o.addProperty("balance", Store.s(uc, "balance"));
                o.addProperty("valid_till", Store.s(uc, "valid_till"));
                o.addProperty("isuni", "1".equals(Store.s(card, "tongka")) ? "1" : "0");
                boolean ok = piont >= 0 && usable(uc, day) && ("2".equals(Store.s(card, "card_type")) || dbl(uc, "balance") >= Math.max(piont, 0.01));
                (!ok ? bkeyong : "1".equals(Store.s(card, "tongka")) ? tongka : keyong).add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("keyong", keyong);
        o.add("bkeyong", bkeyong);
        o.add("tongka", tongka);
        return Reply.ok(o);
    }

    /**
     * Checks a member's card against a booking of pay_num places of a course at day and time and the card's rules
     * (single_appoint_limit, one{day,week,month}_appoint_limit, time_check "1": no two bookings at one time, weekss,
     * usable periods when full is "2"); returns what it pays.
     */
    static double pay(Req r, JsonObject uc, String courseId, String day, String time, int places) {
        JsonObject card = r.store.byId("cards", Store.s(uc, "card_id"));
        if ("4".equals(Store.s(uc, "status"))) throw Reply.fail("3", "该卡已停卡");
        if (!usable(uc, day)) throw Reply.fail("3", "该卡不可用或已过期");
        double piont = piont(r.store, card, courseId);
        if (piont < 0) throw Reply.fail("3", "该卡不支持此课程");
        JsonObject rules = card != null && card.has("senior") ? card.getAsJsonObject("senior") : new JsonObject();
        if (dbl(rules, "single_appoint_limit") > 0 && places > dbl(rules, "single_appoint_limit"))
            throw Reply.fail("3", "超过该卡单次预约人数上限");
        java.time.LocalDate d = java.time.LocalDate.parse(day);
        String[][] limits = {{"oneday_appoint_limit", "每日"}, {"oneweek_appoint_limit", "每周"}, {"onemonth_appoint_limit", "每月"}};
        for (int i = 0; i < 3; i++) {
            int span = i;
            if (dbl(rules, limits[i][0]) > 0 && r.store.rows("bookings", b -> live(b) && Store.s(uc, "id").equals(Store.s(b, "user_card_id"))
                    && same(d, dateOf(r, b), span)).size() >= dbl(rules, limits[i][0])) throw Reply.fail("3", "超过该卡" + limits[i][1] + "预约上限");
        }
        if ("1".equals(Store.s(rules, "time_check")) && r.store.rows("bookings", b -> live(b) && Store.s(uc, "user_id").equals(Store.s(b, "user_id"))
                && day.equals(dateOf(r, b)) && time.equals(startOf(r, b))).size() > 0) throw Reply.fail("3", "该会员此时段已有预约");
        JsonArray weeks = rules.has("weekss") ? rules.getAsJsonArray("weekss") : new JsonArray();
        int dow = java.time.LocalDate.parse(day).getDayOfWeek().getValue();
        if (weeks.size() == 7 && "0".equals(weeks.get(dow - 1).getAsString())) throw Reply.fail("3", "该卡当天不可用");
        if ("2".equals(Store.s(rules, "full"))) {
            boolean in = false;
            JsonArray from = rules.getAsJsonArray("usable_start"), to = rules.getAsJsonArray("usable_end");
            for (int i = 0; i < from.size() && i < to.size(); i++)
                in |= time.compareTo(from.get(i).getAsString()) >= 0 && time.compareTo(to.get(i).getAsString()) <= 0;
            if (!in) throw Reply.fail("3", "不在该卡可用时段内");
        }
        double cost = piont * places;
        if (!"2".equals(Store.s(card, "card_type")) && dbl(uc, "balance") < cost) throw Reply.fail("3", "卡余额不足");
        return cost;
    }

    /**
     * pdata: card_id (a member's card), pay_num, notes / remark, msg_type, ctype "1": courseid (a class), sdate;
     * ctype "2": courseid (a private course), coach_id, sdate, stime. Books the member in and charges the card;
     * tdata "0" (no points). A full class answers 3378 (queue?) and msg_type "2" then queues the member. 309 the
     * class has started; 3 other refusals.
     */
    static Reply addYuyue(Req r) {
        return book(r, false);
    }

    /** As course_addYuyue for a class that has started or ended (or a past private lesson): the member is signed in. */
    static Reply buYueke(Req r) {
        return book(r, true);
    }

    static Reply book(Req r, boolean patch) {
        JsonObject uc = r.store.byId("user_cards", r.str("card_id"));
        if (uc == null) return Reply.fail("3", "请选择会员卡");
        int places = Math.max(1, r.num("pay_num", 1));
        JsonObject b = new JsonObject();
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        String day, time, courseId;
        JsonObject s = null;
        if ("2".equals(r.str("ctype"))) {
            JsonObject c = r.store.first("courses", "id", r.str("courseid"), "ven_id", r.venId(), "course_type", "2");
            if (c == null) return Reply.fail("3", "请先选择课程");
            courseId = Store.s(c, "id");
            day = ymd(r.str("sdate"));
            time = r.need("stime", "请选择时间");
            String coach = r.str("coach_id");
            if (patch != at(day, time).isBefore(now)) return Reply.fail("3", patch ? "该时间未到,请直接预约" : "该时间已过,请补约");
            if (!r.store.rows("bookings", o -> live(o) && "2".equals(Store.s(o, "ctype")) && coach.equals(Store.s(o, "coach_id"))
                    && day.equals(Store.s(o, "sdate")) && time.equals(Store.s(o, "stime"))).isEmpty()) return Reply.fail("3", "该时段已被预约");
            b.addProperty("course_id", courseId);
            b.addProperty("coach_id", coach);
            b.addProperty("stime", time);
            b.addProperty("etime", at(day, time).plusMinutes((long) Math.max(dbl(c, "duration"), 60)).toLocalTime().toString());
        } else {
            s = classOf(r, r.str("courseid"));
            if ("-1".equals(Store.s(s, "status"))) return Reply.fail("3", "该课程已取消");
            courseId = Store.s(s, "course_id");
            day = Store.s(s, "sdate");
            time = Store.s(s, "stime");
            if (!patch && !now.isBefore(at(day, time))) return Reply.fail("309", "课程已开始,无法预约");
            if (patch && now.isBefore(at(day, time))) return Reply.fail("3", "课程未开始,请直接预约");
            String sid = Store.s(s, "id"), user = Store.s(uc, "user_id");
            if (!r.store.rows("bookings", o -> sid.equals(Store.s(o, "schedule_id")) && user.equals(Store.s(o, "user_id"))
                    && !"-1".equals(Store.s(o, "status"))).isEmpty()) return Reply.fail("3", "该会员已预约此课程");
            b.addProperty("schedule_id", sid);
        }
        double cost = pay(r, uc, courseId, day, time, places);
        String status = patch ? "2" : "1";
        if (s != null && !patch) {
            String sid = Store.s(s, "id");
            int taken = r.store.rows("bookings", o -> live(o) && sid.equals(Store.s(o, "schedule_id"))).stream().mapToInt(o -> Math.max(1, (int) dbl(o, "pay_num"))).sum();
            if (taken + places > (int) dbl(s, "galleryful")) {
                if (!"2".equals(r.str("msg_type"))) return Reply.fail("3378", "该课程已约满,是否排队?");
                status = "3";
            }
        }
        b.addProperty("ven_id", r.venId());
        b.addProperty("ctype", s == null ? "2" : "1");
        b.addProperty("user_id", Store.s(uc, "user_id"));
        b.addProperty("user_card_id", Store.s(uc, "id"));
        b.addProperty("sdate", day);
        b.addProperty("pay_num", String.valueOf(places));
        b.addProperty("deduct", num(cost));
        b.addProperty("notes", r.str("notes").isEmpty() ? r.str("remark") : r.str("notes"));
        b.addProperty("patch", patch ? "1" : "0");
        b.addProperty("user_seat", "");
        b.addProperty("status", status);
        b.addProperty("create_time", now.withNano(0).toString().replace('T', ' '));
        if (!"3".equals(status)) uc.addProperty("balance", num(dbl(uc, "balance") - cost));
        if (!"3".equals(status) && "0".equals(Store.s(uc, "opencard_time"))) {   // 首次预约开卡: the first booking opens the card
            long days = (long) (dbl(uc, "valid_days") > 0 ? dbl(uc, "valid_days") : dbl(r.store.byId("cards", Store.s(uc, "card_id")), "valid_days"));
            uc.addProperty("opencard_time", now.toLocalDate().toString());
            uc.addProperty("valid_till", now.toLocalDate().plusDays(days > 0 ? days : 365).toString());
            uc.addProperty("status", "0");
        }
        r.store.insert("bookings", b);
        return Reply.ok("3".equals(status) ? "排队成功" : "预约成功", "0");
    }

    /**
     * pdata: course_id (a class). tdata: {seat_list: {column "5", seat_number: {seat: state 0 free, 2 taken}},
     * new_user_list: [{user_seat, realname}]}: one seat per place of the class.
     */
    static Reply seatlist(Req r) {
        JsonObject s = classOf(r, r.str("course_id")), seats = new JsonObject(), plan = new JsonObject(), o = new JsonObject();
        JsonArray users = new JsonArray();
        List<JsonObject> seated = r.store.rows("bookings", b -> live(b) && Store.s(s, "id").equals(Store.s(b, "schedule_id")) && !Store.s(b, "user_seat").isEmpty());
        for (int i = 1; i <= (int) dbl(s, "galleryful"); i++) seats.addProperty(String.valueOf(i), "0");
        for (JsonObject b : seated) {
            seats.addProperty(Store.s(b, "user_seat"), "2");
            JsonObject u = new JsonObject();
            u.addProperty("user_seat", Store.s(b, "user_seat"));
            u.addProperty("realname", Store.s(r.store.byId("members", Store.s(b, "user_id")), "realname"));
            users.add(u);
        }
        plan.addProperty("column", "5");
        plan.add("seat_number", seats);
        o.add("seat_list", plan);
        o.add("new_user_list", users);
        return Reply.ok(o);
    }

    /** pdata: course_id, user_seat, ykid (the booking). Gives the booking that seat; 3 no such seat, or taken. */
    static Reply selectSeat(Req r) {
        JsonObject s = classOf(r, r.str("course_id")), b = booking(r, r.str("ykid"));
        String seat = r.need("user_seat", "请选择座位");
        if (!live(b) || !Store.s(s, "id").equals(Store.s(b, "schedule_id"))) return Reply.fail("3", "预约不存在");
        if (!seat.matches("\\d+") || Integer.parseInt(seat) < 1 || Integer.parseInt(seat) > (int) dbl(s, "galleryful")) return Reply.fail("3", "座位不存在");
        if (!r.store.rows("bookings", o -> live(o) && o != b && seat.equals(Store.s(o, "user_seat")) && Store.s(s, "id").equals(Store.s(o, "schedule_id"))).isEmpty())
            return Reply.fail("3", "该座位已被选");
        b.addProperty("user_seat", seat);
        return Reply.ok("选座成功", null);
    }

    /**
     * pdata: sdate, coach_id. tdata: the coach's hours of that day [{"HH:mm": state}], state 0 free, 2 a private
     * lesson booked, 3 the coach teaches a class then.
     */
    static Reply coachTimeLimit(Req r) {
        String day = ymd(r.str("sdate")), coach = r.str("coach_id");
        JsonArray out = new JsonArray();
        for (int h = 9; h <= 20; h++) {
            String t = String.format("%02d:00", h), e = String.format("%02d:00", h + 1);
            boolean booked = !r.store.rows("bookings", b -> live(b) && "2".equals(Store.s(b, "ctype")) && coach.equals(Store.s(b, "coach_id"))
                    && day.equals(Store.s(b, "sdate")) && t.equals(Store.s(b, "stime"))).isEmpty();
            boolean teaching = !r.store.rows("schedules", s -> coach.equals(Store.s(s, "coach_id")) && day.equals(Store.s(s, "sdate"))
                    && !"-1".equals(Store.s(s, "status")) && Store.s(s, "stime").compareTo(e) < 0 && Store.s(s, "etime").compareTo(t) > 0).isEmpty();
            JsonObject o = new JsonObject();
            o.addProperty(t, booked ? "2" : teaching ? "3" : "0");
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * pdata: coach_id, sdate. tdata: what a back-booking with that coach can be for: their private classes of the
     * day {etype "1", name, bcourse_id (the class), stime} and their private courses {etype "2", …, stime ""};
     * 199 when none.
     */
    static Reply getPrivateCouList(Req r) {
        String coach = r.str("coach_id"), day = ymd(r.str("sdate"));
        JsonArray out = new JsonArray();
        for (JsonObject s : r.store.where("schedules", "ven_id", r.venId(), "coach_id", coach, "sdate", day)) {
            JsonObject c = r.store.byId("courses", Store.s(s, "course_id"));
            if (!"2".equals(Store.s(c, "course_type")) || "-1".equals(Store.s(s, "status"))) continue;
            out.add(privateCourse("1", Store.s(c, "course_name"), Store.s(s, "id"), Store.s(s, "stime")));
        }
        for (JsonObject c : r.store.where("courses", "ven_id", r.venId(), "coach_id", coach, "course_type", "2"))
            out.add(privateCourse("2", Store.s(c, "course_name"), Store.s(c, "id"), ""));
        return out.size() == 0 ? Reply.none("该教练暂无私教课") : Reply.ok(out);
    }

    static JsonObject privateCourse(String etype, String name, String id, String stime) {
        JsonObject o = new JsonObject();
        o.addProperty("etype", etype);
        o.addProperty("name", name);
        o.addProperty("bcourse_id", id);
        o.addProperty("stime", stime);
        return o;
    }

    /** pdata: course_id (a private course or class). tdata: {people (places one booking may take), vall "1" when one}. */
    static Reply privateCourseAppointCheck(Req r) {
        JsonObject c = r.store.first("courses", "id", r.str("course_id"), "ven_id", r.venId());
        JsonObject s = r.store.first("schedules", "id", r.str("course_id"), "ven_id", r.venId());
        if (c == null && s != null) c = r.store.byId("courses", Store.s(s, "course_id"));
        if (c == null) return Reply.fail("3", "课程不存在");
        int people = Math.max(1, (int) dbl(c, "people"));
        JsonObject o = new JsonObject();
        o.addProperty("people", String.valueOf(people));
        o.addProperty("vall", people == 1 ? "1" : "0");
        return Reply.ok(o);
    }

    /**
     * pdata: is_sign ("0" not yet, "1" signed in), page, num. tdata: today's bookings of this venue [{id, realname,
     * moblie, headimg, course_name, sdate, stime, etime, card_name}]; 199 when none.
     */
    static Reply daiQianDaoList(Req r) {
        String today = java.time.LocalDate.now().toString(), status = "1".equals(r.str("is_sign")) ? "2" : "1";
        List<JsonObject> rows = r.store.rows("bookings", b -> r.venId().equals(Store.s(b, "ven_id")) && status.equals(Store.s(b, "status"))
                && today.equals(Store.s(b, "schedule_id").isEmpty() ? Store.s(b, "sdate") : Store.s(r.store.byId("schedules", Store.s(b, "schedule_id")), "sdate")));
        JsonArray out = new JsonArray();
        for (var e : r.page(rows)) {
            JsonObject b = e.getAsJsonObject(), o = bookingRow(r, b);
            JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
            JsonObject c = r.store.byId("courses", s == null ? Store.s(b, "course_id") : Store.s(s, "course_id"));
            o.addProperty("course_name", Store.s(c, "course_name"));
            o.addProperty("sdate", today);
            o.addProperty("stime", s == null ? Store.s(b, "stime") : Store.s(s, "stime"));
            o.addProperty("etime", s == null ? Store.s(b, "etime") : Store.s(s, "etime"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无会员") : Reply.ok(out);
    }
}
