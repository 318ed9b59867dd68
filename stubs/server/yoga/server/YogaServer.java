// Stand-in for the app's backend (YogaUrl.URL): one loopback HTTP server that takes the app's
// encrypted form posts (Android, _token, MCA, pdata) and plain JSON posts (image uploads) on any
// path, dispatches on MCA to the action handlers, and serves uploaded images and the renewal page by GET.
package yoga.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class YogaServer {
    /** One action: reads the request, works on the store, returns (or throws) the reply. */
    public interface Handler {
        Reply handle(Req r);
    }

    private final Map<String, Handler> actions = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Store store;
    private final HttpServer http;
    private boolean log;

    private YogaServer(int port) throws IOException {
        store = Store.load();
        TokenActions.register(this);
        AdminActions.register(this);
        ArticleActions.register(this);
        BrandActions.register(this);
        UpapfileActions.register(this);
        SystemActions.register(this);
        VnremindActions.register(this);
        IndexActions.register(this);
        CourseActions.register(this);
        VenueActions.register(this);
        CardActions.register(this);
        CoursePhotoActions.register(this);
        UserActions.register(this);
        DyActions.register(this);
        TongjiActions.register(this);
        ActivityActions.register(this);
        LiveActions.register(this);
        VideoActions.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port (see port()). */
    public static YogaServer start(int port) {
        try {
            return new YogaServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port + ": " + e, e);
        }
    }

    public static void main(String[] args) {
        YogaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        s.log = true;
        System.out.println("backend stand-in on " + s.baseUrl());
    }

    /** Registers an action that needs a token issued by GET_TOKEN (else code 100). */
    public void on(String mca, Handler h) { actions.put(mca, h); }

    /** Registers an action served without a valid token (Req.session may be null). */
    public void onOpen(String mca, Handler h) {
        actions.put(mca, h);
        open.add(mca);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public Store store() { return store; }

    public void stop() { http.stop(0); }

    /** Prints a line when started through main (tests stay quiet). */
    public void log(String line) {
        if (log) System.out.println(line.length() > 300 ? line.substring(0, 300) + "…" : line);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            if ("GET".equals(ex.getRequestMethod())) {
                String path = ex.getRequestURI().getPath();
                if (path.equals("/renewal")) { // the venue's renewal page (VenueActions.xuFei)
                    send(ex, 200, "text/html; charset=utf-8", VenueActions.renewalPage(store, ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] img = path.startsWith("/upload/") ? store.images.get(path.substring(8)) : null;
                if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, img.length > 3 && img[1] == 'P' ? "image/png" : "image/jpeg", img);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (ex.getRequestURI().getPath().startsWith("/getVodToken")) { // the VOD upload token service (VideoActions)
                send(ex, 200, "application/json; charset=utf-8", VideoActions.vodToken(store, body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean json = body.trim().startsWith("{");
            Reply reply = dispatch(body, json);
            String out = reply.toJson().toString();
            log("  -> " + out);
            send(ex, 200, json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                    (json ? out : Crypto.encrypt(out)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply dispatch(String body, boolean json) {
        String mca = "";
        try {
            Map<String, String> form = new HashMap<>();
            JsonObject pdata = null;
            if (json) {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                for (String k : o.keySet()) if (!k.equals("pdata")) form.put(k, Store.s(o, k));
                JsonElement pd = o.get("pdata");
                if (pd != null && pd.isJsonObject()) pdata = pd.getAsJsonObject();
                else if (pd != null && pd.isJsonPrimitive()) pdata = parsePdata(pd.getAsString());
            } else {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                if (form.containsKey("pdata")) pdata = parsePdata(form.get("pdata"));
            }
            mca = form.getOrDefault("MCA", "");
            Handler h = actions.get(mca);
            if (h == null) return Reply.fail("404", "unknown action: " + mca);
            String token = form.getOrDefault("_token", "");
            Store.Session session = store.session(token);
            if (session == null && !open.contains(mca)) return Reply.expired();
            log(mca + " " + (pdata == null ? "" : pdata));
            return h.handle(new Req(this, mca, token, pdata, session));
        } catch (Reply r) {
            return r;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.fail("500", mca + ": " + e);
        }
    }

    /** pdata as sent: encrypted Base64 (forms) or plain JSON text; a list sent as pdata comes as {"list": […]}. */
    private static JsonObject parsePdata(String s) {
        String t = s.trim();
        if (t.isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(t.startsWith("{") ? t : Crypto.decrypt(t));
            if (e.isJsonArray()) {
                JsonObject o = new JsonObject();
                o.add("list", e);
                return o;
            }
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            throw Reply.fail("400", "bad pdata: " + e.getMessage());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
