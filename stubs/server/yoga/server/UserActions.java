// Stand-in for the app's backend: user_* actions (members and visitors, their cards, points, body checks).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class UserActions {
    private UserActions() { }

    static void register(YogaServer s) {
        // A member's cards (J08)
        s.on("user_getUserCardInfo", UserActions::getUserCardInfo);
        s.on("user_getNewUserCard", UserActions::getNewUserCard);
        s.on("user_addUserCard", UserActions::addUserCard);
        s.on("user_editUserCard", UserActions::editUserCard);
        s.on("user_stopUserCard", UserActions::stopUserCard);
        s.on("user_transferUserCard", UserActions::transferUserCard);
        s.on("user_getReferrerList", UserActions::getReferrerList);
        // Points (J09)
        s.on("user_userCreditLog", UserActions::userCreditLog);
        s.on("user_systemCredit", UserActions::systemCredit);
        s.on("user_creditList", UserActions::creditList);
        s.on("user_creditSet", UserActions::creditSet);
        // Body checks and body fat (J10)
        s.on("user_SearchUserByNameList", UserActions::searchUserByNameList);
        s.on("user_getUserDetectionList", UserActions::getUserDetectionList);
        s.on("user_getUserDetectionInfo", UserActions::getUserDetectionInfo);
        s.on("user_addDetectionLog", UserActions::addDetectionLog);
        s.on("user_delUserDetection", UserActions::delUserDetection);
        s.on("user_getBodyFatList", UserActions::getBodyFatList);
        s.on("user_leaveApplyList", UserActions::leaveApplyList);
        s.on("user_leaveApplyAudit", UserActions::leaveApplyAudit);
    }

    // Members' leave requests: "leave_applies" {id, ven_id, user_id, user_card_id, stime, etime, days, reason,
    // status "0" pending / "1" approved / "2" refused, create_time, audit_admin, audit_time}.

    /**
     * pdata: type ("1" pending, "2" processed), page, num. tdata: one page, newest first: [{id, realname, moblie,
     * card_name, stime, etime, days, reason, status}]; 199 when none.
     */
    static Reply leaveApplyList(Req r) {
        boolean pending = !"2".equals(r.str("type"));
        List<JsonObject> rows = r.store.rows("leave_applies", l -> r.venId().equals(Store.s(l, "ven_id"))
                && pending == "0".equals(Store.s(l, "status")));
        rows.sort((a, b) -> Store.s(b, "create_time").compareTo(Store.s(a, "create_time")));
        JsonArray page = r.page(rows), out = new JsonArray();
        if (page.isEmpty()) return Reply.none("暂无请假申请");
        for (int i = 0; i < page.size(); i++) {
            JsonObject l = page.get(i).getAsJsonObject(), m = r.store.byId("members", Store.s(l, "user_id"));
            JsonObject uc = r.store.byId("user_cards", Store.s(l, "user_card_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(l, "id"));
            o.addProperty("realname", Store.s(m, "realname"));
            o.addProperty("moblie", Store.s(m, "phone"));
            o.addProperty("card_name", Store.s(r.store.byId("cards", Store.s(uc, "card_id")), "card_name"));
            for (String k : new String[]{"stime", "etime", "days", "reason", "status"}) o.addProperty(k, Store.s(l, k));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: id, status ("1" approve, "2" refuse). Decides a pending request; 3 bad status or already decided, 199 unknown. */
    static Reply leaveApplyAudit(Req r) {
        String status = r.str("status");
        if (!"1".equals(status) && !"2".equals(status)) return Reply.fail("3", "请选择审批结果");
        JsonObject l = r.store.first("leave_applies", "id", r.str("id"), "ven_id", r.venId());
        if (l == null) return Reply.none("请假申请不存在");
        if (!"0".equals(Store.s(l, "status"))) return Reply.fail("3", "该申请已处理");
        l.addProperty("status", status);
        l.addProperty("audit_admin", r.adminId());
        l.addProperty("audit_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return Reply.ok("操作成功", null);
    }

    // ---- A member's cards (J08). user_cards rows hold the fields MembershipCardBean reads; card
    // type fields come from the cards row (card_id). status: 0 normal, 4 stopped, 101 not opened;
    // a normal card past valid_till reads as 102 (expired).

    static final String[] CARD_FIELDS = {"id", "user_id", "card_number", "amount", "balance", "hairpin_time",
            "opencard_time", "valid_till", "remark"};

    /** A member (or visitor) of the session's venue; code 3 when none. */
    static JsonObject memberOf(Req r, String userId) {
        JsonObject m = r.store.first("members", "id", userId, "ven_id", r.venId());
        if (m == null) throw Reply.fail("3", "会员不存在");
        return m;
    }

    static String todayStr() { return LocalDate.now().toString(); }

    static JsonObject userCard(Req r) {
        JsonObject c = r.store.first("user_cards", "id", r.str("cardid"), "ven_id", r.venId());
        if (c == null) throw Reply.fail("3", "会员卡不存在");
        return c;
    }

    static String cardStatus(JsonObject c) {
        String st = Store.s(c, "status"), till = Store.s(c, "valid_till");
        return "0".equals(st) && till.matches("\\d{4}-\\d\\d-\\d\\d") && till.compareTo(todayStr()) < 0 ? "102" : st;
    }

    static JsonObject cardJson(Req r, JsonObject c) {
        JsonObject type = r.store.byId("cards", Store.s(c, "card_id")), o = new JsonObject();
        for (String k : CARD_FIELDS) o.addProperty(k, Store.s(c, k));
        o.addProperty("status", cardStatus(c));
        o.addProperty("card_name", Store.s(type, "card_name"));
        o.addProperty("card_type", Store.s(type, "card_type"));
        o.addProperty("card_class", type != null && type.has("card_class") ? Store.s(type, "card_class") : "2");
        o.addProperty("cardimg_url", r.url(Store.s(type, "cardimg_url")));
        o.addProperty("isuni", type != null && type.has("isuni") ? Store.s(type, "isuni") : "0");
        return o;
    }

    /** pdata: user_id. tdata: the member's cards, newest first (MembershipCardBean.TdataBean); 199 when none. */
    static Reply getUserCardInfo(Req r) {
        List<JsonObject> rows = r.store.where("user_cards", "user_id", r.str("user_id"), "ven_id", r.venId());
        if (rows.isEmpty()) return Reply.none("暂无会员卡");
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(cardJson(r, rows.get(i)));
        return Reply.ok(out);
    }

    /** No pdata. tdata: the next free card number (a string). */
    static Reply getNewUserCard(Req r) {
        long max = 10000000;
        for (JsonObject c : r.store.rows("user_cards", c -> true)) {
            try { max = Math.max(max, Long.parseLong(Store.s(c, "card_number"))); } catch (NumberFormatException ignored) { }
        }
        return Reply.ok(String.valueOf(max + 1));
    }

    static boolean numberTaken(Req r, String number, String exceptId) {
        return r.store.rows("user_cards", c -> number.equals(Store.s(c, "card_number")) && Store.s(c, "ven_id").equals(r.venId())
                && !Store.s(c, "id").equals(exceptId)).size() > 0;
    }

    static boolean isDay(String d) {
        try { LocalDate.parse(d); return true; } catch (RuntimeException e) { return false; }
    }

    /**
     * pdata: type_id, cardnumber, user_id, oldcard (0 new, 1 old), open_opt (1 now, 2 at first booking,
     * 3 on opencard_time), opencard_time / valid_till / hairpin_time (old cards), day_chengben, invest_id,
     * balance, discount, card_amount, amount, stype, remark. A new card runs from its opening for the
     * type's valid_days (a time card: its balance in days). 101 no such card type on sale, 102 the old
     * card has expired, 3 other refusals.
     */
    static Reply addUserCard(Req r) {
        JsonObject type = r.store.first("cards", "id", r.str("type_id"), "ven_id", r.venId());
        if (type == null || "0".equals(Store.s(type, "status"))) return Reply.fail("101", "此卡种未开通");
        memberOf(r, r.str("user_id"));
        String number = r.need("cardnumber", "请填写卡号");
        if (numberTaken(r, number, "")) return Reply.fail("3", "卡号已存在");
        if (!r.str("balance").matches("\\d+(\\.\\d+)?") || !r.str("amount").matches("\\d+(\\.\\d+)?")) return Reply.fail("3", "请填写正确的金额");
        JsonObject c = new JsonObject();
        c.addProperty("ven_id", r.venId());
        c.addProperty("card_id", Store.s(type, "id"));
        for (String k : new String[]{"user_id", "amount", "balance", "discount", "card_amount", "day_chengben", "stype", "invest_id", "remark", "oldcard", "open_opt"})
            c.addProperty(k, r.str(k));
        c.addProperty("card_number", number);
        if ("1".equals(r.str("oldcard"))) {
            for (String k : new String[]{"hairpin_time", "opencard_time", "valid_till"})
                if (!isDay(r.str(k))) return Reply.fail("3", "请选择正确的日期");
            if (r.str("valid_till").compareTo(todayStr()) < 0) return Reply.fail("102", "此卡已过期");
            for (String k : new String[]{"hairpin_time", "opencard_time", "valid_till"}) c.addProperty(k, r.str(k));
            c.addProperty("status", r.str("opencard_time").compareTo(todayStr()) > 0 ? "101" : "0");
        } else {
            c.addProperty("hairpin_time", todayStr());
            String open = "1".equals(r.str("open_opt")) ? todayStr() : "3".equals(r.str("open_opt")) ? r.str("opencard_time") : "0";
            if (!"0".equals(open) && !isDay(open)) return Reply.fail("3", "请选择激活时间");
            long days = "2".equals(Store.s(type, "card_type")) ? (long) Double.parseDouble(r.str("balance"))
                    : Long.parseLong(Store.s(type, "valid_days").isEmpty() ? "365" : Store.s(type, "valid_days"));
            c.addProperty("opencard_time", open);
            c.addProperty("valid_till", "0".equals(open) ? "0" : LocalDate.parse(open).plusDays(days).toString());
            c.addProperty("valid_days", String.valueOf(days));
            c.addProperty("status", "0".equals(open) || open.compareTo(todayStr()) > 0 ? "101" : "0");
        }
        r.store.insert("user_cards", c);
        return Reply.ok("发卡成功", null);
    }

    /**
     * pdata: cardid, cardnumber, opencard_time / valid_till (a date, or "0" for not opened), balance,
     * remark, note. 3 unknown card, taken number, bad date or balance.
     */
    static Reply editUserCard(Req r) {
        JsonObject c = userCard(r);
        String number = r.need("cardnumber", "请输入卡号"), open = r.str("opencard_time"), till = r.str("valid_till");
        if (numberTaken(r, number, Store.s(c, "id"))) return Reply.fail("3", "卡号已存在");
        if (!r.str("balance").matches("\\d+(\\.\\d+)?")) return Reply.fail("3", "请输入正确的余额");
        if (!("0".equals(open) || isDay(open)) || !("0".equals(till) || isDay(till))) return Reply.fail("3", "请选择正确的日期");
        if (isDay(open) && isDay(till) && till.compareTo(open) < 0) return Reply.fail("3", "有效期不能早于开卡时间");
        c.addProperty("card_number", number);
        c.addProperty("opencard_time", open);
        c.addProperty("valid_till", till);
        c.addProperty("balance", r.str("balance"));
        c.addProperty("remark", r.str("remark"));
        c.addProperty("note", r.str("note"));
        if (!"4".equals(Store.s(c, "status"))) c.addProperty("status", isDay(open) && open.compareTo(todayStr()) <= 0 ? "0" : "101");
        return Reply.ok("修改成功", null);
    }

    /**
     * Stop: pdata cardid, delay ("1": the stopped days are added to valid_till on resuming), note, and
     * with a fee stype and money. Resume (CardManageActivity): pdata cardid, relieve "1". 3 when the
     * card is not in a state to stop or resume.
     */
    static Reply stopUserCard(Req r) {
        JsonObject c = userCard(r);
        if ("1".equals(r.str("relieve"))) {
            if (!"4".equals(Store.s(c, "status"))) return Reply.fail("3", "该卡未停卡");
            long days = ChronoUnit.DAYS.between(LocalDate.parse(Store.s(c, "stop_time")), LocalDate.now());
            if ("1".equals(Store.s(c, "delay")) && isDay(Store.s(c, "valid_till")))
                c.addProperty("valid_till", LocalDate.parse(Store.s(c, "valid_till")).plusDays(days).toString());
            c.addProperty("status", "0");
            c.remove("stop_time");
            return Reply.ok("复卡成功", null);
        }
        String st = cardStatus(c);
        if ("4".equals(st)) return Reply.fail("3", "该卡已停卡");
        if (!"0".equals(st)) return Reply.fail("3", "101".equals(st) ? "该卡未开卡,不能停卡" : "该卡当前不能停卡");
        if (!r.str("money").isEmpty() && !r.str("money").matches("\\d+(\\.\\d+)?")) return Reply.fail("3", "请输入正确的收费金额");
        c.addProperty("status", "4");
        c.addProperty("stop_time", todayStr());
        c.addProperty("delay", "1".equals(r.str("delay")) ? "1" : "0");
        c.addProperty("stop_money", r.str("money"));
        c.addProperty("stop_stype", r.str("stype"));
        c.addProperty("stop_note", r.str("note"));
        return Reply.ok("停卡成功", null);
    }

    /** pdata: cardid, user_id (the holder), to_user_id. Moves the card to another member of the venue. */
    static Reply transferUserCard(Req r) {
        JsonObject c = userCard(r);
        if (!Store.s(c, "user_id").equals(r.str("user_id"))) return Reply.fail("3", "该卡不属于此会员");
        memberOf(r, r.str("to_user_id"));
        if (r.str("to_user_id").equals(r.str("user_id"))) return Reply.fail("3", "不能转给持卡人本人");
        c.addProperty("user_id", r.str("to_user_id"));
        return Reply.ok("转卡成功", null);
    }

    /**
     * pdata: user_id (left out), username (part of a name or phone), page, num. tdata: staff (urole 100)
     * then members and visitors of the venue: {id, realname, moblie, sex, headimg, avatarurl, urole}; 199 when none.
     */
    static Reply getReferrerList(Req r) {
        String key = r.str("username");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.store.where("admins", "ven_id", r.venId(), "status", "1"))
            if (Store.s(a, "realname").contains(key) || Store.s(a, "phone").contains(key))
                rows.add(personRow(r, a, "100"));
        for (JsonObject m : r.store.where("members", "ven_id", r.venId()))
            if (!Store.s(m, "id").equals(r.str("user_id")) && (Store.s(m, "realname").contains(key) || Store.s(m, "phone").contains(key)))
                rows.add(personRow(r, m, m.has("urole") ? Store.s(m, "urole") : "10"));
        JsonArray page = r.page(rows);
        return page.size() == 0 ? Reply.none("没有找到推荐人") : Reply.ok(page);
    }

    static JsonObject personRow(Req r, JsonObject p, String urole) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(p, "id"));
        o.addProperty("user_id", Store.s(p, "id"));
        o.addProperty("realname", Store.s(p, "realname"));
        o.addProperty("moblie", Store.s(p, "phone"));
        o.addProperty("sex", Store.s(p, "sex"));
        o.addProperty("headimg", r.url(Store.s(p, "avatarurl")));
        o.addProperty("avatarurl", r.url(Store.s(p, "avatarurl")));
        o.addProperty("urole", urole);
        return o;
    }

    // ---- Points (J09): a member's credit is the members row's "credit"; every change is a
    // credit_logs row {user_id, ven_id, credit (signed), newcredit, remark, create_time}.

    static String nowStr() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    static int creditOf(JsonObject m) {
        try { return Integer.parseInt(Store.s(m, "credit")); } catch (NumberFormatException e) { return 0; }
    }

    static void addCredit(Req r, JsonObject m, int change, String remark) {
        m.addProperty("credit", String.valueOf(creditOf(m) + change));
        JsonObject log = new JsonObject();
        log.addProperty("user_id", Store.s(m, "id"));
        log.addProperty("ven_id", Store.s(m, "ven_id"));
        log.addProperty("credit", (change >= 0 ? "+" : "") + change);
        log.addProperty("newcredit", Store.s(m, "credit"));
        log.addProperty("remark", remark);
        log.addProperty("create_time", nowStr());
        r.store.insert("credit_logs", log);
    }

    /** pdata: user_id, page, num. tdata: the member's points log, newest first; 199 when none (or past the end). */
    static Reply userCreditLog(Req r) {
        List<JsonObject> rows = r.store.where("credit_logs", "user_id", memberOf(r, r.str("user_id")).get("id").getAsString());
        Collections.reverse(rows);
        JsonArray page = r.page(rows);
        return page.size() == 0 ? Reply.none("暂时没有积分记录") : Reply.ok(page);
    }

    /** pdata: user_id, type (other_Add / other_jian), num (a positive whole number), remark. 3 when refused. */
    static Reply systemCredit(Req r) {
        JsonObject m = memberOf(r, r.str("user_id"));
        int n;
        try { n = Integer.parseInt(r.str("num")); } catch (NumberFormatException e) { n = 0; }
        if (n <= 0) return Reply.fail("3", "请填写正确的积分数");
        String remark = r.need("remark", "请填写备注");
        if ("other_jian".equals(r.str("type"))) {
            if (n > creditOf(m)) return Reply.fail("3", "积分不足,当前积分" + creditOf(m));
            n = -n;
        } else if (!"other_Add".equals(r.str("type"))) return Reply.fail("3", "请选择赠送或扣除");
        addCredit(r, m, n, remark);
        return Reply.ok("操作成功", null);
    }

    static final String[] CREDIT_KEYS = {"league_reservation_point", "private_reservation_point", "teach_reservation_point",
            "smallclass_reservation_point", "workshop_reservation_point", "comment_point", "earn_way", "use_way",
            "credit_set", "credit_one_sign", "credit_seven_sign", "credit_share", "appoint_credit_set"};

    /** No pdata. tdata: the venue's earning rules [{code_name, vall}]; 199 when none is set. */
    static Reply creditList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : r.store.where("credit_settings", "ven_id", r.venId())) {
            JsonObject e = new JsonObject();
            e.addProperty("code_name", Store.s(o, "code_name"));
            e.addProperty("vall", Store.s(o, "vall"));
            out.add(e);
        }
        return out.size() == 0 ? Reply.none("暂未设置积分") : Reply.ok(out);
    }

    /**
     * pdata: every key of CREDIT_KEYS. Point values are whole numbers (may be empty); appoint_credit_set
     * 0-3; with credit_set 1 the seven-day value is not below the daily one. 3 when refused.
     */
    static Reply creditSet(Req r) {
        if (!r.str("appoint_credit_set").matches("[0-3]")) return Reply.fail("3", "请设置积分获取方式");
        for (String k : CREDIT_KEYS)
            if (k.endsWith("_point") || k.startsWith("credit_") && !k.equals("credit_set"))
                if (!r.str(k).matches("\\d{0,6}")) return Reply.fail("3", "积分须为非负整数");
        if ("1".equals(r.str("credit_set")) && r.num("credit_seven_sign", 0) < r.num("credit_one_sign", 0))
            return Reply.fail("3", "连续打卡7天积分需大于每天打卡积分");
        for (String k : CREDIT_KEYS) {
            JsonObject o = r.store.first("credit_settings", "ven_id", r.venId(), "code_name", k);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("ven_id", r.venId());
                o.addProperty("code_name", k);
                r.store.insert("credit_settings", o);
            }
            o.addProperty("vall", "credit_set".equals(k) ? ("1".equals(r.str(k)) ? "1" : "0") : r.str(k));
        }
        return Reply.ok("设置成功", null);
    }

    // ---- Body checks (J10): user_detections rows hold the fields BodyMeasureDataDetailBean reads
    // (picture an array of URLs); body_fats rows are body-fat scale readings.

    static final String[] BODY_FIELDS = {"stime", "height_value", "weight_value", "fat_value", "l_uarm_girth", "r_darm_girth",
            "chest_value", "waistline_value", "hipline_value", "l_thigh_value", "r_thigh_value", "l_calf_value", "r_calf_value",
            "bmi", "suggest"};

    /** pdata: username (part of a name or phone), page, num. tdata: members and visitors {id, user_id, realname, moblie}; 199 when none. */
    static Reply searchUserByNameList(Req r) {
        String key = r.str("username");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.store.where("members", "ven_id", r.venId()))
            if (!key.isEmpty() && (Store.s(m, "realname").contains(key) || Store.s(m, "phone").contains(key))) rows.add(personRow(r, m, "10"));
        JsonArray page = r.page(rows);
        return page.size() == 0 ? Reply.none("没有找到会员") : Reply.ok(page);
    }

    static List<JsonObject> detections(Req r, String userId) {
        List<JsonObject> rows = r.store.where("user_detections", "user_id", userId, "ven_id", r.venId());
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "stime")).reversed());
        return rows;
    }

    /** pdata: user_id, page, num. tdata: the member's body checks, newest first {id, stime, weight_value, bmi}; 199 when none. */
    static Reply getUserDetectionList(Req r) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : r.page(detections(r, r.str("user_id")))) {
            JsonObject d = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"id", "stime", "weight_value", "bmi"}) o.addProperty(k, Store.s(d, k));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无该会员体测数据") : Reply.ok(out);
    }

    /** pdata: user_id, id. tdata: the whole record, picture an array of URLs; 199 when none. */
    static Reply getUserDetectionInfo(Req r) {
        JsonObject d = r.store.first("user_detections", "id", r.str("id"), "user_id", r.str("user_id"), "ven_id", r.venId());
        if (d == null) return Reply.none("体测记录不存在");
        JsonObject o = d.deepCopy();
        o.addProperty("user_name", Store.s(r.store.byId("members", Store.s(d, "user_id")), "realname"));
        return Reply.ok(o);
    }

    /**
     * pdata: user_id, id (editing), stime (yyyy-MM-dd HH:mm), the BODY_FIELDS values (numbers above zero
     * or empty), picture (URLs). Adds, or changes the record id. 3 when refused.
     */
    static Reply addDetectionLog(Req r) {
        JsonObject m = memberOf(r, r.str("user_id"));
        if (!r.str("stime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) return Reply.fail("3", "请选择体测时间");
        for (String k : BODY_FIELDS)
            if (!k.equals("stime") && !k.equals("suggest") && !r.str(k).isEmpty() && !r.str(k).matches("\\d+(\\.\\d+)?|\\.\\d+"))
                return Reply.fail("3", "请填写正确的体测数据");
        JsonObject d = new JsonObject();
        if (!r.str("id").isEmpty()) {
            d = r.store.first("user_detections", "id", r.str("id"), "user_id", Store.s(m, "id"));
            if (d == null) return Reply.fail("3", "体测记录不存在");
        }
        d.addProperty("user_id", Store.s(m, "id"));
        d.addProperty("ven_id", r.venId());
        for (String k : BODY_FIELDS) d.addProperty(k, r.str(k));
        JsonArray pics = new JsonArray();
        if (r.p.has("picture") && r.p.get("picture").isJsonArray()) r.p.getAsJsonArray("picture").forEach(pics::add);
        d.add("picture", pics);
        if (r.str("id").isEmpty()) r.store.insert("user_detections", d);
        return Reply.ok(r.str("id").isEmpty() ? "保存成功" : "编辑成功", null);
    }

    /** pdata: id. Deletes the body check; 3 when none. */
    static Reply delUserDetection(Req r) {
        JsonObject d = r.store.first("user_detections", "id", r.str("id"), "ven_id", r.venId());
        if (d == null) return Reply.fail("3", "体测记录不存在");
        r.store.delete("user_detections", Store.s(d, "id"));
        return Reply.ok("删除成功", null);
    }

    /** pdata: user_id. tdata: the member's body-fat scale readings, newest first; 199 when none. */
    static Reply getBodyFatList(Req r) {
        List<JsonObject> rows = r.store.where("body_fats", "user_id", memberOf(r, r.str("user_id")).get("id").getAsString());
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "test_time")).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out.size() == 0 ? Reply.none("暂无体脂数据") : Reply.ok(out);
    }
}
