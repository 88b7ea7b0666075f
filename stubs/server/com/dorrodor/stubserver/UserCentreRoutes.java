/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * User centre: messages, collections, feedback. Its catalogue is in /seed/usercentre.json when it has one.
 *
 * Tables: "collections" {id, usUserId, type, resourceId, addTime, isDelete}; "messages" {id, usUserId,
 * type, content, addTime, isRead, isDelete}; "opinions" {id, usUserId, content, addTime}. A collection's
 * type names the table of the collected object (TYPES). Other areas call isCollect for a detail's
 * "isCollect". A shipped order and an accepted try-out leave the user a message, each once, found in
 * the tables "orders" and "tryApplications" when the messages are asked for; message leaves others.
 */
package com.dorrodor.stubserver;

import static com.dorrodor.stubserver.ZbbServer.copy;
import static com.dorrodor.stubserver.ZbbServer.json;
import static com.dorrodor.stubserver.ZbbServer.now;
import static com.dorrodor.stubserver.ZbbServer.pageOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCentreRoutes {

    /** Collection type (CollectionHttpHelper's codes) -> the table of the collected objects. */
    static final Map<String, String> TYPES = new HashMap<>();
    static final int PAGE = 10; // messages per page

    static {
        TYPES.put("1", "goods");
        TYPES.put("2", "merchants");
        TYPES.put("4", "seckills");
        TYPES.put("5", "events");
    }

    private UserCentreRoutes() {
    }

    static void install(ZbbServer s) {
        s.onUser("us_collect_add.do", (p, user) -> {
            JSONObject json = json(p.get("jsonData"));
            String type = json == null ? null : json.getString("type");
            String resourceId = json == null ? null : json.getString("resourceId");
            if (type == null || !TYPES.containsKey(type) || s.row(TYPES.get(type), resourceId) == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            if (collection(s, user, type, resourceId) == null) {
                JSONObject c = new JSONObject(true);
                c.put("id", s.nextId("collections"));
                c.put("usUserId", user.getString("id"));
                c.put("type", type);
                c.put("resourceId", resourceId);
                c.put("addTime", now());
                c.put("isDelete", "0");
                s.table("collections").add(c);
            }
            return ZbbServer.ok(null);
        });
        s.onUser("us_collect_list.do", (p, user) -> {
            JSONObject json = json(p.get("jsonData"));
            String usUserId = json == null ? null : json.getString("usUserId");
            if (json == null || !TYPES.containsKey(json.getString("type"))
                    || !ZbbServer.empty(usUserId) && !usUserId.equals(user.getString("id"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONArray list = new JSONArray();
            for (JSONObject c : s.table("collections")) {
                JSONObject object = s.row(TYPES.get(c.getString("type")), c.getString("resourceId"));
                if (mine(c, user) && c.getString("type").equals(json.getString("type")) && object != null) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(c);
                    item.put("innerObject", "seckills".equals(TYPES.get(c.getString("type"))) ? ShopRoutes.seckill(s, object) : object);
                    list.add(0, item); // newest first
                }
            }
            return ZbbServer.ok(list);
        });
        s.onUser("us_collect_remove.do", (p, user) -> {
            JSONArray items;
            try {
                items = JSON.parseArray(p.get("jsonData"));
            } catch (RuntimeException e) {
                items = null;
            }
            if (items == null || items.isEmpty()) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject c = item.containsKey("id") ? s.row("collections", item.getString("id"))
                        : collection(s, user, item.getString("type"), item.getString("resourceId"));
                if (c != null && mine(c, user)) {
                    s.table("collections").remove(c);
                }
            }
            return ZbbServer.ok(null);
        });

        s.onUser("us_message_list.do", (p, user) -> {
            int pageNo;
            try {
                pageNo = Integer.parseInt(p.get("pageNo"));
            } catch (NumberFormatException e) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            notices(s, user);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject m : s.table("messages")) {
                if (mine(m, user) && !"1".equals(m.getString("isDelete"))) {
                    mine.add(0, m); // newest first
                }
            }
            List<JSONObject> page = pageOf(mine, Math.max(1, pageNo), PAGE);
            if (page != null) {
                page.replaceAll(m -> {
                    JSONObject shown = copy(m);
                    m.put("isRead", "1"); // shown in the list: read
                    return shown;
                });
            }
            return ZbbServer.ok(page);
        });
        s.onUser("us_message_count.do", (p, user) -> {
            notices(s, user);
            int unread = 0;
            for (JSONObject m : s.table("messages")) {
                if (mine(m, user) && "0".equals(m.getString("isRead")) && !"1".equals(m.getString("isDelete"))) {
                    unread++;
                }
            }
            return ZbbServer.ok(unread);
        });
        s.onUser("us_message_remove.do", (p, user) -> {
            JSONObject m = s.row("messages", p.get("usMessageId"));
            if (m == null || !mine(m, user) || "1".equals(m.getString("isDelete"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            m.put("isDelete", "1"); // kept, so what left it does not leave it again
            return ZbbServer.ok(null);
        });

        s.onUser("us_opinion_add.do", (p, user) -> {
            JSONObject json = json(p.get("jsonData"));
            String content = json == null ? null : json.getString("content");
            if (ZbbServer.empty(content == null ? null : content.trim())) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject o = new JSONObject(true);
            o.put("id", s.nextId("opinions"));
            o.put("usUserId", user.getString("id"));
            o.put("content", content);
            o.put("addTime", now());
            s.table("opinions").add(o);
            return ZbbServer.ok(null);
        });

        // The package file of each version the data names (cm_app_versions_info.do's appUrl), for the
        // update download. It is no signed Android package, so the app's own check of the file refuses it.
        for (Object v : s.seed.getJSONArray("appVersions")) {
            JSONObject version = (JSONObject) v;
            s.files.put(version.getString("appUrl"), ("package " + version.getString("name") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = UserCentreRoutes.class.getResourceAsStream("/usercentre/manual.html")) {
            s.files.put("app/manual.html", ZbbServer.readAll(in)); // the help page (NewAPI.userHelper)
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "1" when the user (null for an unknown token) has collected that object, else "0": a detail's isCollect. */
    public static String isCollect(ZbbServer s, JSONObject user, String type, String resourceId) {
        synchronized (s) {
            return user != null && collection(s, user, type, resourceId) != null ? "1" : "0";
        }
    }

    /** Leaves the user an unread message, as an order shipped or a try-out approved does; returns its id. */
    public static String message(ZbbServer s, String usUserId, String type, String content) {
        return message(s, usUserId, type, content, null);
    }

    private static String message(ZbbServer s, String usUserId, String type, String content, String source) {
        synchronized (s) {
            JSONObject m = new JSONObject(true);
            m.put("source", source);
            m.put("id", s.nextId("messages"));
            m.put("usUserId", usUserId);
            m.put("type", type);
            m.put("content", content);
            m.put("addTime", now());
            m.put("isRead", "0");
            m.put("isDelete", "0");
            s.table("messages").add(m);
            return m.getString("id");
        }
    }

    /** The feedback the user has sent, oldest first. */
    public static List<JSONObject> opinionsOf(ZbbServer s, String usUserId) {
        synchronized (s) {
            return s.where("opinions", "usUserId", usUserId);
        }
    }

    /** The messages the user's shipped orders and accepted try-outs leave, once each. */
    private static void notices(ZbbServer s, JSONObject user) {
        for (JSONObject o : s.table("orders")) {
            if (mine(o, user) && o.get("sendTime") != null) {
                notice(s, user, "order " + o.getString("id"), "1", "您的订单" + o.getString("orderCode") + "已发货");
            }
        }
        for (JSONObject a : s.table("tryApplications")) {
            JSONObject t = s.row("tryouts", a.getString("meGoodsTryId"));
            if (mine(a, user) && a.get("acceptTime") != null && t != null) {
                notice(s, user, "try " + a.getString("id"), "2", "您申请的" + t.getString("name") + "已通过审核");
            }
        }
    }

    private static void notice(ZbbServer s, JSONObject user, String source, String type, String content) {
        for (JSONObject m : s.table("messages")) {
            if (source.equals(m.getString("source"))) {
                return;
            }
        }
        message(s, user.getString("id"), type, content, source);
    }

    private static JSONObject collection(ZbbServer s, JSONObject user, String type, String resourceId) {
        for (JSONObject c : s.table("collections")) {
            if (mine(c, user) && c.getString("type").equals(type) && c.getString("resourceId").equals(resourceId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean mine(JSONObject row, JSONObject user) {
        return user.getString("id").equals(row.getString("usUserId"));
    }
}
