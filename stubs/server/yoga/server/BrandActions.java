// Stand-in for the app's backend: brand_* actions.
package yoga.server;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BrandActions {
    private BrandActions() { }

    static void register(YogaServer s) {
        s.on("brand_cardTypeList", BrandActions::cardTypeList);
        s.on("brand_addCardType", BrandActions::addCardType);
        s.on("brand_cardTList", BrandActions::cardTList);
        s.on("brand_delCardClassById", BrandActions::delCardClassById);
        s.on("brand_coursesList", BrandActions::coursesList);
        s.on("brand_editTCard", BrandActions::editTCard);
        s.on("brand_tongkaSet", BrandActions::tongkaSet);
        s.on("brand_venueCreditClear", BrandActions::venueCreditClear);
        s.on("brand_getVer", BrandActions::getVer);
        s.on("brand_delVenue", BrandActions::delVenue);
        s.on("brand_changeVenue", BrandActions::changeVenue);
        s.on("brand_getMemberList", BrandActions::getMemberList);
        s.on("brand_getCourseRecordList", BrandActions::getCourseRecordList);
        s.on("brand_cancelSign", BrandActions::cancelSign);
        s.on("brand_getBrandInfo", BrandActions::getBrandInfo);
        s.on("brand_brandCoachSyncSet", BrandActions::brandCoachSyncSet);
        s.on("brand_cdKeyMenu", BrandActions::cdKeyMenu);
        s.on("brand_conversionCdKey", BrandActions::conversionCdKey);
        s.on("brand_getWithdrawInfo", BrandActions::getWithdrawInfo);
        s.on("brand_setWithdrawInfo", BrandActions::setWithdrawInfo);
        s.on("brand_customRightList", BrandActions::customRightList);
        s.on("brand_rightList", BrandActions::rightList);
        s.on("brand_getRoleInfo", BrandActions::getRoleInfo);
        s.on("brand_addRole", BrandActions::addRole);
        s.on("brand_delRole", BrandActions::delRole);
        s.on("brand_restoreRoleInfo", BrandActions::restoreRoleInfo);
        s.on("brand_getBrandVenueList", BrandActions::getBrandVenueList);
        s.on("brand_venueShopSet", BrandActions::venueShopSet);
        s.on("brand_getQrcode", BrandActions::getQrcode);
        s.on("brand_fxShopReg", BrandActions::fxShopReg);
        s.on("brand_provinceCityCountyList", BrandActions::provinceCityCountyList);
        s.on("brand_addVenue", BrandActions::addVenue);
    }

    /** No pdata. tdata: the newest version record {newversion, downloadurl, content, enforce}; 199 when none. */
    static Reply getVer(Req r) {
        List<JsonObject> vers = r.store.rows("versions", v -> true);
        if (vers.isEmpty()) return Reply.none("暂无版本信息");
        JsonObject v = vers.stream().max(Comparator.comparingDouble(x -> Double.parseDouble(Store.s(x, "newversion")))).get();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"newversion", "downloadurl", "content", "enforce"}) o.addProperty(k, Store.s(v, k));
        return Reply.ok(o);
    }

    // Chain management. A brand's venues are the "venues" with its brand_id; its head office
    // is the one with headquarters "1", else its first venue. Brand settings sit on its "brands" row
    // (is_coach, is_tongka). Roles: "roles" {id, rolename, rcode, remark, right_ids, brand_id, is_new};
    // a role without right_ids has the "rights" {id, name, key, rcodes} whose rcodes list its rcode;
    // an admin with its own right_ids kept them when its role changed unsynced.

    static JsonObject brand(Req r) {
        return r.store.byId("brands", Store.s(r.store.byId("venues", r.venId()), "brand_id"));
    }

    /** The brand's venues by id. */
    static List<JsonObject> venues(Req r) {
        List<JsonObject> l = r.store.where("venues", "brand_id", Store.s(brand(r), "id"));
        l.sort(Comparator.comparingLong(v -> Long.parseLong(Store.s(v, "id"))));
        return l;
    }

    static JsonObject headquarters(List<JsonObject> venues) {
        return venues.stream().filter(v -> "1".equals(Store.s(v, "headquarters"))).findFirst()
                .orElse(venues.isEmpty() ? null : venues.get(0));
    }

    private static JsonObject venue(Req r, String id) {
        return venues(r).stream().filter(v -> Store.s(v, "id").equals(id)).findFirst().orElse(null);
    }

    /** pdata: ven_id. Removes that venue of the brand; 199 unknown, 3 the head office or the venue signed into. */
    static Reply delVenue(Req r) {
        JsonObject v = venue(r, r.str("ven_id"));
        if (v == null) return Reply.none("场馆不存在");
        if (v == headquarters(venues(r))) return Reply.fail("3", "总店不能删除");
        if (Store.s(v, "id").equals(r.venId())) return Reply.fail("3", "不能删除当前登录的场馆");
        r.store.table("venues").remove(v);
        return Reply.ok("删除成功", null);
    }

    /**
     * pdata: ven_id (the head office when absent). Moves the session to that venue of the brand as
     * this phone's admin there; tdata {ven_id, venuename}. 199 unknown, 3 not staff there, 110 ended.
     */
    static Reply changeVenue(Req r) {
        JsonObject v = r.str("ven_id").isEmpty() ? headquarters(venues(r)) : venue(r, r.str("ven_id"));
        if (v == null) return Reply.none("场馆不存在");
        JsonObject a = r.store.first("admins", "phone", r.session.phone, "ven_id", Store.s(v, "id"), "status", "1");
        if (a == null) return Reply.fail("3", "您没有该场馆的权限");
        if (AdminActions.ended(v)) return Reply.fail("110", "该场馆服务已到期,请联系续费");
        r.session.venId = Store.s(v, "id");
        r.session.adminId = Store.s(a, "id");
        JsonObject o = new JsonObject();
        o.addProperty("ven_id", Store.s(v, "id"));
        o.addProperty("venuename", Store.s(v, "venuename"));
        return Reply.ok(o);
    }

    /**
     * pdata: username (part of a name or phone). tdata: the people of all the brand's venues matching
     * it [{user_id, realname, moblie, sex, avatarurl, urole ("10" member unless the row says else),
     * venuename}]; 199 none.
     */
    static Reply getMemberList(Req r) {
        String key = r.need("username", "请输入姓名或手机号");
        JsonArray out = new JsonArray();
        for (JsonObject v : venues(r)) {
            for (JsonObject m : r.store.where("members", "ven_id", Store.s(v, "id"))) {
                if (!Store.s(m, "realname").contains(key) && !Store.s(m, "phone").contains(key)) continue;
                JsonObject o = person(r, m);
                o.addProperty("moblie", Store.s(m, "phone"));
                o.addProperty("sex", Store.s(m, "sex"));
                o.addProperty("venuename", Store.s(v, "venuename"));
                out.add(o);
            }
        }
        return out.size() == 0 ? Reply.none("未找到相关会员") : Reply.ok(out);
    }

    private static JsonObject person(Req r, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", Store.s(m, "id"));
        o.addProperty("realname", Store.s(m, "realname"));
        o.addProperty("avatarurl", r.url(Store.s(m, "avatarurl")));
        o.addProperty("urole", Store.s(m, "urole").isEmpty() ? "10" : Store.s(m, "urole"));
        return o;
    }

    /**
     * pdata: venues (a venue id; all the brand's when empty), course_id (all when empty), stime, etime
     * (yyyy-MM-dd), page, num. The sign-ins ("bookings" with status "2", see CourseActions) of classes
     * on those days, last signed first: tdata [{id, user_id, urole, realname, avatarurl, course_name,
     * create_time (the sign-in), venuename}]; 199 none.
     */
    static Reply getCourseRecordList(Req r) {
        List<String> ids = new ArrayList<>();
        venues(r).forEach(v -> ids.add(Store.s(v, "id")));
        if (!r.str("venues").isEmpty()) ids.retainAll(List.of(r.str("venues")));
        String from = r.str("stime"), to = r.str("etime").isEmpty() ? "9999" : r.str("etime");
        List<JsonObject> rows = r.store.rows("bookings", b -> "2".equals(Store.s(b, "status")) && ids.contains(Store.s(b, "ven_id"))
                && (r.str("course_id").isEmpty() || r.str("course_id").equals(signed(r, b, "course_id")))
                && signed(r, b, "sdate").compareTo(from) >= 0 && signed(r, b, "sdate").compareTo(to) <= 0);
        rows.sort(Comparator.comparing((JsonObject b) -> Store.s(b, "sign_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject b = e.getAsJsonObject(), o = person(r, r.store.byId("members", Store.s(b, "user_id")));
            o.addProperty("id", Store.s(b, "id"));
            o.addProperty("course_name", Store.s(r.store.byId("courses", signed(r, b, "course_id")), "course_name"));
            o.addProperty("create_time", Store.s(b, "sign_time"));
            o.addProperty("venuename", Store.s(r.store.byId("venues", Store.s(b, "ven_id")), "venuename"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无签到记录") : Reply.ok(out);
    }

    /** A booking's own field, else its class's (a private lesson holds course_id and sdate itself). */
    private static String signed(Req r, JsonObject b, String key) {
        return Store.s(b, key).isEmpty() ? Store.s(r.store.byId("schedules", Store.s(b, "schedule_id")), key) : Store.s(b, key);
    }

    /**
     * pdata: id (a signed-in booking of the brand), msg_type. Cancels the sign-in and the booking and
     * gives its card back what it paid; when it paid anything, 3092 asks first (msg_type 2 confirms).
     * 199 unknown or not signed in.
     */
    static Reply cancelSign(Req r) {
        JsonObject b = r.store.byId("bookings", r.str("id"));
        if (b == null || !"2".equals(Store.s(b, "status")) || venue(r, Store.s(b, "ven_id")) == null) return Reply.none("签到记录不存在");
        if (r.store.byId("user_cards", Store.s(b, "user_card_id")) != null && CourseActions.dbl(b, "deduct") > 0 && !"2".equals(r.str("msg_type")))
            return Reply.fail("3092", "取消签到将退还会员卡扣除的" + CourseActions.num(CourseActions.dbl(b, "deduct")) + ",确定取消吗?");
        CourseActions.refund(r, b);
        b.addProperty("status", "-1");
        b.remove("sign_time");
        b.addProperty("user_seat", "");
        return Reply.ok("取消签到成功", null);
    }

    /** No pdata. tdata: the brand's settings {is_coach, is_tongka} ("1" on, else "0"). */
    static Reply getBrandInfo(Req r) {
        JsonObject b = brand(r), o = new JsonObject();
        for (String k : new String[]{"is_coach", "is_tongka"}) o.addProperty(k, "1".equals(Store.s(b, k)) ? "1" : "0");
        return Reply.ok(o);
    }

    /** pdata: is_coach "1"/"0". Sets whether coaches are shared across the brand's venues; 3 other values. */
    static Reply brandCoachSyncSet(Req r) {
        String v = r.str("is_coach");
        if (!v.equals("0") && !v.equals("1")) return Reply.fail("3", "参数错误");
        brand(r).addProperty("is_coach", v);
        return Reply.ok("设置成功", null);
    }

    /** The rights an admin has: its own right_ids, else its role's. */
    static String rights(Req r, JsonObject admin) {
        return admin.has("right_ids") ? Store.s(admin, "right_ids") : roleRights(r, r.store.byId("roles", Store.s(admin, "role_id")));
    }

    static String roleRights(Req r, JsonObject role) {
        if (role == null) return "";
        if (role.has("right_ids")) return Store.s(role, "right_ids");
        List<String> ids = new ArrayList<>();
        for (JsonObject x : r.store.rows("rights", x -> true))
            if (List.of(Store.s(x, "rcodes").split(",")).contains(Store.s(role, "rcode"))) ids.add(Store.s(x, "id"));
        return String.join(",", ids);
    }

    /** No pdata. tdata "1" when the admin has the activation-code right (key cdkey), else "0". */
    static Reply cdKeyMenu(Req r) {
        JsonObject right = r.store.first("rights", "key", "cdkey");
        boolean has = right != null && List.of(rights(r, r.store.byId("admins", r.adminId())).split(",")).contains(Store.s(right, "id"));
        return Reply.ok(has ? "1" : "0");
    }

    /**
     * pdata: sncode. Stands in for the licence server, which is not rebuilt: every code is refused
     * (3 with its message); 3 also when empty.
     */
    static Reply conversionCdKey(Req r) {
        r.need("sncode", "请输入激活码");
        return Reply.fail("3", "激活码无效或已被使用");
    }

    private static final String[] WITHDRAW = {"realname", "idcard", "bank_name", "bank_card", "phone"};

    /** No pdata. tdata: the brand's withdrawal account ("withdraw_infos") {realname, idcard, bank_name, bank_card, phone}; 199 none. */
    static Reply getWithdrawInfo(Req r) {
        JsonObject w = r.store.first("withdraw_infos", "brand_id", Store.s(brand(r), "id"));
        if (w == null) return Reply.none("未填写提现信息");
        JsonObject o = new JsonObject();
        for (String k : WITHDRAW) o.addProperty(k, Store.s(w, k));
        return Reply.ok(o);
    }

    /** pdata: realname, idcard, bank_name, bank_card, phone. Saves the account; 3 a field missing or malformed. */
    static Reply setWithdrawInfo(Req r) {
        for (String k : WITHDRAW) r.need(k, "请完整填写提现信息");
        if (!r.str("idcard").matches("\\d{17}[\\dXx]")) return Reply.fail("3", "身份证号格式错误");
        if (!r.str("bank_card").matches("\\d{12,19}")) return Reply.fail("3", "银行卡号格式错误");
        if (!r.str("phone").matches("1\\d{10}")) return Reply.fail("3", "手机号格式错误");
        String b = Store.s(brand(r), "id");
        JsonObject w = r.store.first("withdraw_infos", "brand_id", b);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("brand_id", b);
            r.store.insert("withdraw_infos", w);
        }
        for (String k : WITHDRAW) w.addProperty(k, r.str(k));
        return Reply.ok("保存成功", null);
    }

    /** The brand's roles: the defaults (no brand_id) and its own. */
    private static List<JsonObject> roles(Req r) {
        String b = Store.s(brand(r), "id");
        return r.store.rows("roles", x -> Store.s(x, "brand_id").isEmpty() || Store.s(x, "brand_id").equals(b));
    }

    private static JsonObject role(Req r) {
        return roles(r).stream().filter(x -> Store.s(x, "id").equals(r.str("roleid"))).findFirst().orElse(null);
    }

    /** No pdata. tdata: the brand's roles [{id, name, remark, is_new ("1" added, "0" default)}]; 199 none. */
    static Reply customRightList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : roles(r)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(x, "id"));
            o.addProperty("name", Store.s(x, "rolename"));
            o.addProperty("remark", Store.s(x, "remark"));
            o.addProperty("is_new", "1".equals(Store.s(x, "is_new")) ? "1" : "0");
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无角色") : Reply.ok(out);
    }

    /** No pdata. tdata: every right a role can hold [{id, name}]. */
    static Reply rightList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : r.store.rows("rights", x -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(x, "id"));
            o.addProperty("name", Store.s(x, "name"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无权限") : Reply.ok(out);
    }

    /** pdata: roleid. tdata {name, remark, right_ids (comma-joined)}; 199 unknown. */
    static Reply getRoleInfo(Req r) {
        JsonObject x = role(r);
        if (x == null) return Reply.none("角色不存在");
        JsonObject o = new JsonObject();
        o.addProperty("name", Store.s(x, "rolename"));
        o.addProperty("remark", Store.s(x, "remark"));
        o.addProperty("right_ids", roleRights(r, x));
        return Reply.ok(o);
    }

    /**
     * pdata: name, remark, right_ids, and roleid when editing; msg_type/type after 3704. Adds or edits a
     * role of the brand; 3 no name, no or unknown rights, a name taken, or the owner role (rcode 1).
     * Changing the rights of a role staff hold asks first (3704): type Y gives them the new rights, N
     * lets them keep their old ones.
     */
    static Reply addRole(Req r) {
        String name = r.need("name", "请输入角色名称"), ids = r.need("right_ids", "请设置角色权限");
        for (String id : ids.split(",")) if (r.store.byId("rights", id) == null) return Reply.fail("3", "权限不存在");
        JsonObject role = r.str("roleid").isEmpty() ? null : role(r);
        if (!r.str("roleid").isEmpty() && role == null) return Reply.none("角色不存在");
        if (role != null && "1".equals(Store.s(role, "rcode"))) return Reply.fail("3", "馆主角色不能修改");
        for (JsonObject x : roles(r)) if (x != role && name.equals(Store.s(x, "rolename"))) return Reply.fail("3", "角色名称已存在");
        if (role == null) {
            role = new JsonObject();
            role.addProperty("brand_id", Store.s(brand(r), "id"));
            role.addProperty("is_new", "1");
            role.addProperty("rcode", "");
            r.store.insert("roles", role);
        } else {
            String old = roleRights(r, role);
            List<JsonObject> staff = r.store.where("admins", "role_id", Store.s(role, "id"), "status", "1");
            if (!staff.isEmpty() && !old.equals(ids)) {
                String type = r.str("type");
                if (type.isEmpty()) return Reply.fail("3704", "该角色下有" + staff.size() + "名员工,是否将新的权限同步给他们?");
                for (JsonObject a : staff) {
                    if ("Y".equals(type)) a.remove("right_ids");
                    else if (!a.has("right_ids")) a.addProperty("right_ids", old);
                }
            }
        }
        role.addProperty("rolename", name);
        role.addProperty("remark", r.str("remark"));
        role.addProperty("right_ids", ids);
        return Reply.ok("保存成功", null);
    }

    /**
     * pdata: roleid, msg_type. Deletes an added role; 3 a default role; when staff hold it, 3702 asks
     * first (msg_type 2 confirms) and they are left without a role. 199 unknown.
     */
    static Reply delRole(Req r) {
        JsonObject role = role(r);
        if (role == null) return Reply.none("角色不存在");
        if (!"1".equals(Store.s(role, "is_new"))) return Reply.fail("3", "默认角色不能删除");
        List<JsonObject> staff = r.store.where("admins", "role_id", Store.s(role, "id"));
        if (!staff.isEmpty() && !"2".equals(r.str("msg_type")))
            return Reply.fail("3702", "该角色下有" + staff.size() + "名员工,删除后他们将没有角色,确定删除吗?");
        staff.forEach(a -> a.addProperty("role_id", ""));
        r.store.table("roles").remove(role);
        return Reply.ok("删除成功", null);
    }

    /**
     * pdata: roleid, msg_type. Gives a default role, and its staff, the default rights back; 3705 asks
     * first (msg_type 2 confirms). 3 an added role, 199 unknown.
     */
    static Reply restoreRoleInfo(Req r) {
        JsonObject role = role(r);
        if (role == null) return Reply.none("角色不存在");
        if ("1".equals(Store.s(role, "is_new"))) return Reply.fail("3", "新增角色没有初始权限");
        if (!"2".equals(r.str("msg_type"))) return Reply.fail("3705", "确定将" + Store.s(role, "rolename") + "的权限恢复为初始状态吗?");
        role.remove("right_ids");
        r.store.where("admins", "role_id", Store.s(role, "id")).forEach(a -> a.remove("right_ids"));
        return Reply.ok("恢复成功", null);
    }

    /**
     * No pdata. The brand's online shop ("shops" {id, brand_id, name, phone, addr, license, password,
     * stat "1" opened, type "1" H5 / else mini program, url, qrcode}) and its venues' shop switches:
     * tdata {stat ("-2" none), remark, type, url, list [{id, venuename, is_shop ("0" off, "1" shop,
     * "2" mall), is_shop_window}]}; 199 when the brand has no venue.
     */
    static Reply getBrandVenueList(Req r) {
        List<JsonObject> vs = venues(r);
        if (vs.isEmpty()) return Reply.none("暂无场馆");
        JsonObject shop = r.store.first("shops", "brand_id", Store.s(brand(r), "id")), o = new JsonObject();
        String stat = shop == null ? "-2" : Store.s(shop, "stat");
        o.addProperty("stat", stat);
        o.addProperty("remark", "1".equals(stat) ? "已开通,点击进入" + Store.s(shop, "name") : "未开通,点击申请开通");
        o.addProperty("type", Store.s(shop, "type"));
        o.addProperty("url", Store.s(shop, "url"));
        JsonArray list = new JsonArray();
        for (JsonObject v : vs) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Store.s(v, "id"));
            x.addProperty("venuename", Store.s(v, "venuename"));
            x.addProperty("is_shop", Store.s(v, "is_shop").isEmpty() ? "0" : Store.s(v, "is_shop"));
            x.addProperty("is_shop_window", Store.s(v, "is_shop_window").isEmpty() ? "0" : Store.s(v, "is_shop_window"));
            list.add(x);
        }
        o.add("list", list);
        return Reply.ok(o);
    }

    /**
     * pdata: venues {venue id: {is_shop, is_shop_window}} or {venue id: is_shop}. Sets the venues' shop
     * switches; 3 no shop opened, a venue not of the brand, or a value other than 0/1/2.
     */
    static Reply venueShopSet(Req r) {
        JsonObject shop = r.store.first("shops", "brand_id", Store.s(brand(r), "id"));
        if (shop == null || !"1".equals(Store.s(shop, "stat"))) return Reply.fail("3", "请先开通商城");
        JsonElement venues = r.p.get("venues");
        if (venues == null || !venues.isJsonObject()) return Reply.fail("3", "请选择场馆");
        List<JsonObject[]> set = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : venues.getAsJsonObject().entrySet()) {
            JsonObject v = venue(r, e.getKey()), f = new JsonObject();
            if (e.getValue().isJsonObject()) f = e.getValue().getAsJsonObject();
            else f.add("is_shop", e.getValue());
            if (v == null) return Reply.fail("3", "场馆不存在");
            for (String k : f.keySet()) if (!List.of("0", "1", "2").contains(Store.s(f, k))) return Reply.fail("3", "参数错误");
            set.add(new JsonObject[]{v, f});
        }
        for (JsonObject[] x : set) x[1].keySet().forEach(k -> x[0].addProperty(k, Store.s(x[1], k)));
        return Reply.ok("设置成功", null);
    }

    /** No pdata. tdata: the URL of the opened shop's QR code image; 199 none. */
    static Reply getQrcode(Req r) {
        JsonObject shop = r.store.first("shops", "brand_id", Store.s(brand(r), "id"));
        if (shop == null || Store.s(shop, "qrcode").isEmpty()) return Reply.none("暂无二维码");
        return Reply.ok(r.url(Store.s(shop, "qrcode")));
    }

    /**
     * pdata: name, phone, mcode (the code admin_regMsg sent to that phone), password, password1, addr,
     * license (optional). Opens the brand's online shop (H5, at shop/{id} here); tdata {id, stat}.
     * 3 a field missing, passwords not 6-21 or not equal, or a shop already open; 97 wrong code.
     */
    static Reply fxShopReg(Req r) {
        String name = r.need("name", "请输入店铺名称"), phone = r.need("phone", "请输入手机号"), pass = r.need("password", "请输入密码");
        r.need("addr", "请选择地址");
        String b = Store.s(brand(r), "id");
        if (r.store.first("shops", "brand_id", b) != null) return Reply.fail("3", "该品牌已开通商城");
        if (r.str("mcode").isEmpty() || !r.str("mcode").equals(r.store.smsCodes.get(phone))) return Reply.fail("97", "验证码错误");
        if (pass.length() < 6 || pass.length() > 21) return Reply.fail("3", "请输入正确的密码,6-21位");
        if (!pass.equals(r.str("password1"))) return Reply.fail("3", "两次密码不一致");
        JsonObject shop = new JsonObject();
        shop.addProperty("brand_id", b);
        for (String k : new String[]{"name", "phone", "addr", "license", "password"}) shop.addProperty(k, r.str(k));
        shop.addProperty("stat", "1");
        shop.addProperty("type", "1");
        r.store.insert("shops", shop);
        shop.addProperty("url", r.url("shop/" + Store.s(shop, "id")));
        r.store.smsCodes.remove(phone);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(shop, "id"));
        o.addProperty("stat", "1");
        return Reply.ok("提交成功", o);
    }

    /** pdata: type (1 province, 2 city, 3 district), code (the parent's; "0" for provinces). tdata: "regions" under it [{id, code, name}]; 199 none. */
    static Reply provinceCityCountyList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : r.store.where("regions", "type", r.str("type"), "parent", r.str("code"))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "code", "name"}) o.addProperty(k, Store.s(x, k));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无下级地区") : Reply.ok(out);
    }

    /**
     * pdata: venues ("1,2"), sdate (yyyy-MM-dd), note; msg_type 2 once confirmed. Unconfirmed: 2006 with
     * the warning as tdata (text). Confirmed: every member of those venues loses the points left from
     * before sdate (the balance of its last log before that day, at most what it holds now), each loss
     * logged with the note. 3 for a venue outside the brand, a bad date or no note.
     */
    static Reply venueCreditClear(Req r) {
        String sdate = r.str("sdate"), note = r.need("note", "请填写备注");
        if (!UserActions.isDay(sdate)) return Reply.fail("3", "请选择清零日期");
        List<JsonObject> members = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : r.need("venues", "请选择场馆").split(",")) {
            JsonObject v = venue(r, id.trim());
            if (v == null) return Reply.fail("3", "场馆不存在");
            names.add(Store.s(v, "venuename"));
            members.addAll(r.store.where("members", "ven_id", Store.s(v, "id")));
        }
        if (!"2".equals(r.str("msg_type")))
            return new Reply("2006", "请确认", "将清零" + String.join("、", names) + "的会员在" + sdate + "之前获得的积分,清零后不可恢复,确定清零吗?");
        for (JsonObject m : members) {
            String last = "";
            int left = 0;
            for (JsonObject log : r.store.where("credit_logs", "user_id", Store.s(m, "id"))) {
                String at = Store.s(log, "create_time");
                if (at.compareTo(sdate) < 0 && at.compareTo(last) >= 0) {
                    last = at;
                    left = Integer.parseInt(Store.s(log, "newcredit"));
                }
            }
            int cleared = Math.min(left, UserActions.creditOf(m));
            if (cleared > 0) UserActions.addCredit(r, m, -cleared, note);
        }
        return Reply.ok("清零成功", null);
    }

    /**
     * pdata: the venue form (VenueActions.venueForm). Opens a branch of the brand, in service until
     * the signed-in venue's end date, with the signed-in admin as its staff; tdata its id. 3 see
     * venueForm or a name the brand already has.
     */
    static Reply addVenue(Req r) {
        JsonObject v = new JsonObject(), mine = r.store.byId("venues", r.venId());
        VenueActions.venueForm(r, v);
        for (JsonObject x : venues(r))
            if (Store.s(x, "venuename").equals(Store.s(v, "venuename"))) return Reply.fail("3", "该场馆名称已存在");
        v.addProperty("brand_id", Store.s(mine, "brand_id"));
        v.addProperty("status", "1");
        v.addProperty("end_time", Store.s(mine, "end_time"));
        v.addProperty("headquarters", "0");
        if (mine.has("course_alias")) v.add("course_alias", mine.get("course_alias").deepCopy());
        r.store.insert("venues", v);
        JsonObject admin = r.store.byId("admins", r.adminId()).deepCopy();
        admin.remove("id");
        admin.addProperty("ven_id", Store.s(v, "id"));
        r.store.insert("admins", admin);
        return Reply.ok("保存成功", Store.s(v, "id"));
    }

    // ---- Chain general cards (通卡) and the brand's settings; the card rows are CardActions'.

    static String brandId(Req r) {
        return Store.s(brand(r), "id");
    }

    /** A chain card of this brand; 3 when none. */
    static JsonObject chainCard(Req r, String id) {
        JsonObject c = r.store.first("cards", "id", id, "tongka", "1", "brand_id", brandId(r));
        if (c == null) throw Reply.fail("3", "该卡不存在");
        return c;
    }

    /**
     * pdata: ven_id ("" all), cardclass ("1" trial, "2" member, "" all). tdata: the brand's chain cards
     * [{id, card_name, card_type, card_class, status, price, vname (the venues they apply to)}]; 199 when none.
     */
    static Reply cardTypeList(Req r) {
        String ven = r.str("ven_id"), cls = r.str("cardclass");
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.where("cards", "tongka", "1", "brand_id", brandId(r))) {
            JsonArray venues = c.has("venues") ? c.getAsJsonArray("venues") : new JsonArray();
            if (!ven.isEmpty() && !venues.contains(new JsonPrimitive(ven)) || !cls.isEmpty() && !cls.equals(Store.s(c, "card_class"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "card_name", "card_type", "card_class", "status", "price"}) o.addProperty(k, Store.s(c, k));
            List<String> names = new java.util.ArrayList<>();
            for (var v : venues) names.add(Store.s(r.store.byId("venues", v.getAsString()), "venuename"));
            o.addProperty("vname", String.join(",", names));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无卡") : Reply.ok(out);
    }

    /**
     * pdata: as card_addCardType, with venue [venue ids] and id when editing. Stores a chain card of this brand;
     * 3 no venue or a field missing, 123 its name is taken.
     */
    static Reply addCardType(Req r) {
        String id = r.str("id"), name = r.str("cardname");
        JsonObject c = id.isEmpty() ? new JsonObject() : chainCard(r, id);
        JsonArray venues = r.p.has("venue") && r.p.get("venue").isJsonArray() ? r.p.getAsJsonArray("venue") : new JsonArray();
        if (venues.size() == 0) return Reply.fail("3", "请选择适用场馆");
        if (!r.store.rows("cards", o -> "1".equals(Store.s(o, "tongka")) && brandId(r).equals(Store.s(o, "brand_id"))
                && name.equals(Store.s(o, "card_name")) && !Store.s(o, "id").equals(id)).isEmpty()) return Reply.fail("123", "卡名称已存在");
        c.addProperty("tongka", "1");
        c.addProperty("brand_id", brandId(r));
        c.add("venues", venues);
        CardActions.saveCard(r, c);
        if (id.isEmpty()) r.store.insert("cards", c);
        CardActions.setCourses(r, Store.s(c, "id"));
        return Reply.ok("设置成功", null);
    }

    /** pdata: cardid. tdata: {list: the card (EditTKBean.ListBean), venue: [{id, venuename}], course: [{course_id, piont}]}. */
    static Reply cardTList(Req r) {
        JsonObject c = chainCard(r, r.str("cardid")), o = new JsonObject();
        o.add("list", CardActions.cardFields(r, c));
        JsonArray venues = new JsonArray();
        for (var v : c.has("venues") ? c.getAsJsonArray("venues") : new JsonArray()) {
            JsonObject ven = new JsonObject();
            ven.addProperty("id", v.getAsString());
            ven.addProperty("venuename", Store.s(r.store.byId("venues", v.getAsString()), "venuename"));
            venues.add(ven);
        }
        o.add("venue", venues);
        JsonArray courses = new JsonArray();
        for (JsonObject k : r.store.where("card_course", "cardtype_id", Store.s(c, "id"))) {
            JsonObject x = new JsonObject();
            for (String f : new String[]{"course_id", "piont"}) x.addProperty(f, Store.s(k, f));
            courses.add(x);
        }
        o.add("course", courses);
        return Reply.ok(o);
    }

    /** pdata: cardid. Deletes the chain card and the members' cards of it; 80 no such card. */
    static Reply delCardClassById(Req r) {
        JsonObject c = r.store.first("cards", "id", r.str("cardid"), "tongka", "1", "brand_id", brandId(r));
        if (c == null) return Reply.fail("80", "该卡不存在");
        CourseActions.drop(r.store, "user_cards", u -> Store.s(c, "id").equals(Store.s(u, "card_id")));
        CourseActions.drop(r.store, "card_course", k -> Store.s(c, "id").equals(Store.s(k, "cardtype_id")));
        r.store.table("cards").remove(c);
        return Reply.ok("删除成功", null);
    }

    /** pdata: ven_id. tdata: that venue's courses [{id, name, type_id2 (the course type)}]; 199 when none. */
    static Reply coursesList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.where("courses", "ven_id", r.str("ven_id"))) {
            if ("0".equals(Store.s(c, "status"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(c, "id"));
            o.addProperty("name", Store.s(c, "course_name"));
            o.addProperty("type_id2", Store.s(c, "course_type"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("该馆暂无课程") : Reply.ok(out);
    }

    /** pdata: card_id, venue [venue ids], supportVenues, price_1. Sets where a card applies and its courses; 3 no venue. */
    static Reply editTCard(Req r) {
        JsonObject c = CardActions.card(r, r.str("card_id"));
        JsonArray venues = r.p.has("venue") && r.p.get("venue").isJsonArray() ? r.p.getAsJsonArray("venue") : new JsonArray();
        if (venues.size() == 0) return Reply.fail("3", "请选择场馆");
        c.add("venues", venues);
        CardActions.setCourses(r, Store.s(c, "id"));
        return Reply.ok("设置成功", null);
    }

    /** pdata: is_tongka ("1" members book any venue with a chain card, "0" not). 3 other values. */
    static Reply tongkaSet(Req r) {
        String v = r.str("is_tongka");
        if (!v.equals("0") && !v.equals("1")) return Reply.fail("3", "参数错误");
        brand(r).addProperty("is_tongka", v);
        return Reply.ok("设置成功", null);
    }

}
