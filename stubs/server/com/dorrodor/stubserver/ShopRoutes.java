/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Home, categories, search and goods detail. Its catalogue is in /seed/shop.json: goods, merchants,
 * categories, business areas, brands, cities, adverts, market blocks, and the seckills, events,
 * goods comments and try-out reports they point at. Rows tied to a city carry "cmCityCode"; a row
 * without one is shown in every city. Every picture path of the seed is served back as one small
 * solid PNG.
 */
package com.dorrodor.stubserver;

import static com.dorrodor.stubserver.ZbbServer.copy;
import static com.dorrodor.stubserver.ZbbServer.json;
import static com.dorrodor.stubserver.ZbbServer.list;
import static com.dorrodor.stubserver.ZbbServer.pageOf;
import static com.dorrodor.stubserver.ZbbServer.same;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Builds one 16×16 grey PNG and registers it for every non-empty string under a picture-named key
 * found by walking the seed. It then mounts the /dorrodor/ context, which serves the category list
 * and those pictures, and registers the shop handlers. The handlers read the seed tables through
 * s.table and s.row. City filtering goes through inCity, which also orders rows by their "sort"
 * value. The goods list matches brand, category (or its parent) and a name substring, sorts by
 * orderBy (1, 2 or 3) and pages by PAGE_SIZE. Comment and report lists put the last table row
 * first, each row carrying its writer as innerUserMini.
 */
final class ShopRoutes {

    static final int PAGE_SIZE = 10;

    private ShopRoutes() {
    }

