// Stand-in for the app's backend: brand_* actions.
package yoga.server;

import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;

final class BrandActions {
    private BrandActions() { }

    static void register(YogaServer s) {
        s.on("brand_getVer", BrandActions::getVer);
    }

    /** No pdata. tdata: the newest version record {newversion, downloadurl, content, enforce}; 199 when none. */
    static Reply getVer(Req r) {
        List<JsonObject> vers = r.store.rows("versions", v -> true);
        if (vers.isEmpty()) return Reply.none("暂无版本信息");
        JsonObject v = vers.stream().max(Comparator.comparingDouble(x -> Double.parseDouble(Store.s(x, "newversion")))).get();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"newversion", "downloadurl", "content", "enforce"}) o.addProperty(k, Store.s(v, k));
        return Reply.ok(o);
    }
}
