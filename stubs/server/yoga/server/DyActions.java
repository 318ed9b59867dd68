// Stand-in for the app's backend: dy_* actions (the venue's Douyin group-buy voucher settings).
package yoga.server;

import com.google.gson.JsonObject;

final class DyActions {
    private DyActions() { }

    static void register(YogaServer s) {
        s.on("dy_scanCodeVerification", DyActions::scanCodeVerification);
        s.on("dy_getDySet", DyActions::getDySet);
    }

    /**
     * No pdata. tdata: the venue's Douyin setting (dy_sets {ven_id, status "1" open}) when voucher scanning is
     * open, which shows the details screens' 扫码核销 entry; 6003 when the venue has not opened it.
     */
    static Reply getDySet(Req r) {
        JsonObject set = r.store.first("dy_sets", "ven_id", r.venId(), "status", "1");
        return set == null ? Reply.fail("6003", "场馆未开通抖音核销") : Reply.ok(set);
    }

    /**
     * pdata: code (a scanned Douyin voucher code), moblie (the member's phone). Redeems the voucher of "dy_vouchers"
     * {id, ven_id, code, card_id (the card type it buys), status "0" unused / "1" used, user_id, use_time}:
     * the member gets a new card of that type, opened today. 3 unknown code or member, or a used voucher.
     */
    static Reply scanCodeVerification(Req r) {
        JsonObject v = r.store.first("dy_vouchers", "code", r.need("code", "请输入券码"), "ven_id", r.venId());
        if (v == null) return Reply.fail("3", "券码无效");
        if ("1".equals(Store.s(v, "status"))) return Reply.fail("3", "该券码已核销");
        JsonObject m = r.store.first("members", "phone", r.str("moblie"), "ven_id", r.venId());
        if (m == null) return Reply.fail("3", "会员不存在");
        JsonObject type = r.store.byId("cards", Store.s(v, "card_id")), c = new JsonObject();
        int days = Integer.parseInt(Store.s(type, "valid_days").isEmpty() ? "365" : Store.s(type, "valid_days"));
        String today = java.time.LocalDate.now().toString();
        long number = 10000000;
        for (JsonObject u : r.store.rows("user_cards", u -> true)) {
            try { number = Math.max(number, Long.parseLong(Store.s(u, "card_number"))); } catch (NumberFormatException ignored) { }
        }
        c.addProperty("ven_id", r.venId());
        c.addProperty("card_id", Store.s(type, "id"));
        c.addProperty("user_id", Store.s(m, "id"));
        c.addProperty("card_number", String.valueOf(number + 1));
        c.addProperty("amount", Store.s(type, "price"));
        c.addProperty("balance", "2".equals(Store.s(type, "card_type")) ? String.valueOf(days)
                : Store.s(type, "card_amount").isEmpty() ? Store.s(type, "times") : Store.s(type, "card_amount"));
        c.addProperty("hairpin_time", today);
        c.addProperty("opencard_time", today);
        c.addProperty("valid_till", java.time.LocalDate.now().plusDays(days).toString());
        c.addProperty("status", "0");
        c.addProperty("stype", "douyin");
        r.store.insert("user_cards", c);
        v.addProperty("status", "1");
        v.addProperty("user_id", Store.s(m, "id"));
        v.addProperty("use_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return Reply.ok("核销成功", null);
    }
}
