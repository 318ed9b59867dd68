// Stand-in for the app's backend: system_* actions (venue settings).
package yoga.server;

import com.google.gson.JsonObject;

final class SystemActions {
    /** Reminder kinds of "remind_settings" {id, ven_id, KIND (1 on / 0 off), KIND_value (days, times or yuan)}. */
    static final String[] REMINDS = {"birthday_remind", "disappear_remind", "anniversary_remind", "expire_remind",
            "count_deficit_remind", "store_deficit_remind", "open_card_remind", "holiday_ends_remind"};

    private SystemActions() { }

    static void register(YogaServer s) {
        s.on("system_getRemindByInfo", SystemActions::getRemindByInfo);
        s.on("system_remindSet", SystemActions::remindSet);
        s.on("system_getAppointmentSetInfo", SystemActions::getAppointmentSetInfo);
        s.on("system_yuYueSet", SystemActions::yuYueSet);
        s.on("system_getSystemSetInfo", SystemActions::getSystemSetInfo);
        s.on("system_scanQrcodeList", SystemActions::scanQrcodeList);
        s.on("system_scanQrcodeSign", SystemActions::scanQrcodeSign);
        s.on("system_getCourseTypeAlias", SystemActions::getCourseTypeAlias);
        s.on("system_setCourseTypeAlias", SystemActions::setCourseTypeAlias);
        s.on("system_getSystemLogList", SystemActions::getSystemLogList);
        s.on("system_getMessageInfo", SystemActions::getMessageInfo);
        s.on("system_messageSet", SystemActions::messageSet);
        s.on("system_messageAccount", SystemActions::messageAccount);
        s.on("system_messageSendCount", SystemActions::messageSendCount);
        s.on("system_messagePackageList", SystemActions::messagePackageList);
        s.on("system_messageRechargeList", SystemActions::messageRechargeList);
        s.on("system_messageRecharge", SystemActions::messageRecharge);
        // Member side: each on/off setting's get and set action, by its key
        for (String[] a : new String[][]{{"system_getCourseSetList", "system_wxCourseSet", "course_show"},
                {"system_getAllCourseShow", "system_allCourseShowSet", "all_course_show"},
                {"system_getExpiredCourseShow", "system_expiredCourseShowSet", "expired_course_show"},
                {"system_getOpenCardShow", "system_openCardShowSet", "open_card_show"}}) {
            s.on(a[0], r -> Reply.ok(side(r, a[2])));
            s.on(a[1], r -> switchSet(r, a[2]));
        }
        s.on("system_getCourseTypeSetInfo", SystemActions::getCourseTypeSetInfo);
        s.on("system_wxCourseTypeSet", SystemActions::wxCourseTypeSet);
        s.on("system_getMemberLeaveInfo", SystemActions::getMemberLeaveInfo);
        s.on("system_leaveSet", SystemActions::leaveSet);
        s.on("system_getWxMenuSortList", SystemActions::getWxMenuSortList);
        s.on("system_updateWxMenuSort", SystemActions::updateWxMenuSort);
        s.on("system_getWeiXinCourseTuList", SystemActions::getWeiXinCourseTuList);
        s.on("system_setWeiXinCourseTu", SystemActions::setWeiXinCourseTu);
        s.on("system_delWeiXinCourseTu", SystemActions::delWeiXinCourseTu);
        s.on("system_getCelebrityTrainer", SystemActions::getCelebrityTrainer);
        s.on("system_celebrityTrainerSet", r -> chosenSet(r, "admin_ids", "celebrity_ids"));
        s.on("system_getRecommendCourse", SystemActions::getRecommendCourse);
        s.on("system_recommendCourseSet", r -> chosenSet(r, "course_ids", "recommend_ids"));
    }

    /** The venue's reminder settings, or every kind off when it has set none. */
    static JsonObject remindSettings(Req r) {
        JsonObject set = r.store.first("remind_settings", "ven_id", r.venId());
        JsonObject o = new JsonObject();
        for (String k : REMINDS) {
            o.addProperty(k, set == null ? "0" : Store.s(set, k));
            o.addProperty(k + "_value", Store.s(set, k + "_value"));
        }
        return o;
    }

    /** No pdata. tdata: the venue's reminder settings {KIND, KIND_value for each of REMINDS}; 199 when none are set. */
    static Reply getRemindByInfo(Req r) {
        return r.store.first("remind_settings", "ven_id", r.venId()) == null ? Reply.none("未设置提醒") : Reply.ok(remindSettings(r));
    }

