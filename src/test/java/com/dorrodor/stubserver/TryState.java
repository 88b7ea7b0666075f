package com.dorrodor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Test access to the server replacement's tables, for reading and setting what the try-out tests check. */
public final class TryState {
    private TryState() {
    }

    public static List<JSONObject> table(ZbbServer s, String name) {
        synchronized (s) {
            return s.table(name);
        }
    }

    /** A visitor's token, as us_imei.do hands one to a new device. */
    public static String visitor(ZbbServer s) {
        synchronized (s) {
            return s.newToken(s.newUser());
        }
    }

    /** Moves an application to a status, as the merchant's side or the steps before would. */
    public static void setStatus(ZbbServer s, String applicationId, int status) {
        synchronized (s) {
            TryRoutes.setStatus(s.row("tryApplications", applicationId), status);
        }
    }

    public static JSONObject row(ZbbServer s, String table, String id) {
        synchronized (s) {
            return s.row(table, id);
        }
    }
}
