// Stand-in for the app's backend: activity_* actions (marketing campaigns: seckill, bargaining, group buying,
// holiday custom seckill, buy-and-gift, and the orders of a campaign).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class ActivityActions {
    private ActivityActions() { }

    static void register(YogaServer s) {
        s.on("activity_miaoshaList", r -> list(r, "miaosha", "暂无秒杀活动"));
        s.on("activity_addMiaosha", r -> save(r, "miaosha"));
        s.on("activity_delMiaosha", r -> delete(r, "miaosha"));
        s.on("activity_dzaddMiaosha", r -> save(r, "dzmiaosha"));
        s.on("activity_kanjiaList", r -> list(r, "kanjia", "暂无砍价活动"));
        s.on("activity_addkanjia", r -> save(r, "kanjia"));
        s.on("activity_delKanjia", r -> delete(r, "kanjia"));
        s.on("activity_addPintuan", r -> save(r, "pintuan"));
        s.on("activity_maizengList", r -> list(r, "maizeng", "暂无裂变买赠活动"));
        s.on("activity_addMaizeng", r -> save(r, "maizeng"));
        s.on("activity_delMaizeng", r -> delete(r, "maizeng"));
        s.on("activity_switchSet", ActivityActions::switchSet);
        s.on("activity_getOrderList", ActivityActions::getOrderList);
        // Distribution and posters: distribution, million personal trainer, posters
        s.on("activity_getFenxiaoById", ActivityActions::getFenxiaoById);
        s.on("activity_addFenxiao", r -> saveFenxiao(r, true));
        s.on("activity_editFenxiao", r -> saveFenxiao(r, false));
        s.on("activity_getFenxiaoCommission", ActivityActions::getFenxiaoCommission);
        s.on("activity_getNewMemberCommissionList", ActivityActions::newMemberCommissionList);
        s.on("activity_getPromotionDetail", ActivityActions::getPromotionDetail);
        s.on("activity_getEmployeeCommission", r -> commission(r, true));
        s.on("activity_getMemberCommission", r -> commission(r, false));
        s.on("activity_cashDetail", ActivityActions::cashDetail);
        s.on("activity_destoonFinanceCash", ActivityActions::destoonFinanceCash);
        s.on("activity_destoonFinanceCashs", ActivityActions::destoonFinanceCashs);
        s.on("activity_getBaiWanSiJiaoList", ActivityActions::getBaiWanSiJiaoList);
        s.on("activity_addBaiWanSiJiao", ActivityActions::addBaiWanSiJiao);
        s.on("activity_getReferralsUserList", ActivityActions::getReferralsUserList);
        s.on("activity_ReferralsUserAudit", ActivityActions::referralsUserAudit);
        s.on("activity_delReferralsUser", ActivityActions::delReferralsUser);
        s.on("activity_tuiGuangQrcodeChange", ActivityActions::tuiGuangQrcodeChange);
        s.on("activity_getPosterClassList", ActivityActions::getPosterClassList);
        s.on("activity_getPosterList", ActivityActions::getPosterList);
        s.on("activity_yearCheck", ActivityActions::yearCheck);
        s.on("activity_createNewPoster", ActivityActions::createNewPoster);
        s.on("activity_activityPoster", ActivityActions::activityPoster);
    }

    // Campaigns, one table each: "miaosha" (seckill), "dzmiaosha" (holiday custom seckill), "kanjia"
    // (bargaining), "pintuan" (group buying), "maizeng" (buy-and-gift). A row: {id, ven_id, card_id, cardname
    // (card_name in maizeng), name, price (the card's original price), mprice (campaign price), pictop, pic1..pic6,
    // open_opt (1 at once, 2 first booking, 3 on opencard_time), opencard_time, mnum (stock), sold_out, notice, stime,
    // etime ("yyyy-MM-dd HH:mm"), is_limit, slimit, usrlimit ("10" members, "1" visitors, "11" both), status ("1"
    // shown in the member-side mini program)}; kanjia adds kprice1, kprice2 (the cut range), minprice; pintuan adds
    // vuetime (hours a group stays open), tiered_pricing [{minnum, mprice}]; maizeng adds lusrlimit (who may receive the
    // gift), zs_cards [{cardid, count}], zs_num. Orders of a campaign: "mk_orders" {id, ven_id, mktype (1 maizeng,
    // 2 miaosha, 3 pintuan, 4 kanjia), mkid, user_id (a member), price, addtime}.

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Tables by the mtype / mktype the screens send. */
    private static final String[] TYPES = {"", "maizeng", "miaosha", "pintuan", "kanjia"};

    /** pdata: page, num. tdata: the venue's campaigns, newest first, with flag (1 not started, 2 running, 3 ended). */
    static Reply list(Req r, String table, String empty) {
        List<JsonObject> rows = r.store.where(table, "ven_id", r.venId());
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.s(o, "id"))).reversed());
        String now = LocalDateTime.now().format(MINUTE);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("ven_id");
            o.addProperty("flag", now.compareTo(Store.s(o, "stime")) < 0 ? 1 : now.compareTo(Store.s(o, "etime")) <= 0 ? 2 : 3);
            for (String k : new String[]{"pictop", "pic1", "pic2", "pic3", "pic4", "pic5", "pic6"}) o.addProperty(k, r.url(Store.s(o, k)));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none(empty) : Reply.ok(out);
    }

    private static JsonObject campaign(Req r, String table) {
        JsonObject row = r.store.first(table, "id", r.str("id"), "ven_id", r.venId());
        if (row == null) throw Reply.fail("3", "该活动不存在");
        return row;
    }

    private static String money(Req r, String key, String msg) {
        String v = r.need(key, msg);
        if (!v.matches("\\d+(\\.\\d{1,2})?")) throw Reply.fail("3", msg);
        return v;
    }

    /** "10" members, "1" visitors, "11" both, from the keys sent for the ticked boxes (at least one). */
    private static String users(Req r, String members, String visitors) {
        boolean m = !r.str(members).isEmpty(), v = !r.str(visitors).isEmpty();
        if (!m && !v) throw Reply.fail("3", "请选择可购买人群");
        return m && v ? "11" : m ? "10" : "1";
    }

    /**
     * pdata: id (editing), cardid, name, price, mprice, pictop, pics [urls], open_opt, opencard_time, mnum, notice,
     * stime, etime, is_limit, slimit, user10, user1, sold_out; kanjia kprice1, kprice2, minprice; pintuan vuetime,
     * tiered_pricing; maizeng luser10, luser1, zs_cards [{card id: count}]. Stores the campaign; tdata: its id.
     * 3 with msg when a field is missing or wrong.
     */
    static Reply save(Req r, String table) {
        boolean edit = !r.str("id").isEmpty();
        JsonObject c = edit ? campaign(r, table) : new JsonObject();
        String name = r.need("name", "请填写活动名称");
        JsonObject card = edit ? r.store.byId("cards", Store.s(c, "card_id")) : r.store.first("cards", "id", r.str("cardid"), "ven_id", r.venId());
        if (card == null) throw Reply.fail("3", "请选择活动商品");
        String pictop = r.need("pictop", "请上传商品图片"), stime = r.need("stime", "请选择活动开始时间"), etime = r.need("etime", "请选择活动结束时间");
        if (etime.compareTo(stime) < 0) throw Reply.fail("3", "结束时间不能小于开始时间");
        String price = money(r, "price", "请填写原价"), mnum = r.need("mnum", "请填写库存");
        if (!mnum.matches("\\d+")) throw Reply.fail("3", "请填写库存");
        boolean limit = "1".equals(r.str("is_limit"));
        if (limit && !r.str("slimit").matches("[1-9]\\d*")) throw Reply.fail("3", "请填写限购数量");
        String open = r.str("open_opt").matches("[123]") ? r.str("open_opt") : "1";
        if ("3".equals(open)) r.need("opencard_time", "请选择开卡时间");
        c.addProperty("card_id", Store.s(card, "id"));
        c.addProperty("maizeng".equals(table) ? "card_name" : "cardname", Store.s(card, "card_name"));
        c.addProperty("name", name);
        c.addProperty("price", price);
        c.addProperty("pictop", pictop);
        JsonArray pics = r.p.has("pics") && r.p.get("pics").isJsonArray() ? r.p.getAsJsonArray("pics") : new JsonArray();
        if (pics.size() > 6) throw Reply.fail("3", "商品详情图最多6张");
        for (int i = 0; i < 6; i++) c.addProperty("pic" + (i + 1), i < pics.size() ? pics.get(i).getAsString() : "");
        c.addProperty("open_opt", open);
        c.addProperty("opencard_time", "3".equals(open) ? r.str("opencard_time") : "");
        c.addProperty("mnum", mnum);
        c.addProperty("sold_out", r.str("sold_out").isEmpty() ? "0" : r.str("sold_out"));
        c.addProperty("notice", r.str("notice"));
        c.addProperty("stime", stime);
        c.addProperty("etime", etime);
        c.addProperty("is_limit", limit ? "1" : "0");
        c.addProperty("slimit", limit ? r.str("slimit") : "");
        c.addProperty("usrlimit", users(r, "user10", "user1"));
        switch (table) {
            case "kanjia":
                String k1 = money(r, "kprice1", "请填写砍价区间"), k2 = money(r, "kprice2", "请填写砍价区间"), min = money(r, "minprice", "请填写最低售价");
                if (Double.parseDouble(k1) > Double.parseDouble(k2)) throw Reply.fail("3", "砍价区间有误,请按从小到大排列");
                if (Double.parseDouble(k2) > Double.parseDouble(price) || Double.parseDouble(min) > Double.parseDouble(price))
                    throw Reply.fail("3", "砍价金额和最低售价不能超过原价");
                c.addProperty("kprice1", k1);
                c.addProperty("kprice2", k2);
                c.addProperty("minprice", min);
                break;
            case "pintuan":
                c.addProperty("vuetime", r.need("vuetime", "请填写成团有效时间"));
                JsonArray tiers = r.p.has("tiered_pricing") && r.p.get("tiered_pricing").isJsonArray() ? r.p.getAsJsonArray("tiered_pricing") : new JsonArray();
                if (tiers.size() == 0) throw Reply.fail("3", "请填写拼团价格");
                JsonArray steps = new JsonArray();
                for (JsonElement t : tiers) {
                    JsonObject step = new JsonObject();
                    step.addProperty("minnum", Store.s(t.getAsJsonObject(), "minnum"));
                    step.addProperty("mprice", Store.s(t.getAsJsonObject(), "mprice"));
                    steps.add(step);
                }
                c.add("tiered_pricing", steps);
                c.addProperty("mprice", Store.s(steps.get(0).getAsJsonObject(), "mprice"));
                break;
            case "maizeng":
                c.addProperty("lusrlimit", users(r, "luser10", "luser1"));
                JsonArray gifts = new JsonArray();
                int count = 0;
                if (r.p.has("zs_cards") && r.p.get("zs_cards").isJsonArray()) {
                    for (JsonElement g : r.p.getAsJsonArray("zs_cards")) {
                        for (String id : g.getAsJsonObject().keySet()) {
                            if (r.store.first("cards", "id", id, "ven_id", r.venId()) == null || !Store.s(g.getAsJsonObject(), id).matches("[1-9]\\d{0,3}"))
                                throw Reply.fail("3", "赠送卡有误");
                            JsonObject gift = new JsonObject();
                            gift.addProperty("cardid", id);
                            gift.addProperty("count", Store.s(g.getAsJsonObject(), id));
                            gifts.add(gift);
                            count += Integer.parseInt(Store.s(g.getAsJsonObject(), id));
                        }
                    }
                }
                if (gifts.size() == 0) throw Reply.fail("3", "请选择赠送卡");
                c.add("zs_cards", gifts);
                c.addProperty("zs_num", String.valueOf(count));
                // fall through: a buy-and-gift offer has its own price too
            default:
                c.addProperty("mprice", money(r, "mprice", "请填写活动价"));
        }
        if (!edit) {
            c.addProperty("ven_id", r.venId());
            c.addProperty("status", "1");
            r.store.insert(table, c);
        }
        return Reply.ok("保存成功", Store.s(c, "id"));
    }

    /** pdata: id. Removes the campaign and its orders; 3 when it is not this venue's. */
    static Reply delete(Req r, String table) {
        JsonObject c = campaign(r, table);
        r.store.table(table).remove(c);
        String type = String.valueOf(Arrays.asList(TYPES).indexOf(table));
        CourseActions.drop(r.store, "mk_orders", o -> type.equals(Store.s(o, "mktype")) && Store.s(c, "id").equals(Store.s(o, "mkid")));
        return Reply.ok("删除成功", null);
    }

    /** pdata: id, mtype (1 buy-and-gift, 2 seckill), status ("1" shown in the mini program, "0" hidden). */
    static Reply switchSet(Req r) {
        int type = r.num("mtype", 0);
        if (type < 1 || type >= TYPES.length) throw Reply.fail("3", "活动类型错误");
        JsonObject c = campaign(r, TYPES[type]);
        c.addProperty("status", "1".equals(r.str("status")) ? "1" : "0");
        return Reply.ok("设置成功", null);
    }

    /** pdata: mkid, mktype, page, num. tdata: the campaign's orders, newest first [{username, phone, price, addtime}]; 199 none. */
    static Reply getOrderList(Req r) {
        List<JsonObject> rows = r.store.where("mk_orders", "ven_id", r.venId(), "mktype", r.str("mktype"), "mkid", r.str("mkid"));
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "addtime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject member = r.store.byId("members", Store.s(e.getAsJsonObject(), "user_id")), o = new JsonObject();
            o.addProperty("username", Store.s(member, "realname"));
            o.addProperty("phone", Store.s(member, "phone"));
            o.addProperty("price", Store.s(e.getAsJsonObject(), "price"));
            o.addProperty("addtime", Store.s(e.getAsJsonObject(), "addtime"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无订单") : Reply.ok(out);
    }

    // ---- Distribution (分销). A card's rule in "fx_rules" {id, ven_id, cardid, the FenXiaoDetailBean fields};
    // promoters in "fx_promoters" {id, ven_id, urole ("100" an employee, uid an admins id; "10" a member or "1" a
    // visitor, uid a members id), uid, code}; cards sold through them in "fx_orders" {id, ven_id, cardid, user_id (the
    // buyer), money, create_time, p1 (the promoter), p2 (who brought p1 in, may be empty), c1 / c2 ("1" once p1's / p2's
    // commission is settled)}. Commissions follow the card's rule: p1 earns newempaward (employees) or newusraward
    // (members, visitors) yuan, p2 earns newempaward2 / newusraward2 percent of the money; no rule, no commission.

    private static final String[] FX_KEYS = {"isweixin", "slimit", "open_opt", "opencard_time", "sort", "newempaward", "usraward2",
            "notice", "pictop", "mprice", "flag", "newempaward2", "newusraward2", "creditmoney", "moneycredit", "own_cards", "mnum"};

    private static String yuan(double d) { return String.format("%.2f", d); }

    /** pdata: cardid. tdata: the card's rule (FenXiaoDetailBean, with aid, card_name and price as FenXiaoBean reads them); 199 none. */
    static Reply getFenxiaoById(Req r) {
        JsonObject card = r.store.first("cards", "id", r.str("cardid"), "ven_id", r.venId());
        if (card == null) throw Reply.fail("3", "该卡不存在");
        JsonObject rule = r.store.first("fx_rules", "cardid", r.str("cardid"), "ven_id", r.venId());
        if (rule == null) return Reply.none("该卡未设置分销");
        JsonObject o = rule.deepCopy();
        o.remove("ven_id");
        o.addProperty("aid", Store.s(rule, "id"));
        o.addProperty("card_name", Store.s(card, "card_name"));
        o.addProperty("price", Store.s(card, "price"));
        o.addProperty("pictop", r.url(Store.s(rule, "pictop")));
        return Reply.ok(o);
    }

    /**
     * pdata: cardid, isweixin, islimit, slimit, open_opt, opencard_time, sort, newempaward, newusraward (0: none),
     * usraward2, user10, user1, notice, pictop, pics [urls], mprice, flag, newempaward2, newusraward2, creditmoney,
     * moneycredit, own_cards, mnum. Adds (83 when the card has a rule) or edits (199 when it has none) the card's rule.
     */
    static Reply saveFenxiao(Req r, boolean add) {
        JsonObject card = r.store.first("cards", "id", r.str("cardid"), "ven_id", r.venId());
        if (card == null) throw Reply.fail("3", "请选择会员卡");
        JsonObject rule = r.store.first("fx_rules", "cardid", r.str("cardid"), "ven_id", r.venId());
        if (add && rule != null) throw Reply.fail("83", "该卡已设置分销规则,请勿重复设置");
        if (!add && rule == null) return Reply.none("该卡未设置分销规则");
        boolean limit = !"0".equals(r.str("islimit"));
        if (limit && !r.str("slimit").matches("[1-9]\\d*")) throw Reply.fail("3", "请填写限购数量");
        money(r, "mprice", "请填写优惠价格");
        if ("3".equals(r.str("open_opt"))) r.need("opencard_time", "请选择开卡时间");
        for (String k : new String[]{"newempaward", "newusraward", "newempaward2", "newusraward2"})
            if (!r.str(k).matches("(\\d+(\\.\\d{1,2})?)?") || CourseActions.dbl(r.p, k) > 100) throw Reply.fail("3", "佣金请填写0-100的数字");
        JsonObject c = add ? new JsonObject() : rule;
        for (String k : FX_KEYS) c.addProperty(k, r.str(k));
        if (!r.str("open_opt").matches("[123]")) c.addProperty("open_opt", "1");
        c.addProperty("is_limit", limit ? "1" : "0");
        c.addProperty("slimit", limit ? r.str("slimit") : "");
        c.addProperty("usrlimit", users(r, "user10", "user1"));
        double usr = CourseActions.dbl(r.p, "newusraward");
        c.addProperty("newusraward", usr > 0 ? r.str("newusraward") : "");
        c.addProperty("usraward", yuan(usr));
        JsonArray pics = r.p.has("pics") && r.p.get("pics").isJsonArray() ? r.p.getAsJsonArray("pics") : new JsonArray();
        if (pics.size() > 6) throw Reply.fail("3", "商品详情图最多6张");
        for (int i = 0; i < 6; i++) c.addProperty("pic" + (i + 1), i < pics.size() ? pics.get(i).getAsString() : "");
        if (add) {
            c.addProperty("ven_id", r.venId());
            c.addProperty("cardid", Store.s(card, "id"));
            r.store.insert("fx_rules", c);
        }
        return Reply.ok("设置成功", null);
    }

    /** A promoter's name, mobile and picture (from admins or members). */
    private static JsonObject promoter(Req r, JsonObject p) {
        JsonObject who = r.store.byId("100".equals(Store.s(p, "urole")) ? "admins" : "members", Store.s(p, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(p, "id"));
        o.addProperty("code", Store.s(p, "code"));
        o.addProperty("realname", Store.s(who, "realname"));
        o.addProperty("moblie", Store.s(who, "phone"));
        return o;
    }

    /**
     * A promoter's commissions, newest first, on orders made from stime to etime (yyyy-MM-dd, empty: any) and settled or
     * not as cstatus says ("1" settled, "0" not, empty: both): EarningsDetailBean rows with the order and level kept.
     */
    private static List<JsonObject> earnings(Req r, JsonObject p, String stime, String etime, String cstatus) {
        String id = Store.s(p, "id");
        boolean emp = "100".equals(Store.s(p, "urole"));
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : r.store.where("fx_orders", "ven_id", r.venId())) {
            String level = id.equals(Store.s(o, "p1")) ? "1" : id.equals(Store.s(o, "p2")) ? "2" : "";
            String day = Store.s(o, "create_time").length() < 10 ? "" : Store.s(o, "create_time").substring(0, 10);
            String settled = "1".equals(Store.s(o, "c" + level)) ? "1" : "0";
            if (level.isEmpty() || (!stime.isEmpty() && day.compareTo(stime) < 0) || (!etime.isEmpty() && day.compareTo(etime) > 0)
                    || (!cstatus.isEmpty() && !cstatus.equals(settled))) continue;
            JsonObject rule = r.store.first("fx_rules", "cardid", Store.s(o, "cardid"), "ven_id", r.venId());
            double money = CourseActions.dbl(o, "money"), c = rule == null ? 0 : "1".equals(level)
                    ? CourseActions.dbl(rule, emp ? "newempaward" : "newusraward") : money * CourseActions.dbl(rule, emp ? "newempaward2" : "newusraward2") / 100;
            JsonObject buyer = r.store.byId("members", Store.s(o, "user_id")), e = new JsonObject();
            e.addProperty("urole", Store.s(buyer, "urole").isEmpty() ? "10" : Store.s(buyer, "urole"));
            e.addProperty("user_id", Store.s(o, "user_id"));
            e.addProperty("realname", Store.s(buyer, "realname"));
            e.addProperty("avatarurl", r.url(Store.s(buyer, "avatarurl")));
            e.addProperty("title", Store.s(r.store.byId("cards", Store.s(o, "cardid")), "card_name"));
            e.addProperty("money", yuan(money));
            e.addProperty("commission", yuan(c));
            e.addProperty("create_time", Store.s(o, "create_time"));
            e.addProperty("cstatus", settled);
            e.addProperty("order", Store.s(o, "id"));
            e.addProperty("level", level);
            out.add(e);
        }
        out.sort(Comparator.comparing((JsonObject e) -> Store.s(e, "create_time")).reversed());
        return out;
    }

    /** tdata {total, dtotal (not settled yet), list} of commission rows. */
    private static JsonObject totals(List<JsonObject> rows, JsonArray list) {
        double total = 0, dtotal = 0;
        for (JsonObject e : rows) {
            total += CourseActions.dbl(e, e.has("total") ? "total" : "commission");
            dtotal += e.has("dtotal") ? CourseActions.dbl(e, "dtotal") : "0".equals(Store.s(e, "cstatus")) ? CourseActions.dbl(e, "commission") : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", yuan(total));
        o.addProperty("dtotal", yuan(dtotal));
        o.add("list", list);
        return o;
    }

    /**
     * Employees (urole 100) or members and visitors who earned commission from stime to etime (and cstatus), named like
     * username: ShouYiBean rows {id (the promoter), code, realname, moblie, total, dtotal} with their sums.
     */
    private static List<JsonObject> promoters(Req r, boolean employees) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject p : r.store.where("fx_promoters", "ven_id", r.venId())) {
            JsonObject o = promoter(r, p);
            if ("100".equals(Store.s(p, "urole")) != employees || !Store.s(o, "realname").contains(r.str("username"))) continue;
            List<JsonObject> e = earnings(r, p, r.str("stime"), r.str("etime"), r.str("cstatus"));
            if (e.isEmpty()) continue;
            JsonObject sum = totals(e, new JsonArray());
            o.addProperty("total", Store.s(sum, "total"));
            o.addProperty("dtotal", Store.s(sum, "dtotal"));
            rows.add(o);
        }
        return rows;
    }

    /** pdata: stime, etime, username. tdata: the employees' (or members' and visitors') commission {total, dtotal, list}. */
    static Reply commission(Req r, boolean employees) {
        List<JsonObject> rows = promoters(r, employees);
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return Reply.ok(totals(rows, list));
    }

    /** pdata: urole (100 employees, else members and visitors), stime, etime, username, cstatus, page, num; 199 none on the page. */
    static Reply newMemberCommissionList(Req r) {
        List<JsonObject> rows = promoters(r, "100".equals(r.str("urole")));
        JsonArray page = r.page(rows);
        return page.size() == 0 ? Reply.none("暂无推广明细") : Reply.ok(totals(rows, page));
    }

    private static JsonObject promoterRow(Req r) {
        JsonObject p = r.store.first("fx_promoters", "id", r.str("id"), "ven_id", r.venId());
        if (p == null) throw Reply.fail("3", "该推广人不存在");
        return p;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject e : list) {
            JsonObject o = e.deepCopy();
            o.remove("order");
            o.remove("level");
            out.add(o);
        }
        return out;
    }

    /** pdata: id (a promoter), cstatus, page, num. tdata: their commission rows with the sums; 199 none on the page. */
    static Reply getPromotionDetail(Req r) {
        List<JsonObject> e = earnings(r, promoterRow(r), "", "", r.str("cstatus"));
        JsonArray page = r.page(e);
        return page.size() == 0 ? Reply.none("暂无推广明细") : Reply.ok(totals(e, rows(jsonList(page))));
    }

    private static List<JsonObject> jsonList(JsonArray a) {
        List<JsonObject> l = new java.util.ArrayList<>();
        a.forEach(x -> l.add(x.getAsJsonObject()));
        return l;
    }

    /** pdata: id (a promoter). tdata: all their commission rows with the sums. */
    static Reply cashDetail(Req r) {
        List<JsonObject> e = earnings(r, promoterRow(r), "", "", "");
        return Reply.ok(totals(e, rows(e)));
    }

    /** Marks the promoter's commissions not settled yet as settled; false when there were none. */
    private static boolean settle(Req r, JsonObject p) {
        List<JsonObject> e = earnings(r, p, "", "", "0");
        for (JsonObject x : e) r.store.byId("fx_orders", Store.s(x, "order")).addProperty("c" + Store.s(x, "level"), "1");
        return !e.isEmpty();
    }

    /** pdata: id (a promoter). Settles their commission; 199 when nothing is left to settle. */
    static Reply destoonFinanceCash(Req r) {
        return settle(r, promoterRow(r)) ? Reply.ok("结算成功", null) : Reply.none("暂无待结算佣金");
    }

    /** pdata: user_type (100 employees, 10 members and visitors), id [promoters]. Settles each; 199 when nothing was left. */
    static Reply destoonFinanceCashs(Req r) {
        boolean any = false, emp = "100".equals(r.str("user_type"));
        JsonArray ids = r.p.has("id") && r.p.get("id").isJsonArray() ? r.p.getAsJsonArray("id") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject p = r.store.first("fx_promoters", "id", id.getAsString(), "ven_id", r.venId());
            if (p != null && "100".equals(Store.s(p, "urole")) == emp) any |= settle(r, p);
        }
        return any ? Reply.ok("结算成功", null) : Reply.none("暂无待结算佣金");
    }

    /** No pdata. tdata: {total}: all commission the venue's promoters earned. */
    static Reply getFenxiaoCommission(Req r) {
        List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonObject p : r.store.where("fx_promoters", "ven_id", r.venId())) all.addAll(earnings(r, p, "", "", ""));
        return Reply.ok(totals(all, new JsonArray()));
    }

    // ---- Million personal trainer (百万私教). Goods in "bw_goods" {id, ven_id, name, price (original), money
    // (the offer's price), mnum, desc, pictop, pic1}; campaigns in "bw_campaigns" {id, ven_id, goods_id, name, price,
    // mprice, pictop, pic1, mnum, notice, stime, etime, usrlimit, is_voucher, face_value, days, cards}; promoters who
    // applied in "referrals" {id, ven_id, realname, moblie, avatarurl, qrcode, status "0" waiting, "1" passed, "2" refused}.

    /** No pdata. tdata: the venue's goods [MillionPersonalTrainerCommodityBean]; 199 none. */
    static Reply getBaiWanSiJiaoList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : r.store.where("bw_goods", "ven_id", r.venId())) {
            JsonObject o = g.deepCopy();
            o.remove("ven_id");
            o.addProperty("pictop", r.url(Store.s(g, "pictop")));
            o.addProperty("pic1", r.url(Store.s(g, "pic1")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂时没有商品") : Reply.ok(out);
    }

    /**
     * pdata: id (editing), goods_id, name, price, mprice, pictop, pic1, mnun, notice, stime, etime, user10, user1,
     * is_voucher, face_value, days, cards. Stores the campaign; tdata its id; 3 with msg when a field is missing or wrong.
     */
    static Reply addBaiWanSiJiao(Req r) {
        boolean edit = !r.str("id").isEmpty();
        JsonObject c = edit ? r.store.first("bw_campaigns", "id", r.str("id"), "ven_id", r.venId()) : new JsonObject();
        if (c == null) throw Reply.fail("3", "该活动不存在");
        JsonObject goods = r.store.first("bw_goods", "id", r.str("goods_id"), "ven_id", r.venId());
        if (goods == null) throw Reply.fail("3", "请选择活动商品");
        String stime = r.need("stime", "请选择活动开始时间"), etime = r.need("etime", "请选择活动结束时间");
        if (etime.compareTo(stime) < 0) throw Reply.fail("3", "结束时间不能小于开始时间");
        String mprice = money(r, "mprice", "请填写活动价"), mnum = r.str("mnun");
        if (!mnum.matches("\\d+")) throw Reply.fail("3", "请填写库存");
        if (Integer.parseInt(mnum) > Integer.parseInt(Store.s(goods, "mnum"))) throw Reply.fail("3", "库存不能超过商品库存");
        boolean voucher = "1".equals(r.str("is_voucher"));
        if (voucher) {
            money(r, "face_value", "请填写代金券面额");
            if (!r.str("days").matches("[1-9]\\d*")) throw Reply.fail("3", "请填写代金券有效天数");
            for (String id : r.need("cards", "请选择代金券支持卡").split(","))
                if (r.store.first("cards", "id", id, "ven_id", r.venId()) == null) throw Reply.fail("3", "代金券支持卡不存在");
        }
        c.addProperty("usrlimit", users(r, "user10", "user1"));
        for (String k : new String[]{"goods_id", "name", "price", "pictop", "pic1", "notice"}) c.addProperty(k, r.str(k));
        c.addProperty("mprice", mprice);
        c.addProperty("mnum", mnum);
        c.addProperty("stime", stime);
        c.addProperty("etime", etime);
        c.addProperty("is_voucher", voucher ? "1" : "0");
        for (String k : new String[]{"face_value", "days", "cards"}) c.addProperty(k, voucher ? r.str(k) : "");
        if (!edit) {
            c.addProperty("ven_id", r.venId());
            r.store.insert("bw_campaigns", c);
        }
        return Reply.ok("保存成功", Store.s(c, "id"));
    }

    /** pdata: page, num. tdata: the venue's promoters, newest first [ReferralsPeopleBean]; 199 none on the page. */
    static Reply getReferralsUserList(Req r) {
        List<JsonObject> rows = r.store.where("referrals", "ven_id", r.venId());
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.s(o, "id"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("ven_id");
            o.addProperty("qrcode", r.url(Store.s(o, "qrcode")));
            o.addProperty("avatarurl", r.url(Store.s(o, "avatarurl")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂时没有推广员") : Reply.ok(out);
    }

    private static JsonObject referral(Req r) {
        JsonObject o = r.store.first("referrals", "id", r.str("id"), "ven_id", r.venId());
        if (o == null) throw Reply.fail("3", "该推广员不存在");
        return o;
    }

    /** pdata: id, type (1 pass, 2 refuse). Reviews a waiting application; 3 once reviewed. */
    static Reply referralsUserAudit(Req r) {
        JsonObject o = referral(r);
        if (!"0".equals(Store.s(o, "status"))) throw Reply.fail("3", "该推广员已审核");
        if (!r.str("type").matches("[12]")) throw Reply.fail("3", "审核类型错误");
        o.addProperty("status", r.str("type"));
        return Reply.ok("审核成功", null);
    }

    /** pdata: id. Removes the promoter; 199 when there is none. */
    static Reply delReferralsUser(Req r) {
        JsonObject o = r.store.first("referrals", "id", r.str("id"), "ven_id", r.venId());
        if (o == null) return Reply.none("删除失败");
        r.store.table("referrals").remove(o);
        return Reply.ok("删除成功", null);
    }

    /** pdata: id, qrcode (an uploaded image's url). Replaces the promoter's QR code. */
    static Reply tuiGuangQrcodeChange(Req r) {
        JsonObject o = referral(r);
        o.addProperty("qrcode", r.need("qrcode", "请上传二维码"));
        return Reply.ok("修改成功", null);
    }

    // ---- Posters (海报). Categories in "poster_classes" {id, type (1 campaign, 2 general), name, icon_addr};
    // templates in "poster_templates" {id, type, group_id, img_url (thumbnail), kongbai (blank background), mktypes [the
    // campaign types it suits: 1 buy-and-gift, 2 seckill, 3 group buying, 4 bargaining, 5 distribution], open_year};
    // posters made in "posters" {id, ven_id, mb_id, mktype, mkid, texts [..], img_url (rendered, or the background the
    // app draws the texts on), create_time}. Rendering stands in for the server's: background, texts, pictures → PNG.

    private static final String[] MK_NAMES = {"", "裂变买赠", "秒杀", "拼团", "砍价", "分销"};

    /** pdata: type. tdata: its categories [{id, name, icon_addr}]; 199 none. */
    static Reply getPosterClassList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.where("poster_classes", "type", r.str("type"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(c, "id"));
            o.addProperty("name", Store.s(c, "name"));
            o.addProperty("icon_addr", r.url(Store.s(c, "icon_addr")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无分类") : Reply.ok(out);
    }

    /** pdata: type, group_id, mktype (empty: any; general templates suit every one), page, num. tdata: {total, list [{id, img_url, activity_type}]}; 199 none. */
    static Reply getPosterList(Req r) {
        String mk = "1".equals(r.str("type")) && r.str("mktype").matches("[1-5]") ? r.str("mktype") : "";
        List<JsonObject> rows = r.store.rows("poster_templates", t -> Store.s(t, "type").equals(r.str("type"))
                && (r.str("group_id").isEmpty() || r.str("group_id").equals(Store.s(t, "group_id")))
                && (mk.isEmpty() || t.getAsJsonArray("mktypes").contains(new com.google.gson.JsonPrimitive(mk))));
        JsonArray list = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject(), types = new JsonObject();
            o.addProperty("id", Store.s(t, "id"));
            o.addProperty("img_url", r.url(Store.s(t, "img_url")));
            JsonArray at = new JsonArray();
            for (JsonElement m : t.getAsJsonArray("mktypes")) {
                JsonObject a = new JsonObject();
                a.addProperty("mktype_id", m.getAsInt());
                a.addProperty("name", MK_NAMES[m.getAsInt()]);
                at.add(a);
            }
            o.add("activity_type", at);
            list.add(o);
        }
        if (list.size() == 0) return Reply.none("暂无海报模板");
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf(rows.size()));
        out.add("list", list);
        return Reply.ok(out);
    }

    private static JsonObject template(Req r) {
        JsonObject t = r.store.byId("poster_templates", r.str("mb_id"));
        if (t == null) throw Reply.fail("3", "请选择海报模板");
        return t;
    }

    /** pdata: mb_id. tdata: {open_year} ("1": the template shows the anniversary year). */
    static Reply yearCheck(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("open_year", Store.s(template(r), "open_year"));
        return Reply.ok(o);
    }

    /** Stores a made poster for the venue and returns it. */
    private static JsonObject poster(Req r, JsonObject t, List<String> texts, String img) {
        JsonObject o = new JsonObject();
        o.addProperty("ven_id", r.venId());
        o.addProperty("mb_id", Store.s(t, "id"));
        o.addProperty("mktype", r.str("mktype"));
        o.addProperty("mkid", r.str("mkid"));
        JsonArray a = new JsonArray();
        texts.forEach(a::add);
        o.add("texts", a);
        o.addProperty("img_url", img);
        o.addProperty("create_time", LocalDateTime.now().format(MINUTE));
        return r.store.insert("posters", o);
    }

    /**
     * A general template (type 2) — pdata: mb_id, mktype, title, content, venuename, qrcode: renders the poster, tdata its
     * url. A campaign template — pdata: mb_id, mktype, mkid, venuename, name, price, mprice, minnum, stime, etime, phone,
     * address, year, aqrcode: tdata {kongbai (the background), qrcode, config {text [venue, name, price, time]}} for the
     * app to draw. 3 with msg when a field is missing.
     */
    static Reply createNewPoster(Req r) {
        JsonObject t = template(r);
        if ("2".equals(Store.s(t, "type"))) {
            List<String> texts = List.of(r.need("title", "请填写标题"), r.need("content", "请填写内容"), r.str("venuename"));
            String url = render(r, Store.s(t, "kongbai"), texts, List.of(r.need("qrcode", "请上传二维码")), 375, 667);
            poster(r, t, texts, url);
            return Reply.ok(url);
        }
        if (!r.str("mktype").matches("[1-5]")) throw Reply.fail("3", "请选择活动类型");
        String venue = r.need("venuename", "请填写场馆名称"), name = r.need("name", "请填写活动名称");
        if ("1".equals(Store.s(t, "open_year")) && !r.str("year").matches("[1-9]\\d*")) throw Reply.fail("3", "请填写周年庆");
        String price = "¥" + r.str("mprice") + ("3".equals(r.str("mktype")) ? " " + r.str("minnum") + "人团" : "")
                + (r.str("price").isEmpty() ? "" : " 原价¥" + r.str("price"));
        List<String> texts = List.of(venue + (r.str("year").isEmpty() ? "" : " " + r.str("year") + "周年庆"), name, price,
                r.str("stime").isEmpty() ? "" : r.str("stime") + " 至 " + r.str("etime"));
        String qr = r.str("aqrcode").isEmpty() ? render(r, "", List.of("mk" + r.str("mktype") + "-" + r.str("mkid")), List.of(), 120, 120) : r.str("aqrcode");
        poster(r, t, texts, r.url(Store.s(t, "kongbai")));
        JsonObject o = new JsonObject(), config = new JsonObject();
        JsonArray text = new JsonArray();
        for (String s : texts) {
            JsonObject x = new JsonObject();
            x.addProperty("text", s);
            text.add(x);
        }
        config.add("text", text);
        o.addProperty("kongbai", r.url(Store.s(t, "kongbai")));
        o.addProperty("qrcode", qr);
        o.add("config", config);
        return Reply.ok(o);
    }

    /**
     * The older campaign and holiday poster editors — pdata: mb_id, mktype, mkid and the texts shown (venuename, name,
     * price, mprice, zprice, stime, etime, day(s), num, pnum, slogan, content, content1-4, cname, phone, address) with
     * pictures image, image1-4 (urls). Renders the poster; tdata its url.
     */
    static Reply activityPoster(Req r) {
        JsonObject t = template(r);
        List<String> texts = new java.util.ArrayList<>(), pics = new java.util.ArrayList<>();
        for (String k : new String[]{"venuename", "name", "price", "mprice", "zprice", "stime", "etime", "day", "days", "num",
                "pnum", "slogan", "cname", "content", "content1", "content2", "content3", "content4", "phone", "address"})
            if (!r.str(k).isEmpty() && !r.p.get(k).isJsonArray()) texts.add(r.str(k));
        for (String k : new String[]{"image", "image1", "image2", "image3", "image4"}) {
            JsonElement e = r.p.get(k);
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> pics.add(x.getAsString()));
            else if (!r.str(k).isEmpty()) pics.add(r.str(k));
        }
        if (texts.isEmpty()) throw Reply.fail("3", "请填写海报内容");
        String url = render(r, Store.s(t, "kongbai"), texts, pics, 375, 667);
        poster(r, t, texts, url);
        return Reply.ok(url);
    }

    /** Draws the background (a stored image), the texts line by line and the pictures in a row; stores the PNG, returns its url. */
    static String render(Req r, String background, List<String> texts, List<String> pictures, int w, int h) {
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, w, h);
        java.awt.image.BufferedImage bg = stored(r, background);
        if (bg != null) g.drawImage(bg, 0, 0, w, h, null);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, Math.max(10, w / 22)));
        int y = h / 8;
        for (String s : texts) {
            g.drawString(s, w / 16, y);
            y += w / 14;
        }
        int x = w / 16, side = w / 4;
        for (String p : pictures) {
            java.awt.image.BufferedImage pic = stored(r, p);
            if (pic != null) g.drawImage(pic, x, h - side - h / 16, side, side, null);
            x += side + w / 32;
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String name = "poster" + (r.store.images.size() + 1) + ".png";
        r.store.images.put(name, out.toByteArray());
        return r.url("upload/" + name);
    }

    /** An image this server holds, by its url or "upload/name" path; null when there is none. */
    private static java.awt.image.BufferedImage stored(Req r, String url) {
        byte[] b = r.store.images.get(url.substring(url.lastIndexOf('/') + 1));
        try {
            return b == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(b));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