    /** pdata: KIND and KIND_value for each of REMINDS. Saves them; 3 when a kind that is on has no whole number. */
    static Reply remindSet(Req r) {
        for (String k : REMINDS) {
            if ("1".equals(r.str(k)) && !r.str(k + "_value").matches("\\d{1,3}")) return Reply.fail("3", "请填写提醒天数");
        }
        JsonObject set = r.store.first("remind_settings", "ven_id", r.venId());
        if (set == null) {
            set = new JsonObject();
            set.addProperty("ven_id", r.venId());
            r.store.insert("remind_settings", set);
        }
        for (String k : REMINDS) {
            set.addProperty(k, "1".equals(r.str(k)) ? "1" : "0");
            set.addProperty(k + "_value", r.str(k + "_value"));
        }
        return Reply.ok("设置成功", null);
    }

    // ---- Booking and sign-in rules, course-type names, operation log, SMS ----

    /** Booking and sign-in rules of a venue that has set none; "appointment_settings" {ven_id, KEY…} holds what a venue saved. */
    private static final String RULES = "max_days=0 miss_nums=0 limit_cycle=0 card_miss_nums=0 card_limit_cycle=0 cancel_card_types=000"
            + " course_sign_set=1 course_sign_auto_time=30 saoma_sign_set=1 saoma_sign_refresh_time=5 course_auto_cancel_set=2"
            + " course_auto_deficiency_people=2 course_auto_cancel_time=60 arranged=1 orderlimit=2 orderlimit_start_sh=08:00"
            + " orderlimit_end_sh=20:00 showsize=1 private_type=1 private_up_time=09:00 private_down_time=21:00 private_interval_time=30"
            + " private_recess_time=0 private_lunch_stime=00:00 private_lunch_etime=00:00 private_supper_stime=00:00"
            + " private_supper_etime=00:00 private_appoint_set=1 private_appoint_people=1";
    /** Each course type's rules, by the prefix of its keys (index + 1 = its course_type). */
    private static final String[] TYPES = {"league", "private", "teaching", "seminar", "boutique"};
    private static final String TYPE_RULES = "_set=1 _before=30 _max_days=7 _dayslimit=2 _cancel=1 _cancel_mins_1=120 _cancel_mins_2=0"
            + " _cancel_mins_3=0 _sign=2 _sign_type=1 _sign_type_3=30 _sign_type_4=30";
    private static final String MORE_RULES = " _arranged=1 _orderlimit=2 _orderlimit_start_sh=08:00 _orderlimit_end_sh=20:00 _showsize=1";
    /** The SMS kinds a venue may switch on (system_messageSet's txname values). */
    static final java.util.List<String> SMS_KINDS = java.util.List.of("TUAN_SUCCESS", "TUAN_HOUBU", "TUAN_QUXIAO", "TUAN_RENSHU",
            "TUAN_KAIKE", "TUAN_SHUAKA", "TUAN_QIANDAO", "SK_SUCCESS", "SK_QUXIAO", "SK_KAIKE", "SK_SHUAKA", "SK_QIANDAO", "SK_SUCCESS_COACH", "FAKA");
    private static final String[] COURSE_TYPES = {"团课", "私教课", "教培课", "小班课", "精品课"}, SHORT_NAMES = {"团", "私", "教", "班", "精"};

    /** Writes a line of the venue's operation log ("system_logs" {ven_id, admin_id, modules, content, create_time}). */
    static void log(Req r, String module, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("ven_id", r.venId());
        o.addProperty("admin_id", r.adminId());
        o.addProperty("modules", module);
        o.addProperty("content", content);
        o.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        r.store.insert("system_logs", o);
    }

    /** The venue's rules: the defaults with what it saved over them. */
    static JsonObject rules(Req r) {
        StringBuilder all = new StringBuilder(RULES);
        for (int i = 0; i < TYPES.length; i++) all.append((" " + TYPE_RULES + (i > 1 ? MORE_RULES : "")).replace(" _", " " + TYPES[i] + "_"));
        JsonObject o = new JsonObject();
        for (String kv : all.toString().split(" ")) o.addProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        JsonObject set = r.store.first("appointment_settings", "ven_id", r.venId());
        if (set != null) set.entrySet().forEach(e -> { if (o.has(e.getKey())) o.add(e.getKey(), e.getValue()); });
        return o;
    }

