// Stand-in for the app's backend: coursePhoto_* actions (course timetable posters).
package yoga.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import javax.imageio.ImageIO;

final class CoursePhotoActions {
    private static final String[] SETTINGS = {"title", "content", "course_type", "is_image", "room_show", "hard_show",
            "course_type_show", "coach_show", "date_show", "bgcolor_show", "bgimage_id"};
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    private CoursePhotoActions() { }

    static void register(YogaServer s) {
        s.on("coursePhoto_oneCreateCoursePoster", CoursePhotoActions::oneCreateCoursePoster);
    }

    /**
     * pdata: course_type ("1,4,2": the course types shown, in that order), stime and etime (the days) or sdate (its
     * week, Monday to Sunday), title, content, is_image, room_show, hard_show, course_type_show, coach_show, date_show,
     * bgcolor_show, bgimage_id. Draws those days' classes as a PNG served by this server, and keeps the settings for
     * course_getCoursePhotoTitle; tdata: the image's URL. 3 when no course type is chosen.
     */
    static Reply oneCreateCoursePoster(Req r) {
        List<String> types = CourseActions.list(r, "course_type");
        if (types.isEmpty()) return Reply.fail("3", "请选择课程类型");
        LocalDate from = r.str("stime").isEmpty() ? CourseActions.day(r.str("sdate")).with(DayOfWeek.MONDAY) : CourseActions.day(r.str("stime"));
        LocalDate to = r.str("etime").isEmpty() ? from.plusDays(6) : CourseActions.day(r.str("etime"));
        JsonObject set = r.store.first("course_poster_settings", "ven_id", r.venId());
        if (set == null) {
            set = new JsonObject();
            set.addProperty("ven_id", r.venId());
            r.store.table("course_poster_settings").add(set);
        }
        for (String k : SETTINGS) set.addProperty(k, r.str(k));
        List<JsonObject> rows = r.store.rows("schedules", s -> Store.s(s, "ven_id").equals(r.venId()) && !"-1".equals(Store.s(s, "status"))
                && types.contains(CourseActions.type(r.store, s)) && !LocalDate.parse(Store.s(s, "sdate")).isBefore(from)
                && !LocalDate.parse(Store.s(s, "sdate")).isAfter(to));
        rows.sort(Comparator.comparingInt((JsonObject s) -> types.indexOf(CourseActions.type(r.store, s)))
                .thenComparing(s -> Store.s(s, "sdate")).thenComparing(s -> Store.s(s, "stime")));

        int width = 750, line = 44, height = 260 + line * (rows.size() + types.size());
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        String bg = Store.s(r.store.byId("course_backgrounds", r.str("bgimage_id")), "img");
        byte[] bytes = r.store.images.get(bg.substring(bg.lastIndexOf('/') + 1));
        try {
            if (bytes != null) g.drawImage(ImageIO.read(new ByteArrayInputStream(bytes)), 0, 0, width, height, null);
        } catch (IOException ignored) {
            // an unreadable background leaves the white one
        }
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
        g.drawString(r.str("title"), 40, 70);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
        g.drawString(from + " ~ " + to, 40, 110);
        int y = 170;
        for (String type : types) {
            g.setColor(new Color(0xE66D28));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            g.drawString(alias(r, type), 40, y);
            y += line;
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
            for (JsonObject s : rows) {
                if (!type.equals(CourseActions.type(r.store, s))) continue;
                JsonObject c = r.store.byId("courses", Store.s(s, "course_id"));
                String color = Store.s(s, "color").isEmpty() ? Store.s(c, "color") : Store.s(s, "color");
                if ("1".equals(r.str("bgcolor_show")) && !color.isEmpty()) {
                    g.setColor(Color.decode("#" + color.replace("#", "")));
                    g.fillRect(40, y - 26, 10, 34);
                }
                LocalDate d = LocalDate.parse(Store.s(s, "sdate"));
                StringBuilder text = new StringBuilder();
                if ("1".equals(r.str("date_show"))) text.append(d.toString().substring(5)).append(" 周").append(WEEK[d.getDayOfWeek().getValue() - 1]).append("  ");
                text.append(Store.s(s, "stime")).append("-").append(Store.s(s, "etime")).append("  ").append(Store.s(c, "course_name"));
                if ("1".equals(r.str("course_type_show"))) text.append("  ").append(alias(r, type));
                if ("1".equals(r.str("coach_show"))) text.append("  ").append(Store.s(r.store.byId("admins", Store.s(s, "coach_id")), "realname"));
                if ("1".equals(r.str("room_show"))) text.append("  ").append(Store.s(r.store.byId("rooms", Store.s(s, "room_id")), "roomname"));
                if ("1".equals(r.str("hard_show"))) text.append("  难度").append(Store.s(c, "hard").isEmpty() ? "1" : Store.s(c, "hard"));
                g.setColor(new Color(0x333333));
                g.drawString(text.toString(), 62, y);
                y += line;
            }
        }
        g.setColor(new Color(0x666666));
        g.drawString(r.str("content"), 40, height - 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw Reply.fail("500", "海报生成失败");
        }
        String name = "poster" + (r.store.images.size() + 1) + ".png";
        r.store.images.put(name, out.toByteArray());
        return Reply.ok("生成成功", r.url("upload/" + name));
    }

    /** The venue's name for a course type (course_alias). */
    private static String alias(Req r, String type) {
        JsonElement list = r.store.byId("venues", r.venId()).get("course_alias");
        if (list != null && list.isJsonArray()) {
            for (JsonElement a : list.getAsJsonArray()) {
                if (type.equals(Store.s(a.getAsJsonObject(), "course_id"))) return Store.s(a.getAsJsonObject(), "course_name");
            }
        }
        return type;
    }
}
