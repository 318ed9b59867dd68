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
        // Members and visitors: lists, details, follow-up visits, add and edit
        s.on("user_getUserList", Members::getUserList);
        s.on("user_iossearchUserByName", Members::iossearchUserByName);
        s.on("user_getUserInfo", Members::getUserInfo);
        s.on("user_visitList", Members::visitList);
        s.on("user_addVisitLog", Members::addVisitLog);
        s.on("user_delUserBYid", Members::delUserBYid);
        s.on("user_changeStatus", Members::changeStatus);
        s.on("user_addUser", Members::addUser);
        s.on("user_addCustom", Members::addCustom);
        s.on("user_checkPhoneIsHave", Members::checkPhoneIsHave);
        s.on("user_channelList", Members::channelList);
        s.on("user_addChannel", Members::addChannel);
        s.on("user_delChannel", Members::delChannel);
        s.on("user_getCounselorlist", Members::getCounselorlist);
        s.on("user_getUserOnlineCourseOrderList", Members::getUserOnlineCourseOrderList);
        s.on("user_getUserYuyueList", Members::getUserYuyueList);
        // A member's cards
        s.on("user_getUserCardInfo", UserActions::getUserCardInfo);
        s.on("user_getNewUserCard", UserActions::getNewUserCard);
        s.on("user_addUserCard", UserActions::addUserCard);
        s.on("user_editUserCard", UserActions::editUserCard);
        s.on("user_stopUserCard", UserActions::stopUserCard);
        s.on("user_transferUserCard", UserActions::transferUserCard);
        s.on("user_getReferrerList", UserActions::getReferrerList);
        // Points
        s.on("user_userCreditLog", UserActions::userCreditLog);
        s.on("user_systemCredit", UserActions::systemCredit);
        s.on("user_creditList", UserActions::creditList);
        s.on("user_creditSet", UserActions::creditSet);
        // Body checks and body fat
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

    // ---- A member's cards. user_cards rows hold the fields MembershipCardBean reads; card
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
        JsonObject m = r.store.byId("members", Store.s(c, "user_id"));
        o.addProperty("realname", Store.s(m, "realname"));
        o.addProperty("moblie", Store.s(m, "phone"));
        o.addProperty("sex", Store.s(m, "sex"));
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
     * type's valid_days (a time card: its balance in days); the sale is recorded in card_orders. 101 no
     * such card type on sale, 102 the old card has expired, 3 other refusals.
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
        // The card sale as the statistics and home figures read it (TongjiActions): the money paid, in the store, on the issue day.
        JsonObject sale = new JsonObject();
        for (String k : new String[]{"user_id", "card_id", "ven_id"}) sale.addProperty(k, Store.s(c, k));
        sale.addProperty("card_name", Store.s(type, "card_name"));
        sale.addProperty("card_type", TongjiActions.kind(type));
        sale.addProperty("money", r.str("amount"));
        sale.addProperty("payment_name", TongjiActions.PAYMENTS.getOrDefault(r.str("stype"), r.str("stype")));
        sale.addProperty("channel", "2");
        sale.addProperty("admin_id", r.adminId());
        sale.addProperty("create_time", "1".equals(r.str("oldcard")) ? Store.s(c, "hairpin_time") : nowStr());
        r.store.insert("card_orders", sale);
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

    // ---- Points: a member's credit is the members row's "credit"; every change is a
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

    // ---- Body checks: user_detections rows hold the fields BodyMeasureDataDetailBean reads
    // (picture an array of URLs); body_fats rows are body-fat scale readings.

    static final String[] BODY_FIELDS = {"stime", "height_value", "weight_value", "fat_value", "l_uarm_girth", "r_darm_girth",
            "chest_value", "waistline_value", "hipline_value", "l_thigh_value", "r_thigh_value", "l_calf_value", "r_calf_value",
            "bmi", "suggest"};

    /**
     * pdata: username (part of a name or phone), urole (optional: 10 members, 1 visitors), page, num.
     * tdata: the people found {id, user_id, realname, moblie, …}; 199 when none.
     */
    static Reply searchUserByNameList(Req r) {
        String key = r.str("username"), urole = r.str("urole");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.store.where("members", "ven_id", r.venId())) {
            String role = m.has("urole") ? Store.s(m, "urole") : "10";
            if (!key.isEmpty() && (Store.s(m, "realname").contains(key) || Store.s(m, "phone").contains(key))
                    && (urole.isEmpty() || urole.equals(role) || "1".equals(urole) && "0".equals(role))) rows.add(personRow(r, m, role));
        }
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

    /**
     * Members and visitors, in their own class so that their helpers stay apart. members rows are a
     * venue's people, id = user_id; urole "10" member (the default), "1" visitor; phone the mobile, avatarurl the
     * head image, chanel a channels id, consoler an admins id, jointime, remark, isexp (a visitor had a trial
     * class), credit, height. visit_logs {ven_id, user_id, admin_id, note, visittime, create_time} are the
     * follow-up visits.
     */
    static final class Members {
        private Members() { }

        static String today() { return LocalDate.now().toString(); }

        static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

        static boolean isDate(String d) {
            try { LocalDate.parse(d); return true; } catch (RuntimeException e) { return false; }
        }

        static int credit(JsonObject m) {
            try { return Integer.parseInt(Store.s(m, "credit")); } catch (NumberFormatException e) { return 0; }
        }

        /** A person as the lists read them (MemberAndVisitorsBaen): {id, user_id, realname, moblie, sex, headimg, urole}. */
        static JsonObject row(Req r, JsonObject m) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(m, "id"));
            o.addProperty("user_id", Store.s(m, "id"));
            o.addProperty("realname", Store.s(m, "realname"));
            o.addProperty("moblie", Store.s(m, "phone"));
            o.addProperty("sex", Store.s(m, "sex"));
            o.addProperty("headimg", r.url(Store.s(m, "avatarurl")));
            o.addProperty("urole", urole(m));
            return o;
        }

        static String urole(JsonObject m) { return m.has("urole") ? Store.s(m, "urole") : "10"; }

        static final java.text.Collator BY_NAME = java.text.Collator.getInstance(java.util.Locale.CHINA);

        /** The venue's people of that urole passing the filter, by name (pinyin), as the lists' index bar orders them. */
        static List<JsonObject> people(Req r, String urole, java.util.function.Predicate<JsonObject> filter) {
            List<JsonObject> rows = r.store.rows("members", m -> r.venId().equals(Store.s(m, "ven_id")) && urole.equals(urole(m)) && filter.test(m));
            rows.sort((a, b) -> BY_NAME.compare(Store.s(a, "realname"), Store.s(b, "realname")));
            return rows;
        }

        static Reply peopleReply(Req r, List<JsonObject> rows, String urole) {
            JsonArray out = new JsonArray();
            for (JsonObject m : rows) out.add(row(r, m));
            return out.size() == 0 ? Reply.none("1".equals(urole) ? "场馆暂无访客" : "场馆暂无会员") : Reply.ok(out);
        }

        static String uroleOf(Req r) { return "1".equals(r.str("urole")) ? "1" : "10"; }

        /** pdata: page, num, urole ("10" members, the default; "1" visitors). tdata: one page of person rows; 199 when none. */
        static Reply getUserList(Req r) {
            List<JsonObject> page = new ArrayList<>();
            r.page(people(r, uroleOf(r), m -> true)).forEach(e -> page.add(e.getAsJsonObject()));
            return peopleReply(r, page, uroleOf(r));
        }

        /**
         * Screening (MemberScreeningActivity): pdata urole; bstime/betime a birthday range "MM-dd" (may wrap the
         * year end); jstime/jetime a joining range "yyyy-MM-dd"; cardflag 1 holds a card, 2 holds none; type the card
         * type held (1 count, 2 time, 3 stored value); creditType 1 below zero, 2 start_credit to end_credit; page
         * and num only when sent. Empty values do not filter. tdata: person rows by name; 199 when none.
         */
        static Reply iossearchUserByName(Req r) {
            String bs = r.str("bstime"), be = r.str("betime"), js = r.str("jstime"), je = r.str("jetime");
            String cardflag = r.str("cardflag"), type = r.str("type"), credit = r.str("creditType");
            List<JsonObject> rows = people(r, uroleOf(r), m -> {
                String bd = Store.s(m, "birthday"), md = bd.length() == 10 ? bd.substring(5) : "", join = joinDate(m);
                if (!bs.isEmpty() && !be.isEmpty() && (md.isEmpty() || (bs.compareTo(be) <= 0
                        ? md.compareTo(bs) < 0 || md.compareTo(be) > 0 : md.compareTo(bs) < 0 && md.compareTo(be) > 0))) return false;
                if (!js.isEmpty() && join.compareTo(js) < 0 || !je.isEmpty() && join.compareTo(je) > 0) return false;
                List<JsonObject> cards = r.store.where("user_cards", "user_id", Store.s(m, "id"), "ven_id", r.venId());
                if ("1".equals(cardflag) && cards.isEmpty() || "2".equals(cardflag) && !cards.isEmpty()) return false;
                if (type.matches("[123]") && cards.stream().noneMatch(c -> type.equals(Store.s(r.store.byId("cards", Store.s(c, "card_id")), "card_type"))))
                    return false;
                if ("1".equals(credit) && credit(m) >= 0) return false;
                return !"2".equals(credit) || credit(m) >= r.num("start_credit", Integer.MIN_VALUE) && credit(m) <= r.num("end_credit", Integer.MAX_VALUE);
            });
            if (r.p.has("num")) {
                List<JsonObject> page = new ArrayList<>();
                r.page(rows).forEach(e -> page.add(e.getAsJsonObject()));
                rows = page;
            }
            return peopleReply(r, rows, uroleOf(r));
        }

        static String joinDate(JsonObject m) {
            String j = Store.s(m, "jointime");
            return j.isEmpty() ? Store.s(m, "create_time").split(" ")[0] : j;
        }

        /**
         * pdata: id (a row of this venue's lists; urole may come too) or user_id with type "1" (a person only known
         * by user id, e.g. of another venue). tdata: PersonBean {id, user_id, realname, moblie, sex, birthday, headimg,
         * height, credit, jointime, chanel, chanel_name, consoler (the consultant's name), user_consoler (the
         * consultant's admin id), isexp, remark, urole}; 199 when none.
         */
        static Reply getUserInfo(Req r) {
            JsonObject m = "1".equals(r.str("type")) ? r.store.byId("members", r.str("user_id"))
                    : r.store.first("members", "id", r.str("id"), "ven_id", r.venId());
            if (m == null) return Reply.none("该用户不存在");
            JsonObject o = row(r, m);
            o.addProperty("birthday", Store.s(m, "birthday"));
            o.addProperty("height", Store.s(m, "height"));
            o.addProperty("credit", String.valueOf(credit(m)));
            o.addProperty("jointime", joinDate(m));
            o.addProperty("chanel", Store.s(m, "chanel"));
            o.addProperty("chanel_name", Store.s(r.store.byId("channels", Store.s(m, "chanel")), "name"));
            o.addProperty("user_consoler", Store.s(m, "consoler"));
            o.addProperty("consoler", Store.s(r.store.byId("admins", Store.s(m, "consoler")), "realname"));
            o.addProperty("isexp", Store.s(m, "isexp").isEmpty() ? "0" : Store.s(m, "isexp"));
            o.addProperty("remark", Store.s(m, "remark"));
            return Reply.ok(o);
        }

        /** pdata: user_id. tdata: that person's follow-up visits, newest first {create_time, note, visittime}; 199 when none. */
        static Reply visitList(Req r) {
            List<JsonObject> rows = r.store.where("visit_logs", "user_id", r.str("user_id"));
            rows.sort(Comparator.comparing((JsonObject v) -> Store.s(v, "create_time")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject v : rows) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "create_time", "note", "visittime"}) o.addProperty(k, Store.s(v, k));
                out.add(o);
            }
            return out.size() == 0 ? Reply.none("暂无回访记录") : Reply.ok(out);
        }

        /** pdata: user_id, note, visittime ("" or a reminder date from today on). 3 when refused. */
        static Reply addVisitLog(Req r) {
            if (r.store.byId("members", r.str("user_id")) == null) return Reply.fail("3", "会员不存在");
            String note = r.need("note", "请填写回访内容"), at = r.str("visittime");
            if (!at.isEmpty() && (!isDate(at) || at.compareTo(today()) < 0)) return Reply.fail("3", "请选择正确的提醒时间");
            JsonObject v = new JsonObject();
            v.addProperty("ven_id", r.venId());
            v.addProperty("user_id", r.str("user_id"));
            v.addProperty("admin_id", r.adminId());
            v.addProperty("note", note);
            v.addProperty("visittime", at);
            v.addProperty("create_time", now());
            r.store.insert("visit_logs", v);
            return Reply.ok("添加成功", null);
        }

        /**
         * pdata: user_id. Deletes the venue's member or visitor with the cards they hold there and the sales of
         * those cards (card_orders, the business statistics' income); 199 when none.
         */
        static Reply delUserBYid(Req r) {
            JsonObject m = r.store.first("members", "id", r.str("user_id"), "ven_id", r.venId());
            if (m == null) return Reply.none("会员不存在");
            r.store.table("members").remove(m);
            r.store.where("user_cards", "user_id", Store.s(m, "id"), "ven_id", r.venId()).forEach(c -> r.store.table("user_cards").remove(c));
            r.store.where("card_orders", "user_id", Store.s(m, "id"), "ven_id", r.venId()).forEach(o -> r.store.table("card_orders").remove(o));
            return Reply.ok("删除成功", null);
        }

        /**
         * pdata: user_id, msg_type. Turns a visitor into a member and a member into a visitor; a member still
         * holding cards gets 354 with the warning unless msg_type is 2. 199 when unknown.
         */
        static Reply changeStatus(Req r) {
            JsonObject m = r.store.first("members", "id", r.str("user_id"), "ven_id", r.venId());
            if (m == null) return Reply.none("会员不存在");
            boolean member = "10".equals(urole(m));
            if (member && !"2".equals(r.str("msg_type")) && !r.store.where("user_cards", "user_id", Store.s(m, "id"), "ven_id", r.venId()).isEmpty())
                return Reply.fail("354", "该会员名下还有会员卡,转为访客后仍可使用,确定转换吗?");
            m.addProperty("urole", member ? "1" : "10");
            if (!member) m.addProperty("jointime", today());
            return Reply.ok("转换成功", null);
        }

        /**
         * user_addUser (urole "10") and user_addCustom (urole "1"). pdata: user_id (only when editing), username,
         * phone, sex, headimg, chanel, consoler, birthday, jointime (members), isexp (visitors), notice, msg_type.
         * tdata: the person's user_id. 3 no name or a bad phone; 11 the phone is already this venue's; 3500 (a new
         * person) the phone is known at another venue of the brand, until msg_type 2.
         */
        static Reply savePerson(Req r, String urole) {
            String name = r.need("username", "请输入姓名"), phone = r.str("phone"), id = r.str("user_id");
            if (!phone.matches("1\\d{10}")) return Reply.fail("3", "请输入正确的手机号码");
            JsonObject m = id.isEmpty() ? new JsonObject() : r.store.first("members", "id", id, "ven_id", r.venId());
            if (m == null) return Reply.fail("3", "会员不存在");
            if (!r.store.rows("members", o -> phone.equals(Store.s(o, "phone")) && r.venId().equals(Store.s(o, "ven_id"))
                    && !Store.s(o, "id").equals(id)).isEmpty()) return Reply.fail("11", "该手机号已存在");
            String brand = Store.s(r.store.byId("venues", r.venId()), "brand_id");
            if (id.isEmpty() && !"2".equals(r.str("msg_type")) && !r.store.rows("members", o -> phone.equals(Store.s(o, "phone"))
                    && brand.equals(Store.s(r.store.byId("venues", Store.s(o, "ven_id")), "brand_id"))).isEmpty())
                return Reply.fail("3500", "该手机号已在本品牌其他场馆注册,确定继续添加吗?");
            m.addProperty("realname", name);
            m.addProperty("phone", phone);
            m.addProperty("sex", "1".equals(r.str("sex")) ? "1" : "2");
            m.addProperty("avatarurl", r.str("headimg"));
            m.addProperty("chanel", r.str("chanel"));
            m.addProperty("consoler", r.str("consoler"));
            m.addProperty("birthday", isDate(r.str("birthday")) ? r.str("birthday") : "");
            m.addProperty("remark", r.str("notice"));
            if ("1".equals(urole)) m.addProperty("isexp", "1".equals(r.str("isexp")) ? "1" : "0");
            if (isDate(r.str("jointime"))) m.addProperty("jointime", r.str("jointime"));
            if (!id.isEmpty()) return Reply.ok("编辑成功", id);
            m.addProperty("ven_id", r.venId());
            m.addProperty("urole", urole);
            m.addProperty("status", "1");
            m.addProperty("credit", "0");
            m.addProperty("create_time", now());
            if (!m.has("jointime")) m.addProperty("jointime", today());
            return Reply.ok("新增成功", Store.s(r.store.insert("members", m), "id"));
        }

        static Reply addUser(Req r) { return savePerson(r, "10"); }

        static Reply addCustom(Req r) { return savePerson(r, "1"); }

        /**
         * pdata: phone. 11 with tdata {user_id} when a visitor of this venue has it (the app offers to make them a
         * member), 12 when a member has it, 199 when nobody.
         */
        static Reply checkPhoneIsHave(Req r) {
            JsonObject m = r.store.first("members", "phone", r.str("phone"), "ven_id", r.venId());
            if (m == null) return Reply.none("该手机号未注册");
            if ("10".equals(urole(m))) return Reply.fail("12", "该手机号已是本场馆会员" + Store.s(m, "realname"));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.s(m, "id"));
            return new Reply("11", "该手机号已是访客" + Store.s(m, "realname") + ",是否转为会员?", o);
        }

        /**
         * Sources (channels {ven_id "0" and type "1" the system's, else the venue's own with type "2", name}).
         * pdata: type ("1", "2", or none for both). tdata: [{id, name}]; 199 when none.
         */
        static Reply channelList(Req r) {
            String type = r.str("type");
            JsonArray out = new JsonArray();
            for (JsonObject c : r.store.rows("channels", c -> ("0".equals(Store.s(c, "ven_id")) || r.venId().equals(Store.s(c, "ven_id")))
                    && (type.isEmpty() || type.equals(Store.s(c, "type"))))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.s(c, "id"));
                o.addProperty("name", Store.s(c, "name"));
                out.add(o);
            }
            return out.size() == 0 ? Reply.none("暂无来源") : Reply.ok(out);
        }

        /** pdata: name. Adds it as one of the venue's own sources (type "2"); 3 empty or a source of that name already listed. */
        static Reply addChannel(Req r) {
            String name = r.need("name", "请输入来源名称");
            if (!r.store.rows("channels", c -> ("0".equals(Store.s(c, "ven_id")) || r.venId().equals(Store.s(c, "ven_id"))) && name.equals(Store.s(c, "name"))).isEmpty())
                return Reply.fail("3", "该来源已存在");
            JsonObject c = new JsonObject();
            c.addProperty("ven_id", r.venId());
            c.addProperty("type", "2");
            c.addProperty("name", name);
            r.store.insert("channels", c);
            SystemActions.log(r, "会员来源", "新增了来源" + name);
            return Reply.ok("新增成功", Store.s(c, "id"));
        }

        /** pdata: id. Deletes one of the venue's own sources; 3 a system source, 199 unknown. */
        static Reply delChannel(Req r) {
            JsonObject c = r.store.byId("channels", r.str("id"));
            if (c == null || !"0".equals(Store.s(c, "ven_id")) && !r.venId().equals(Store.s(c, "ven_id"))) return Reply.none("来源不存在");
            if (!"2".equals(Store.s(c, "type"))) return Reply.fail("3", "系统默认来源不能删除");
            r.store.delete("channels", Store.s(c, "id"));
            SystemActions.log(r, "会员来源", "删除了来源" + Store.s(c, "name"));
            return Reply.ok("删除成功", null);
        }

        /** No pdata. tdata: the venue's staff in service, who may be a consultant: [{admin_id, realname}]; 199 when none. */
        static Reply getCounselorlist(Req r) {
            JsonArray out = new JsonArray();
            for (JsonObject a : r.store.where("admins", "ven_id", r.venId(), "status", "1")) {
                JsonObject o = new JsonObject();
                o.addProperty("admin_id", Store.s(a, "id"));
                o.addProperty("realname", Store.s(a, "realname"));
                out.add(o);
            }
            return out.size() == 0 ? Reply.none("暂无顾问") : Reply.ok(out);
        }

        /**
         * pdata: user_id, page, num. tdata: the video courses the person bought (online_course_orders), newest
         * first {id, name, course_img, money, create_time}; 199 when none (or past the end).
         */
        static Reply getUserOnlineCourseOrderList(Req r) {
            List<JsonObject> rows = r.store.where("online_course_orders", "user_id", r.str("user_id"), "ven_id", r.venId());
            rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "create_time")).reversed());
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : r.page(rows)) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[]{"id", "name", "money", "create_time"}) o.addProperty(k, Store.s(c, k));
                o.addProperty("course_img", r.url(Store.s(c, "course_img")));
                out.add(o);
            }
            return out.size() == 0 ? Reply.none("暂无线上课程") : Reply.ok(out);
        }

        /**
         * pdata: user_id, sdate. tdata: the classes of this venue on that day the person has booked (bookings not
         * cancelled), by start time, as IndexActions.classRow; 199 when none.
         */
        static Reply getUserYuyueList(Req r) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : r.store.rows("bookings", b -> r.str("user_id").equals(Store.s(b, "user_id")) && !"-1".equals(Store.s(b, "status")))) {
                JsonObject s = r.store.first("schedules", "id", Store.s(b, "schedule_id"), "ven_id", r.venId(), "sdate", r.str("sdate"));
                if (s != null) rows.add(IndexActions.classRow(r.store, s));
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "stime")));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out.size() == 0 ? Reply.none("当天没有约课") : Reply.ok(out);
        }
    }
}
