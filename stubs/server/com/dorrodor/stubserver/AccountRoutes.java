/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Account: login, register, phone binding, password recovery, personal settings. Its catalogue is in /seed/account.json when it has one.
 *
 * Statuses the account screens check: 5 user name and password do not match, 7 user name or
 * phone already taken, 11 wrong security code, 13 no such user name, 14 phone number not valid.
 */
package com.dorrodor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class AccountRoutes {

    static final int MISMATCH = 5, TAKEN = 7;

    private AccountRoutes() {
    }

    static void install(ZbbServer s) {
        JSONObject pages = s.seed.getJSONObject("accountPages");
        for (String path : pages.keySet()) {
            s.files.put(path, pages.getString(path).getBytes(StandardCharsets.UTF_8));
        }
        s.on("us_login.do", (p, token) -> {
            if (s.userOf(token) == null) {
                return ZbbServer.fail(ZbbServer.BAD_TOKEN);
            }
            JSONObject user = byName(s, p.get("username"));
            if (user == null || !user.getString("password").equals(p.get("password"))) {
                return ZbbServer.fail(MISMATCH);
            }
            s.tokens.remove(token);
            return ZbbServer.ok(view(user, s.newToken(user)));
        });
        s.on("us_regist.do", (p, token) -> {
            if (s.userOf(token) == null) {
                return ZbbServer.fail(ZbbServer.BAD_TOKEN);
            }
            if (ZbbServer.empty(p.get("username")) || ZbbServer.empty(p.get("password"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            if (byName(s, p.get("username")) != null) {
                return ZbbServer.fail(TAKEN);
            }
            JSONObject user = s.newUser();
            user.put("username", p.get("username"));
            user.put("password", p.get("password"));
            user.put("registCityCode", p.get("registCityCode"));
            s.tokens.remove(token);
            return ZbbServer.ok(view(user, s.newToken(user)));
        });
        s.onUser("us_info.do", (p, user) -> {
            String userId = p.get("userId");
            if (!ZbbServer.empty(userId) && !userId.equals(user.getString("id"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            return ZbbServer.ok(view(user, p.get("token")));
        });
        s.onUser("us_logout.do", (p, user) -> {
            s.tokens.remove(p.get("token"));
            JSONObject visitor = null;
            for (JSONObject u : s.users.values()) {
                if (!ZbbServer.empty(p.get("imei")) && p.get("imei").equals(u.getString("imei")) && u.get("username") == null) {
                    visitor = u;
                }
            }
            if (visitor == null) {
                visitor = s.newUser();
                visitor.put("imei", p.get("imei"));
            }
            return ZbbServer.ok(ZbbServer.view(visitor, s.newToken(visitor)));
        });
    }

    static JSONObject byName(ZbbServer s, String username) {
        for (JSONObject u : s.users.values()) {
            if (username != null && username.equals(u.getString("username"))) {
                return u;
            }
        }
        return null;
    }

    /** The user as usUser and the profile screens read it: every profile field ("" where unset) and the password's MD5. */
    static JSONObject view(JSONObject user, String token) {
        JSONObject v = ZbbServer.view(user, token);
        for (String field : new String[] {"nickname", "phone", "headimg", "region"}) {
            if (v.get(field) == null) {
                v.put(field, "");
            }
        }
        v.put("password", md5(user.getString("password")));
        return v;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
