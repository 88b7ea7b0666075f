/*
 * Stand-in for the app's server ("zbb-server"), written from the app's calls (NewAPI, LoginHelper,
 * WelcomeActivity, UserHistoryHelper and the other classes that post to it). It runs on the JDK's HTTP server and answers from its own state:
 * users and tokens in memory, the catalogue from the seed file /zbb-seed.json on the classpath and the
 * area seed files /seed/<area>.json beside it (their arrays are joined). Each area of the app has its
 * endpoints in its own class (AccountRoutes, ShopRoutes, ...), installed here.
 *
 * Requests: form POSTs or GETs under /zbb-server/, carrying "token"; structured input is a JSON
 * string in "jsonData". Replies: {"status":N,"resultData":...} with status 1 ok, 2 bad or old
 * token, 3 bad parameters, 4 error. Endpoints are handlers in a map, path -> handler. Uploads are
 * multipart with file parts; stored files are served back by GET under /zbb-server/.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ZbbServer {

    static final String PREFIX = "/zbb-server/";
    static final int OK = 1, BAD_TOKEN = 2, BAD_PARAMS = 3, ERROR = 4, RAW = -1, PAGE = -2;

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

    /** A reply that is the body itself, for an outside service the app calls in its own form. */
    static Reply raw(Object body) {
        return new Reply(RAW, body);
    }

    /** An HTML page (the app's WebViews load some endpoints), sent as it is. */
    static Reply page(String html) {
        return new Reply(PAGE, html);
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String name, fileName;
        final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static final String[] AREAS = {"account", "shop", "buy", "merchant", "tryout", "community", "usercentre", "car"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, com.sun.net.httpserver.HttpHandler> contexts = new LinkedHashMap<>(); // other path prefixes of the host
    final String host;
    final JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>(); // id -> user
    final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final Map<String, List<JSONObject>> history = new HashMap<>(); // user id -> entries
    final Map<String, byte[]> files = new HashMap<>(); // path under /zbb-server/ -> content
    List<Upload> uploads = new ArrayList<>(); // the file parts of the request being handled
    private final Map<String, List<JSONObject>> tables = new HashMap<>(); // name -> rows, shared by the areas
    private int nextUserId = 1;

    private ZbbServer(String host, int port) throws IOException {
        this.host = host;
        try (InputStream in = ZbbServer.class.getResourceAsStream("/zbb-seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        for (String area : AREAS) {
            try (InputStream in = ZbbServer.class.getResourceAsStream("/seed/" + area + ".json")) {
                if (in != null) {
                    join(seed, JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)));
                }
            }
        }
        routes();
        AccountRoutes.install(this);
        ShopRoutes.install(this);
        BuyRoutes.install(this);
        MerchantRoutes.install(this);
        TryRoutes.install(this);
        CommunityRoutes.install(this);
        UserCentreRoutes.install(this);
        CarRoutes.install(this);
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext(PREFIX, this::serve);
        contexts.forEach(http::createContext);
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
            JSONObject user = visitor(p.get("imei"));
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
        if (handlers.put(path, h) != null) {
            throw new IllegalStateException(path + " is served twice");
        }
    }

    static void join(JSONObject into, JSONObject more) {
        for (Map.Entry<String, Object> e : more.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof JSONArray && e.getValue() instanceof JSONArray) {
                ((JSONArray) old).addAll((JSONArray) e.getValue());
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Serves another path prefix of the host than /zbb-server/ (an address the code names outside it). */
    void context(String prefix, com.sun.net.httpserver.HttpHandler h) {
        contexts.put(prefix, h);
    }

    void onUser(String path, UserHandler h) {
        on(path, (p, token) -> {
            JSONObject user = userOf(token);
            return user == null ? fail(BAD_TOKEN) : h.handle(p, user);
        });
    }

    /** The rows of a named table; the first call copies the seed's array of that name, if any. */
    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray fromSeed = seed.getJSONArray(k);
            if (fromSeed != null) {
                for (int i = 0; i < fromSeed.size(); i++) {
                    rows.add(fromSeed.getJSONObject(i));
                }
            }
            return rows;
        });
    }

    /** The row of a table whose field "id" is the given id, or null. */
    JSONObject row(String table, String id) {
        for (JSONObject r : table(table)) {
            if (id != null && id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    /** A new id for a table: one more than the largest numeric id in it. */
    String nextId(String table) {
        long max = 0;
        for (JSONObject r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(r.getString("id")));
            } catch (NumberFormatException | NullPointerException e) {
                // not numeric: not counted
            }
        }
        return String.valueOf(max + 1);
    }

    /** A registered user with that name and password, as a test or the start command finds it; returns its view with a new token. */
    public synchronized JSONObject registeredUser(String username, String password) {
        JSONObject u = userBy("username", username);
        if (u != null) {
            return view(u, newToken(u));
        }
        u = newUser();
        u.put("username", username);
        u.put("password", password);
        return view(u, newToken(u));
    }

    /** The visitor (a user without a user name) of the device's IMEI, a new one the first time. */
    JSONObject visitor(String imei) {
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
        return user;
    }

    /** The user whose field (username, phone) has that value, or null. */
    JSONObject userBy(String field, String value) {
        for (JSONObject u : users.values()) {
            if (value != null && value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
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
        JSONObject v = copy(user);
        v.remove("password");
        v.put("token", token);
        return v;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Whether a filter value (none: anything) matches. */
    static boolean same(String filter, String value) {
        return empty(filter) || filter.equals(value);
    }

    /** The rows of a table whose field has the given value. */
    List<JSONObject> where(String table, String field, String value) {
        return where(table(table), r -> value != null && value.equals(r.getString(field)));
    }

    static List<JSONObject> where(List<JSONObject> rows, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            if (keep.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The row of a table with that id when it is the user's (its usUserId), else null. */
    JSONObject own(String table, String id, JSONObject user) {
        JSONObject r = row(table, id);
        return r != null && user.getString("id").equals(r.getString("usUserId")) ? r : null;
    }

    /** The rows of a 1-based page of the given size, or null before the first or past the last page (the app's "last page" sign). */
    static <T> List<T> pageOf(List<T> rows, int pageNo, int size) {
        int from = (pageNo - 1) * size;
        return pageNo < 1 || from >= rows.size() ? null : new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** A list reply: null where there is nothing, as the app's lists expect. */
    static Reply list(List<?> rows) {
        return ok(rows == null || rows.isEmpty() ? null : rows);
    }

    /** A copy of a row (its fields, not what they hold) to add reply fields to; an empty one for null. */
    static JSONObject copy(JSONObject row) {
        return row == null ? new JSONObject(true) : new JSONObject(new LinkedHashMap<>(row));
    }

    /** A JSON object parameter (jsonData): null when absent, empty or no JSON object. */
    static JSONObject json(String s) {
        try {
            return empty(s) ? null : JSON.parseObject(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** jsonData as a filter: empty for "" or absent, null when it is no JSON object. */
    static JSONObject filter(String s) {
        return empty(s) ? new JSONObject() : json(s);
    }

    /** Stores the file parts of the request as prefix_0.jpg, prefix_1.jpg, ...; returns their paths. */
    List<String> saveUploads(String prefix) {
        List<String> paths = new ArrayList<>();
        for (Upload u : uploads) {
            String path = prefix + "_" + paths.size() + ".jpg";
            files.put(path, u.bytes);
            paths.add(path);
        }
        return paths;
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The user's nickname, else the user name. */
    static String nickname(JSONObject user) {
        String n = user.getString("nickname");
        return empty(n) ? user.getString("username") : n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            Handler h = handlers.get(path);
            if (h == null) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(file);
                    }
                }
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            List<Upload> parts = new ArrayList<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), p, parts);
            }
            Reply r;
            byte[] out;
            synchronized (this) { // the reply holds rows of the state: written out before another request changes them
                uploads = parts;
                try {
                    r = h.handle(p, p.get("token"));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r = fail(ERROR);
                }
                JSONObject body = new JSONObject(true);
                body.put("status", r.status);
                body.put("resultData", r.data);
                out = (r.status == PAGE ? (String) r.data : JSON.toJSONString(r.status == RAW ? r.data : body, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect))
                        .getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", r.status == PAGE ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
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

    /** Splits a multipart body at its boundary: text parts into p, file parts (those with a filename) into parts. */
    static void multipart(byte[] body, String boundary, Map<String, String> p, List<Upload> parts) {
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so offsets are byte offsets
        String sep = "--" + boundary;
        for (int at = raw.indexOf(sep); at >= 0; ) {
            int start = at + sep.length();
            int next = raw.indexOf(sep, start);
            if (next < 0 || raw.startsWith("--", start)) {
                break;
            }
            int headEnd = raw.indexOf("\r\n\r\n", start);
            String head = raw.substring(start, headEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                parts.add(new Upload(name, fileName, content));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return new String(head.substring(from, head.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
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
