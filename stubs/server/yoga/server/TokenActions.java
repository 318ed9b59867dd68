// Stand-in for the app's backend: GET_TOKEN issues the _token every later post carries.
package yoga.server;

import java.util.UUID;

final class TokenActions {
    private TokenActions() { }

    static void register(YogaServer s) {
        s.onOpen("GET_TOKEN", TokenActions::getToken);
    }

    /** pdata: register_id (JPush). Reply: code "1" and a top-level "_token" (MainActivity.getToken). */
    static Reply getToken(Req r) {
        Store.Session s = r.store.newSession(UUID.randomUUID().toString().replace("-", ""));
        s.registerId = r.str("register_id");
        return new Reply("1", "获取成功", null).with("_token", s.token);
    }
}
