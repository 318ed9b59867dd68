// Stand-in for the app's backend: venue_* actions (staff, rooms, venue set-up).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class VenueActions {
    private VenueActions() { }

    static void register(YogaServer s) {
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
}
