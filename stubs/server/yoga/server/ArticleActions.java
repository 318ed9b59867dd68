// Stand-in for the app's backend: article_* actions (splash ads).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

final class ArticleActions {
    private ArticleActions() { }

    static void register(YogaServer s) {
        s.on("article_getNoticList", ArticleActions::getNoticList);
        s.on("article_pubNotice", ArticleActions::pubNotice);
        s.on("article_scrolPic", ArticleActions::scrolPic);
        s.on("article_getBannerDataCount", ArticleActions::getBannerDataCount);
        s.on("article_getDomainNameUrl", ArticleActions::getDomainNameUrl);
        s.on("article_protocUser", r -> page(r, "2".equals(r.str("type")) ? "privacy" : "3".equals(r.str("type")) ? "shop_agreement" : "agreement"));
        s.on("article_aboutUs", r -> page(r, "about"));
        s.on("article_contactUs", r -> page(r, "contact"));
        s.on("article_recommendRule", r -> page(r, "invite_rule"));
        s.on("article_getSuspendedSymbol", ArticleActions::getSuspendedSymbol);
        s.on("article_recommendCourteous", ArticleActions::recommendCourteous);
        s.on("article_getTouTiaoList", ArticleActions::getTouTiaoList);
        s.on("article_getAdList", ArticleActions::getAdList);
        s.onOpen("article_getAdDataCount", ArticleActions::getAdDataCount); // MainActivity sends no _token
        // Member side
        s.on("article_getVenueTuSetInfo", ArticleActions::getVenueTuSetInfo);
        s.on("article_getWeiXinTuList", ArticleActions::getWeiXinTuList);
        s.on("article_setWeiXinTu", ArticleActions::setWeiXinTu);
        s.on("article_delWeiXinTu", ArticleActions::delWeiXinTu);
        s.on("article_getTouTiao", ArticleActions::getTouTiao);
        s.on("article_setTouTiao", ArticleActions::setTouTiao);
        s.on("article_yueKeSet", ArticleActions::yueKeSet);
    }

