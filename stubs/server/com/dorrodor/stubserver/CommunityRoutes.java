/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Community and media: voice circle, events, topics, comperes. Its catalogue is in /seed/community.json when it has one.
 */
package com.dorrodor.stubserver;

import static com.dorrodor.stubserver.ZbbServer.BAD_PARAMS;
import static com.dorrodor.stubserver.ZbbServer.empty;
import static com.dorrodor.stubserver.ZbbServer.fail;
import static com.dorrodor.stubserver.ZbbServer.json;
import static com.dorrodor.stubserver.ZbbServer.nickname;
import static com.dorrodor.stubserver.ZbbServer.now;
import static com.dorrodor.stubserver.ZbbServer.ok;
import static com.dorrodor.stubserver.ZbbServer.pageOf;
import static com.dorrodor.stubserver.ZbbServer.same;
import static com.dorrodor.stubserver.ZbbServer.where;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CommunityRoutes {

    static final int PAGE = 10;

    private CommunityRoutes() {
    }

    static void install(ZbbServer s) {
        voices(s);
        events(s);
        media(s);
        comments(s, "us_gambit_comment", "meGambitId", "topics", "topicComments");
        comments(s, "us_compere_comment", "meCompereId", "comperes", "compereComments");
    }

    // ---- voice circle ----

    private static void voices(ZbbServer s) {
        s.onUser("us_voice_list.do", (p, user) -> {
            List<JSONObject> all = new ArrayList<>(s.table("voices"));
            Collections.reverse(all);
            List<JSONObject> page = page(all, p.get("pageNo"));
            if (page == null) {
                return ok(null);
            }
            JSONArray out = new JSONArray();
            for (JSONObject v : page) {
                JSONObject o = new JSONObject(true);
                o.putAll(v);
                String id = v.getString("id");
                List<JSONObject> comments = s.where("voiceComments", "usVoiceId", id);
                List<JSONObject> praises = s.where("voicePraises", "usVoiceId", id);
                o.put("countComment", comments.size());
                o.put("countPraise", praises.size());
                o.put("isPraise", where(praises, c -> user.getString("id").equals(c.getString("usUserId"))).isEmpty() ? "0" : "1");
                o.put("innerListUsVoiceComments", comments);
                out.add(o);
            }
            return ok(out);
        });
        s.onUser("us_voice_add.do", (p, user) -> {
            JSONObject data = json(p.get("jsonData"));
            if (data == null || s.uploads.isEmpty()) {
                return fail(BAD_PARAMS);
            }
            JSONArray described = data.getJSONArray("innerUsVoiceFiles");
            String id = s.nextId("voices");
            JSONArray files = new JSONArray();
            for (int i = 0; i < s.uploads.size(); i++) {
                ZbbServer.Upload u = s.uploads.get(i);
                String name = u.fileName.toLowerCase();
                String path = "upload/voice/" + id + "-" + i + name.substring(Math.max(0, name.lastIndexOf('.')));
                s.files.put(path, u.bytes);
                JSONObject f = new JSONObject(true);
                f.put("id", id + "-" + i);
                f.put("usVoiceId", id);
                f.put("type", described != null && i < described.size() ? described.getJSONObject(i).getIntValue("type")
                        : name.endsWith(".mp4") ? 2 : name.matches(".*\\.(amr|wav|mp3|3gp|aac)$") ? 3 : 1);
                f.put("name", u.fileName);
                f.put("fileUrl", path);
                files.add(f);
            }
            JSONObject v = new JSONObject(true);
            v.put("id", id);
            v.put("usUserId", user.getString("id"));
            v.put("title", data.getString("title"));
            v.put("content", data.getString("content"));
            v.put("local", data.getString("local"));
            v.put("addTime", now());
            v.put("innerUsVoiceFiles", files);
            v.put("innerUsUser", mini(user));
            s.table("voices").add(v);
            return ok(null);
        });
        s.onUser("us_voice_comment_add.do", (p, user) -> {
            JSONObject data = json(p.get("jsonData"));
            if (data == null || empty(data.getString("comment")) || s.row("voices", data.getString("usVoiceId")) == null) {
                return fail(BAD_PARAMS);
            }
            JSONObject c = new JSONObject(true);
            c.put("id", s.nextId("voiceComments"));
            c.put("usVoiceId", data.getString("usVoiceId"));
            c.put("usUserId", user.getString("id"));
            c.put("comment", data.getString("comment"));
            c.put("addTime", now());
            c.put("innerUsUser", mini(user));
            s.table("voiceComments").add(c);
            return ok(null);
        });
        s.onUser("us_voice_modify.do", (p, user) -> {
            JSONObject data = json(p.get("jsonData"));
            if (data == null || s.row("voices", data.getString("id")) == null
                    || !"1".equals(data.getString("countPraise")) && !"0".equals(data.getString("countPraise"))) {
                return fail(BAD_PARAMS);
            }
            String id = data.getString("id");
            List<JSONObject> praises = s.table("voicePraises");
            praises.removeIf(c -> id.equals(c.getString("usVoiceId")) && user.getString("id").equals(c.getString("usUserId")));
            if ("1".equals(data.getString("countPraise"))) {
                JSONObject c = new JSONObject(true);
                c.put("usVoiceId", id);
                c.put("usUserId", user.getString("id"));
                praises.add(c);
            }
            return ok(null);
        });
    }

    // ---- events ----

    private static void events(ZbbServer s) {
        s.on("cm_activity_list.do", (p, token) -> {
            String city = p.get("cmCityCode");
            List<JSONObject> rows = where(s.table("events"), e -> same(city, e.getString("cmCityCode")));
            List<JSONObject> page = page(rows, p.get("pageNo"));
            return ok(page == null ? null : brief(page));
        });
        s.on("cm_activity_info.do", (p, token) -> {
            JSONObject e = s.row("events", p.get("cmActivityId"));
            if (e == null) {
                return fail(BAD_PARAMS);
            }
            e.put("countBrowse", e.getIntValue("countBrowse") + 1);
            JSONObject user = s.userOf(token);
            String userId = user == null ? "" : user.getString("id");
            JSONObject o = event(e);
            o.put("content", e.getString("content"));
            o.put("type", e.getString("type"));
            o.put("isApply", applyOf(s, e.getString("id"), userId) == null ? "0" : "1");
            o.put("isCollect", UserCentreRoutes.isCollect(s, user, "5", e.getString("id")));
            JSONObject form = new JSONObject(true);
            form.put("applyForm", e.getString("applyForm"));
            o.put("innerActivity", form);
            JSONArray files = new JSONArray();
            for (Object url : e.getJSONArray("files") == null ? new JSONArray() : e.getJSONArray("files")) {
                JSONObject f = new JSONObject(true);
                f.put("fileUrl", url);
                files.add(f);
            }
            o.put("innerListCmActivityFiles", files);
            return ok(o);
        });
        s.on("cm_activity_info_inner.do", (p, token) -> {
            JSONObject e = s.row("events", p.get("cmActivityId"));
            return e == null ? fail(BAD_PARAMS) : ZbbServer.page(html(e.getString("name"), e.getString("content")));
        });
        s.onUser("us_activity_apply_add.do", (p, user) -> {
            JSONObject data = json(p.get("jsonData"));
            JSONObject e = data == null ? null : s.row("events", data.getString("cmActivityId"));
            JSONObject answers = e == null ? null : json(data.getString("applyForm"));
            if (answers == null || !"1".equals(e.getString("type"))) {
                return fail(BAD_PARAMS);
            }
            for (String label : e.getString("applyForm").split(",")) {
                if (empty(answers.getString(label))) {
                    return fail(BAD_PARAMS);
                }
            }
            if (applyOf(s, e.getString("id"), user.getString("id")) != null) {
                return fail(15);
            }
            JSONObject a = new JSONObject(true);
            a.put("id", s.nextId("eventApplies"));
            a.put("cmActivityId", e.getString("id"));
            a.put("usUserId", user.getString("id"));
            a.put("applyForm", answers);
            a.put("addTime", now());
            s.table("eventApplies").add(a);
            return ok(null);
        });
    }

    private static JSONObject applyOf(ZbbServer s, String eventId, String userId) {
        List<JSONObject> found = where(s.table("eventApplies"),
                a -> eventId.equals(a.getString("cmActivityId")) && userId.equals(a.getString("usUserId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** An event as the lists show it. */
    private static JSONObject event(JSONObject e) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "name", "imageUrl", "countBrowse", "startTime", "endTime"}) {
            o.put(k, e.get(k));
        }
        return o;
    }

    private static JSONArray brief(List<JSONObject> events) {
        JSONArray out = new JSONArray();
        for (JSONObject e : events) {
            JSONObject o = event(e);
            o.put("content", e.getString("content"));
            out.add(o);
        }
        return out;
    }

    // ---- media, topics, comperes ----

    private static void media(ZbbServer s) {
        s.on("ma_media_new_list.do", (p, token) -> {
            JSONObject data = json(p.get("jsonData"));
            String city = data == null ? null : data.getString("cmCityCode");
            JSONObject o = new JSONObject(true);
            o.put("listMaMedias", where(s.table("media"), m -> same(city, m.getString("cmCityCode"))));
            o.put("cmAdvertiseList", s.table("mediaAdverts"));
            return ok(o);
        });
        s.on("ma_media_info.do", (p, token) -> {
            JSONObject m = s.row("media", p.get("maMediaId"));
            if (m == null) {
                return fail(BAD_PARAMS);
            }
            String id = m.getString("id");
            JSONObject o = new JSONObject(true);
            o.putAll(m);
            JSONArray files = new JSONArray();
            for (Object url : m.getJSONArray("files") == null ? new JSONArray() : m.getJSONArray("files")) {
                JSONObject f = new JSONObject(true);
                f.put("fileUrl", url);
                files.add(f);
            }
            o.remove("files");
            o.put("innerFileList", files);
            o.put("innerCmActivityList", brief(s.where("events", "maMediaId", id)));
            o.put("innerMeCompereList", s.where("comperes", "maMediaId", id));
            o.put("innerMeTVProgramList", s.where("tvPrograms", "maMediaId", id));
            o.put("innerMeGambitList", s.where("topics", "maMediaId", id));
            o.put("innerMeVoucherList", s.where("vouchers", "maMediaId", id));
            return ok(o);
        });
        s.on("me_gambit_info.do", (p, token) -> {
            JSONObject g = s.row("topics", p.get("meGambitId"));
            if (g == null) {
                return fail(BAD_PARAMS);
            }
            JSONObject o = new JSONObject(true);
            o.putAll(g);
            o.put("innerMegambitList", where(s.table("topics"),
                    t -> g.getString("maMediaId").equals(t.getString("maMediaId")) && !g.getString("id").equals(t.getString("id"))));
            o.put("innerUsGambitCommentList", latest(s.where("topicComments", "meGambitId", g.getString("id"))));
            return ok(o);
        });
        s.on("me_gambit_info_inner.do", (p, token) -> {
            JSONObject g = s.row("topics", p.get("meGambitId"));
            return g == null ? fail(BAD_PARAMS) : ZbbServer.page(html(g.getString("title"), g.getString("content")));
        });
        s.on("me_compere_info.do", (p, token) -> {
            JSONObject c = s.row("comperes", p.get("meCompereId"));
            if (c == null) {
                return fail(BAD_PARAMS);
            }
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            List<String> achievements = new ArrayList<>();
            for (String a : empty(c.getString("achievement")) ? new String[0] : c.getString("achievement").split(",")) {
                achievements.add(a);
            }
            o.put("innerAchievementList", achievements);
            o.put("innerMeGambitList", s.where("topics", "maMediaId", c.getString("maMediaId")));
            o.put("innerUsCompereCommentList", latest(s.where("compereComments", "meCompereId", c.getString("id"))));
            return ok(o);
        });
    }

    /** Comment add and list on a topic or a compere: path prefix, the id's name in jsonData, the commented table, the comment table. */
    private static void comments(ZbbServer s, String path, String key, String of, String table) {
        s.onUser(path + "_add.do", (p, user) -> {
            JSONObject data = json(p.get("jsonData"));
            if (data == null || empty(data.getString("content")) || s.row(of, data.getString(key)) == null) {
                return fail(BAD_PARAMS);
            }
            JSONObject c = new JSONObject(true);
            c.put("id", s.nextId(table));
            c.put(key, data.getString(key));
            c.put("usUserId", user.getString("id"));
            c.put("content", data.getString("content"));
            c.put("addTime", now());
            c.put("usUserNickname", mini(user).getString("nickname"));
            c.put("usUserHeading", user.getString("headimg"));
            s.table(table).add(c);
            return ok(null);
        });
        s.on(path + "_list.do", (p, token) -> {
            JSONObject data = json(p.get("jsonData"));
            if (data == null || s.row(of, data.getString(key)) == null) {
                return fail(BAD_PARAMS);
            }
            List<JSONObject> all = s.where(table, key, data.getString(key));
            Collections.reverse(all);
            return ok(page(all, p.get("pageNo")));
        });
    }

    // ---- helpers ----

    /** The rows of a 1-based page of PAGE rows, or null past the end. */
    private static List<JSONObject> page(List<JSONObject> rows, String pageNo) {
        return pageOf(rows, empty(pageNo) ? 1 : Math.max(1, Integer.parseInt(pageNo)), PAGE);
    }

    /** The newest three. */
    private static List<JSONObject> latest(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows.subList(Math.max(0, rows.size() - 3), rows.size()));
        Collections.reverse(out);
        return out;
    }

    private static JSONObject mini(JSONObject user) {
        JSONObject m = new JSONObject(true);
        m.put("nickname", nickname(user));
        m.put("headimg", user.getString("headimg"));
        return m;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }
}