    /** pdata: type (1-5 a course type, 6 general). tdata: all the venue's booking and sign-in rules (RULES keys). */
    static Reply getAppointmentSetInfo(Req r) {
        return Reply.ok(rules(r));
    }

    /**
     * pdata: any RULES keys and msg_type. Saves them. 3 when a count or minutes is not a whole number or a time not
     * HH:mm; with msg_type "1", 3380 (asking to confirm) when a shorter (or a first) booking-days limit leaves members
     * booked further ahead than it allows; msg_type "2" saves anyway.
     */
    static Reply yuYueSet(Req r) {
        JsonObject old = rules(r);
        for (String k : r.p.keySet()) {
            String v = r.str(k);
            if (v.isEmpty() || !old.has(k)) continue;
            boolean time = k.matches(".*_sh|private_(up|down)_time|private_(lunch|supper)_[se]time");
            if (time ? !v.matches("\\d{1,2}:\\d{2}") : k.matches("(.*_)?(max_days|before|cancel_mins_\\d|miss_nums|limit_cycle|sign_type_\\d)|.*_(time|people)")
                    && !v.matches("\\d{1,5}")) return Reply.fail("3", "请填写正确的" + (time ? "时间" : "数字"));
        }
        if (!r.str("cancel_card_types").isEmpty() && !r.str("cancel_card_types").matches("[01]{3}")) return Reply.fail("3", "请选择卡种");
        if ("1".equals(r.str("msg_type"))) {
            for (int i = -1; i < TYPES.length; i++) {
                String key = i < 0 ? "max_days" : TYPES[i] + "_max_days", type = String.valueOf(i + 1);
                int days = r.num(key, 0), before = Integer.parseInt(Store.s(old, key).matches("\\d{1,5}") ? Store.s(old, key) : "0");
                if (days <= 0 || before > 0 && days >= before || i >= 0 && !"1".equals(r.str(TYPES[i] + "_dayslimit"))) continue;
                String last = java.time.LocalDate.now().plusDays(days).toString();
                long beyond = r.store.rows("bookings", b -> "1".equals(Store.s(b, "status")) && r.venId().equals(Store.s(b, "ven_id"))
                        && TongjiActions.classDay(r, b).compareTo(last) > 0 && ("0".equals(type) || type.equals(courseType(r, b)))).size();
                if (beyond > 0) return Reply.fail("3380", "已有" + beyond + "个预约超出可提前预约的" + days + "天,保存后这些预约仍然有效,确定保存吗?");
            }
        }
        JsonObject set = r.store.first("appointment_settings", "ven_id", r.venId());
        if (set == null) {
            set = new JsonObject();
            set.addProperty("ven_id", r.venId());
            r.store.insert("appointment_settings", set);
        }
        for (String k : r.p.keySet()) if (old.has(k)) set.addProperty(k, r.str(k));
        log(r, "预约设置", "修改了" + (r.p.has("max_days") ? "通用" : courseName(r, r.p.keySet().stream().filter(k -> k.contains("_max_days"))
                .map(k -> String.valueOf(java.util.Arrays.asList(TYPES).indexOf(k.substring(0, k.indexOf('_'))) + 1)).findFirst().orElse("1"))) + "预约设置");
        return Reply.ok("设置成功", null);
    }

    /** The course_type of a booking's course (its schedule's, or its own for a private lesson). */
    static String courseType(Req r, JsonObject b) {
        JsonObject s = r.store.byId("schedules", Store.s(b, "schedule_id"));
        return Store.s(r.store.byId("courses", Store.s(s != null ? s : b, "course_id")), "course_type");
    }

    /** No pdata. tdata: the venue's rules, as getAppointmentSetInfo. */
    static Reply getSystemSetInfo(Req r) {
        return Reply.ok(rules(r));
    }