    /** No pdata. tdata: ads shown today, by sort: [{id, title, img_url, jump_url, time_long(int)}]; 199 when none. */
    static Reply getAdList(Req r) {
        String today = LocalDate.now().toString();
        List<JsonObject> ads = r.store.rows("ads", a -> "1".equals(Store.s(a, "status"))
                && Store.s(a, "start_time").compareTo(today) <= 0 && Store.s(a, "end_time").compareTo(today) >= 0);
        if (ads.isEmpty()) return Reply.none("暂无广告");
        ads.sort(Comparator.comparingInt(a -> Integer.parseInt(Store.s(a, "sort"))));
        JsonArray out = new JsonArray();
        for (JsonObject a : ads) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(a, "id"));
            o.addProperty("title", Store.s(a, "title"));
            o.addProperty("img_url", r.url(Store.s(a, "img_url")));
            o.addProperty("jump_url", Store.s(a, "jump_url"));
            o.addProperty("time_long", Integer.parseInt(Store.s(a, "time_long")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** pdata: id (the ad tapped). Counts the click; tdata: {id, clicks}; 199 for an unknown ad. */
    static Reply getAdDataCount(Req r) {
        JsonObject ad = r.store.byId("ads", r.str("id"));
        if (ad == null) return Reply.none("广告不存在");
        int clicks = Integer.parseInt(Store.s(ad, "clicks").isEmpty() ? "0" : Store.s(ad, "clicks")) + 1;
        ad.addProperty("clicks", String.valueOf(clicks));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(ad, "id"));
        o.addProperty("clicks", String.valueOf(clicks));
        return Reply.ok(o);
    }

    // Home and profile pages: "banners" {id, ven_id ("" for every venue), title, img_url, jump_url, sort,
    // status, clicks}; "site_pages" {id, name, title, url, content, image, bgimage}; "toutiao" {id, title, imgurl,
    // url, create_time, status}; "invites" {id, admin_id (who invited), realname, phone, create_time, flag};
    // "app_settings" {id, name, value}.

    /** pdata: num. tdata: up to num banners shown at this venue, by sort: [{id, url (the image), title, jump_url}]; 199 none. */
    static Reply scrolPic(Req r) {
        List<JsonObject> rows = r.store.rows("banners", b -> "1".equals(Store.s(b, "status"))
                && (Store.s(b, "ven_id").isEmpty() || Store.s(b, "ven_id").equals(r.venId())));
        rows.sort(Comparator.comparingInt(b -> Integer.parseInt(Store.s(b, "sort"))));
        JsonArray out = new JsonArray();
        for (JsonObject b : rows.subList(0, Math.min(rows.size(), Math.max(1, r.num("num", 5))))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(b, "id"));
            o.addProperty("url", r.url(Store.s(b, "img_url")));
            o.addProperty("title", Store.s(b, "title"));
            o.addProperty("jump_url", Store.s(b, "jump_url"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无轮播图") : Reply.ok(out);
    }

    /** pdata: id (the banner tapped). Counts the click; tdata {id, clicks}; 199 unknown banner. */
    static Reply getBannerDataCount(Req r) {
        JsonObject b = r.store.byId("banners", r.str("id"));
        if (b == null) return Reply.none("轮播图不存在");
        b.addProperty("clicks", String.valueOf(Integer.parseInt(Store.s(b, "clicks").isEmpty() ? "0" : Store.s(b, "clicks")) + 1));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(b, "id"));
        o.addProperty("clicks", Store.s(b, "clicks"));
        return Reply.ok(o);
    }

    /** No pdata. tdata: the address pages shared from the app start with (this server's). */
    static Reply getDomainNameUrl(Req r) {
        return Reply.ok(r.server.baseUrl());
    }

    /** A site page by name: tdata {url, title, content}; 199 when there is none. */
    static Reply page(Req r, String name) {
        JsonObject p = r.store.first("site_pages", "name", name);
        if (p == null) return Reply.none("暂无内容");
        JsonObject o = new JsonObject();
        o.addProperty("url", r.url(Store.s(p, "url")));
        o.addProperty("title", Store.s(p, "title"));
        o.addProperty("content", Store.s(p, "content"));
        return Reply.ok(o);
    }

    /** No pdata. tdata: {menu_flag}: "1" when the invite-friends entry is shown (app_settings invite_menu). */
    static Reply getSuspendedSymbol(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("menu_flag", Store.s(r.store.first("app_settings", "name", "invite_menu"), "value"));
        return Reply.ok(o);
    }

    /**
     * No pdata. tdata: the invite page {title, invite_url (with the admin's ycode), image, bgimage_url, list: the
     * people this admin invited [{realname, phone, create_time, flag}]}; 199 when there is no invite page.
     */
    static Reply recommendCourteous(Req r) {
        JsonObject p = r.store.first("site_pages", "name", "invite");
        if (p == null) return Reply.none("暂无邀请活动");
        JsonObject a = r.store.byId("admins", r.adminId());
        JsonObject o = new JsonObject();
        o.addProperty("title", Store.s(p, "title"));
        o.addProperty("invite_url", r.url(Store.s(p, "url")) + "?ycode=" + Store.s(a, "ycode"));
        o.addProperty("image", r.url(Store.s(p, "image")));
        o.addProperty("bgimage_url", r.url(Store.s(p, "bgimage")));
        JsonArray list = new JsonArray();
        for (JsonObject i : r.store.where("invites", "admin_id", r.adminId())) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"realname", "phone", "create_time", "flag"}) row.addProperty(k, Store.s(i, k));
            list.add(row);
        }
        o.add("list", list);
        return Reply.ok(o);
    }

    /** pdata: page, num. tdata: published headlines, newest first [{id, title, imgurl, url, create_time}]; 199 none. */
    static Reply getTouTiaoList(Req r) {
        List<JsonObject> rows = r.store.where("toutiao", "status", "1");
        rows.sort(Comparator.comparing((JsonObject t) -> Store.s(t, "create_time")).reversed());
        JsonArray out = new JsonArray();
        for (var e : r.page(rows)) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"id", "title", "url", "create_time"}) o.addProperty(k, Store.s(t, k));
            o.addProperty("imgurl", r.url(Store.s(t, "imgurl")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无头条") : Reply.ok(out);
    }

    // Venue notices: "notices" {id, ven_id, title, content, author, create_time, status "1"
    // published / "2" not published}.

    /** pdata: page, num. tdata: one page of the venue's notices, newest first [{id, title, content, author, create_time, status}]; 199 when none. */
    static Reply getNoticList(Req r) {
        List<JsonObject> rows = r.store.where("notices", "ven_id", r.venId());
        rows.sort(Comparator.comparing((JsonObject n) -> Store.s(n, "create_time")).thenComparingLong(n -> Long.parseLong(Store.s(n, "id"))).reversed());
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : r.page(rows)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "content", "author", "create_time", "status"}) o.addProperty(k, Store.s(e.getAsJsonObject(), k));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无公告") : Reply.ok(out);
    }

    /**
     * pdata: title, content, flag (1 publish, 2 keep unpublished / take offline, -1 delete), and id for
     * a notice already there. Adds (by the signed-in admin) or changes the notice; 3 missing title or
     * content or an unknown flag, 199 unknown notice.
     */
    static Reply pubNotice(Req r) {
        String flag = r.str("flag"), id = r.str("id");
        JsonObject n = id.isEmpty() ? new JsonObject() : r.store.first("notices", "id", id, "ven_id", r.venId());
        if (n == null) return Reply.none("公告不存在");
        if (flag.equals("-1") && !id.isEmpty()) {
            r.store.table("notices").remove(n);
            return Reply.ok("删除成功", null);
        }
        if (!flag.equals("1") && !flag.equals("2")) return Reply.fail("3", "操作类型错误");
        n.addProperty("title", r.need("title", "请填写标题"));
        n.addProperty("content", r.need("content", "请填写公告详情"));
        n.addProperty("status", flag);
        if (id.isEmpty()) {
            n.addProperty("ven_id", r.venId());
            n.addProperty("author", Store.s(r.store.byId("admins", r.adminId()), "realname"));
            n.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            r.store.insert("notices", n);
        }
        return Reply.ok("操作成功", Store.s(n, "id"));
    }

    // Member side: the member app's banners "wx_banners" {id, ven_id, url, wxaddr (where a tap leads:
    // 0 nowhere, 1 timetable, 2 album, 3 distribution, 4 group buying, 5 seckill, 6 bargaining, 7 buy-and-gift,
    // 8 the shop)}; its headline "wx_toutiao" {id, ven_id, content}; the venue's settings in SystemActions.side.

    /** No pdata. tdata: {is_shop}: the venue's shop banners may lead to (0 none, 1 轻奢优选小店, 2 伽岚商城). */
    static Reply getVenueTuSetInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("is_shop", SystemActions.side(r, "is_shop"));
        return Reply.ok(o);
    }

    /** No pdata. tdata: the venue's banners in order [{id, url, wxaddr}]; 199 none. */
    static Reply getWeiXinTuList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.store.where("wx_banners", "ven_id", r.venId())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(b, "id"));
            o.addProperty("url", r.url(Store.s(b, "url")));
            o.addProperty("wxaddr", Store.s(b, "wxaddr"));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无轮播图") : Reply.ok(out);
    }

    /** pdata: url, wxaddr (0-8), and id for a banner already there. Adds or changes it; 3 no picture, a bad link or the shop while the venue has none, 199 unknown banner. */
    static Reply setWeiXinTu(Req r) {
        String url = r.need("url", "请上传图片"), link = r.str("wxaddr");
        if (!link.matches("[0-8]")) return Reply.fail("3", "请选择链接");
        if (link.equals("8") && "0".equals(SystemActions.side(r, "is_shop"))) return Reply.fail("3", "场馆未开通店铺");
        JsonObject b = r.str("id").isEmpty() ? new JsonObject() : r.store.first("wx_banners", "id", r.str("id"), "ven_id", r.venId());
        if (b == null) return Reply.none("轮播图不存在");
        b.addProperty("url", url);
        b.addProperty("wxaddr", link);
        if (r.str("id").isEmpty()) {
            b.addProperty("ven_id", r.venId());
            r.store.insert("wx_banners", b);
        }
        return Reply.ok("保存成功", Store.s(b, "id"));
    }

    /** pdata: id. Deletes that banner; 199 unknown. */
    static Reply delWeiXinTu(Req r) {
        JsonObject b = r.store.first("wx_banners", "id", r.str("id"), "ven_id", r.venId());
        if (b == null) return Reply.none("轮播图不存在");
        r.store.table("wx_banners").remove(b);
        return Reply.ok("删除成功", null);
    }

    /** No pdata. tdata: the venue's headline {id, content}; 199 none. */
    static Reply getTouTiao(Req r) {
        JsonObject t = r.store.first("wx_toutiao", "ven_id", r.venId());
        if (t == null) return Reply.none("暂无头条");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(t, "id"));
        o.addProperty("content", Store.s(t, "content"));
        return Reply.ok(o);
    }

    /** pdata: content (and id). Sets the venue's headline (one a venue); 3 no content. */
    static Reply setTouTiao(Req r) {
        String content = r.need("content", "请输入头条内容");
        JsonObject t = r.store.first("wx_toutiao", "ven_id", r.venId());
        if (t == null) {
            t = new JsonObject();
            t.addProperty("ven_id", r.venId());
            r.store.insert("wx_toutiao", t);
        }
        t.addProperty("content", content);
        return Reply.ok("保存成功", Store.s(t, "id"));
    }

    /** No pdata. tdata: {qrcode: the venue's booking link members open, xcxqrcode: its mini program's code (an image URL)}. */
    static Reply yueKeSet(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("qrcode", r.server.baseUrl() + "yueke?ven_id=" + r.venId());
        o.addProperty("xcxqrcode", r.url(SystemActions.side(r, "xcx_qrcode")));
        return Reply.ok(o);
    }
}