    static void install(ZbbServer s) {
        byte[] png = placeholderPng();
        pictures(s, s.seed, png);
        legacyCategories(s, png);

        s.onUser("cm_advertise_list.do", (p, user) -> list(inCity(s.table("adverts"), p.get("cmCityCode"))));
        s.onUser("cm_market_new_list.do", (p, user) -> {
            JSONArray markets = new JSONArray();
            for (JSONObject m : inCity(s.table("markets"), p.get("cmCityCode"))) {
                JSONObject out = copy(m);
                out.remove("sourceIds");
                out.put("cmAdvertise", s.row("adverts", m.getString("cmAdvertiseId")));
                markets.add(out);
            }
            return list(markets);
        });
        s.onUser("cm_market_new_source_list.do", (p, user) -> {
            JSONObject market = s.row("markets", p.get("cmMarketId"));
            if (market == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            String table = new String[]{null, "goods", "seckills", "events"}[market.getIntValue("sourceType")];
            JSONArray rows = new JSONArray();
            for (Object id : market.getJSONArray("sourceIds")) {
                JSONObject row = s.row(table, String.valueOf(id));
                if (row != null) {
                    rows.add("seckills".equals(table) ? seckill(s, row) : "goods".equals(table) ? brief(row) : row);
                }
            }
            return list(rows);
        });
        s.on("cm_open_city_list.do", (p, token) -> list(sorted(s.table("cities"))));
        s.onUser("cm_category_list.do", (p, user) -> {
            String type = p.get("type"), parent = p.get("cmCategoryId");
            if (!ZbbServer.empty(parent)) { // the sub-categories, in the brand shape {id,name,imageUrl}
                JSONArray subs = new JSONArray();
                for (JSONObject c : sorted(s.table("categories"))) {
                    if (parent.equals(c.getString("parentId"))) {
                        JSONObject b = new JSONObject(true);
                        b.put("id", c.getString("id"));
                        b.put("name", c.getString("name"));
                        b.put("imageUrl", c.getString("imageUrl"));
                        subs.add(b);
                    }
                }
                return list(subs);
            }
            if (type != null && !"1".equals(type) && !"2".equals(type)) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONArray top = new JSONArray();
            for (JSONObject c : sorted(s.table("categories"))) {
                if ("0".equals(c.getString("parentId")) && c.getString("type").equals(type == null ? "2" : type)) {
                    top.add(c);
                }
            }
            if (type == null) {
                return list(top);
            }
            JSONObject data = new JSONObject(true); // the screening screen's BusinessData
            data.put("cmCategoryList", top);
            data.put("businessAreaList", s.table("businessAreas"));
            return ZbbServer.ok(data);
        });
        s.onUser("cm_brand_list.do", (p, user) -> list(s.table("brands")));
        s.onUser("me_goods_list.do", (p, user) -> {
            int page;
            try {
                page = Integer.parseInt(p.get("pageNo"));
            } catch (NumberFormatException e) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject filter = ZbbServer.filter(p.get("jsonData"));
            String brand = filter.getString("cmBrandId"), category = filter.getString("cmCategoryId"), name = filter.getString("name");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : inCity(s.table("goods"), p.get("cmCityCode"))) {
                JSONObject c = s.row("categories", g.getString("cmCategoryId"));
                if ((ZbbServer.empty(brand) || brand.equals(g.getString("cmBrandId")))
                        && (ZbbServer.empty(category) || category.equals(g.getString("cmCategoryId"))
                        || c != null && category.equals(c.getString("parentId")))
                        && (ZbbServer.empty(name) || String.valueOf(g.getString("name")).contains(name.trim()))) {
                    found.add(g);
                }
            }
            String orderBy = p.get("orderBy"); // 1 newest, 2 price, 3 sales
            if ("1".equals(orderBy)) {
                found.sort(Comparator.comparing((JSONObject g) -> g.getString("addTime"), Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
            } else if ("2".equals(orderBy)) {
                found.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("currentPrice"), Comparator.nullsLast(Comparator.<java.math.BigDecimal>naturalOrder())));
            } else if ("3".equals(orderBy)) {
                found.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("countTotal") - g.getIntValue("countRemain")).reversed());
            }
            List<JSONObject> pageRows = pageOf(found, page, PAGE_SIZE);
            if (pageRows != null) {
                pageRows.replaceAll(ShopRoutes::brief);
            }
            return list(pageRows);
        });
        s.onUser("me_goods_object.do", (p, user) -> {
            JSONObject g = s.row("goods", p.get("meGoodsId"));
            if (g == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject goods = copy(g);
            goods.put("isCollect", UserCentreRoutes.isCollect(s, user, "1", g.getString("id")));
            JSONArray recommended = new JSONArray();
            for (JSONObject other : s.table("goods")) {
                if (other != g && g.get("cmCategoryId") != null && g.getString("cmCategoryId").equals(other.getString("cmCategoryId"))) {
                    recommended.add(brief(other));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("meMerchant", s.row("merchants", g.getString("meMerchantId")));
            data.put("meGoods", goods);
            data.put("innerListGoods", recommended);
            return ZbbServer.ok(data);
        });
        s.onUser("us_goods_comment_list.do", (p, user) -> {
            JSONObject q = json(p.get("jsonData"));
            if (q == null || ZbbServer.empty(q.getString("meGoodsId")) && ZbbServer.empty(q.getString("usUserId"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            String type = q.getString("type"); // 0 or none all, else a kind
            JSONArray rows = new JSONArray();
            for (JSONObject c : s.table("goodsComments")) {
                if (matches(q, c) && (ZbbServer.empty(type) || "0".equals(type) || type.equals(String.valueOf(kind(c))))) {
                    rows.add(0, withUser(s, c));
                }
            }
            return list(rows);
        });
        s.onUser("us_try_report_list.do", (p, user) -> {
            JSONObject q = json(p.get("jsonData"));
            if (q == null || ZbbServer.empty(q.getString("meGoodsId")) && ZbbServer.empty(q.getString("usUserId"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject r : s.table("tryReports")) {
                if (matches(q, r)) {
                    rows.add(0, withUser(s, r));
                }
            }
            return list(rows);
        });
    }

    /**
     * The old category address of GoodsMoreCatrgoryAct (GET /dorrodor/goods/category?more=true): the
     * goods categories in the old envelope {errorCode "0-3", errorMessage, resultData}; with more=true
     * the sub-categories too. Their pictures are served under /dorrodor/ as well.
     */
    private static void legacyCategories(ZbbServer s, byte[] png) {
        s.context("/dorrodor/", ex -> {
            try {
                String path = ex.getRequestURI().getPath().substring("/dorrodor/".length());
                byte[] out;
                if ("goods/category".equals(path)) {
                    boolean more = String.valueOf(ex.getRequestURI().getQuery()).contains("more=true");
                    JSONArray rows = new JSONArray();
                    synchronized (s) {
                        for (JSONObject c : sorted(s.table("categories"))) {
                            boolean top = "0".equals(c.getString("parentId"));
                            if ("2".equals(c.getString("type")) && (top || more)) {
                                JSONObject r = new JSONObject(true);
                                r.put("id", c.getIntValue("id"));
                                r.put("name", c.getString("name"));
                                r.put("image", c.getString("imageUrl"));
                                r.put("color", "");
                                r.put("desc", c.getString("name"));
                                r.put("displayorder", c.getIntValue("sort"));
                                r.put("fixed", 0);
                                r.put("status", 1);
                                r.put("level", top ? 1 : 2);
                                r.put("upid", c.getIntValue("parentId"));
                                rows.add(r);
                            }
                        }
                    }
                    JSONObject body = new JSONObject(true);
                    body.put("errorCode", "0-3");
                    body.put("errorMessage", "");
                    body.put("resultData", rows);
                    out = body.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                } else {
                    out = s.files.containsKey(path) ? png : null;
                }
                ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
                if (out != null) {
                    ex.getResponseBody().write(out);
                }
            } finally {
                ex.close();
            }
        });
    }

    /** The goods as lists show it: without its props, pictures and comments. */
    static JSONObject brief(JSONObject goods) {
        JSONObject b = copy(goods);
        b.remove("innerListProp");
        b.remove("innerListImage");
        return b;
    }

    /** A goods comment's kind by its rating, as the evaluation list sorts them: 1 good (4-5), 2 middle (2-3), 3 bad (1). */
    static int kind(JSONObject comment) {
        int rate = comment.getIntValue("descRate");
        return rate >= 4 ? 1 : rate >= 2 ? 2 : 3;
    }

    /** A seckill row with its goods inside, as the seckill screens read it. */
    static JSONObject seckill(ZbbServer s, JSONObject row) {
        JSONObject k = copy(row);
        k.put("innerMeGoods", s.row("goods", row.getString("meGoodsId")));
        return k;
    }

    private static boolean matches(JSONObject query, JSONObject row) {
        return same(query.getString("meGoodsId"), row.getString("meGoodsId")) && same(query.getString("usUserId"), row.getString("usUserId"));
    }

    /** A comment or report with its writer as innerUserMini: the user's own name and picture, else the row's. */
    static JSONObject withUser(ZbbServer s, JSONObject row) {
        JSONObject out = copy(row);
        JSONObject writer = s.users.get(row.getString("usUserId"));
        JSONObject mini = new JSONObject(true);
        mini.put("nickname", writer != null && writer.get("nickname") != null ? writer.getString("nickname")
                : writer != null ? writer.getString("username") : row.getString("nickname"));
        mini.put("headimg", writer != null ? writer.getString("headimg") : row.getString("headimg"));
        out.put("innerUserMini", mini);
        return out;
    }

    /** The rows for the city code: those of that city and those without one. */
    static List<JSONObject> inCity(List<JSONObject> rows, String cityCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : sorted(rows)) {
            if (same(r.getString("cmCityCode"), cityCode)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("sort")));
        return out;
    }

    /** Serves every picture path found in the seed (values of picture-named fields) as the placeholder. */
    private static void pictures(ZbbServer s, Object node, byte[] png) {
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                String key = String.valueOf(e.getKey());
                if (e.getValue() instanceof String && (key.startsWith("imageUrl") || key.equals("fileUrl")
                        || key.equals("headimg") || key.equals("url")) && !((String) e.getValue()).isEmpty()) {
                    s.files.put((String) e.getValue(), png);
                } else {
                    pictures(s, e.getValue(), png);
                }
            }
        } else if (node instanceof List) {
            for (Object o : (List<?>) node) {
                pictures(s, o, png);
            }
        }
    }

    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0xD8D8D8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
