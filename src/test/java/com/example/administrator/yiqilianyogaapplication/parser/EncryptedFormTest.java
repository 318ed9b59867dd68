/*
 * Tests the app's HTTP layer against a JDK HttpServer on a loopback port, which setUp creates for
 * each test and tearDown stops. The handler parses form bodies into the shared form map. It
 * answers with a Crypto-encrypted reply that echoes the MCA field as msg and the decrypted pdata
 * as tdata. A body starting with "{" is answered in plain JSON instead. The path /fail gets status
 * 500 with the same kind of body. The tests build requests with RxHttp, block for the result, then
 * check what the server received and what the app decoded.
 */
package com.example.administrator.yiqilianyogaapplication.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rxhttp.wrapper.param.RxHttp;
import yoga.server.Crypto;

/**
 * The app's network path against a loopback server (reached through the yoga.api setting): the
 * encrypted form and its decoded reply, a plain JSON post with the decoder off, and an HTTP error
 * reaching OnError.
 */
public class EncryptedFormTest {
    private HttpServer server;
    /**
     * Holds the fields of the last form request. The server thread writes it and the test thread
     * reads it, hence a concurrent map. It is never cleared, so a later request overwrites keys of
     * the same name.
     */
    private final Map<String, String> form = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply;
            // Only the status depends on the path; the body for /fail is built the same way as for
            // any other path.
            int status = ex.getRequestURI().getPath().equals("/fail") ? 500 : 200;
            if (body.startsWith("{")) { // postJson: plain JSON both ways
                // tdata is the request's pdata object copied as is. Here code is the number 200,
                // while the encrypted branch sends the string "200".
                reply = "{\"code\":200,\"msg\":\"ok\",\"tdata\":" + JsonParser.parseString(body).getAsJsonObject().get("pdata") + "}";
            } else {
                for (String pair : body.split("&")) {
                    // The limit of 2 splits on the first "=" only, so "=" inside a value, such as
                    // base64 padding, stays part of it.
                    String[] kv = pair.split("=", 2);
                    form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
                // Echoing MCA as msg and the decrypted pdata as tdata lets a test check both
                // directions: what the app encrypted and what it decoded.
                reply = Crypto.encrypt("{\"code\":\"200\",\"msg\":\"" + form.get("MCA") + "\",\"tdata\":" + Crypto.decrypt(form.get("pdata")) + "}");
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the character count; each of the
            // Chinese characters takes three bytes.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.setProperty("yoga.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        RxHttpManager.init(null);
    }

    @After
    public void tearDown() {
        // Cleared so that a later test does not inherit this port through the app's address
        // setting.
        System.clearProperty("yoga.api");
        server.stop(0);
    }

    /**
     * Builds a request shaped like the app's calls: flag fields, a token, the MCA name and a
     * nested pdata map. A new map is built on each call.
     */
    private static Map<String, Object> request() {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("name", "张三");
        pdata.put("page", 1);
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", "t0k");
        map.put("MCA", "admin_selectLogin");
        map.put("pdata", pdata);
        return map;
    }

    @Test
    public void encryptedFormIsDecodedAndPlainJsonIsNot() {
        // Blocks on the test thread until the reply arrives. s is the reply after decoding, so it
        // parses as plain JSON.
        String s = RxHttp.postEncryptForm(YogaUrl.URL).addAll(request()).toObservableString().blockingFirst();
        assertEquals("Y", form.get("Android"));
        assertEquals("t0k", form.get("_token"));
        // No brace means pdata did not arrive as raw JSON.
        assertFalse(form.get("pdata").contains("{")); // pdata travels encrypted
        JsonObject reply = JsonParser.parseString(s).getAsJsonObject();
        assertEquals("admin_selectLogin", reply.get("msg").getAsString());
        assertEquals("张三", reply.getAsJsonObject("tdata").get("name").getAsString());

        // The decoder is turned off because this reply is plain JSON and is not encrypted.
        Response r = RxHttp.postJson(YogaUrl.URL).tag("image").setDecoderEnabled(false)
                .addAll(request()).toObservable(Response.class).blockingFirst();
        assertTrue(r.isSuccess());
        // Compares parsed trees, so key order and spacing do not matter, and page stays the number
        // 1.
        assertEquals(JsonParser.parseString("{\"name\":\"张三\",\"page\":1}"), JsonParser.parseString(r.getTdata()));
    }

    @Test
    public void httpErrorReachesOnError() {
        // A one-element array so the error callback's lambda can write the result out.
        ErrorInfo[] error = new ErrorInfo[1];
        RxHttp.postEncryptForm(YogaUrl.IP + "fail").addAll(request()).toObservableString()
                .blockingSubscribe(s -> { }, (OnError) e -> error[0] = e);
        assertEquals(500, error[0].getErrorCode());
        // The message itself is the assertion text, so a failure shows what the error actually
        // said.
        assertTrue(error[0].getErrorMsg(), error[0].getErrorMsg().contains("500"));
    }
}
