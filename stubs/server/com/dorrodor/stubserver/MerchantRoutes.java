/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Merchants, seckill, vouchers, pre-order. Its catalogue is in /seed/merchant.json when it has one.
 * Tables: "merchants", "goods", "events" (an event's meMerchantId ties it to a merchant),
 * "merchantComments" (parentId "0" for a question), "vouchers" (MeVoucher), "usVouchers" (a user's
 * bought vouchers), "seckills", "customs" (pre-order goods); collections are the user centre's.
 */
package com.dorrodor.stubserver;

import static com.dorrodor.stubserver.ZbbServer.copy;
import static com.dorrodor.stubserver.ZbbServer.json;
import static com.dorrodor.stubserver.ZbbServer.list;
import static com.dorrodor.stubserver.ZbbServer.nickname;
import static com.dorrodor.stubserver.ZbbServer.now;
import static com.dorrodor.stubserver.ZbbServer.num;
import static com.dorrodor.stubserver.ZbbServer.pageOf;
import static com.dorrodor.stubserver.ZbbServer.same;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class MerchantRoutes {

    private MerchantRoutes() {
    }

    static void install(ZbbServer s) {
        // ---- merchants ----
        s.onUser("me_merchant_new_list.do", (p, user) -> {
            int pageNo = num(p.get("pageNo"), 1), size = num(p.get("pageSize"), 14);
            JSONObject filter = ZbbServer.filter(p.get("jsonData"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : s.table("merchants")) { // a merchant without a city shows in every city
                if ((ZbbServer.empty(m.getString("cmCityCode")) || same(p.get("cmCityCode"), m.getString("cmCityCode"))) && same(filter.getString("cmCategoryId"), m.getString("cmCategoryId"))
                        && same(filter.getString("businessArea"), m.getString("businessArea"))) {
                    rows.add(m);
                }
            }
            return ZbbServer.ok(pageOf(rows, pageNo, size));
        });
        s.onUser("me_merchant_new_info.do", (p, user) -> {
            JSONObject m = s.row("merchants", p.get("meMerchantId"));
            if (m == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            String id = m.getString("id");
            JSONObject r = copy(m);
            r.put("isCollect", UserCentreRoutes.isCollect(s, user, "2", id));
            r.put("innerMeVoucher", s.where("vouchers", "meMerchantId", id));
            r.put("innerListMeGoods", s.where("goods", "meMerchantId", id));
            r.put("innerCmActivityList", s.where("events", "meMerchantId", id));
            List<JSONObject> questions = new ArrayList<>();
            for (JSONObject c : s.where("merchantComments", "meMerchantId", id)) {
                if ("0".equals(c.getString("parentId"))) {
                    questions.add(comment(s, c));
                }
            }
            r.put("usMerchantCommentsList", questions);
            return ZbbServer.ok(r);
        });
        s.onUser("us_merchant_comment_add.do", (p, user) -> {
            JSONObject in = json(p.get("jsonData"));
            if (in == null || ZbbServer.empty(in.getString("content")) || s.row("merchants", in.getString("meMerchantId")) == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            String parentId = ZbbServer.empty(in.getString("parentId")) ? "0" : in.getString("parentId");
            JSONObject parent = s.row("merchantComments", parentId);
            if (!"0".equals(parentId) && (parent == null || !"0".equals(parent.getString("parentId")))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            String replyUserId = ZbbServer.empty(in.getString("replyUserId")) ? "0" : in.getString("replyUserId");
            JSONObject c = new JSONObject(true);
            c.put("id", s.nextId("merchantComments"));
            c.put("meMerchantId", in.getString("meMerchantId"));
            c.put("parentId", parentId);
            c.put("usUserId", user.getString("id"));
            c.put("nickname", nickname(user));
            c.put("content", in.getString("content"));
            c.put("replyUserId", replyUserId);
            c.put("addTime", now());
            s.table("merchantComments").add(c);
            return ZbbServer.ok(null);
        });
        s.onUser("us_merchant_comment_info.do", (p, user) -> {
            JSONObject parent = s.row("merchantComments", p.get("parentId"));
            if (parent == null || !parent.getString("meMerchantId").equals(p.get("meMerchantId"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            List<JSONObject> thread = new ArrayList<>();
            thread.add(comment(s, parent));
            for (JSONObject c : s.where("merchantComments", "parentId", parent.getString("id"))) {
                thread.add(comment(s, c));
            }
            return ZbbServer.ok(thread);
        });

        // ---- seckill ----
        s.onUser("me_goods_seckill_list.do", (p, user) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject k : s.table("seckills")) {
                JSONObject m = s.row("merchants", k.getString("meMerchantId"));
                if (m == null || same(p.get("cmCityCode"), m.getString("cmCityCode"))) {
                    rows.add(ShopRoutes.seckill(s, k));
                }
            }
            return ZbbServer.ok(pageOf(rows, num(p.get("pageNo"), 1), 10));
        });
        s.onUser("me_goods_seckill_info.do", (p, user) -> {
            JSONObject k = s.row("seckills", p.get("meGoodsSeckillId"));
            if (k == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject r = ShopRoutes.seckill(s, k);
            r.put("isCollect", UserCentreRoutes.isCollect(s, user, "4", k.getString("id")));
            return ZbbServer.ok(r);
        });

        // ---- vouchers ----
        s.onUser("/me_voucher_queryAllByMediaId.do", (p, user) -> {
            List<JSONObject> rows = new ArrayList<>();
            if (!ZbbServer.empty(p.get("meMerchantId"))) {
                int days = num(p.get("days"), -1);
                if (days < 0) {
                    return ZbbServer.fail(ZbbServer.BAD_PARAMS);
                }
                long since = System.currentTimeMillis() - days * 86400000L;
                for (JSONObject v : s.where("vouchers", "meMerchantId", p.get("meMerchantId"))) {
                    if (days == 0 || time(v.getString("addTime")) >= since) {
                        rows.add(voucher(s, v));
                    }
                }
            } else if (!ZbbServer.empty(p.get("maMediaId"))) {
                for (JSONObject v : s.where("vouchers", "maMediaId", p.get("maMediaId"))) {
                    rows.add(voucher(s, v));
                }
            } else {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            return list(rows);
        });
        s.onUser("/me_voucher_queryById.do", (p, user) -> {
            JSONObject v = s.row("vouchers", p.get("meVoucherId"));
            return v == null ? ZbbServer.fail(ZbbServer.BAD_PARAMS) : ZbbServer.ok(voucher(s, v));
        });
        s.onUser("/us_voucher_get.do", (p, user) -> {
            JSONObject v = s.row("vouchers", p.get("meVoucherId"));
            if (v == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject u = null;
            for (JSONObject o : mine(s, user)) {
                if (v.getString("id").equals(o.getString("meVoucherId")) && o.getIntValue("finalStatus") == 10) {
                    u = o; // an unpaid one is paid for again, not bought twice
                }
            }
            if (u == null) {
                if (v.getIntValue("dateStatus") != 10 || v.getIntValue("sum") - v.getIntValue("getCount") <= 0) {
                    return ZbbServer.fail(ZbbServer.BAD_PARAMS);
                }
                v.put("getCount", v.getIntValue("getCount") + 1);
                u = new JSONObject(true);
                u.put("usVoucherId", Integer.valueOf(s.nextId("usVouchers")));
                u.put("id", u.getString("usVoucherId"));
                u.put("usUserId", user.getIntValue("id"));
                u.put("meVoucherId", v.getIntValue("id"));
                u.put("orderCode", "V" + System.currentTimeMillis() + u.getString("usVoucherId"));
                u.put("code", String.valueOf(10000000 + u.getIntValue("usVoucherId") * 7919));
                u.put("count", "1");
                u.put("payStatus", 0);
                u.put("finalStatus", 10);
                u.put("addTime", now());
                s.table("usVouchers").add(u);
            }
            return ZbbServer.ok(usVoucher(s, u));
        });
        s.onUser("us_voucher_findAllByUserId.do", (p, user) -> {
            int type = num(p.get("queryType"), -1);
            if (type < 0 || type > 3) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : mine(s, user)) {
                int st = u.getIntValue("finalStatus");
                if (st != 22 && (type == 0 || type == 1 && st == 10 || type == 2 && st == 11 || type == 3 && st != 10 && st != 11)) {
                    rows.add(usVoucher(s, u));
                }
            }
            return list(rows);
        });
        s.onUser("/us_voucher_queryById.do", (p, user) -> {
            JSONObject u = s.own("usVouchers", p.get("usVoucherId"), user);
            return u == null ? ZbbServer.fail(ZbbServer.BAD_PARAMS) : ZbbServer.ok(usVoucher(s, u));
        });
        s.onUser("us_voucher_delete.do", (p, user) -> {
            JSONObject u = s.own("usVouchers", p.get("usVoucherId"), user);
            int st = u == null ? 0 : u.getIntValue("finalStatus");
            if (u == null || st == 11 || st == 22) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            if (st == 10) { // cancelled: the voucher goes back on sale
                JSONObject v = s.row("vouchers", u.getString("meVoucherId"));
                v.put("getCount", v.getIntValue("getCount") - 1);
            }
            u.put("finalStatus", st == 10 ? 12 : 22);
            return ZbbServer.ok(null);
        });

        // ---- pre-order goods ----
        s.onUser("me_custom_list.do", (p, user) -> list(s.table("customs")));
        s.onUser("me_custom_info.do", (p, user) -> {
            JSONObject c = s.row("customs", p.get("meCustomId"));
            if (c == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject r = copy(c);
            JSONObject g = copy(s.row("goods", c.getString("meGoodsId")));
            List<JSONObject> comments = new ArrayList<>();
            int[] kinds = new int[4];
            for (JSONObject row : s.where("goodsComments", "meGoodsId", c.getString("meGoodsId"))) {
                comments.add(0, ShopRoutes.withUser(s, row));
                kinds[ShopRoutes.kind(row)]++;
            }
            g.put("innerListGoodsComments", comments);
            g.put("countComment", String.valueOf(comments.size())); // counted as the evaluation list sorts them
            for (int k = 1; k <= 3; k++) {
                g.put("countComment" + k, String.valueOf(kinds[k]));
            }
            g.putIfAbsent("innerListImage", new JSONArray());
            r.put("innerMeGoods", g);
            return ZbbServer.ok(r);
        });
    }

    // ---- helpers ----

    /** The pre-order cycle (innerMeCustomProp) with that id of a pre-order of these goods, or null. */
    static JSONObject cycle(ZbbServer s, JSONObject goods, String id) {
        for (JSONObject c : s.table("customs")) {
            JSONArray cycles = c.getJSONArray("innerMeCustomProp");
            for (int i = 0; goods != null && cycles != null && i < cycles.size(); i++) {
                if (goods.getString("id").equals(c.getString("meGoodsId")) && cycles.getJSONObject(i).getString("id").equals(id)) {
                    return cycles.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** Whether now lies in one of the seckill's windows: each of its startTimes, for longTime seconds. */
    static boolean killTimeIn(JSONObject kill) {
        long now = System.currentTimeMillis(), length = num(kill.getString("longTime"), 0) * 1000L;
        for (String start : String.valueOf(kill.getString("startTimes")).split("@#@#@#")) {
            long t = time(start.trim());
            if (t > 0 && now >= t && now <= t + length) {
                return true;
            }
        }
        return false;
    }

    /** A merchant comment as UsMerchantComment: its replies counted, the writer and the one replied to named. */
    private static JSONObject comment(ZbbServer s, JSONObject c) {
        JSONObject r = copy(c);
        r.remove("nickname");
        JSONObject mini = new JSONObject(true);
        mini.put("nickname", c.getString("nickname"));
        mini.put("headimg", s.users.containsKey(c.getString("usUserId")) ? s.users.get(c.getString("usUserId")).getString("headimg") : null);
        r.put("innerUserMini", mini);
        r.put("countReply", String.valueOf(s.where("merchantComments", "parentId", c.getString("id")).size()));
        if (!"0".equals(c.getString("replyUserId"))) {
            for (JSONObject o : s.table("merchantComments")) {
                if (c.getString("replyUserId").equals(o.getString("usUserId"))) {
                    r.put("replyUserNickname", o.getString("nickname"));
                }
            }
        }
        return r;
    }

    /** A voucher with its merchant's name and address. */
    private static JSONObject voucher(ZbbServer s, JSONObject v) {
        JSONObject r = copy(v);
        JSONObject m = s.row("merchants", v.getString("meMerchantId"));
        if (m != null) {
            r.put("meMerchantName", m.getString("name"));
            r.put("meMerchantAddress", m.getString("address"));
        }
        return r;
    }

    private static JSONObject usVoucher(ZbbServer s, JSONObject u) {
        JSONObject r = copy(u);
        r.remove("id");
        r.put("meVoucher", voucher(s, s.row("vouchers", u.getString("meVoucherId"))));
        return r;
    }

    private static List<JSONObject> mine(ZbbServer s, JSONObject user) {
        return s.where("usVouchers", "usUserId", user.getString("id"));
    }

    private static long time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
