// Stand-in for the app's backend: admin_* actions (sign-in, venue login, logout, password reset).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.List;
import java.util.Random;

final class AdminActions {
    private static final Random RANDOM = new Random();

    private AdminActions() { }

    static void register(YogaServer s) {
        s.on("admin_venueList", AdminActions::venueList);
        s.on("admin_checkAndroidIndexRight", AdminActions::checkAndroidIndexRight);
        s.on("admin_checkIndexRight", AdminActions::checkIndexRight);
        s.on("admin_getStopVersion", AdminActions::getStopVersion);
        s.on("admin_getJiguangSet", AdminActions::getJiguangSet);
        s.on("admin_jiGuangOnorOff", AdminActions::jiGuangOnorOff);
        s.on("admin_userLogOut", AdminActions::userLogOut);
        s.on("admin_addFeedback", AdminActions::addFeedback);
        s.onOpen("admin_selectLogin", AdminActions::selectLogin);
        s.onOpen("admin_Login", AdminActions::login);
        s.on("admin_getAdminId", AdminActions::getAdminId);
        s.on("admin_logout", AdminActions::logout);
        s.on("admin_getMessageSet", AdminActions::getMessageSet);
        s.on("admin_regMsg", AdminActions::regMsg);
        s.on("admin_restPasswd", AdminActions::restPasswd);
    }

    /** A venue whose service end date has passed. */
    static boolean ended(JsonObject venue) {
        return Store.s(venue, "end_time").compareTo(LocalDate.now().toString()) < 0;
    }

    /** The token's session; the login actions also take a token this server did not issue. */
    private static Store.Session session(Req r) {
        if (r.session != null) return r.session;
        if (r.token.isEmpty()) throw Reply.expired();
        return r.store.newSession(r.token);
    }

    /**
     * pdata: username (the phone), passwd. tdata: the venues this admin may enter:
     * [{admin_id, ven_id, venuename, brandname, logo, address, realname, rolename, rcode, phone, end_time,
     * expired "0"/"1"}]. 12 unknown account, 15 resigned, 1 wrong password, 110 every venue ended.
     */
    static Reply selectLogin(Req r) {
        String phone = r.str("username"), passwd = r.str("passwd");
        List<JsonObject> rows = r.store.where("admins", "phone", phone);
        if (phone.isEmpty() || rows.isEmpty()) return Reply.fail("12", "账号未注册");
        rows.removeIf(a -> !"1".equals(Store.s(a, "status")));
        if (rows.isEmpty()) return Reply.fail("15", "该账号员工已离职");
        rows.removeIf(a -> passwd.isEmpty() || !passwd.equals(Store.s(a, "passwd")));
        if (rows.isEmpty()) return Reply.fail("1", "密码错误");
        JsonArray out = new JsonArray();
        boolean anyOpen = false;
        for (JsonObject a : rows) {
            JsonObject v = r.store.byId("venues", Store.s(a, "ven_id"));
            if (v == null) continue;
            anyOpen |= !ended(v);
            JsonObject o = venueFields(r, a, v);
            o.addProperty("admin_id", Store.s(a, "id"));
            o.addProperty("logo", r.url(Store.s(v, "logo")));
            o.addProperty("end_time", Store.s(v, "end_time"));
            o.addProperty("expired", ended(v) ? "1" : "0");
            out.add(o);
        }
        if (!anyOpen) return Reply.fail("110", "该场馆已经过期");
        Store.Session s = session(r);
        // Listing the venues again (ChooseActivity opened from the home page to switch) keeps the
        // venue this account is in until another is chosen; another account starts unbound.
        if (!phone.equals(s.phone)) {
            s.phone = phone;
            s.adminId = "";
            s.venId = "";
        }
        return Reply.ok("登录成功", out);
    }

