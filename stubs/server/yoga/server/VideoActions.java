// Stand-in for the app's backend: video_* actions (video courses and columns), and the VOD upload token
// service the video upload asks first (vodToken). There is no video service: an upload is known by the video id
// the token service issued for it.
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class VideoActions {
    private VideoActions() { }

    static void register(YogaServer s) {
        s.on("video_getVideoLimits", r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"type", "time_long", "size"}) o.addProperty(k, Store.s(settings(r), k));
            return Reply.ok(o);
        });
        s.on("video_getServiceBulletinInfo", r -> Store.s(settings(r), "notice").isEmpty() ? Reply.none("暂无须知") : Reply.ok(Store.s(settings(r), "notice")));
        s.on("video_getVideoList", VideoActions::getVideoList);
        s.on("video_addVideo", r -> saveVideo(r, null));
        s.on("video_editVideo", r -> saveVideo(r, one(r, "videos", r.str("id"), "视频不存在")));
        s.on("video_delVideo", VideoActions::delVideo);
        s.on("video_getColumnList", VideoActions::getColumnList);
        s.on("video_addCourseColumn", VideoActions::addCourseColumn);
        s.on("video_delColumn", VideoActions::delColumn);
        s.on("video_getVideoColumnLimitList", VideoActions::getVideoColumnLimitList);
        s.on("video_getVideoColumnList", VideoActions::getVideoColumnList);
        s.on("video_ColumnVideoManage", VideoActions::columnVideoManage);
        s.on("video_getVideoCardlimitList", VideoActions::getVideoCardlimitList);
    }

    // "videos" {id, ven_id, admin_id, name, scode (the VOD video id), time_long ("mm:ss"), size (MB), desc, pic_1,
    // pic_2 (cover), usrlimit ("10" members, "1" visitors, "11" both), hprice, fprice, payment, obonus, tbonus,
    // is_weixin, expiration_type (viewing period: 0 unlimited, 1 days after buying, 2 until a date), expiration_time
    // (the days or the date), create_time}; columns "video_columns" {id, ven_id, cname, cimage, desc, num (lessons planned),
    // usrlimit, hprice, fprice, payment, obonus, tbonus, create_time}; a column's videos "column_videos" {id,
    // column_id, video_id, is_open ("1" shown), sort (higher first)}; the cards that may pay for a video, live room
    // or column "pay_cards" {id, type ("0" video, "1" live room, "2" column), target_id, card_id, card_name,
    // card_type, num (what one purchase takes from the card)}; "video_settings" {ven_id, type (1 size limit, 2
    // length limit, 3 both), time_long (minutes), size (MB), notice}; uploads the token service allowed
    // "vod_uploads" {id, videoid, vodname, vodurl, create_time}.

    private static final String[] VIDEO_FIELDS = {"id", "name", "scode", "time_long", "size", "desc", "usrlimit", "hprice", "fprice",
            "payment", "obonus", "tbonus"};
    private static final String[] COLUMN_FIELDS = {"id", "cname", "desc", "num", "usrlimit", "hprice", "fprice", "payment", "obonus", "tbonus"};

    private static JsonObject settings(Req r) {
        JsonObject s = r.store.first("video_settings", "ven_id", r.venId());
        return s == null ? new JsonObject() : s;
    }

    private static JsonObject one(Req r, String table, String id, String missing) {
        JsonObject o = r.store.first(table, "id", id, "ven_id", r.venId());
        if (o == null) throw Reply.none(missing);
        return o;
    }

    private static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    private static List<JsonObject> newest(Req r, String table) {
        List<JsonObject> rows = r.store.where(table, "ven_id", r.venId());
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "create_time")).thenComparingLong(o -> Long.parseLong(Store.s(o, "id"))).reversed());
        return rows;
    }

    private static JsonObject videoRow(Req r, JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : VIDEO_FIELDS) o.addProperty(k, Store.s(v, k));
        o.addProperty("pic_1", r.url(Store.s(v, "pic_1")));
        o.addProperty("pic_2", r.url(Store.s(v, "pic_2")));
        return o;
    }

    private static JsonObject columnRow(Req r, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : COLUMN_FIELDS) o.addProperty(k, Store.s(c, k));
        o.addProperty("cimage", r.url(Store.s(c, "cimage")));
        return o;
    }

    private static List<String> ids(String commaJoined) {
        List<String> out = new ArrayList<>();
        for (String id : commaJoined.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** pdata: page, num. tdata: the venue's videos, newest first; 199 none. */
    static Reply getVideoList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(newest(r, "videos"))) out.add(videoRow(r, e.getAsJsonObject()));
        return out.size() == 0 ? Reply.none("暂无视频") : Reply.ok(out);
    }

    /**
     * Adds (v null) or changes a video. pdata: name, scode (a video id the token service issued), time_long, size,
     * desc, pic_1, pic_2, usrlimit, hprice / fprice, payment, videos (paying cards), obonus, tbonus, is_weixin,
     * courses (the columns it is in, comma-joined), expiration_type and expiration_time (kept when not sent). Code 3
     * with msg when a required field is missing.
     */
    static Reply saveVideo(Req r, JsonObject v) {
        JsonObject o = v == null ? new JsonObject() : v;
        o.addProperty("name", r.need("name", "请填写视频名称"));
        String scode = r.need("scode", "请上传视频资源");
        if (r.store.first("vod_uploads", "videoid", scode) == null) throw Reply.fail("3", "视频资源不存在,请重新上传");
        o.addProperty("scode", scode);
        o.addProperty("pic_1", r.need("pic_1", "请上传视频配图"));
        String usrlimit = r.need("usrlimit", "请选择观看人限制");
        o.addProperty("usrlimit", usrlimit);
        o.addProperty("hprice", usrlimit.equals("1") ? "" : r.str("hprice"));
        o.addProperty("fprice", usrlimit.equals("10") ? "" : r.str("fprice"));
        for (String k : new String[]{"time_long", "size", "desc", "pic_2", "payment", "obonus", "tbonus", "is_weixin"}) o.addProperty(k, r.str(k));
        for (String k : new String[]{"expiration_type", "expiration_time"}) if (r.p.has(k)) o.addProperty(k, r.str(k));
        List<String> columns = ids(r.str("courses"));
        for (String c : columns) one(r, "video_columns", c, "专栏不存在");
        if (v == null) {
            o.addProperty("ven_id", r.venId());
            o.addProperty("admin_id", r.adminId());
            o.addProperty("create_time", now());
            r.store.insert("videos", o);
        }
        String id = Store.s(o, "id");
        r.store.table("column_videos").asList().removeAll(r.store.rows("column_videos", cv -> id.equals(Store.s(cv, "video_id"))
                && !columns.contains(Store.s(cv, "column_id"))));
        for (String c : columns) link(r, c, id);
        if (r.p.has("videos")) savePayCards(r, "0", id);
        return Reply.ok(id);
    }

    /** Puts the video in the column (shown, at the top) unless it is there. */
    private static void link(Req r, String column, String video) {
        if (r.store.first("column_videos", "column_id", column, "video_id", video) != null) return;
        int top = 0;
        for (JsonObject cv : r.store.where("column_videos", "column_id", column)) top = Math.max(top, Integer.parseInt(Store.s(cv, "sort")));
        JsonObject cv = new JsonObject();
        cv.addProperty("column_id", column);
        cv.addProperty("video_id", video);
        cv.addProperty("is_open", "1");
        cv.addProperty("sort", String.valueOf(top + 1));
        r.store.insert("column_videos", cv);
    }

    /** Replaces the cards that may pay for a video, live room or column by pdata videos [{card_id, card_name, card_type, num}]. */
    static void savePayCards(Req r, String type, String target) {
        r.store.table("pay_cards").asList().removeAll(r.store.where("pay_cards", "type", type, "target_id", target));
        if (!r.p.get("videos").isJsonArray()) return;
        for (JsonElement e : r.p.getAsJsonArray("videos")) {
            JsonObject card = r.store.first("cards", "id", Store.s(e.getAsJsonObject(), "card_id"), "ven_id", r.venId());
            if (card == null) throw Reply.fail("3", "会员卡不存在");
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("target_id", target);
            o.addProperty("card_id", Store.s(card, "id"));
            o.addProperty("card_name", Store.s(card, "card_name"));
            o.addProperty("card_type", Store.s(card, "card_type"));
            o.addProperty("num", Store.s(e.getAsJsonObject(), "num"));
            r.store.insert("pay_cards", o);
        }
    }

    /** pdata: type ("0" video, "1" live room, "2" column), video_id (its id). tdata [{card_id, card_name, card_type, num}]; 199 none. */
    static Reply getVideoCardlimitList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.where("pay_cards", "type", r.str("type"), "target_id", r.str("video_id"))) {
            if (r.store.first("cards", "id", Store.s(c, "card_id"), "ven_id", r.venId()) == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"card_id", "card_name", "card_type", "num"}) o.addProperty(k, Store.s(c, k));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无支付卡") : Reply.ok(out);
    }

    /** pdata: id, msg_type ("1" asks first: 4101 with msg when the video is in columns; "2" deletes anyway). */
    static Reply delVideo(Req r) {
        JsonObject v = one(r, "videos", r.str("id"), "视频不存在");
        List<JsonObject> in = r.store.where("column_videos", "video_id", Store.s(v, "id"));
        if (!"2".equals(r.str("msg_type")) && !in.isEmpty()) return Reply.fail("4101", "该视频已加入" + in.size() + "个专栏,删除后将从专栏中移除,确定删除吗?");
        r.store.table("videos").remove(v);
        r.store.table("column_videos").asList().removeAll(in);
        r.store.table("pay_cards").asList().removeAll(r.store.where("pay_cards", "type", "0", "target_id", Store.s(v, "id")));
        return Reply.ok("删除成功", null);
    }

    /** pdata: page, num. tdata: the venue's columns, newest first; 199 none. */
    static Reply getColumnList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(newest(r, "video_columns"))) out.add(columnRow(r, e.getAsJsonObject()));
        return out.size() == 0 ? Reply.none("暂无专栏") : Reply.ok(out);
    }

    /**
     * Adds a column, or changes the one of pdata id. pdata: cname, cimage, desc, num, usrlimit, hprice / fprice,
     * payment, videos (paying cards), obonus, tbonus, courses (its videos, comma-joined).
     */
    static Reply addCourseColumn(Req r) {
        JsonObject c = r.str("id").isEmpty() ? new JsonObject() : one(r, "video_columns", r.str("id"), "专栏不存在");
        c.addProperty("cname", r.need("cname", "请输入专栏名称"));
        c.addProperty("cimage", r.need("cimage", "请上传专栏封面"));
        String usrlimit = r.need("usrlimit", "请选择观看人限制");
        c.addProperty("usrlimit", usrlimit);
        c.addProperty("hprice", usrlimit.equals("1") ? "" : r.str("hprice"));
        c.addProperty("fprice", usrlimit.equals("10") ? "" : r.str("fprice"));
        c.addProperty("num", r.need("num", "请输入课程数量"));
        for (String k : new String[]{"desc", "payment", "obonus", "tbonus"}) c.addProperty(k, r.str(k));
        List<String> videos = ids(r.str("courses"));
        for (String v : videos) one(r, "videos", v, "视频不存在");
        if (r.str("id").isEmpty()) {
            c.addProperty("ven_id", r.venId());
            c.addProperty("create_time", now());
            r.store.insert("video_columns", c);
        }
        String id = Store.s(c, "id");
        if (r.p.has("courses")) {
            r.store.table("column_videos").asList().removeAll(r.store.rows("column_videos", cv -> id.equals(Store.s(cv, "column_id"))
                    && !videos.contains(Store.s(cv, "video_id"))));
            for (String v : videos) link(r, id, v);
        }
        if (r.p.has("videos")) savePayCards(r, "2", id);
        return Reply.ok(id);
    }

    /** pdata: id, msg_type ("1" asks first: 4103 with msg when the column has videos; "2" deletes anyway). */
    static Reply delColumn(Req r) {
        JsonObject c = one(r, "video_columns", r.str("id"), "专栏不存在");
        List<JsonObject> in = r.store.where("column_videos", "column_id", Store.s(c, "id"));
        if (!"2".equals(r.str("msg_type")) && !in.isEmpty()) return Reply.fail("4103", "该专栏下有" + in.size() + "节课程,确定删除吗?");
        r.store.table("video_columns").remove(c);
        r.store.table("column_videos").asList().removeAll(in);
        r.store.table("pay_cards").asList().removeAll(r.store.where("pay_cards", "type", "2", "target_id", Store.s(c, "id")));
        return Reply.ok("删除成功", null);
    }

    /** pdata: video_id (tdata: the columns it is in) or column_id (tdata: the column's videos); 199 none. */
    static Reply getVideoColumnLimitList(Req r) {
        JsonArray out = new JsonArray();
        boolean ofColumn = !r.str("column_id").isEmpty();
        for (JsonObject cv : r.store.where("column_videos", ofColumn ? "column_id" : "video_id", ofColumn ? r.str("column_id") : r.str("video_id"))) {
            JsonObject o = r.store.first(ofColumn ? "videos" : "video_columns", "id", Store.s(cv, ofColumn ? "video_id" : "column_id"), "ven_id", r.venId());
            if (o != null) out.add(ofColumn ? videoRow(r, o) : columnRow(r, o));
        }
        return out.size() == 0 ? Reply.none(ofColumn ? "暂无课程" : "暂未加入专栏") : Reply.ok(out);
    }

    /** pdata: column_id, page, num. tdata: the column's videos, highest sort first [{video_id, name, is_open, sort (int)}]; 199 none. */
    static Reply getVideoColumnList(Req r) {
        JsonObject c = one(r, "video_columns", r.need("column_id", "请选择专栏"), "专栏不存在");
        List<JsonObject> rows = r.store.where("column_videos", "column_id", Store.s(c, "id"));
        rows.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(Store.s(o, "sort"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject cv = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("video_id", Store.s(cv, "video_id"));
            o.addProperty("name", Store.s(r.store.byId("videos", Store.s(cv, "video_id")), "name"));
            o.addProperty("is_open", Store.s(cv, "is_open"));
            o.addProperty("sort", Integer.parseInt(Store.s(cv, "sort")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂时没有视频") : Reply.ok(out);
    }

    /** pdata: column_id, videos [{video_id, is_open, sort}]: sets each of the column's videos so. */
    static Reply columnVideoManage(Req r) {
        JsonObject c = one(r, "video_columns", r.str("column_id"), "专栏不存在");
        if (!r.p.has("videos") || !r.p.get("videos").isJsonArray()) return Reply.fail("3", "参数错误");
        for (JsonElement e : r.p.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject cv = r.store.first("column_videos", "column_id", Store.s(c, "id"), "video_id", Store.s(v, "video_id"));
            if (cv == null) throw Reply.none("该视频不在专栏中");
            cv.addProperty("is_open", Store.s(v, "is_open"));
            cv.addProperty("sort", Store.s(v, "sort"));
        }
        return Reply.ok(null);
    }

    /**
     * The VOD upload token service (POST /getVodToken/, form vodurl and vodname, plain JSON both ways): issues the
     * video id of the upload with its upload auth and address {videoId, uploadAuth, uploadAddress}.
     */
    static String vodToken(Store store, String form) {
        JsonObject upload = new JsonObject();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && Arrays.asList("vodurl", "vodname").contains(kv[0])) upload.addProperty(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        JsonObject o = new JsonObject();
        if (Store.s(upload, "vodurl").isEmpty()) {
            o.addProperty("message", "vodurl is required");
            return o.toString();
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        upload.addProperty("videoid", id);
        upload.addProperty("create_time", now());
        store.insert("vod_uploads", upload);
        Base64.Encoder b64 = Base64.getEncoder();
        o.addProperty("videoId", id);
        o.addProperty("uploadAuth", b64.encodeToString(("{\"VideoId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8)));
        o.addProperty("uploadAddress", b64.encodeToString(("{\"FileName\":\"" + Store.s(upload, "vodurl") + "\"}").getBytes(StandardCharsets.UTF_8)));
        return o.toString();
    }
}
