// Stand-in for the app's backend: live_* actions (live streaming courses). There is no streaming service:
// the push and play addresses are handed out and the room's state kept (a room goes live when its host asks for the
// push address, ends when the host leaves it).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URI;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;

final class LiveActions {
    private LiveActions() { }

    static void register(YogaServer s) {
        s.on("live_getLiveRoomList", LiveActions::getLiveRoomList);
        s.on("live_addLiveRoom", r -> save(r, null));
        s.on("live_editLiveRoom", r -> save(r, room(r, r.str("id"))));
        s.on("live_delLiveRoom", LiveActions::delLiveRoom);
        s.on("live_isWeixinShowLiveInfo", LiveActions::isWeixinShowLiveInfo);
        s.on("live_getLiveShareUrl", r -> Reply.ok(r.url("index.php?s=wxacomm/Live/live_xq&ven_id=" + r.venId() + "&live_id=" + Store.s(room(r, r.str("live_id")), "id"))));
        s.on("live_checkIdentity", LiveActions::checkIdentity);
        s.on("live_getLiveRoomByUrl", LiveActions::getLiveRoomByUrl);
        s.on("live_outLiveRoom", LiveActions::outLiveRoom);
        s.on("live_getChatContentList", LiveActions::getChatContentList);
        s.on("live_sendChatContent", LiveActions::sendChatContent);
        s.on("live_getLiveUserDetail", LiveActions::getLiveUserDetail);
        s.on("live_getLiveUserList", LiveActions::getLiveUserList);
        s.on("live_userShutupSet", LiveActions::userShutupSet);
        s.on("live_getGiftList", LiveActions::getGiftList);
        s.on("live_getLiveOrderList", LiveActions::getLiveOrderList);
        s.on("live_getLiveConfigInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_video", Store.s(settings(r), "is_video"));
            o.addProperty("is_shop", Store.s(settings(r), "is_shop"));
            return Reply.ok(o);
        });
        s.on("live_getLiveTimeLongLimit", r -> Reply.ok(Store.s(settings(r), "time_long")));
        s.on("live_getLuZhiConfig", r -> "1".equals(Store.s(settings(r), "luzhi")) ? Reply.ok(null) : Reply.fail("3", "未开通直播录制服务"));
        s.on("live_getServiceBulletinInfo", r -> Store.s(settings(r), "notice").isEmpty() ? Reply.none("暂无须知") : Reply.ok(Store.s(settings(r), "notice")));
    }

    // Live rooms: "live_rooms" {id, ven_id, name, admin_id (the lecturer, an admin), create_admin, pic_1, desc, jtime
    // (planned start "yyyy-MM-dd HH:mm"), usrlimit ("10" members, "1" visitors, "11" both), hprice, fprice, payment
    // (pay codes "0,1,…"), obonus, tbonus, is_video (recorded for playback), is_shop, is_weixin (shown in the mini
    // program), status ("0" not started, "1" live, "2" ended), hits, urls (recordings, a JSON array of paths),
    // start_time, end_time, create_time}; the cards that may pay in "pay_cards" (type "1", see VideoActions).
    // "live_settings" {ven_id, is_video, is_shop, time_long (minutes a live may last), luzhi ("1" recording
    // service open), notice}. In a room: "live_viewers" {id, live_id, user_id (a member), online}, "live_chats" {id,
    // live_id, uid, urole ("10" member, "1" visitor, "2" staff), realname, content, create_time}, "live_gifts" {id,
    // live_id, user_id, gift_id ("1" like, "2" kiss), num}, "live_orders" {id, live_id, user_id, pay ("0" WeChat,
    // else the card_type of the card used), money, card_name, create_time}; muted members "live_shutups" {id, ven_id,
    // user_id}; what each session has read of a room's chat "live_chat_reads" {token, live_id, last_id}.

    private static final String[] ROOM_FIELDS = {"id", "admin_id", "name", "desc", "jtime", "usrlimit", "hprice", "fprice", "payment",
            "obonus", "tbonus", "is_video", "is_shop", "is_weixin", "status"};

    static JsonObject settings(Req r) {
        JsonObject s = r.store.first("live_settings", "ven_id", r.venId());
        return s == null ? new JsonObject() : s;
    }

    /** The venue's room of that id; 199 when there is none. */
    static JsonObject room(Req r, String id) {
        JsonObject o = r.store.first("live_rooms", "id", id, "ven_id", r.venId());
        if (o == null) throw Reply.none("直播间不存在");
        return o;
    }

    private static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    private static int num(JsonObject o, String k) {
        try { return Integer.parseInt(Store.s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    /** pdata: page, num. tdata: the venue's rooms, latest planned start first, with lecturer (realname, avatarurl) and recordings (urls [{url}]). */
    static Reply getLiveRoomList(Req r) {
        List<JsonObject> rows = r.store.where("live_rooms", "ven_id", r.venId());
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "jtime")).thenComparingLong(o -> Long.parseLong(Store.s(o, "id"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject room = e.getAsJsonObject(), o = new JsonObject();
            for (String k : ROOM_FIELDS) o.addProperty(k, Store.s(room, k));
            JsonObject lecturer = r.store.byId("admins", Store.s(room, "admin_id"));
            o.addProperty("realname", Store.s(lecturer, "realname"));
            o.addProperty("avatarurl", r.url(Store.s(lecturer, "avatarurl")));
            o.addProperty("pic_1", r.url(Store.s(room, "pic_1")));
            o.addProperty("coverURL", r.url(Store.s(room, "pic_1")));
            JsonArray urls = new JsonArray();
            if (room.has("urls")) for (JsonElement u : room.getAsJsonArray("urls")) {
                JsonObject url = new JsonObject();
                url.addProperty("url", r.url(u.getAsString()));
                urls.add(url);
            }
            o.add("urls", urls);
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无直播课程") : Reply.ok(out);
    }

    /**
     * Adds (room null) or changes a room. pdata: name, admin_id, pic_1, desc, jtime, usrlimit, hprice / fprice (by
     * usrlimit), payment, videos (the cards that may pay [{card_id, card_name, card_type, num}]), obonus, tbonus,
     * is_video, is_shop. Code 3 with msg when a required field is missing; tdata the room's id.
     */
    static Reply save(Req r, JsonObject room) {
        JsonObject o = room == null ? new JsonObject() : room;
        o.addProperty("name", r.need("name", "请填写直播名称"));
        String lecturer = r.need("admin_id", "请选择讲师");
        if (r.store.first("admins", "id", lecturer, "ven_id", r.venId()) == null) throw Reply.fail("3", "讲师不存在");
        o.addProperty("admin_id", lecturer);
        o.addProperty("pic_1", r.need("pic_1", "请上传封面图"));
        o.addProperty("jtime", r.need("jtime", "请选择计划开播时间"));
        String usrlimit = r.need("usrlimit", "请选择观看人限制");
        o.addProperty("usrlimit", usrlimit);
        o.addProperty("hprice", usrlimit.equals("1") ? "" : r.str("hprice"));
        o.addProperty("fprice", usrlimit.equals("10") ? "" : r.str("fprice"));
        for (String k : new String[]{"desc", "payment", "obonus", "tbonus"}) o.addProperty(k, r.str(k));
        for (String k : new String[]{"is_video", "is_shop"}) o.addProperty(k, r.p.has(k) ? r.str(k) : Store.s(o, k).isEmpty() ? "0" : Store.s(o, k));
        if (room == null) {
            o.addProperty("ven_id", r.venId());
            o.addProperty("create_admin", r.adminId());
            o.addProperty("status", "0");
            o.addProperty("is_weixin", "0");
            o.addProperty("hits", "0");
            o.addProperty("create_time", now());
            r.store.insert("live_rooms", o);
        }
        if (r.p.has("videos")) VideoActions.savePayCards(r, "1", Store.s(o, "id"));
        return Reply.ok(Store.s(o, "id"));
    }

    /** pdata: id, msg_type ("1" asks first: 4211 with msg when members bought the room; "2" deletes anyway). */
    static Reply delLiveRoom(Req r) {
        JsonObject room = room(r, r.str("id"));
        int bought = r.store.where("live_orders", "live_id", Store.s(room, "id")).size();
        if (!"2".equals(r.str("msg_type")) && bought > 0) return Reply.fail("4211", "该直播间已有" + bought + "人购买,删除后将无法观看,确定删除吗?");
        r.store.table("live_rooms").remove(room);
        for (String t : new String[]{"live_viewers", "live_chats", "live_gifts"}) r.store.table(t).asList().removeAll(r.store.where(t, "live_id", Store.s(room, "id")));
        r.store.table("pay_cards").asList().removeAll(r.store.where("pay_cards", "type", "1", "target_id", Store.s(room, "id")));
        return Reply.ok("删除成功", null);
    }

    /** pdata: id, is_weixin ("1" shown in the mini program, "0" not). */
    static Reply isWeixinShowLiveInfo(Req r) {
        String v = r.str("is_weixin");
        if (!v.equals("0") && !v.equals("1")) return Reply.fail("3", "参数错误");
        room(r, r.str("id")).addProperty("is_weixin", v);
        return Reply.ok(null);
    }

    /**
     * pdata: live_id. tdata {role_flag: "2" the signed-in admin hosts the room (its lecturer or who created it), "3"
     * watches it; gid: the room's latest gift, from which the room's gift poll goes on}.
     */
    static Reply checkIdentity(Req r) {
        JsonObject room = room(r, r.str("live_id"));
        JsonObject o = new JsonObject();
        o.addProperty("role_flag", host(r, room) ? "2" : "3");
        long gid = 0;
        for (JsonObject g : r.store.where("live_gifts", "live_id", Store.s(room, "id"))) gid = Math.max(gid, Long.parseLong(Store.s(g, "id")));
        o.addProperty("gid", String.valueOf(gid));
        return Reply.ok(o);
    }

    private static boolean host(Req r, JsonObject room) {
        return r.adminId().equals(Store.s(room, "admin_id")) || r.adminId().equals(Store.s(room, "create_admin"));
    }

    /**
     * pdata: id, type. tdata [push address, play address]. The host asking starts the live (status "1"); a viewer of a
     * room not live gets 199; an ended room gets code 3.
     */
    static Reply getLiveRoomByUrl(Req r) {
        JsonObject room = room(r, r.str("id"));
        if ("2".equals(Store.s(room, "status"))) return Reply.fail("3", "该直播已结束");
        if (host(r, room)) {
            room.addProperty("status", "1");
            if (Store.s(room, "start_time").isEmpty()) room.addProperty("start_time", now());
        } else if (!"1".equals(Store.s(room, "status"))) {
            return Reply.none("该直播间未开始直播");
        }
        String stream = "yoga_" + r.venId() + "_" + Store.s(room, "id");
        JsonArray out = new JsonArray();
        out.add("rtmp://" + URI.create(r.server.baseUrl()).getHost() + "/live/" + stream);
        out.add(r.url("live/" + stream + ".flv"));
        return Reply.ok(out);
    }

    /**
     * pdata: id, type ("1" the host ends the live: status "2", a recording kept when is_video; "2" the host leaves
     * for now and the room stays live).
     */
    static Reply outLiveRoom(Req r) {
        JsonObject room = room(r, r.str("id"));
        if (!host(r, room)) return Reply.fail("3", "您不是该直播间的主播");
        if ("1".equals(r.str("type"))) {
            room.addProperty("status", "2");
            room.addProperty("end_time", now());
            if ("1".equals(Store.s(room, "is_video"))) {
                if (!room.has("urls")) room.add("urls", new JsonArray());
                room.getAsJsonArray("urls").add("upload/live_" + Store.s(room, "id") + "_" + (room.getAsJsonArray("urls").size() + 1) + ".mp4");
            }
        }
        return Reply.ok(null);
    }

    /** pdata: live_id. tdata: the room's messages this session has not had yet [{uid, urole, realname, content}]; 199 none. */
    static Reply getChatContentList(Req r) {
        JsonObject room = room(r, r.str("live_id"));
        JsonObject read = r.store.first("live_chat_reads", "token", r.token, "live_id", Store.s(room, "id"));
        if (read == null) {
            read = new JsonObject();
            read.addProperty("token", r.token);
            read.addProperty("live_id", Store.s(room, "id"));
            read.addProperty("last_id", "0");
            r.store.table("live_chat_reads").add(read);
        }
        long last = Long.parseLong(Store.s(read, "last_id"));
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.where("live_chats", "live_id", Store.s(room, "id"))) {
            long id = Long.parseLong(Store.s(c, "id"));
            if (id <= last) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"uid", "urole", "realname", "content"}) o.addProperty(k, Store.s(c, k));
            out.add(o);
            read.addProperty("last_id", String.valueOf(Math.max(id, Long.parseLong(Store.s(read, "last_id")))));
        }
        return out.size() == 0 ? Reply.none("暂无新消息") : Reply.ok(out);
    }

    /** pdata: live_id, content. Adds the signed-in admin's message (urole "2"); 3 when empty. */
    static Reply sendChatContent(Req r) {
        JsonObject room = room(r, r.str("live_id"));
        JsonObject c = new JsonObject();
        c.addProperty("live_id", Store.s(room, "id"));
        c.addProperty("uid", r.adminId());
        c.addProperty("urole", "2");
        c.addProperty("realname", Store.s(r.store.byId("admins", r.adminId()), "realname"));
        c.addProperty("content", r.need("content", "请输入内容"));
        c.addProperty("create_time", now());
        r.store.insert("live_chats", c);
        return Reply.ok(null);
    }

    private static List<JsonObject> online(Req r, JsonObject room) {
        return r.store.where("live_viewers", "live_id", Store.s(room, "id"), "online", "1");
    }

    /** pdata: live_id. tdata {online (how many watch now), list: who watch, most recent first [{headimg}]}. */
    static Reply getLiveUserDetail(Req r) {
        List<JsonObject> rows = online(r, room(r, r.str("live_id")));
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("headimg", r.url(Store.s(r.store.byId("members", Store.s(rows.get(i), "user_id")), "avatarurl")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("online", String.valueOf(rows.size()));
        o.add("list", list);
        return Reply.ok(o);
    }

    /** pdata: live_id. tdata: who watch now [{uid, nickname, avatar, is_shutup ("1" muted)}]; 199 none. */
    static Reply getLiveUserList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject v : online(r, room(r, r.str("live_id")))) {
            JsonObject m = r.store.byId("members", Store.s(v, "user_id")), o = new JsonObject();
            o.addProperty("uid", Store.s(v, "user_id"));
            o.addProperty("nickname", Store.s(m, "realname"));
            o.addProperty("avatar", r.url(Store.s(m, "avatarurl")));
            o.addProperty("is_shutup", r.store.first("live_shutups", "ven_id", r.venId(), "user_id", Store.s(v, "user_id")) == null ? "0" : "1");
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂无观看人员") : Reply.ok(out);
    }

    /** pdata: user_id (a member of the venue), is_shutup ("1" mutes them in the venue's live rooms, "0" lifts it). */
    static Reply userShutupSet(Req r) {
        String user = r.str("user_id"), v = r.str("is_shutup");
        if (r.store.first("members", "id", user, "ven_id", r.venId()) == null) return Reply.none("该用户不存在");
        JsonObject muted = r.store.first("live_shutups", "ven_id", r.venId(), "user_id", user);
        if (v.equals("1") && muted == null) {
            JsonObject o = new JsonObject();
            o.addProperty("ven_id", r.venId());
            o.addProperty("user_id", user);
            r.store.insert("live_shutups", o);
        } else if (v.equals("0") && muted != null) {
            r.store.table("live_shutups").remove(muted);
        } else if (!v.equals("0") && !v.equals("1")) {
            return Reply.fail("3", "参数错误");
        }
        return Reply.ok(null);
    }

    /** pdata: gid, live_id. tdata: the room's next gift after gid {id, gift_id, num, headimg, realname}; 199 none. */
    static Reply getGiftList(Req r) {
        JsonObject room = room(r, r.str("live_id"));
        long gid = Store.s(r.p, "gid").matches("\\d+") ? Long.parseLong(r.str("gid")) : 0;
        JsonObject next = null;
        for (JsonObject g : r.store.where("live_gifts", "live_id", Store.s(room, "id"))) {
            long id = Long.parseLong(Store.s(g, "id"));
            if (id > gid && (next == null || id < Long.parseLong(Store.s(next, "id")))) next = g;
        }
        if (next == null) return Reply.none("暂无礼物");
        JsonObject m = r.store.byId("members", Store.s(next, "user_id")), o = new JsonObject();
        for (String k : new String[]{"id", "gift_id", "num"}) o.addProperty(k, Store.s(next, k));
        o.addProperty("headimg", r.url(Store.s(m, "avatarurl")));
        o.addProperty("realname", Store.s(m, "realname"));
        return Reply.ok(o);
    }

    /**
     * pdata: live_id. tdata {hits, num (buyers), c_total / q_count / z_total (paid with a times / period / stored-value
     * card), w_total (paid through WeChat), list {wx_list [{user_id, urole, realname, moblie, avatarurl, money,
     * create_time}], card_list [{…, card_name}]}}; 199 when nobody bought.
     */
    static Reply getLiveOrderList(Req r) {
        JsonObject room = room(r, r.str("live_id"));
        List<JsonObject> orders = r.store.where("live_orders", "live_id", Store.s(room, "id"));
        if (orders.isEmpty()) return Reply.none("暂无订单");
        orders.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "create_time")).reversed());
        int[] count = new int[4];
        JsonArray wx = new JsonArray(), cards = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject m = r.store.byId("members", Store.s(order, "user_id")), o = new JsonObject();
            o.addProperty("user_id", Store.s(order, "user_id"));
            o.addProperty("urole", "10");
            o.addProperty("realname", Store.s(m, "realname"));
            o.addProperty("moblie", Store.s(m, "phone"));
            o.addProperty("avatarurl", r.url(Store.s(m, "avatarurl")));
            o.addProperty("create_time", Store.s(order, "create_time"));
            int pay = num(order, "pay");
            count[pay >= 0 && pay < 4 ? pay : 0]++;
            if (pay == 0) {
                o.addProperty("money", Store.s(order, "money"));
                wx.add(o);
            } else {
                o.addProperty("card_name", Store.s(order, "card_name"));
                cards.add(o);
            }
        }
        JsonObject list = new JsonObject(), o = new JsonObject();
        list.add("wx_list", wx);
        list.add("card_list", cards);
        o.addProperty("hits", Store.s(room, "hits"));
        o.addProperty("num", String.valueOf(orders.size()));
        o.addProperty("w_total", String.valueOf(count[0]));
        o.addProperty("c_total", String.valueOf(count[1]));
        o.addProperty("q_count", String.valueOf(count[2]));
        o.addProperty("z_total", String.valueOf(count[3]));
        o.add("list", list);
        return Reply.ok(o);
    }
}
