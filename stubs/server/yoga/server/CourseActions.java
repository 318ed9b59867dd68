// Stand-in for the app's backend: course_* actions (course catalogue, album, evaluations, timetables, class fees, bookings).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class CourseActions {
    private CourseActions() { }

    static void register(YogaServer s) {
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
}
