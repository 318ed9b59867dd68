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
        s.on("article_getAdList", ArticleActions::getAdList);
        s.onOpen("article_getAdDataCount", ArticleActions::getAdDataCount); // MainActivity sends no _token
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
}