    /**
     * pdata: ven_id, admin_id, passwd. Binds the token to this admin and venue. tdata: {UID, ven_id,
     * venuename, brandname, brandlogo, address, ycode, rcode, course_alias (array), phone, realname,
     * rolename}. 1 unknown admin or wrong password, 15 resigned, 3 not this venue's admin, 110 service ended.
     */
    static Reply login(Req r) {
        JsonObject a = r.store.byId("admins", r.str("admin_id"));
        if (a == null || r.str("passwd").isEmpty() || !r.str("passwd").equals(Store.s(a, "passwd")))
            return Reply.fail("1", "账号或密码错误,请重新登录");
        if (!"1".equals(Store.s(a, "status"))) return Reply.fail("15", "该账号员工已离职");
        JsonObject v = r.store.byId("venues", r.str("ven_id"));
        if (v == null || !Store.s(a, "ven_id").equals(Store.s(v, "id"))) return Reply.fail("3", "该账号不能进入此场馆");
        if (ended(v)) return Reply.fail("110", "该场馆服务已到期,请联系续费");
        Store.Session s = session(r);
        s.phone = Store.s(a, "phone");
        s.adminId = Store.s(a, "id");
        s.venId = Store.s(v, "id");
        JsonObject o = venueFields(r, a, v);
        o.addProperty("UID", Store.s(a, "id"));
        o.addProperty("ycode", Store.s(a, "ycode"));
        o.addProperty("brandlogo", r.url(Store.s(r.store.byId("brands", Store.s(v, "brand_id")), "logo")));
        o.add("course_alias", v.has("course_alias") ? v.get("course_alias") : new JsonArray());
        return Reply.ok("登录成功", o);
    }

    private static JsonObject venueFields(Req r, JsonObject admin, JsonObject venue) {
        JsonObject brand = r.store.byId("brands", Store.s(venue, "brand_id"));
        JsonObject role = r.store.byId("roles", Store.s(admin, "role_id"));
        JsonObject o = new JsonObject();
        o.addProperty("ven_id", Store.s(venue, "id"));
        o.addProperty("venuename", Store.s(venue, "venuename"));
        o.addProperty("brandname", Store.s(brand, "brandname"));
        o.addProperty("address", Store.s(venue, "address"));
        o.addProperty("phone", Store.s(admin, "phone"));
        o.addProperty("realname", Store.s(admin, "realname"));
        o.addProperty("rolename", Store.s(role, "rolename"));
        o.addProperty("rcode", Store.s(role, "rcode"));
        return o;
    }

    /** pdata: phone, ven_id. tdata: that phone's admin id at that venue (a string); 199 when none. */
    static Reply getAdminId(Req r) {
        JsonObject a = r.store.first("admins", "phone", r.str("phone"), "ven_id", r.str("ven_id"), "status", "1");
        return a == null ? Reply.none("该场馆没有此账号") : Reply.ok(Store.s(a, "id"));
    }

    /** No pdata. Ends the session: the token is no longer valid. */
    static Reply logout(Req r) {
        r.store.sessions.remove(r.token);
        return Reply.ok("退出成功", null);
    }

    /** No pdata. tdata: the brand's verification-message setting; 199 when it has none. */
    static Reply getMessageSet(Req r) {
        JsonObject brand = r.session.venId.isEmpty() ? r.store.table("brands").get(0).getAsJsonObject()
                : r.store.byId("brands", Store.s(r.store.byId("venues", r.session.venId), "brand_id"));
        return brand == null || !brand.has("msgset") ? Reply.none("未设置短信") : Reply.ok(brand.get("msgset"));
    }

