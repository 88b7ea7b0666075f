/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Account: login, register, phone binding, password recovery, personal settings. Its catalogue is in /seed/account.json when it has one.
 *
 * Personal settings: us_modify.do stores the uploaded avatar (file part "files") under
 * upload/headimg/, served back under the picture path, and keeps its path in "headimg".
 * Statuses the account screens check: 5 user name and password do not match, 7 user name or
 * phone already taken, 11 wrong security code, 13 no such user name, 14 phone number not valid.
 * Security codes ("SMS") are kept in the table "securityCodes" (kind bind or password, phone,
 * userId, code); the app gets the code in the reply, as its screens compare it themselves.
 */
package com.dorrodor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadLocalRandom;

public final class AccountRoutes {

    static final int MISMATCH = 5, TAKEN = 7, WRONG_CODE = 11, NO_SUCH_USER = 13, BAD_PHONE = 14;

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
            JSONObject user = s.userBy("username", p.get("username"));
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
            if (s.userBy("username", p.get("username")) != null) {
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
            JSONObject visitor = s.visitor(p.get("imei"));
            return ZbbServer.ok(ZbbServer.view(visitor, s.newToken(visitor)));
        });
        phones(s);
        s.onUser("us_modify.do", (p, user) -> {
            JSONObject data = ZbbServer.json(p.get("jsonData"));
            if (data == null || ZbbServer.empty(data.getString("nickname"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            user.put("nickname", data.getString("nickname"));
            if (data.containsKey("region")) {
                user.put("region", data.getString("region"));
            }
            for (ZbbServer.Upload file : s.uploads) {
                if ("files".equals(file.name)) {
                    String path = "upload/headimg/" + user.getString("id") + "-" + System.currentTimeMillis()
                            + file.fileName.substring(Math.max(0, file.fileName.lastIndexOf('.')));
                    s.files.put(path, file.bytes);
                    user.put("headimg", path);
                }
            }
            return ZbbServer.ok(null);
        });
        s.onUser("us_password.do", (p, user) -> {
            if (ZbbServer.empty(p.get("password"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            if (user.get("username") == null || !user.getString("password").equals(p.get("oldPassword"))) {
                return ZbbServer.fail(MISMATCH);
            }
            user.put("password", p.get("password"));
            return ZbbServer.ok(null);
        });
    }

    /** Phone binding (VerificationActivity) and password recovery by phone (GetBackPassActivity). */
    private static void phones(ZbbServer s) {
        s.onUser("us_phone_bind_security_code_create.do", (p, user) -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return ZbbServer.fail(BAD_PHONE);
            }
            JSONObject owner = s.userBy("phone", phone);
            if (owner != null && owner != user) {
                return ZbbServer.fail(TAKEN);
            }
            return ZbbServer.ok(issue(s, "bind", phone, user));
        });
        s.onUser("us_phone_bind.do", (p, user) -> {
            JSONObject code = code(s, "bind", p.get("phone"), user.getString("id"), p.get("securityCode"));
            if (code == null) {
                return ZbbServer.fail(WRONG_CODE);
            }
            s.table("securityCodes").remove(code);
            user.put("phone", p.get("phone"));
            return ZbbServer.ok(null);
        });
        s.onUser("us_password_username_verify.do", (p, user) -> {
            JSONObject named = s.userBy("username", p.get("username"));
            if (named == null) {
                return ZbbServer.fail(NO_SUCH_USER);
            }
            return ZbbServer.ok(ZbbServer.empty(named.getString("phone")) ? null : named.getString("phone"));
        });
        s.onUser("us_phone_password_security_code_create.do", (p, user) -> {
            JSONObject owner = s.userBy("phone", p.get("phone"));
            return owner == null ? ZbbServer.fail(BAD_PHONE) : ZbbServer.ok(issue(s, "password", p.get("phone"), owner));
        });
        s.onUser("us_phone_password_security_code_verify.do", (p, user) -> {
            JSONObject code = code(s, "password", p.get("phone"), null, p.get("securityCode"));
            return code == null ? ZbbServer.fail(WRONG_CODE) : ZbbServer.ok(code.getString("userId"));
        });
        s.onUser("us_phone_password.do", (p, user) -> {
            JSONObject code = code(s, "password", null, p.get("usUserId"), p.get("securityCode"));
            if (code == null) {
                return ZbbServer.fail(WRONG_CODE);
            }
            if (ZbbServer.empty(p.get("password"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            s.table("securityCodes").remove(code);
            s.users.get(code.getString("userId")).put("password", p.get("password"));
            return ZbbServer.ok(null);
        });
    }

    /** A new code of that kind for the phone and user; it replaces the one issued before. */
    private static String issue(ZbbServer s, String kind, String phone, JSONObject user) {
        s.table("securityCodes").removeIf(c -> kind.equals(c.getString("kind")) && phone.equals(c.getString("phone")));
        JSONObject c = new JSONObject(true);
        c.put("kind", kind);
        c.put("phone", phone);
        c.put("userId", user.getString("id"));
        c.put("code", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
        s.table("securityCodes").add(c);
        return c.getString("code");
    }

    /** The issued code of that kind matching the given phone, user id and code (a null phone or user id matches any). */
    private static JSONObject code(ZbbServer s, String kind, String phone, String userId, String code) {
        for (JSONObject c : s.table("securityCodes")) {
            if (kind.equals(c.getString("kind")) && (phone == null || phone.equals(c.getString("phone")))
                    && (userId == null || userId.equals(c.getString("userId"))) && c.getString("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The last code issued to the phone, as the phone's owner reads it from the message; for tests. */
    public static String issuedCode(ZbbServer s, String phone) {
        synchronized (s) {
            String last = null;
            for (JSONObject c : s.table("securityCodes")) {
                if (phone.equals(c.getString("phone"))) {
                    last = c.getString("code");
                }
            }
            return last;
        }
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
