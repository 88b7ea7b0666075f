/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Try-outs: the try-out list and detail, applications, my try-outs and try-out reports.
 * Its catalogue is in /seed/tryout.json (try-outs of the shop area's goods and merchants).
 * Tables: "tryouts" (seed), "tryApplications" (one row per user and try-out), "tryReports" (listed by ShopRoutes).
 * Application status: 1 待付款 (express fee unpaid), 2 审核中, 3 已付款 (fee paid), 4 已发货, 5 已收货, 6 已拒绝.
 */
package com.dorrodor.stubserver;

import static com.dorrodor.stubserver.ZbbServer.copy;
import static com.dorrodor.stubserver.ZbbServer.json;
import static com.dorrodor.stubserver.ZbbServer.list;
import static com.dorrodor.stubserver.ZbbServer.now;
import static com.dorrodor.stubserver.ZbbServer.pageOf;
import static com.dorrodor.stubserver.ZbbServer.same;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Keeps the try-out applications. apply requires shipType 1 or 2, a phone and the matching
 * address. It refuses a second application by the same user (code 15) and a try-out with nothing
 * left (code 10), then takes one from countRemain or, for tryType 1, countRemainTv. A new
 * application starts at status 1 when a delivery fee is due and at status 2 otherwise.
 * us_try_modify moves status 1 to 3 on payment, or 4 to 5 on receipt. send sets status 4 outside
 * any endpoint. A report needs status 5, content and pending uploads. setStatus keeps "status" and
 * its "zbbStatus" label in step through STATUS.
 */
public final class TryRoutes {

    static final String[] STATUS = {"", "待付款", "审核中", "已付款", "已发货", "已收货", "已拒绝"};

    private TryRoutes() {
    }

    static void install(ZbbServer s) {
        s.onUser("me_goods_try_list.do", (p, user) -> {
            int pageNo, pageSize;
            try {
                pageNo = Integer.parseInt(p.get("pageNo"));
                pageSize = ZbbServer.empty(p.get("pageSize")) ? 14 : Integer.parseInt(p.get("pageSize"));
            } catch (NumberFormatException e) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            String city = p.get("cmCityCode");
            List<JSONObject> rows = ZbbServer.where(s.table("tryouts"), t -> ZbbServer.empty(t.getString("cmCityCode")) || same(city, t.getString("cmCityCode")));
            List<JSONObject> page = pageOf(rows, pageNo, pageSize);
            if (page != null) {
                page.replaceAll(t -> tryout(s, t, user));
            }
            return ZbbServer.ok(page);
        });
        s.onUser("me_goods_try_object.do", (p, user) -> {
            JSONObject t = s.row("tryouts", p.get("meGoodsTryId"));
            if (t == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject detail = new JSONObject(true);
            detail.put("meMerchant", s.row("merchants", t.getString("meMerchantId")));
            detail.put("meGoodsTry", tryout(s, t, user));
            return ZbbServer.ok(detail);
        });
        s.onUser("us_try_new_add.do", (p, user) -> apply(s, user, json(p.get("jsonData")), p.get("tryType"), true));
        s.onUser("us_try_add.do", (p, user) -> { // the older form: delivery to an address, no fee
            JSONObject j = json(p.get("jsonData"));
            if (j == null || !user.getString("id").equals(j.getString("usUserId"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            j.put("shipType", "1");
            return apply(s, user, j, "0", false);
        });
        s.onUser("us_try_list.do", (p, user) -> {
            JSONObject j = json(p.get("jsonData"));
            String status = j == null ? null : j.getString("status");
            JSONArray rows = new JSONArray();
            for (JSONObject a : s.table("tryApplications")) {
                if (user.getString("id").equals(a.getString("usUserId")) && (ZbbServer.empty(status) || status.equals(a.getString("status")))) {
                    rows.add(0, view(s, a));
                }
            }
            return list(rows);
        });
        s.onUser("us_try_modify.do", (p, user) -> {
            JSONObject j = json(p.get("jsonData"));
            String id = j == null ? null : j.getString("id");
            if (j != null && j.containsKey("payType")) { // the pay screen: id is the try-out's, its express fee paid
                JSONObject a = id == null ? null : application(s, user, id);
                if (a == null || a.getIntValue("status") != 1) {
                    return ZbbServer.fail(ZbbServer.BAD_PARAMS);
                }
                a.put("payType", j.getString("payType"));
                a.put("payTime", now());
                setStatus(a, 3);
                return ZbbServer.ok(null);
            }
            JSONObject a = s.row("tryApplications", id);
            if (a == null || !user.getString("id").equals(a.getString("usUserId")) || !"5".equals(j.getString("status"))
                    || a.getIntValue("status") != 4) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            a.put("toTime", now());
            setStatus(a, 5);
            return ZbbServer.ok(null);
        });
        s.onUser("us_try_report_add.do", (p, user) -> {
            JSONObject j = json(p.get("jsonData"));
            JSONObject a = j == null ? null : s.row("tryApplications", j.getString("usTryId"));
            if (a == null || !user.getString("id").equals(a.getString("usUserId")) || a.getIntValue("status") != 5
                    || ZbbServer.empty(j.getString("content")) || s.uploads.isEmpty()) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject r = new JSONObject(true);
            r.put("id", s.nextId("tryReports"));
            r.put("usUserId", user.getString("id"));
            r.put("usTryId", a.getString("id"));
            r.put("meGoodsId", a.getString("meGoodsId"));
            r.put("meGoodsTryId", a.getString("meGoodsTryId"));
            for (String k : new String[] {"descRate", "productRate", "serviceRate", "expressRate", "content"}) {
                r.put(k, j.getString(k));
            }
            r.put("addTime", now());
            r.put("countBrowse", "0");
            JSONArray images = new JSONArray();
            for (String path : s.saveUploads("upload/tryreport/" + r.getString("id"))) {
                images.add(new JSONObject(true).fluentPut("fileUrl", path));
            }
            r.put("innerImages", images);
            JSONObject t = s.row("tryouts", a.getString("meGoodsTryId"));
            r.put("innerMeGoodsTry", new JSONObject(true).fluentPut("id", t.get("id")).fluentPut("name", t.get("name"))
                    .fluentPut("imageUrl", t.get("imageUrl")).fluentPut("meGoodsId", t.get("meGoodsId")));
            s.table("tryReports").add(r);
            a.put("reportTime", r.getString("addTime"));
            return ZbbServer.ok(null);
        });
    }

    /** An application for a try-out: pick-up (shipType 2) or delivery (1); 15 when this user applied before, 10 when none is left. */
    static ZbbServer.Reply apply(ZbbServer s, JSONObject user, JSONObject j, String tryType, boolean withFee) {
        JSONObject t = j == null ? null : s.row("tryouts", j.getString("meGoodsTryId"));
        String ship = j == null ? null : j.getString("shipType");
        boolean pickUp = "2".equals(ship);
        if (t == null || !(pickUp || "1".equals(ship)) || ZbbServer.empty(j.getString("singlePhone"))
                || ZbbServer.empty(j.getString(pickUp ? "pickUpAddr" : "singleAddress"))) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        if (application(s, user, t.getString("id")) != null) {
            return ZbbServer.fail(15);
        }
        String left = "1".equals(tryType) ? "countRemainTv" : "countRemain";
        if (t.getIntValue(left) <= 0) {
            return ZbbServer.fail(10);
        }
        t.put(left, t.getIntValue(left) - 1);
        double fee = pickUp || !withFee ? 0 : t.getDoubleValue("expressPrice");
        JSONObject a = new JSONObject(true);
        a.put("id", s.nextId("tryApplications"));
        a.put("orderCode", "TRY" + System.currentTimeMillis() + a.getString("id"));
        a.put("usUserId", user.getString("id"));
        a.put("meMerchantId", t.getString("meMerchantId"));
        a.put("meGoodsId", t.getString("meGoodsId"));
        a.put("meGoodsTryId", t.getString("id"));
        a.put("tryType", tryType);
        for (String k : new String[] {"shipType", "pickUpAddr", "singlePerson", "singleAddress", "singlePhone", "usRemark", "applyReason", "answer"}) {
            a.put(k, j.getString(k));
        }
        a.put("expressPrice", String.valueOf(fee));
        a.put("addTime", now());
        setStatus(a, fee > 0 ? 1 : 2);
        s.table("tryApplications").add(a);
        return ZbbServer.ok(view(s, a));
    }

    /** The merchant sends an accepted try-out (status 2 or 3 to 4) with a courier code and name and a waybill; no screen does it. */
    public static void send(ZbbServer s, String applicationId, String courierCode, String courierName, String waybill) {
        synchronized (s) {
            JSONObject a = s.row("tryApplications", applicationId);
            a.put("cmExpressCode", courierCode);
            a.put("cmExpressName", courierName);
            a.put("expressCode", waybill);
            a.put("acceptTime", now());
            a.put("sendTime", now());
            setStatus(a, 4);
        }
    }

    /** A try-out as the app reads it: the row with its goods, applicant count and whether this user has applied. */
    static JSONObject tryout(ZbbServer s, JSONObject t, JSONObject user) {
        JSONObject v = copy(t);
        int applied = 0;
        for (JSONObject a : s.table("tryApplications")) {
            if (t.getString("id").equals(a.getString("meGoodsTryId"))) {
                applied++;
            }
        }
        v.put("countApply", applied);
        v.put("isRetry", application(s, user, t.getString("id")) == null ? 0 : 1);
        v.put("innerMeGoods", s.row("goods", t.getString("meGoodsId")));
        return v;
    }

    /** This user's application for the try-out, or null. */
    static JSONObject application(ZbbServer s, JSONObject user, String tryId) {
        for (JSONObject a : s.table("tryApplications")) {
            if (tryId.equals(a.getString("meGoodsTryId")) && user.getString("id").equals(a.getString("usUserId"))) {
                return a;
            }
        }
        return null;
    }

    /** An application as the app reads it: the row with its try-out and goods. */
    static JSONObject view(ZbbServer s, JSONObject a) {
        JSONObject v = copy(a);
        JSONObject t = s.row("tryouts", a.getString("meGoodsTryId"));
        v.put("innerMeGoodsTry", t);
        v.put("innerMeGoods", s.row("goods", a.getString("meGoodsId")));
        return v;
    }

    static void setStatus(JSONObject a, int status) {
        a.put("status", String.valueOf(status));
        a.put("zbbStatus", STATUS[status]);
    }
}
