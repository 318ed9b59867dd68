// Stand-in for the app's backend: card_* actions (card types and their course relations).
package yoga.server;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class CardActions {
    private CardActions() { }

    static void register(YogaServer s) {
        s.on("card_addCardType", CardActions::addCardType);
        s.on("card_getCardExpsetByInfo", CardActions::getCardExpsetByInfo);
        s.on("card_stopSellingCard", CardActions::stopSellingCard);
        s.on("card_cardTypeList", CardActions::cardTypeList);
        s.on("card_cardCourseRelation", CardActions::cardCourseRelation);
    }

    // Card types in "cards" {id, ven_id, card_name, card_type (1 times, 2 days, 3 stored value), card_class
    // (1 experience, 2 member card), price, status}; the courses a card type serves in "card_course" (CourseActions).

    /**
     * pdata: page, num, cardclass (optional). tdata: the venue's card types on sale [the card's fields, with name =
     * card_name]; 199 when none.
     */
    static Reply cardTypeList(Req r) {
        JsonObject one = r.store.first("cards", "id", r.str("id"), "ven_id", r.venId());
        if (!r.str("id").isEmpty()) return one == null ? Reply.none("该卡不存在") : Reply.ok(cardFields(r, one));
        String cls = r.str("cardclass");
        List<JsonObject> rows = r.store.rows("cards", c -> Store.s(c, "ven_id").equals(r.venId()) && !"0".equals(Store.s(c, "status"))
                && (cls.isEmpty() || cls.equals(c.has("card_class") ? Store.s(c, "card_class") : "2")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject o = c.deepCopy();
            o.remove("ven_id");
            o.addProperty("name", Store.s(c, "card_name"));
            o.addProperty("imgurl", r.url(Store.s(c, "cardimg_url"))); // the campaign screens' goods picture
            o.addProperty("pic_file", r.url(Store.s(c, "cardimg_url")));
            out.add(o);
        }
        JsonArray page = r.page(out);
        return page.size() == 0 ? Reply.none("暂无会员卡") : Reply.ok(page);
    }

    /** pdata: courseid or cardid. tdata: that course's cards or that card's courses [{course_id, cardtype_id, piont}]; 199 when none. */
    static Reply cardCourseRelation(Req r) {
        String course = r.str("courseid"), card = r.str("cardid");
        JsonArray out = new JsonArray();
        for (JsonObject o : r.store.where("card_course", "ven_id", r.venId())) {
            if (!course.isEmpty() ? course.equals(Store.s(o, "course_id")) : card.equals(Store.s(o, "cardtype_id"))) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"course_id", "cardtype_id", "piont"}) x.addProperty(k, Store.s(o, k));
                out.add(x);
            }
        }
        return out.size() == 0 ? Reply.none("暂无关联") : Reply.ok(out);
    }

    // ---- Card types. A "cards" row: {id, card_name, card_class ("1" trial, "2" member), card_type
    // (1 count, 2 term, 3 stored value), card_amount, card_expiry and is_day (1 days, 0 months), valid_days, price,
    // commission, cardimg_url, day_chengben, credit, is_send, is_hide, status ("1" on sale, "2" sale stopped),
    // senior {the card's rules as CardSeniorBean reads them}}; the courses it takes are "card_course" rows.
    // A venue's card has ven_id; a chain general card (通卡) has tongka "1", brand_id and venues [venue ids].

    static final String[] CARD_KEYS = {"id", "card_name", "card_class", "card_type", "card_amount", "card_expiry",
            "is_day", "price", "commission", "cardimg_url", "day_chengben", "credit", "is_send", "is_hide", "status"};
    /** Rule fields of "senior" and the pdata keys they are saved from. */
    static final String[][] SENIOR = {{"rule_type", "rule_type"}, {"times", "ac_times"}, {"days", "ac_days"},
            {"date", "ac_date"}, {"time_check", "time_check"}, {"oneday_appoint_limit", "oneday_appoint_limit"},
            {"oneweek_appoint_limit", "oneweek_appoint_limit"}, {"onemonth_appoint_limit", "onemonth_appoint_limit"},
            {"single_appoint_limit", "single_appoint_limit"}, {"full", "Full"}};

    /** A card as CardBean / EditTKBean read it (the seed's times and valid_days stand in for amount and expiry). */
    static JsonObject cardFields(Req r, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : CARD_KEYS) o.addProperty(k, Store.s(c, k));
        if (!c.has("card_class")) o.addProperty("card_class", "2");
        if (!c.has("card_amount")) o.addProperty("card_amount", Store.s(c, "times"));
        if (!c.has("card_expiry")) {
            o.addProperty("card_expiry", Store.s(c, "valid_days"));
            o.addProperty("is_day", "1");
        }
        o.addProperty("cardimg_url", r.url(Store.s(c, "cardimg_url")));
        o.addProperty("name", Store.s(c, "card_name"));
        o.addProperty("imgurl", r.url(Store.s(c, "cardimg_url")));
        return o;
    }

    /** Writes a card from brand_addCardType / card_addCardType pdata; 3 when a field is missing or wrong. */
    static void saveCard(Req r, JsonObject c) {
        String type = r.str("cardtype"), cls = r.str("cardclass"), expiry = r.str("card_expiry");
        c.addProperty("card_name", r.need("cardname", "请填写卡名称"));
        if (!type.matches("[123]")) throw Reply.fail("3", "请选择卡类型");
        if (!cls.matches("[12]")) throw Reply.fail("3", "请选择卡种类");
        if (!r.str("price").matches("\\d+(\\.\\d+)?")) throw Reply.fail("3", "请填写卡售价");
        if (!"2".equals(type) && !r.str("amount").matches("\\d+(\\.\\d+)?")) throw Reply.fail("3", "请填写卡额度");
        if (!expiry.matches("[1-9]\\d*")) throw Reply.fail("3", "请填写有效期");
        boolean days = !"0".equals(r.str("isday"));
        c.addProperty("card_class", cls);
        c.addProperty("card_type", type);
        c.addProperty("card_amount", "2".equals(type) ? "" : r.str("amount"));
        c.addProperty("card_expiry", expiry);
        c.addProperty("is_day", days ? "1" : "0");
        c.addProperty("valid_days", String.valueOf(Integer.parseInt(expiry) * (days ? 1 : 30)));
        for (String[] k : new String[][]{{"price", "price"}, {"commission", "commission"}, {"cardimg_url", "cardimg_url"},
                {"day_chengben", "day_chengben"}, {"credit", "credit"}, {"is_send", "issend"}, {"is_hide", "ishide"}})
            c.addProperty(k[0], r.str(k[1]));
        JsonObject senior = new JsonObject();
        for (String[] k : SENIOR) senior.addProperty(k[0], r.str(k[1]));
        for (String[] k : new String[][]{{"weekss", "weeks"}, {"usable_start", "usable_start"}, {"usable_end", "usable_end"}})
            senior.add(k[0], r.p.has(k[1]) && r.p.get(k[1]).isJsonArray() ? r.p.get(k[1]) : new JsonArray());
        c.add("senior", senior);
        if (!c.has("status")) c.addProperty("status", "1");
    }

    /**
     * Sets the courses a card takes to pdata supportVenues {course id: 1} at price_1 {course id: what a class costs}:
     * its "card_course" rows ({ven_id (the course's), course_id, cardtype_id, piont}).
     */
    static void setCourses(Req r, String cardId) {
        JsonObject ids = r.p.has("supportVenues") && r.p.get("supportVenues").isJsonObject() ? r.p.getAsJsonObject("supportVenues") : new JsonObject();
        JsonObject fees = r.p.has("price_1") && r.p.get("price_1").isJsonObject() ? r.p.getAsJsonObject("price_1") : new JsonObject();
        CourseActions.drop(r.store, "card_course", o -> cardId.equals(Store.s(o, "cardtype_id")));
        for (String id : ids.keySet()) {
            JsonObject course = r.store.byId("courses", id), o = new JsonObject();
            if (course == null) continue;
            o.addProperty("ven_id", Store.s(course, "ven_id"));
            o.addProperty("course_id", id);
            o.addProperty("cardtype_id", cardId);
            o.addProperty("piont", Store.s(fees, id));
            r.store.insert("card_course", o);
        }
    }

    /** A card of this venue or of its brand by pdata cardid; 3 when none. */
    static JsonObject card(Req r, String id) {
        JsonObject c = r.store.byId("cards", id);
        String brand = Store.s(r.store.byId("venues", r.venId()), "brand_id");
        if (c == null || !r.venId().equals(Store.s(c, "ven_id")) && !brand.equals(Store.s(c, "brand_id"))) throw Reply.fail("3", "该卡不存在");
        return c;
    }

    /**
     * pdata: cardname, cardclass, cardtype, price, amount, isday, card_expiry, day_chengben, commission, cardimg_url,
     * credit, issend, ishide, supportVenues, price_1, the rules (rule_type, ac_times, ac_days, ac_date, time_check,
     * *_appoint_limit, Full, weeks, usable_start, usable_end), and id when editing. Stores a card of this venue;
     * 123 its name is taken, 3 a field is missing.
     */
    static Reply addCardType(Req r) {
        String id = r.str("id"), name = r.str("cardname");
        JsonObject c = id.isEmpty() ? new JsonObject() : r.store.first("cards", "id", id, "ven_id", r.venId());
        if (c == null) return Reply.fail("3", "该卡不存在");
        if (!r.store.rows("cards", o -> r.venId().equals(Store.s(o, "ven_id")) && name.equals(Store.s(o, "card_name"))
                && !Store.s(o, "id").equals(id)).isEmpty()) return Reply.fail("123", "卡名称已存在");
        c.addProperty("ven_id", r.venId());
        saveCard(r, c);
        if (id.isEmpty()) r.store.insert("cards", c);
        setCourses(r, Store.s(c, "id"));
        return Reply.ok("保存成功", null);
    }

    /** pdata: cardid. tdata: the card's rules (CardSeniorBean.TdataBean); 199 when it has none. */
    static Reply getCardExpsetByInfo(Req r) {
        JsonObject c = card(r, r.str("cardid"));
        return c.has("senior") ? Reply.ok(c.get("senior")) : Reply.none("未设置高级设置");
    }

    /** pdata: cardid. Stops selling the card, or sells it again when it was stopped (status "2"). */
    static Reply stopSellingCard(Req r) {
        JsonObject c = card(r, r.str("cardid"));
        boolean stopped = "2".equals(Store.s(c, "status"));
        c.addProperty("status", stopped ? "1" : "2");
        return Reply.ok(stopped ? "解除停售成功" : "停售成功", null);
    }
}
