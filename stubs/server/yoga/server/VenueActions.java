// Stand-in for the app's backend: venue_* actions (staff, rooms, venue set-up).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VenueActions {
    private VenueActions() { }

    static void register(YogaServer s) {
        s.on("venue_getEmpList", VenueActions::getEmpList);
        s.on("venue_getRoleList", VenueActions::getRoleList);
        s.on("venue_addEmployee", VenueActions::addEmployee);
        s.on("venue_delEmployee", VenueActions::delEmployee);
        s.on("venue_userDimission", VenueActions::userDimission);
        s.on("venue_sendMcyCode", VenueActions::sendMcyCode);
        s.on("venue_employeePhotoCount", VenueActions::employeePhotoCount);
        s.on("venue_coachAlbumList", VenueActions::coachAlbumList);
        s.on("venue_AddcoachAlbums", VenueActions::addCoachAlbums);
        s.on("venue_delcoachAlbum", VenueActions::delCoachAlbum);
        s.on("venue_getPrivateCoachRestScheduleList", VenueActions::getPrivateCoachRestScheduleList);
        s.on("venue_privateCoachRestScheduleEdit", VenueActions::privateCoachRestScheduleEdit);
        s.on("venue_getRoomList", VenueActions::getRoomList);
        s.on("venue_getRoomById", VenueActions::getRoomById);
        s.on("venue_addRoom", VenueActions::addRoom);
        s.on("venue_delRoom", VenueActions::delRoom);
        s.on("venue_venueInfo", VenueActions::venueInfo);
        s.on("venue_editVenue", VenueActions::editVenue);
        s.on("venue_getPhotoLists", VenueActions::getPhotoLists);
        s.on("venue_getPhotoListByName", VenueActions::getPhotoListByName);
        s.on("venue_addPhotos", VenueActions::addPhotos);
        s.on("venue_addPhoto", VenueActions::addPhoto);
        s.on("venue_delPhotos", VenueActions::delPhotos);
        s.on("venue_delAlbumPhotos", VenueActions::delAlbumPhotos);
        s.on("venue_brandLogoUrl", VenueActions::brandLogoUrl);
        s.on("venue_brandHeaderSet", VenueActions::brandHeaderSet);
        s.on("venue_getOneUserInfo", VenueActions::getOneUserInfo);
        s.on("venue_getEmpOne", VenueActions::getOneUserInfo);
        s.on("venue_xuFei", VenueActions::xuFei);
        s.on("venue_getCoachYueKeCode", VenueActions::getCoachYueKeCode);
        s.on("venue_getGroupLockerList", VenueActions::getGroupLockerList);
        s.on("venue_addGroupLocker", VenueActions::addGroupLocker);
        s.on("venue_delGroupLocker", VenueActions::delGroupLocker);
        s.on("venue_getLockerList", VenueActions::getLockerList);
        s.on("venue_addLocker", VenueActions::addLocker);
        s.on("venue_batchAddLocker", VenueActions::batchAddLocker);
        s.on("venue_delLocker", VenueActions::delLocker);
        s.on("venue_lockerRent", VenueActions::lockerRent);
        s.on("venue_lockerReturn", VenueActions::lockerReturn);
    }

    // Lockers: groups in "locker_groups" {id, ven_id, groupname}; grids in "lockers" {id, ven_id,
    // group_id, name, status "1" free / "2" rented, user_id (a member's id), rent_time}.

    /** No pdata. tdata: the venue's locker groups [{id, groupname}]; 199 when none. */
    static Reply getGroupLockerList(Req r) {
        List<JsonObject> rows = r.store.where("locker_groups", "ven_id", r.venId());
        if (rows.isEmpty()) return Reply.none("暂无更衣柜");
        JsonArray out = new JsonArray();
        for (JsonObject g : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(g, "id"));
            o.addProperty("groupname", Store.s(g, "groupname"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: groupname, and id when renaming. Adds or renames a group; 3 empty or taken name, 199 unknown group. */
    static Reply addGroupLocker(Req r) {
        String ven = r.venId(), id = r.str("id"), name = r.need("groupname", "请输入更衣柜名称");
        JsonObject same = r.store.first("locker_groups", "ven_id", ven, "groupname", name);
        if (same != null && !Store.s(same, "id").equals(id)) return Reply.fail("3", "该更衣柜已存在");
        JsonObject g = id.isEmpty() ? new JsonObject() : r.store.first("locker_groups", "id", id, "ven_id", ven);
        if (g == null) return Reply.none("更衣柜不存在");
        g.addProperty("groupname", name);
        if (id.isEmpty()) {
            g.addProperty("ven_id", ven);
            r.store.insert("locker_groups", g);
        }
        return Reply.ok("保存成功", Store.s(g, "id"));
    }

    /** pdata: id. Deletes the group with its grids; 3 while a grid is rented, 199 unknown group. */
    static Reply delGroupLocker(Req r) {
        JsonObject g = group(r, r.str("id"));
        if (g == null) return Reply.none("更衣柜不存在");
        if (r.store.first("lockers", "group_id", Store.s(g, "id"), "status", "2") != null)
            return Reply.fail("3", "该更衣柜有储物格正在使用,不能删除");
        for (JsonObject l : r.store.where("lockers", "group_id", Store.s(g, "id"))) r.store.table("lockers").remove(l);
        r.store.delete("locker_groups", Store.s(g, "id"));
        return Reply.ok("删除成功", null);
    }

    /** pdata: group_id. tdata: its grids [{id, group_id, name, status, user_id, realname, phone}]; 199 when none. */
    static Reply getLockerList(Req r) {
        JsonObject g = group(r, r.str("group_id"));
        List<JsonObject> rows = g == null ? List.of() : r.store.where("lockers", "group_id", Store.s(g, "id"));
        if (rows.isEmpty()) return Reply.none("暂无储物格");
        JsonArray out = new JsonArray();
        for (JsonObject l : rows) {
            JsonObject m = "2".equals(Store.s(l, "status")) ? r.store.byId("members", Store.s(l, "user_id")) : null;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "group_id", "name", "status"}) o.addProperty(k, Store.s(l, k));
            o.addProperty("user_id", m == null ? "" : Store.s(m, "id"));
            o.addProperty("realname", Store.s(m, "realname"));
            o.addProperty("phone", Store.s(m, "phone"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: name, group_id, and id (with status) when renaming. Adds or renames a grid; 3 taken name, 199 unknown. */
    static Reply addLocker(Req r) {
        JsonObject g = group(r, r.str("group_id"));
        String id = r.str("id"), name = r.need("name", "请输入储物格序号");
        if (g == null) return Reply.none("更衣柜不存在");
        JsonObject same = r.store.first("lockers", "group_id", Store.s(g, "id"), "name", name);
        if (same != null && !Store.s(same, "id").equals(id)) return Reply.fail("3", "储物格" + name + "已存在");
        JsonObject l = id.isEmpty() ? newLocker(r, g, name) : r.store.first("lockers", "id", id, "group_id", Store.s(g, "id"));
        if (l == null) return Reply.none("储物格不存在");
        l.addProperty("name", name);
        return Reply.ok("保存成功", Store.s(l, "id"));
    }

    /** pdata: start, end (whole numbers), group_id. Adds grids start..end that the group lacks; 3 bad range or none new. */
    static Reply batchAddLocker(Req r) {
        JsonObject g = group(r, r.str("group_id"));
        if (g == null) return Reply.none("更衣柜不存在");
        int start = r.num("start", -1), end = r.num("end", -1);
        if (start < 0 || end < 0) return Reply.fail("3", "请输入正确的序号");
        if (start > end) return Reply.fail("3", "开始序号不能大于结束序号");
        int added = 0;
        for (int i = start; i <= end; i++) {
            if (r.store.first("lockers", "group_id", Store.s(g, "id"), "name", String.valueOf(i)) != null) continue;
            newLocker(r, g, String.valueOf(i));
            added++;
        }
        return added == 0 ? Reply.fail("3", "储物格已存在") : Reply.ok("保存成功", String.valueOf(added));
    }

    /** pdata: id, group_id. Deletes a grid; 3 while rented, 199 unknown. */
    static Reply delLocker(Req r) {
        JsonObject l = locker(r, r.str("id"));
        if (l == null) return Reply.none("储物格不存在");
        if ("2".equals(Store.s(l, "status"))) return Reply.fail("3", "该储物格正在使用,请先归还");
        r.store.delete("lockers", Store.s(l, "id"));
        return Reply.ok("删除成功", null);
    }

    /**
     * pdata: group_id, locker_id, user_id, msg_type. Rents a free grid to a member of the venue; 3 rented or unknown
     * member, 199 unknown grid. 3607 asks to confirm when the member already rents another grid (msg_type "1");
     * msg_type "2" rents anyway.
     */
    static Reply lockerRent(Req r) {
        JsonObject l = locker(r, r.str("locker_id"));
        if (l == null) return Reply.none("储物格不存在");
        if (!"1".equals(Store.s(l, "status"))) return Reply.fail("3", "该储物格已被租用");
        JsonObject m = r.store.first("members", "id", r.str("user_id"), "ven_id", r.venId());
        if (m == null) return Reply.fail("3", "请选择会员");
        JsonObject other = r.store.first("lockers", "user_id", Store.s(m, "id"), "status", "2");
        if (other != null && !"2".equals(r.str("msg_type"))) {
            JsonObject og = r.store.byId("locker_groups", Store.s(other, "group_id"));
            return Reply.fail("3607", Store.s(m, "realname") + "已租用" + Store.s(og, "groupname") + "更衣柜"
                    + Store.s(other, "name") + "储物格,确定继续租用吗?");
        }
        l.addProperty("status", "2");
        l.addProperty("user_id", Store.s(m, "id"));
        l.addProperty("rent_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return Reply.ok("使用成功", null);
    }

    /** pdata: group_id, locker_id, user_id. Frees a grid rented by that member; 3 not rented by them, 199 unknown. */
    static Reply lockerReturn(Req r) {
        JsonObject l = locker(r, r.str("locker_id"));
        if (l == null) return Reply.none("储物格不存在");
        if (!"2".equals(Store.s(l, "status")) || !Store.s(l, "user_id").equals(r.str("user_id")))
            return Reply.fail("3", "该储物格未被该会员租用");
        l.addProperty("status", "1");
        l.addProperty("user_id", "");
        l.addProperty("rent_time", "");
        return Reply.ok("归还成功", null);
    }

    /** The venue's locker group of that id, or null. */
    private static JsonObject group(Req r, String id) {
        return r.store.first("locker_groups", "id", id, "ven_id", r.venId());
    }

    /** The venue's grid of that id, or null. */
    private static JsonObject locker(Req r, String id) {
        return r.store.first("lockers", "id", id, "ven_id", r.venId());
    }

    private static JsonObject newLocker(Req r, JsonObject group, String name) {
        JsonObject l = new JsonObject();
        l.addProperty("ven_id", Store.s(group, "ven_id"));
        l.addProperty("group_id", Store.s(group, "id"));
        l.addProperty("name", name);
        l.addProperty("status", "1");
        l.addProperty("user_id", "");
        return r.store.insert("lockers", l);
    }

    /** No pdata. tdata: the signed-in admin {admin_id, realname, sex, avatarurl, phone, ycode, rolename, rcode}. */
    static Reply getOneUserInfo(Req r) {
        JsonObject a = r.store.byId("admins", r.adminId());
        JsonObject role = r.store.byId("roles", Store.s(a, "role_id"));
        JsonObject o = new JsonObject();
        o.addProperty("admin_id", Store.s(a, "id"));
        for (String k : new String[]{"realname", "sex", "phone", "ycode"}) o.addProperty(k, Store.s(a, k));
        o.addProperty("avatarurl", r.url(Store.s(a, "avatarurl")));
        o.addProperty("rolename", Store.s(role, "rolename"));
        o.addProperty("rcode", Store.s(role, "rcode"));
        return Reply.ok(o);
    }

    /**
     * No pdata. Renewal is billing, which this stand-in does not do: the venue always shows as unpaid, tdata
     * {etime (when its service ends), flag "1" (renew button shown), url (the renewal page, renewalPage)}.
     */
    static Reply xuFei(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("etime", "服务到期时间:" + Store.s(r.store.byId("venues", r.venId()), "end_time"));
        o.addProperty("flag", "1");
        o.addProperty("url", r.url("renewal?ven_id=" + r.venId()));
        return Reply.ok(o);
    }

    /** GET renewal?ven_id=…: the venue's renewal page, which takes no payment: the renewal stays unpaid. */
    static String renewalPage(Store store, String query) {
        String id = query == null ? "" : query.replaceFirst("^.*\\bven_id=([^&]*).*$", "$1");
        JsonObject v = store.byId("venues", id);
        return "<html><head><meta charset=\"utf-8\"><title>续费</title></head><body><h3>" + Store.s(v, "venuename")
                + "</h3><p>服务到期时间:" + Store.s(v, "end_time") + "</p><p>未支付:此处不收取费用,服务期限不变。</p></body></html>";
    }

    /** pdata: admin_id. tdata: {url} members open to book that coach; 199 when it is no coach of this venue. */
    static Reply getCoachYueKeCode(Req r) {
        JsonObject a = r.store.first("admins", "id", r.str("admin_id"), "ven_id", r.venId(), "status", "1");
        String rcode = Store.s(r.store.byId("roles", Store.s(a, "role_id")), "rcode");
        if (a == null || !java.util.Arrays.asList(rcode.split(",")).contains("10001")) return Reply.none("该员工不是教练");
        JsonObject o = new JsonObject();
        o.addProperty("url", r.server.baseUrl() + "yueke?ven_id=" + r.venId() + "&coach_id=" + Store.s(a, "id"));
        return Reply.ok(o);
    }

    /** No pdata. tdata: the brand's {bname, logo (URL)}. */
    static Reply brandLogoUrl(Req r) {
        JsonObject b = BrandActions.brand(r), o = new JsonObject();
        o.addProperty("bname", Store.s(b, "brandname"));
        o.addProperty("logo", r.url(Store.s(b, "logo")));
        return Reply.ok(o);
    }

    /** pdata: bname, logo (URL, kept as a path when on this server; unchanged when empty). Renames the brand and sets its logo; 3 no name. */
    static Reply brandHeaderSet(Req r) {
        JsonObject b = BrandActions.brand(r);
        b.addProperty("brandname", r.need("bname", "请输入品牌名称"));
        String logo = r.str("logo");
        if (logo.startsWith(r.server.baseUrl())) logo = logo.substring(r.server.baseUrl().length());
        if (!logo.isEmpty()) b.addProperty("logo", logo);
        return Reply.ok("修改成功", null);
    }

    // Staff: a venue's employees are its "admins" rows {id, ven_id, phone, realname, sex,
    // birthday, remark, avatarurl, status "1" / "0" resigned, role_id (the login role, a "roles" row;
    // rcode "1" is the owner's), urtype "1" group coach / "2" private coach / "11" both,
    // uroleids (built-in roles, STAFF_ROLES), role_ids (the venue's roles), eacc "1" certified}.
    // Coach photos: "coach_albums" {id, admin_id, picurl}; work hours: "coach_schedules" {id,
    // coach_id, weeks, udtime, lunch_time, supper_time, otime1..3: arrays of "HH:mm-HH:mm"}.
    private static final Map<String, String> STAFF_ROLES = Map.of("1", "团课教练", "2", "私教课教练", "3", "会籍顾问");
    private static final String[] DAY_TIMES = {"udtime", "lunch_time", "supper_time", "otime1", "otime2", "otime3"};

    private static JsonObject employee(Req r, String id) {
        return id.isEmpty() ? null : r.store.first("admins", "id", id, "ven_id", r.venId(), "status", "1");
    }

    private static boolean owner(Req r, JsonObject a) {
        return "1".equals(Store.s(r.store.byId("roles", Store.s(a, "role_id")), "rcode"));
    }

    /** A pdata list: a JSON array, or comma-separated text. */
    private static List<String> list(Req r, String key) {
        JsonElement e = r.p.get(key);
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonNull() ? "" : x.getAsString().trim());
        else if (!r.str(key).isEmpty()) for (String x : r.str(key).split(",")) out.add(x.trim());
        return out;
    }

    /** Whether urtype (the employee's) teaches the kind asked for: "1" group, "2" private, else any coach. */
    private static boolean coachOf(String has, String want) {
        if (has.isEmpty()) return false;
        return want.equals("1") || want.equals("2") ? has.equals(want) || has.equals("11") : true;
    }

    /**
     * pdata: urtype (optional: only coaches of that kind). tdata: the venue's staff [{admin_id,
     * realname, sex, avatarurl, moblie, birthday, remark, rcode ("10000" the owner: the app files 10000
     * and up under 管理员; else "4", staff, as the app's roleid), rcodename (role names), urtype,
     * urtype3 (built-in role ids), role_new_ids, EACC (int)}]; 199 when none.
     */
    static Reply getEmpList(Req r) {
        String want = r.str("urtype");
        List<JsonObject> rows = r.store.rows("admins", a -> Store.s(a, "ven_id").equals(r.venId()) && "1".equals(Store.s(a, "status"))
                && (want.isEmpty() || coachOf(Store.s(a, "urtype"), want)));
        if (rows.isEmpty()) return Reply.none("暂无员工");
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            String roleIds = a.has("role_ids") ? Store.s(a, "role_ids") : Store.s(a, "role_id");
            List<String> names = new ArrayList<>();
            for (String id : Store.s(a, "uroleids").split(",")) if (STAFF_ROLES.containsKey(id)) names.add(STAFF_ROLES.get(id));
            for (String id : roleIds.split(",")) if (r.store.byId("roles", id) != null) names.add(Store.s(r.store.byId("roles", id), "rolename"));
            JsonObject o = new JsonObject();
            o.addProperty("admin_id", Store.s(a, "id"));
            for (String k : new String[]{"realname", "sex", "birthday", "remark", "urtype"}) o.addProperty(k, Store.s(a, k));
            o.addProperty("avatarurl", r.url(Store.s(a, "avatarurl")));
            o.addProperty("moblie", Store.s(a, "phone"));
            o.addProperty("rcode", owner(r, a) ? "10000" : "4");
            o.addProperty("rcodename", String.join(",", names));
            o.addProperty("urtype3", Store.s(a, "uroleids"));
            o.addProperty("role_new_ids", roleIds);
            o.addProperty("EACC", "1".equals(Store.s(a, "eacc")) ? 1 : 0);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** No pdata. tdata: the brand's roles an employee may be given [{id, name, roleType: 2}] (not the owner's); 199 when none. */
    static Reply getRoleList(Req r) {
        JsonArray out = new JsonArray();
        String brand = Store.s(BrandActions.brand(r), "id");
        for (JsonObject role : r.store.rows("roles", x -> Store.s(x, "brand_id").isEmpty() || Store.s(x, "brand_id").equals(brand))) {
            if ("1".equals(Store.s(role, "rcode"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(role, "id"));
            o.addProperty("name", Store.s(role, "rolename"));
            o.addProperty("roleType", 2);
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无角色") : Reply.ok(out);
    }

    /**
     * pdata: admin_id (when editing), username, phone, sex, birthday, remark, avatarurl, roleid (1 the
     * owner, 4 staff), uroleids, role_ids, urtype. Adds or edits an employee (the owner keeps his
     * roles). 3 missing name, bad phone or no role, 4 phone already on the staff, 199 unknown employee.
     */
    static Reply addEmployee(Req r) {
        String ven = r.venId(), id = r.str("admin_id"), name = r.need("username", "请输入姓名"), phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) return Reply.fail("3", "手机号格式错误");
        JsonObject a = id.isEmpty() ? new JsonObject() : employee(r, id);
        if (a == null) return Reply.none("员工不存在");
        JsonObject same = r.store.first("admins", "ven_id", ven, "phone", phone, "status", "1");
        if (same != null && same != a) return Reply.fail("4", "该手机号已是本场馆员工");
        if (id.isEmpty() || !owner(r, a)) {
            List<String> roleIds = list(r, "role_ids");
            if (r.str("uroleids").isEmpty() && roleIds.isEmpty()) return Reply.fail("3", "请选择角色");
            a.addProperty("uroleids", r.str("uroleids"));
            a.addProperty("role_ids", String.join(",", roleIds));
            a.addProperty("role_id", roleIds.isEmpty() ? "" : roleIds.get(0));
            a.addProperty("urtype", r.str("urtype"));
        }
        a.addProperty("realname", name);
        a.addProperty("phone", phone);
        a.addProperty("sex", r.str("sex").equals("1") ? "1" : "2");
        a.addProperty("birthday", r.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}") ? r.str("birthday") : "");
        a.addProperty("remark", r.str("remark"));
        a.addProperty("avatarurl", r.str("avatarurl"));
        if (id.isEmpty()) {
            a.addProperty("ven_id", ven);
            a.addProperty("passwd", "");
            a.addProperty("status", "1");
            a.addProperty("eacc", "0");
            r.store.insert("admins", a);
        }
        return Reply.ok(id.isEmpty() ? "添加成功" : "编辑成功", Store.s(a, "id"));
    }

    /** An employee the owner may remove (pdata key given); throws 199 unknown, 3 the owner. */
    private static JsonObject removable(Req r, String key) {
        JsonObject a = employee(r, r.str(key));
        if (a == null) throw Reply.none("员工不存在");
        if (owner(r, a)) throw Reply.fail("3", "馆主不能被删除");
        return a;
    }

    /** pdata: adminid. Deletes the employee with his photos and work hours; 199 unknown, 3 the owner. */
    static Reply delEmployee(Req r) {
        JsonObject a = removable(r, "adminid");
        String id = Store.s(a, "id");
        r.store.table("admins").remove(a);
        r.store.rows("coach_albums", p -> Store.s(p, "admin_id").equals(id)).forEach(p -> r.store.table("coach_albums").remove(p));
        r.store.rows("coach_schedules", p -> Store.s(p, "coach_id").equals(id)).forEach(p -> r.store.table("coach_schedules").remove(p));
        return Reply.ok("删除成功", null);
    }

    /** pdata: admin_id. The employee leaves (status "0": off the list, refused at sign-in); 199 unknown, 3 the owner. */
    static Reply userDimission(Req r) {
        removable(r, "admin_id").addProperty("status", "0");
        return Reply.ok("解除成功", null);
    }

    /** pdata: phone. Sends the employee a certification code (Store.smsCodes); 199 already certified, 3 not on the staff. */
    static Reply sendMcyCode(Req r) {
        String phone = r.str("phone");
        JsonObject a = phone.isEmpty() ? null : r.store.first("admins", "ven_id", r.venId(), "phone", phone, "status", "1");
        if (a == null) return Reply.fail("3", "该手机号不是本场馆员工");
        if ("1".equals(Store.s(a, "eacc"))) return Reply.none("该员工已认证");
        String code = String.format("%04d", new java.util.Random().nextInt(10000));
        r.store.smsCodes.put(phone, code);
        r.server.log("certification code for " + phone + ": " + code);
        return Reply.ok("已发送短信", null);
    }

    /** pdata: admin_id. tdata: {photo_num} of his album; 199 unknown employee. */
    static Reply employeePhotoCount(Req r) {
        JsonObject a = employee(r, r.str("admin_id"));
        if (a == null) return Reply.none("员工不存在");
        JsonObject o = new JsonObject();
        o.addProperty("photo_num", String.valueOf(r.store.where("coach_albums", "admin_id", Store.s(a, "id")).size()));
        return Reply.ok(o);
    }

    /** pdata: adminid. tdata: his photos [{id, picurl}]; 199 when none. */
    static Reply coachAlbumList(Req r) {
        JsonObject a = employee(r, r.str("adminid"));
        List<JsonObject> rows = a == null ? List.of() : r.store.where("coach_albums", "admin_id", Store.s(a, "id"));
        if (rows.isEmpty()) return Reply.none("暂无照片");
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(p, "id"));
            o.addProperty("picurl", r.url(Store.s(p, "picurl")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: adminid, picurl (list of image URLs). Adds them to his album; 3 none given, 199 unknown employee. */
    static Reply addCoachAlbums(Req r) {
        JsonObject a = employee(r, r.str("adminid"));
        if (a == null) return Reply.none("员工不存在");
        List<String> urls = list(r, "picurl");
        urls.removeIf(String::isEmpty);
        if (urls.isEmpty()) return Reply.fail("3", "请选择图片");
        for (String u : urls) {
            JsonObject p = new JsonObject();
            p.addProperty("admin_id", Store.s(a, "id"));
            p.addProperty("picurl", u);
            r.store.insert("coach_albums", p);
        }
        return Reply.ok("上传成功", null);
    }

    /** pdata: adminid, id (photo ids, comma-separated). Deletes those of his photos; 199 when none matched. */
    static Reply delCoachAlbum(Req r) {
        List<String> ids = list(r, "id");
        List<JsonObject> rows = r.store.rows("coach_albums", p -> Store.s(p, "admin_id").equals(r.str("adminid")) && ids.contains(Store.s(p, "id")));
        if (rows.isEmpty() || employee(r, r.str("adminid")) == null) return Reply.none("照片不存在");
        rows.forEach(p -> r.store.table("coach_albums").remove(p));
        return Reply.ok("删除成功", null);
    }

    /**
     * pdata: coach_id. tdata: his week {weeks [7 ints, 1 working], udtime_s/udtime_e [7 "HH:mm"], and
     * when set lunch_time_s/_e, supper_time_s/_e, otime1_s/_e..otime3 ("null" on days off the
     * leave)}; a new coach works 09:00-21:00 every day. 199 unknown employee.
     */
    static Reply getPrivateCoachRestScheduleList(Req r) {
        JsonObject a = employee(r, r.str("coach_id"));
        if (a == null) return Reply.none("教练不存在");
        JsonObject s = r.store.first("coach_schedules", "coach_id", Store.s(a, "id"));
        JsonObject o = new JsonObject();
        JsonArray weeks = new JsonArray();
        for (int i = 0; i < 7; i++) weeks.add(s == null ? 1 : Integer.parseInt(s.getAsJsonArray("weeks").get(i).getAsString()));
        o.add("weeks", weeks);
        for (String k : DAY_TIMES) {
            JsonArray times = s == null ? null : s.getAsJsonArray(k);
            if (s == null && k.equals("udtime")) {
                times = new JsonArray();
                for (int i = 0; i < 7; i++) times.add("09:00-21:00");
            }
            if (times == null || times.size() == 0) continue;
            JsonArray from = new JsonArray(), to = new JsonArray();
            for (JsonElement t : times) {
                String[] p = (t.getAsString() + "-").split("-", -1);
                from.add(p[0].trim());
                to.add(p[1].trim());
            }
            o.add(k + "_s", from);
            o.add(k + "_e", to);
        }
        return Reply.ok(o);
    }

    /**
     * pdata: coach_id, weeks [7 "1"/"0"], udtime, lunch_time, supper_time [7 "HH:mm-HH:mm"], otime1..3
     * (optional, "null - null" on days off the leave). Replaces his week. 3 incomplete or a working
     * time not "start-end" with start before end, 199 unknown employee.
     */
    static Reply privateCoachRestScheduleEdit(Req r) {
        JsonObject a = employee(r, r.str("coach_id"));
        if (a == null) return Reply.none("教练不存在");
        List<String> weeks = list(r, "weeks"), work = list(r, "udtime");
        if (weeks.size() != 7 || work.size() != 7) return Reply.fail("3", "作息时间不完整");
        for (String t : work) {
            String[] p = t.split("-");
            if (!t.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}") || p[0].compareTo(p[1]) >= 0) return Reply.fail("3", "上班时间不正确");
        }
        JsonObject s = r.store.first("coach_schedules", "coach_id", Store.s(a, "id"));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("coach_id", Store.s(a, "id"));
            r.store.insert("coach_schedules", s);
        }
        JsonArray w = new JsonArray();
        weeks.forEach(x -> w.add("1".equals(x) ? "1" : "0"));
        s.add("weeks", w);
        for (String k : DAY_TIMES) {
            JsonArray times = new JsonArray();
            list(r, k).forEach(times::add);
            s.add(k, times);
        }
        return Reply.ok("设置成功", null);
    }

    // Rooms: "rooms" {id, ven_id, roomname, capacity, roomswitch "1" seats chosen, row, column,
    // seat_number {seat title: state}}.

    /** No pdata. tdata: the venue's rooms [{id, roomname, capacity, roomswitch}]; 199 when none. */
    static Reply getRoomList(Req r) {
        List<JsonObject> rows = r.store.where("rooms", "ven_id", r.venId());
        if (rows.isEmpty()) return Reply.none("暂无教室");
        JsonArray out = new JsonArray();
        for (JsonObject room : rows) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "roomname", "capacity"}) o.addProperty(k, Store.s(room, k));
            o.addProperty("roomswitch", "1".equals(Store.s(room, "roomswitch")) ? "1" : "0");
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: room_id. tdata: {id, roomname, capacity, roomswitch, row, column, seat_number {}}; 199 unknown room. */
    static Reply getRoomById(Req r) {
        JsonObject room = r.store.first("rooms", "id", r.str("room_id"), "ven_id", r.venId());
        if (room == null) return Reply.none("教室不存在");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "roomname", "capacity", "row", "column"}) o.addProperty(k, Store.s(room, k));
        o.addProperty("roomswitch", "1".equals(Store.s(room, "roomswitch")) ? "1" : "0");
        // No seats: "" (the screen reads a seat object only when there are seats to lay out).
        JsonElement seats = room.get("seat_number");
        if (seats != null && seats.isJsonObject() && seats.getAsJsonObject().size() > 0) o.add("seat_number", seats);
        else o.addProperty("seat_number", "");
        return Reply.ok(o);
    }

    /**
     * pdata: roomname, capacity, roomswitch, row, column, seat_number {title: state}, layout, and id
     * when editing. 3 missing name, capacity not a positive number or seats on without rows and
     * columns; 122 name taken at this venue; 199 unknown room.
     */
    static Reply addRoom(Req r) {
        String ven = r.venId(), id = r.str("id"), name = r.need("roomname", "请输入教室名称"), cap = r.need("capacity", "请输入容纳人数");
        if (!cap.matches("[1-9]\\d*")) return Reply.fail("3", "请输入正确的容纳人数");
        boolean seats = "1".equals(r.str("roomswitch"));
        if (seats && (!r.str("row").matches("\\d+") || !r.str("column").matches("\\d+"))) return Reply.fail("3", "请输入行数或列数");
        JsonObject same = r.store.first("rooms", "ven_id", ven, "roomname", name);
        if (same != null && !Store.s(same, "id").equals(id)) return Reply.fail("122", "该教室在当前场馆下已经存在");
        JsonObject room = id.isEmpty() ? new JsonObject() : r.store.first("rooms", "id", id, "ven_id", ven);
        if (room == null) return Reply.none("教室不存在");
        room.addProperty("roomname", name);
        room.addProperty("capacity", cap);
        room.addProperty("roomswitch", seats ? "1" : "0");
        room.addProperty("row", r.str("row"));
        room.addProperty("column", r.str("column"));
        // Kept seat by seat, row after row (A1, A2 … B1): the app sends them unordered and lays them out in the order read.
        JsonElement seat = r.p.get("seat_number");
        JsonObject seatsInOrder = new JsonObject();
        if (seat != null && seat.isJsonObject()) seat.getAsJsonObject().keySet().stream().sorted(java.util.Comparator.comparing((String k) -> k.charAt(0))
                .thenComparingInt(String::length).thenComparing(k -> k)).forEach(k -> seatsInOrder.add(k, seat.getAsJsonObject().get(k)));
        room.add("seat_number", seatsInOrder);
        if (id.isEmpty()) {
            room.addProperty("ven_id", ven);
            r.store.insert("rooms", room);
        }
        return Reply.ok("设置完成", Store.s(room, "id"));
    }

    /** pdata: id. Deletes the room; 199 unknown room. */
    static Reply delRoom(Req r) {
        JsonObject room = r.store.first("rooms", "id", r.str("id"), "ven_id", r.venId());
        if (room == null) return Reply.none("教室不存在");
        r.store.table("rooms").remove(room);
        return Reply.ok("删除成功", null);
    }

    // Venue information: "venues" rows also hold contacts, contacts_tel, moblie, province,
    // city, county (codes of "regions" {id, code, name, type 1 province / 2 city / 3 county,
    // parent}), descrption, qrcodeaddress; the head office as BrandActions.headquarters says.

    /** A venue of the signed-in venue's brand, or null. */
    static JsonObject brandVenue(Req r, String venId) {
        return BrandActions.venues(r).stream().filter(v -> Store.s(v, "id").equals(venId)).findFirst().orElse(null);
    }

    /** pdata: ven_id. tdata: {venuename, contacts, contacts_tel, moblie, headquarters, province, city, county, pname, cname, tname, address, descrption, qrcodeaddress}; 199 unknown venue. */
    static Reply venueInfo(Req r) {
        JsonObject v = brandVenue(r, r.str("ven_id"));
        if (v == null) return Reply.none("场馆不存在");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"venuename", "contacts", "contacts_tel", "moblie", "province", "city", "county", "address", "descrption"})
            o.addProperty(k, Store.s(v, k));
        o.addProperty("headquarters", v == BrandActions.headquarters(BrandActions.venues(r)) ? "1" : "0");
        o.addProperty("pname", Store.s(r.store.first("regions", "code", Store.s(v, "province")), "name"));
        o.addProperty("cname", Store.s(r.store.first("regions", "code", Store.s(v, "city")), "name"));
        o.addProperty("tname", Store.s(r.store.first("regions", "code", Store.s(v, "county")), "name"));
        o.addProperty("qrcodeaddress", r.url(Store.s(v, "qrcodeaddress")));
        return Reply.ok(o);
    }

    /**
     * Writes the venue form (venuename, contacts, contacts_tel, phone, province, city, county,
     * address, descrption, Qrcodeaddress) into v; throws 3 when a required field is missing or the
     * mobile is malformed.
     */
    static void venueForm(Req r, JsonObject v) {
        String name = r.need("venuename", "请填写场馆名称"), contacts = r.need("contacts", "请填写联系人"), phone = r.need("phone", "请填写联系手机");
        if (!phone.matches("1\\d{10}")) throw Reply.fail("3", "请填写正确的联系手机");
        if (r.str("province").isEmpty()) throw Reply.fail("3", "请填写所在地区");
        v.addProperty("venuename", name);
        v.addProperty("contacts", contacts);
        v.addProperty("moblie", phone);
        for (String k : new String[]{"contacts_tel", "province", "city", "county", "address", "descrption"}) v.addProperty(k, r.str(k));
        v.addProperty("qrcodeaddress", r.str("Qrcodeaddress"));
    }

    /** pdata: ven_id and the venue form (see venueForm). Saves the venue's information; 199 unknown venue, 3 see venueForm. */
    static Reply editVenue(Req r) {
        JsonObject v = brandVenue(r, r.str("ven_id"));
        if (v == null) return Reply.none("场馆不存在");
        venueForm(r, v);
        return Reply.ok("保存成功", null);
    }

    // Photo albums: "venue_albums" {id, ven_id, name}; "venue_photos" {id, group_id, imgurl}.

    private static JsonObject album(Req r, String id) {
        return id.isEmpty() ? null : r.store.first("venue_albums", "id", id, "ven_id", r.venId());
    }

    /** No pdata. tdata: the venue's albums [{group_id (int), name, imgurl (the cover: its first photo)}]; 199 when none. */
    static Reply getPhotoLists(Req r) {
        List<JsonObject> rows = r.store.where("venue_albums", "ven_id", r.venId());
        if (rows.isEmpty()) return Reply.none("暂无相册");
        JsonArray out = new JsonArray();
        for (JsonObject g : rows) {
            JsonObject cover = r.store.first("venue_photos", "group_id", Store.s(g, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("group_id", Integer.parseInt(Store.s(g, "id")));
            o.addProperty("name", Store.s(g, "name"));
            o.addProperty("imgurl", r.url(Store.s(cover, "imgurl")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: group_id. tdata: {name, group: [{imgurl}]}; 199 unknown album. */
    static Reply getPhotoListByName(Req r) {
        JsonObject g = album(r, r.str("group_id"));
        if (g == null) return Reply.none("相册不存在");
        JsonArray photos = new JsonArray();
        for (JsonObject p : r.store.where("venue_photos", "group_id", Store.s(g, "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("imgurl", r.url(Store.s(p, "imgurl")));
            photos.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", Store.s(g, "name"));
        o.add("group", photos);
        return Reply.ok(o);
    }

    /** pdata: name, and group_id when renaming. Adds or renames an album; 3 empty or taken name, 199 unknown album. */
    static Reply addPhotos(Req r) {
        String ven = r.venId(), id = r.str("group_id"), name = r.need("name", "请输入相册名称");
        JsonObject same = r.store.first("venue_albums", "ven_id", ven, "name", name);
        if (same != null && !Store.s(same, "id").equals(id)) return Reply.fail("3", "该相册已存在");
        JsonObject g = id.isEmpty() ? new JsonObject() : album(r, id);
        if (g == null) return Reply.none("相册不存在");
        g.addProperty("name", name);
        if (id.isEmpty()) {
            g.addProperty("ven_id", ven);
            r.store.insert("venue_albums", g);
        }
        return Reply.ok(id.isEmpty() ? "添加成功" : "编辑成功", Store.s(g, "id"));
    }

    /** pdata: group_id, imgurl (list of image URLs). Adds the photos to the album; 3 none given, 199 unknown album. */
    static Reply addPhoto(Req r) {
        JsonObject g = album(r, r.str("group_id"));
        if (g == null) return Reply.none("相册不存在");
        List<String> urls = list(r, "imgurl");
        urls.removeIf(String::isEmpty);
        if (urls.isEmpty()) return Reply.fail("3", "请选择图片");
        for (String u : urls) {
            JsonObject p = new JsonObject();
            p.addProperty("group_id", Store.s(g, "id"));
            p.addProperty("imgurl", u);
            r.store.insert("venue_photos", p);
        }
        return Reply.ok("添加完成", null);
    }

    /** pdata: group_id. Deletes the album with its photos; 199 unknown album. */
    static Reply delPhotos(Req r) {
        JsonObject g = album(r, r.str("group_id"));
        if (g == null) return Reply.none("相册不存在");
        r.store.where("venue_photos", "group_id", Store.s(g, "id")).forEach(p -> r.store.table("venue_photos").remove(p));
        r.store.table("venue_albums").remove(g);
        return Reply.ok("删除成功", null);
    }

    /** pdata: group_id, imgurl (the photos' URLs, comma-separated). Deletes those photos of the album; 199 when none matched. */
    static Reply delAlbumPhotos(Req r) {
        JsonObject g = album(r, r.str("group_id"));
        List<String> urls = list(r, "imgurl");
        List<JsonObject> rows = g == null ? List.of() : r.store.rows("venue_photos",
                p -> Store.s(p, "group_id").equals(Store.s(g, "id")) && urls.contains(r.url(Store.s(p, "imgurl"))));
        if (rows.isEmpty()) return Reply.none("图片不存在");
        rows.forEach(p -> r.store.table("venue_photos").remove(p));
        return Reply.ok("删除成功", null);
    }
}