    /** No pdata. tdata: the venue's scan-code sign-in ("qrcode_sets", see IndexActions) {id, open, period, listnum, signbefor, signafter}; 199 when none. */
    static Reply scanQrcodeList(Req r) {
        JsonObject set = r.store.first("qrcode_sets", "ven_id", r.venId());
        if (set == null) return Reply.none("未设置扫码签到");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(set, "id"));
        o.addProperty("open", Store.s(set, "status"));
        o.addProperty("period", Store.s(set, "autotime"));
        o.addProperty("listnum", Store.s(set, "listnum"));
        o.addProperty("signbefor", Store.s(set, "btime"));
        o.addProperty("signafter", Store.s(set, "ftime"));
        return Reply.ok(o);
    }

    /**
     * pdata: id (none for a first setting), open ("1" on), period (minutes a code is valid, 0 for ever), listnum,
     * signbefor / signafter (minutes before / after a class starts). Saves them; 3 not whole numbers or another's id.
     */
    static Reply scanQrcodeSign(Req r) {
        for (String k : new String[]{"period", "listnum", "signbefor", "signafter"})
            if (!r.str(k).matches("\\d{1,6}")) return Reply.fail("3", "请填写正确的分钟数");
        JsonObject set = r.store.first("qrcode_sets", "ven_id", r.venId());
        if (!r.str("id").isEmpty() && (set == null || !r.str("id").equals(Store.s(set, "id")))) return Reply.fail("3", "设置不存在");
        if (set == null) {
            set = new JsonObject();
            set.addProperty("ven_id", r.venId());
            set.addProperty("code", "");
            set.addProperty("code_time", "");
            r.store.insert("qrcode_sets", set);
        }
        set.addProperty("status", "1".equals(r.str("open")) ? "1" : "0");
        set.addProperty("autotime", r.str("period"));
        set.addProperty("listnum", r.str("listnum"));
        set.addProperty("btime", r.str("signbefor"));
        set.addProperty("ftime", r.str("signafter"));
        log(r, "签到设置", ("1".equals(r.str("open")) ? "开启" : "关闭") + "了扫码签到");
        return Reply.ok("设置成功", null);
    }

    /** The venue's name of course type id (1-5): its course_alias, else the default. */
    static String courseName(Req r, String id) {
        return aliases(r, "course_alias", COURSE_TYPES).get(Integer.parseInt(id) - 1).getAsJsonObject().get("course_name").getAsString();
    }

    /** The venue's names (a venues field, an array of {course_id, course_name}) for types 1-5, defaults where it has none. */
    static com.google.gson.JsonArray aliases(Req r, String field, String[] defaults) {
        JsonObject v = r.store.byId("venues", r.venId());
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (int i = 0; i < defaults.length; i++) {
            String id = String.valueOf(i + 1), name = defaults[i];
            if (v != null && v.has(field)) for (com.google.gson.JsonElement e : v.getAsJsonArray(field))
                if (id.equals(Store.s(e.getAsJsonObject(), "course_id"))) name = Store.s(e.getAsJsonObject(), "course_name");
            JsonObject o = new JsonObject();
            o.addProperty("course_id", id);
            o.addProperty("course_name", name);
            out.add(o);
        }
        return out;
    }

    /** No pdata. tdata: {alias, alias_short}: the venue's full and short names of course types 1-5 [{course_id, course_name}]. */
    static Reply getCourseTypeAlias(Req r) {
        JsonObject o = new JsonObject();
        o.add("alias", aliases(r, "course_alias", COURSE_TYPES));
        o.add("alias_short", aliases(r, "course_alias_short", SHORT_NAMES));
        return Reply.ok(o);
    }

    /** pdata: alias, alias_short: {"1"…"5": name}. Saves them as the venue's course_alias / course_alias_short; 3 a name left empty. */
    static Reply setCourseTypeAlias(Req r) {
        JsonObject v = r.store.byId("venues", r.venId());
        for (String field : new String[]{"alias", "alias_short"}) {
            JsonObject names = r.p.has(field) && r.p.get(field).isJsonObject() ? r.p.getAsJsonObject(field) : new JsonObject();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (int i = 1; i <= COURSE_TYPES.length; i++) {
                String name = Store.s(names, String.valueOf(i)).trim();
                if (name.isEmpty()) return Reply.fail("3", "请填写" + COURSE_TYPES[i - 1] + ("alias".equals(field) ? "课程别名" : "缩略名称"));
                JsonObject o = new JsonObject();
                o.addProperty("course_id", String.valueOf(i));
                o.addProperty("course_name", name);
                list.add(o);
            }
            v.add("alias".equals(field) ? "course_alias" : "course_alias_short", list);
        }
        log(r, "课程设置", "修改了课程类型名称");
        return Reply.ok("设置成功", null);
    }

    /**
     * pdata: stime, etime (yyyy-MM-dd), modules (part of the module), opuser (part of the operator's name), group_id
     * (the operator's role), page, num. tdata: the venue's log lines [{content, create_time, modules, realname}], newest
     * first; 199 when none.
     */
    static Reply getSystemLogList(Req r) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject l : r.store.where("system_logs", "ven_id", r.venId())) {
            JsonObject a = r.store.byId("admins", Store.s(l, "admin_id"));
            if (!TongjiActions.within(Store.s(l, "create_time"), r.str("stime"), r.str("etime")) || !Store.s(l, "modules").contains(r.str("modules"))
                    || !Store.s(a, "realname").contains(r.str("opuser")) || !r.str("group_id").isEmpty() && !r.str("group_id").equals(Store.s(a, "role_id"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"content", "create_time", "modules"}) o.addProperty(k, Store.s(l, k));
            o.addProperty("realname", Store.s(a, "realname"));
            out.add(o);
        }
        out.sort(java.util.Comparator.comparing((JsonObject o) -> Store.s(o, "create_time")).reversed());
        com.google.gson.JsonArray page = r.page(out);
        return page.size() == 0 ? Reply.none("暂无操作日志") : Reply.ok(page);
    }

    /** No pdata. tdata: {msg_code: {index: kind}}, the SMS kinds the venue sends ("sms_settings" {ven_id, msg_code}); 199 when it has set none. */
    static Reply getMessageInfo(Req r) {
        JsonObject set = r.store.first("sms_settings", "ven_id", r.venId());
        if (set == null) return Reply.none("未设置短信通知");
        JsonObject o = new JsonObject();
        o.add("msg_code", set.get("msg_code").deepCopy());
        return Reply.ok(o);
    }

    /** pdata: txname {index: kind of SMS_KINDS}, the kinds to send (none: send none). Saves them; 3 an unknown kind. */
    static Reply messageSet(Req r) {
        JsonObject kinds = r.p.has("txname") && r.p.get("txname").isJsonObject() ? r.p.getAsJsonObject("txname") : new JsonObject();
        for (String k : kinds.keySet()) if (!SMS_KINDS.contains(Store.s(kinds, k))) return Reply.fail("3", "未知的短信类型");
        JsonObject set = r.store.first("sms_settings", "ven_id", r.venId());
        if (set == null) {
            set = new JsonObject();
            set.addProperty("ven_id", r.venId());
            r.store.insert("sms_settings", set);
        }
        set.add("msg_code", kinds.deepCopy());
        log(r, "短信设置", "修改了短信通知");
        return Reply.ok("设置成功", null);
    }

    /** No pdata. tdata: {val (messages left), total (messages ever credited)} of "sms_accounts" {ven_id, val, total}; 199 when the venue has none. */
    static Reply messageAccount(Req r) {
        JsonObject a = r.store.first("sms_accounts", "ven_id", r.venId());
        if (a == null) return Reply.none("暂无短信账户");
        JsonObject o = new JsonObject();
        o.addProperty("val", Store.s(a, "val"));
        o.addProperty("total", Store.s(a, "total"));
        return Reply.ok(o);
    }

    /**
     * pdata: mcode (a kind, none for all), stime, etime (yyyy-MM-dd). The venue's messages sent ("sms_records"
     * {ven_id, user_id, mcode, content, create_time}) then. tdata: {total, list: [{realname, moblie, content,
     * create_time}]}, newest first; 199 when none.
     */
    static Reply messageSendCount(Req r) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        r.store.rows("sms_records", m -> r.venId().equals(Store.s(m, "ven_id")) && (r.str("mcode").isEmpty() || r.str("mcode").equals(Store.s(m, "mcode")))
                && TongjiActions.within(Store.s(m, "create_time"), r.str("stime"), r.str("etime")))
                .stream().sorted(java.util.Comparator.comparing((JsonObject m) -> Store.s(m, "create_time")).reversed()).forEach(m -> {
                    JsonObject u = r.store.byId("members", Store.s(m, "user_id")), o = new JsonObject();
                    o.addProperty("realname", Store.s(u, "realname"));
                    o.addProperty("moblie", Store.s(u, "phone"));
                    o.addProperty("content", Store.s(m, "content"));
                    o.addProperty("create_time", Store.s(m, "create_time"));
                    list.add(o);
                });
        if (list.size() == 0) return Reply.none("暂无短信发送记录");
        JsonObject o = new JsonObject();
        o.addProperty("total", String.valueOf(list.size()));
        o.add("list", list);
        return Reply.ok(o);
    }

    /** No pdata. tdata: the SMS packages on sale ("sms_packages" {id, name, num, price}); 199 when none. */
    static Reply messagePackageList(Req r) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        r.store.rows("sms_packages", p -> true).forEach(p -> out.add(p.deepCopy()));
        return out.size() == 0 ? Reply.none("暂无短信套餐") : Reply.ok(out);
    }

    /** No pdata. tdata: the venue's top-up orders [{id, num, price, create_time, status (未支付 / 已支付)}], newest first; 199 when none. */
    static Reply messageRechargeList(Req r) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        r.store.where("sms_recharges", "ven_id", r.venId()).stream()
                .sorted(java.util.Comparator.comparing((JsonObject o) -> Store.s(o, "create_time")).reversed()).forEach(o -> {
                    JsonObject x = new JsonObject();
                    for (String k : new String[]{"id", "num", "price", "create_time"}) x.addProperty(k, Store.s(o, k));
                    x.addProperty("status", "1".equals(Store.s(o, "paid")) ? "已支付" : "未支付");
                    out.add(x);
                });
        return out.size() == 0 ? Reply.none("暂无充值记录") : Reply.ok(out);
    }

    /**
     * pdata: package_id. A top-up is a purchase paid outside the app: this records the order as unpaid and credits
     * nothing (no payment ever reaches the stand-in). tdata: {id, status "未支付"}; 3 unknown package.
     */
    static Reply messageRecharge(Req r) {
        JsonObject p = r.store.byId("sms_packages", r.str("package_id"));
        if (p == null) return Reply.fail("3", "套餐不存在");
        JsonObject o = new JsonObject();
        o.addProperty("ven_id", r.venId());
        o.addProperty("package_id", Store.s(p, "id"));
        o.addProperty("num", Store.s(p, "num"));
        o.addProperty("price", Store.s(p, "price"));
        o.addProperty("paid", "0");
        o.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        r.store.insert("sms_recharges", o);
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.s(o, "id"));
        out.addProperty("status", "未支付");
        return Reply.ok("订单已提交,未支付", out);
    }

    // ---- Member side (WeChat) settings: "member_side_settings" {id, ven_id, KEY…} over MEMBER_SIDE's
    // defaults; the member app's shortcut icons "wx_menus" {id, ven_id, menu_name, menu_url (icon), sort, place "up"
    // (shown, by sort, at most 10) / "down", status}; the two booking quick entries "wx_course_tu" {id, ven_id,
    // flag "1" left / "2" right, url, wxaddr (the course type 1-5 they book)}. ----

    /** Member-side settings of a venue that has set none (show_set_N: course type N shown 1, hidden 2, as scheduled 3). */
    private static final String MEMBER_SIDE = "course_show=0 all_course_show=0 expired_course_show=0 open_card_show=0 show_set_1=1"
            + " show_set_2=1 show_set_3=1 show_set_4=1 show_set_5=1 member_leave_set=2 member_leave_option=1 is_shop=0"
            + " celebrity_ids= recommend_ids= xcx_qrcode=";

    /** One of the venue's member-side settings (MEMBER_SIDE's default when it has not set it). */
    static String side(Req r, String key) {
        JsonObject set = r.store.first("member_side_settings", "ven_id", r.venId());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(^| )" + key + "=(\\S*)").matcher(MEMBER_SIDE);
        return set != null && set.has(key) ? Store.s(set, key) : m.find() ? m.group(2) : "";
    }

    static void setSide(Req r, String key, String value) {
        JsonObject set = r.store.first("member_side_settings", "ven_id", r.venId());
        if (set == null) {
            set = new JsonObject();
            set.addProperty("ven_id", r.venId());
            r.store.insert("member_side_settings", set);
        }
        set.addProperty(key, value);
    }

    /** pdata: is_show ("1" on, "0" off). Saves the setting key; 3 any other value. */
    static Reply switchSet(Req r, String key) {
        String on = r.str("is_show");
        if (!on.equals("1") && !on.equals("0")) return Reply.fail("3", "请选择是否展示");
        setSide(r, key, on);
        return Reply.ok("设置成功", null);
    }

    /** No pdata. tdata: {show_set: {"1"…"5": 1 shown / 2 hidden / 3 as scheduled}, type: the private booking mode (1 by schedule, 2 free)}. */
    static Reply getCourseTypeSetInfo(Req r) {
        JsonObject o = new JsonObject(), set = new JsonObject();
        for (int i = 1; i <= 5; i++) set.addProperty(String.valueOf(i), side(r, "show_set_" + i));
        o.add("show_set", set);
        o.addProperty("type", Store.s(rules(r), "private_type"));
        return Reply.ok(o);
    }

    /** pdata: is_shows {"1"…"5": 1, 2 or 3}. Saves them; 3 a type left unset, or private courses as scheduled while they are booked freely. */
    static Reply wxCourseTypeSet(Req r) {
        JsonObject set = r.p.has("is_shows") && r.p.get("is_shows").isJsonObject() ? r.p.getAsJsonObject("is_shows") : new JsonObject();
        for (int i = 1; i <= 5; i++) {
            if (!Store.s(set, String.valueOf(i)).matches("[123]")) return Reply.fail("3", "请设置" + courseName(r, String.valueOf(i)) + "的展示方式");
        }
        if ("3".equals(Store.s(set, "2")) && "2".equals(Store.s(rules(r), "private_type")))
            return Reply.fail("3", courseName(r, "2") + "为自由预约模式,不能按排课展示");
        for (int i = 1; i <= 5; i++) setSide(r, "show_set_" + i, Store.s(set, String.valueOf(i)));
        return Reply.ok("设置成功", null);
    }

    /** No pdata. tdata: {member_leave_set (1 members may ask for leave, 2 not), member_leave_option (1 after approval, 2 at once)}. */
    static Reply getMemberLeaveInfo(Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"member_leave_set", "member_leave_option"}) o.addProperty(k, side(r, k));
        return Reply.ok(o);
    }

    /** pdata: member_leave_set (1, 2), member_leave_option (1, 2). Saves them; 3 other values. */
    static Reply leaveSet(Req r) {
        if (!r.str("member_leave_set").matches("[12]") || !r.str("member_leave_option").matches("[12]")) return Reply.fail("3", "请选择请假方式");
        setSide(r, "member_leave_set", r.str("member_leave_set"));
        setSide(r, "member_leave_option", r.str("member_leave_option"));
        return Reply.ok("设置成功", null);
    }

    private static com.google.gson.JsonArray menus(Req r, String place) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        r.store.rows("wx_menus", m -> r.venId().equals(Store.s(m, "ven_id")) && place.equals(Store.s(m, "place")))
                .stream().sorted(java.util.Comparator.comparingInt((JsonObject m) -> Integer.parseInt(Store.s(m, "sort")))).forEach(m -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("menu_name", Store.s(m, "menu_name"));
                    o.addProperty("menu_url", r.url(Store.s(m, "menu_url")));
                    o.addProperty("sort", Store.s(m, "sort"));
                    o.addProperty("status", Store.s(m, "status"));
                    out.add(o);
                });
        return out;
    }

    /** No pdata. tdata: {up: the icons the member app shows, in order, down: the others} [{menu_name, menu_url, sort, status}]; 199 none. */
    static Reply getWxMenuSortList(Req r) {
        if (r.store.where("wx_menus", "ven_id", r.venId()).isEmpty()) return Reply.none("暂无图标");
        JsonObject o = new JsonObject();
        o.add("up", menus(r, "up"));
        o.add("down", menus(r, "down"));
        return Reply.ok(o);
    }

    /**
     * pdata: up, down: every icon of the venue once, by menu_name, in the order wanted. Saves where and in which order
     * each shows; 3 more than 10 shown, an unknown or missing icon.
     */
    static Reply updateWxMenuSort(Req r) {
        com.google.gson.JsonArray up = r.p.has("up") ? r.p.getAsJsonArray("up") : new com.google.gson.JsonArray(),
                down = r.p.has("down") ? r.p.getAsJsonArray("down") : new com.google.gson.JsonArray();
        if (up.size() > 10) return Reply.fail("3", "图标已达到上限");
        java.util.List<JsonObject> all = r.store.where("wx_menus", "ven_id", r.venId()), order = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : up) order.add(e.getAsJsonObject());
        for (com.google.gson.JsonElement e : down) order.add(e.getAsJsonObject());
        java.util.Set<String> names = new java.util.HashSet<>();
        for (JsonObject o : order) names.add(Store.s(o, "menu_name"));
        if (order.size() != all.size() || !all.stream().allMatch(m -> names.contains(Store.s(m, "menu_name")))) return Reply.fail("3", "图标数据有误");
        for (int i = 0; i < order.size(); i++) {
            JsonObject m = r.store.first("wx_menus", "ven_id", r.venId(), "menu_name", Store.s(order.get(i), "menu_name"));
            m.addProperty("place", i < up.size() ? "up" : "down");
            m.addProperty("sort", String.valueOf(i < up.size() ? i + 1 : i - up.size() + 1));
        }
        return Reply.ok("保存成功", null);
    }

    /** No pdata. tdata: the venue's quick entries [{id, flag, url, wxaddr}]; 199 none. */
    static Reply getWeiXinCourseTuList(Req r) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject t : r.store.where("wx_course_tu", "ven_id", r.venId())) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "flag", "wxaddr"}) o.addProperty(k, Store.s(t, k));
            o.addProperty("url", r.url(Store.s(t, "url")));
            out.add(o);
        }
        return out.size() == 0 ? Reply.none("暂未设置快速入口") : Reply.ok(out);
    }

    /**
     * pdata: a list [{flag (1 left, 2 right), wxaddr (1-5), url, id (when it has one)}]. Saves each side's picture
     * and link (one entry a side; a side with no picture is left out); 3 a bad flag or link, or no picture at all.
     */
    static Reply setWeiXinCourseTu(Req r) {
        int saved = 0;
        for (com.google.gson.JsonElement e : r.p.has("list") ? r.p.getAsJsonArray("list") : new com.google.gson.JsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String flag = Store.s(in, "flag"), url = Store.s(in, "url");
            if (!flag.matches("[12]") || !Store.s(in, "wxaddr").matches("[1-5]")) return Reply.fail("3", "请选择链接");
            JsonObject t = r.store.first("wx_course_tu", "id", Store.s(in, "id"), "ven_id", r.venId());
            if (t == null) t = r.store.first("wx_course_tu", "flag", flag, "ven_id", r.venId());
            if (t == null && url.isEmpty()) continue;
            if (t == null) {
                t = new JsonObject();
                t.addProperty("ven_id", r.venId());
                t.addProperty("flag", flag);
                r.store.insert("wx_course_tu", t);
            }
            if (!url.isEmpty()) t.addProperty("url", url);
            t.addProperty("wxaddr", Store.s(in, "wxaddr"));
            saved++;
        }
        return saved == 0 ? Reply.fail("3", "请上传图片") : Reply.ok("设置成功", null);
    }

    /** pdata: id. Removes that quick entry (the member app shows its default picture); 199 unknown. */
    static Reply delWeiXinCourseTu(Req r) {
        JsonObject t = r.store.first("wx_course_tu", "id", r.str("id"), "ven_id", r.venId());
        if (t == null) return Reply.none("图片不存在");
        r.store.table("wx_course_tu").remove(t);
        return Reply.ok("删除成功", null);
    }

    /** The venue's coaches (or courses) of the comma-separated ids that are still there, in order. */
    private static java.util.List<JsonObject> chosen(Req r, String ids, boolean coaches) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject o = coaches ? r.store.rows("admins", a -> id.equals(Store.s(a, "id")) && r.venId().equals(Store.s(a, "ven_id"))
                    && "1".equals(Store.s(a, "status")) && !Store.s(a, "urtype").isEmpty()).stream().findFirst().orElse(null)
                    : r.store.first("courses", "id", id, "ven_id", r.venId());
            if (o != null) out.add(o);
        }
        return out;
    }

    /** No pdata. tdata: {list: the coaches the member app shows as celebrity trainers [{admin_id, realname, sex, avatarurl}]}; 199 none. */
    static Reply getCelebrityTrainer(Req r) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject a : chosen(r, side(r, "celebrity_ids"), true)) {
            JsonObject o = new JsonObject();
            o.addProperty("admin_id", Store.s(a, "id"));
            for (String k : new String[]{"realname", "sex"}) o.addProperty(k, Store.s(a, k));
            o.addProperty("avatarurl", r.url(Store.s(a, "avatarurl")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return list.size() == 0 ? Reply.none("暂未设置名师") : Reply.ok(o);
    }

    /** No pdata. tdata: {list: the courses the member app recommends (CourseActions.courseRow)}; 199 none. */
    static Reply getRecommendCourse(Req r) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject c : chosen(r, side(r, "recommend_ids"), false)) list.add(CourseActions.courseRow(r, c));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return list.size() == 0 ? Reply.none("暂未设置推荐课程") : Reply.ok(o);
    }

    /** pdata: idsKey: the comma-separated ids, in order. Saves them as key; 3 an id that is no coach (course) of the venue. */
    static Reply chosenSet(Req r, String idsKey, String key) {
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>(CourseActions.list(r, idsKey));
        if (chosen(r, String.join(",", ids), key.equals("celebrity_ids")).size() != ids.size()) return Reply.fail("3", key.equals("celebrity_ids") ? "请选择本馆教练" : "课程不存在");
        setSide(r, key, String.join(",", ids));
        return Reply.ok("保存成功", null);
    }
}
