// Stand-in for the app's backend: one decoded request (MCA, _token, the pdata map) with the helpers
// handlers share.
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

public final class Req {
    public final YogaServer server;
    public final Store store;
    public final String mca, token;
    public final JsonObject p;
    /** The token's session; null only in actions registered with onOpen. */
    public final Store.Session session;

    Req(YogaServer server, String mca, String token, JsonObject pdata, Store.Session session) {
        this.server = server;
        this.store = server.store();
        this.mca = mca;
        this.token = token;
        this.p = pdata == null ? new JsonObject() : pdata;
        this.session = session;
    }

    /** A pdata field as text, trimmed ("" when missing). */
    public String str(String key) { return Store.s(p, key).trim(); }

    /** A pdata field that must not be empty; else code 3 with msg. */
    public String need(String key, String msg) {
        String v = str(key);
        if (v.isEmpty()) throw Reply.fail("3", msg);
        return v;
    }

    public int num(String key, int def) {
        try { return Integer.parseInt(str(key)); } catch (NumberFormatException e) { return def; }
    }

    /** The venue the session logged into; code 100 when none. */
    public String venId() {
        if (session == null || session.venId.isEmpty()) throw Reply.expired();
        return session.venId;
    }

    public String adminId() {
        if (session == null || session.adminId.isEmpty()) throw Reply.expired();
        return session.adminId;
    }

    /** One page of rows by pdata "page" (from 1) and "num" (page size, default 10). */
    public JsonArray page(List<JsonObject> rows) {
        int num = Math.max(1, num("num", 10)), from = (Math.max(1, num("page", 1)) - 1) * num;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + num); i++) out.add(rows.get(i));
        return out;
    }

    /** Absolute URL on this server for a seed path such as "upload/ad1.png"; full URLs pass as they are. */
    public String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.baseUrl() + path;
    }
}