    /**
     * pdata: phone, and mcode when checking a code. Without mcode it "sends" a new 4-digit code
     * (kept in Store.smsCodes); with mcode it checks it (97 wrong code). 3 for a malformed phone.
     */
    static Reply regMsg(Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) return Reply.fail("3", "手机号格式错误");
        if (!r.str("mcode").isEmpty())
            return r.str("mcode").equals(r.store.smsCodes.get(phone)) ? Reply.ok("验证成功", null) : Reply.fail("97", "验证码错误");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        r.store.smsCodes.put(phone, code);
        r.server.log("verification code for " + phone + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    /**
     * pdata: phone, mcode, newpasswd. Sets the password of every admin record with this phone.
     * 12 unknown phone, 97 wrong code, 13 same as the old password, 3 not 6-21 characters.
     */
    static Reply restPasswd(Req r) {
        String phone = r.str("phone"), pass = r.str("newpasswd");
        List<JsonObject> rows = r.store.where("admins", "phone", phone);
        if (phone.isEmpty() || rows.isEmpty()) return Reply.fail("12", "账号未注册");
        if (r.str("mcode").isEmpty() || !r.str("mcode").equals(r.store.smsCodes.get(phone))) return Reply.fail("97", "验证码错误");
        if (pass.length() < 6 || pass.length() > 21) return Reply.fail("3", "请输入正确的密码,6-21位");
        if (rows.stream().allMatch(a -> pass.equals(Store.s(a, "passwd")))) return Reply.fail("13", "密码不能与之前一致");
        rows.forEach(a -> a.addProperty("passwd", pass));
        r.store.smsCodes.remove(phone);
        return Reply.ok("修改成功", null);
    }

    // Home menu rights: "index_menus" {id, mca, note}; "index_rights" {id, role_id, mcas (comma list)}.

    private static boolean allowed(Req r, String mca) {
        String role = Store.s(r.store.byId("admins", r.adminId()), "role_id");
        JsonObject rights = r.store.first("index_rights", "role_id", role);
        return rights != null && java.util.Arrays.asList(Store.s(rights, "mcas").split(",")).contains(mca);
    }

    /** pdata: mca (a home menu key). tdata: {mca, status "1" when the admin's role may use it, else "0"}. */
    static Reply checkAndroidIndexRight(Req r) {
        String mca = r.need("mca", "缺少菜单");
        JsonObject o = new JsonObject();
        o.addProperty("mca", mca);
        o.addProperty("status", allowed(r, mca) ? "1" : "0");
        return Reply.ok(o);
    }

    /** No pdata. tdata: every home menu key with its right [{mca, note, status}]; 199 when there are none. */
    static Reply checkIndexRight(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : r.store.rows("index_menus", m -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("mca", Store.s(m, "mca"));
            o.addProperty("note", Store.s(m, "note"));
            o.addProperty("status", allowed(r, Store.s(m, "mca")) ? "1" : "0");
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无菜单") : Reply.ok(out);
    }

    /** No pdata. tdata: "1" while the Android app is still served (app_settings android_served), else "0". */
    static Reply getStopVersion(Req r) {
        return Reply.ok(Store.s(r.store.first("app_settings", "name", "android_served"), "value").equals("0") ? "0" : "1");
    }

    /** pdata: phone. tdata: {status}: "1" push on (the default), "-1" off; 199 unknown phone. */
    static Reply getJiguangSet(Req r) {
        JsonObject a = r.store.first("admins", "phone", r.str("phone"));
        if (a == null) return Reply.none("账号不存在");
        JsonObject o = new JsonObject();
        o.addProperty("status", Store.s(a, "jpush").isEmpty() ? "1" : Store.s(a, "jpush"));
        return Reply.ok(o);
    }

    /** pdata: phone, status (1 on, -1 off). Sets push for every record of that phone; 3 other status, 199 unknown. */
    static Reply jiGuangOnorOff(Req r) {
        String status = r.str("status");
        if (!status.equals("1") && !status.equals("-1")) return Reply.fail("3", "参数错误");
        List<JsonObject> rows = r.store.where("admins", "phone", r.str("phone"));
        if (rows.isEmpty()) return Reply.none("账号不存在");
        rows.forEach(a -> a.addProperty("jpush", status));
        return Reply.ok("设置成功", null);
    }

    /** No pdata. Cancels the signed-in account: every admin record of its phone is removed and its sessions end. */
    static Reply userLogOut(Req r) {
        String phone = Store.s(r.store.byId("admins", r.adminId()), "phone");
        r.store.where("admins", "phone", phone).forEach(a -> r.store.table("admins").remove(a));
        r.store.sessions.values().removeIf(s -> phone.equals(s.phone));
        return Reply.ok("注销成功", null);
    }

    /** pdata: content, phone. Stores the feedback in "feedback"; 3 when content is empty. */
    static Reply addFeedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("content", r.need("content", "请输入反馈内容"));
        f.addProperty("phone", r.str("phone"));
        f.addProperty("admin_id", r.adminId());
        f.addProperty("ven_id", r.venId());
        f.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        r.store.insert("feedback", f);
        return Reply.ok("提交成功", null);
    }

    /**
     * No pdata. tdata: the brand's venues [{id, venuename, headquarters (1 the head office, else 0),
     * venuePermission ("1" when this phone is staff there, else "0"), alias (its course_alias)}]; 199 none.
     */
    static Reply venueList(Req r) {
        List<JsonObject> vs = BrandActions.venues(r);
        JsonObject hq = BrandActions.headquarters(vs);
        JsonArray out = new JsonArray();
        for (JsonObject v : vs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(v, "id"));
            o.addProperty("venuename", Store.s(v, "venuename"));
            o.addProperty("headquarters", v == hq ? 1 : 0);
            o.addProperty("venuePermission", r.store.first("admins", "phone", r.session.phone, "ven_id", Store.s(v, "id"), "status", "1") == null ? "0" : "1");
            o.add("alias", v.has("course_alias") ? v.get("course_alias") : new JsonArray()); // its course types (for the card screens)
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无场馆") : Reply.ok(out);
    }
}
