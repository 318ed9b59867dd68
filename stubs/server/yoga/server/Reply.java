// Stand-in for the app's backend: one reply envelope {"code":…,"msg":…,"tdata":…}. Handlers return
// it, or throw it from a check (it is an unchecked exception without a stack trace).
package yoga.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class Reply extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private static final Gson GSON = new Gson();
    public final String code;
    public final JsonElement tdata;
    private final JsonObject extra = new JsonObject();

    public Reply(String code, String msg, Object tdata) {
        super(msg, null, false, false);
        this.code = code;
        this.tdata = tdata == null ? null : tdata instanceof String ? new JsonPrimitive((String) tdata) : GSON.toJsonTree(tdata);
    }

    public static Reply ok(Object tdata) { return new Reply("200", "操作成功", tdata); }
    public static Reply ok(String msg, Object tdata) { return new Reply("200", msg, tdata); }
    /** 199: nothing found. */
    public static Reply none(String msg) { return new Reply("199", msg, null); }
    public static Reply fail(String code, String msg) { return new Reply(code, msg, null); }
    /** 100: login expired (unknown token or no venue chosen). */
    public static Reply expired() { return new Reply("100", "登录已过期,请重新登录", null); }

    /** Adds a top-level field next to code/msg/tdata (GET_TOKEN's "_token"). */
    public Reply with(String key, String value) {
        extra.addProperty(key, value);
        return this;
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", getMessage());
        if (tdata != null) o.add("tdata", tdata);
        extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }
}
