/*
 * Stand-in for the app's server ("zbb-server"), written from the app's calls (NewAPI, LoginHelper,
 * WelcomeActivity, UserHistoryHelper and the other classes that post to it). It runs on the JDK's HTTP server and answers from its own state:
 * users and tokens in memory, the catalogue from the seed file /zbb-seed.json on the classpath.
 *
 * Requests: form POSTs or GETs under /zbb-server/, carrying "token"; structured input is a JSON
 * string in "jsonData". Replies: {"status":N,"resultData":...} with status 1 ok, 2 bad or old
 * token, 3 bad parameters, 4 error. Endpoints are handlers in a map, path -> handler.
 */
package com.dorrodor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZbbServer {

    static final String PREFIX = "/zbb-server/";
    static final int OK = 1, BAD_TOKEN = 2, BAD_PARAMS = 3, ERROR = 4;

    /** An endpoint: request parameters and token in, reply out. */
    interface Handler {
        Reply handle(Map<String, String> p, String token);
    }

    /** An endpoint that needs a known token: gets the token's user record. */
    interface UserHandler {
        Reply handle(Map<String, String> p, JSONObject user);
    }

    /** Reply body: status and resultData (null where nothing). */
    static final class Reply {
        final int status;
        final Object data;

        Reply(int status, Object data) {
            this.status = status;
            this.data = data;
        }
    }

    static Reply ok(Object data) {
        return new Reply(OK, data);
    }

    static Reply fail(int status) {
        return new Reply(status, null);
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>(); // id -> user
    private final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final Map<String, List<JSONObject>> history = new HashMap<>(); // user id -> entries
    private int nextUserId = 1;

    private ZbbServer(String host, int port) throws IOException {
        try (InputStream in = ZbbServer.class.getResourceAsStream("/zbb-seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext(PREFIX, this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static ZbbServer start(String host, int port) {
        try {
            return new ZbbServer(host, port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }


    public static void main(String[] args) throws InterruptedException {
        ZbbServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("zbb-server on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    // ---- endpoints ----

    private void routes() {
        on("us_imei.do", (p, token) -> {
            String imei = p.get("imei");
            JSONObject user = null;
            for (JSONObject u : users.values()) {
                if (!empty(imei) && imei.equals(u.getString("imei")) && u.get("username") == null) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser();
                user.put("imei", imei);
            }
            return ok(view(user, newToken(user)));
        });
        onUser("us_token_out.do", (p, user) -> {
            String userID = p.get("userID");
            if (!empty(userID) && !userID.equals(user.getString("id"))) {
                return fail(BAD_TOKEN);
            }
            tokens.remove(p.get("token"));
            return ok(view(user, newToken(user)));
        });
        onUser("cm_app_versions_info.do", (p, user) -> {
            if (empty(p.get("type"))) {
                return fail(BAD_PARAMS);
            }
            for (Object v : seed.getJSONArray("appVersions")) {
                if (p.get("type").equals(((JSONObject) v).getString("type"))) {
                    return ok(v);
                }
            }
            return ok(null);
        });
        onUser("ht_user_login_open.do", (p, user) -> record("open", p, user));
        onUser("ht_user_login_close.do", (p, user) -> record("close", p, user));
        onUser("ht_user_browse_operate.do",
                (p, user) -> empty(p.get("code")) ? fail(BAD_PARAMS) : record("browse", p, user));
        onUser("cm_activity_list.do", (p, user) -> ok(empty(p.get("pageNo")) || "1".equals(p.get("pageNo")) ? seed.getJSONArray("events") : null));
    }

    private Reply record(String kind, Map<String, String> p, JSONObject user) {
        JSONObject entry = new JSONObject(new LinkedHashMap<>(p));
        entry.remove("token");
        entry.put("kind", kind);
        entry.put("time", System.currentTimeMillis());
        history.computeIfAbsent(user.getString("id"), k -> new ArrayList<>()).add(entry);
        return ok(null);
    }

    // ---- state helpers ----

    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    void onUser(String path, UserHandler h) {
        on(path, (p, token) -> {
            JSONObject user = userOf(token);
            return user == null ? fail(BAD_TOKEN) : h.handle(p, user);
        });
    }

    JSONObject userOf(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JSONObject newUser() {
        JSONObject u = new JSONObject(true);
        u.put("id", String.valueOf(nextUserId++));
        users.put(u.getString("id"), u);
        return u;
    }

    String newToken(JSONObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user.getString("id"));
        return t;
    }

    /** The user as the app's usUser sees it: its fields without the password, plus the token. */
    static JSONObject view(JSONObject user, String token) {
        JSONObject v = new JSONObject(new LinkedHashMap<>(user));
        v.remove("password");
        v.put("token", token);
        return v;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Handler h = handlers.get(ex.getRequestURI().getPath().substring(PREFIX.length()));
            if (h == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            Reply r;
            synchronized (this) {
                try {
                    r = h.handle(p, p.get("token"));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r = fail(ERROR);
                }
            }
            JSONObject body = new JSONObject(true);
            body.put("status", r.status);
            body.put("resultData", r.data);
            byte[] out = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    static void parse(String s, Map<String, String> into) throws IOException {
        if (empty(s)) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
