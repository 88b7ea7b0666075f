package com.dorrodor;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.stubserver.ZbbServer;

import org.robolectric.RuntimeEnvironment;

/** Starts the server replacement once on this machine's loopback, where the pom's zbb.host points the app. */
public final class TestServer {
    private static ZbbServer server;

    public static synchronized ZbbServer get() {
        if (server == null) {
            try {
                server = ZbbServer.start(System.getProperty("zbb.host", "127.0.0.1"), 8080);
            } catch (IllegalStateException alreadyRunningInAnotherSandbox) {
                return null;
            }
        }
        return server;
    }

    /** Signs a registered user in on the server and stores it where LoginHelper's login does; returns the user's view. */
    public static JSONObject logIn(String username, String password) {
        JSONObject user = get().registeredUser(username, password);
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit()
                .putString("token", user.getString("token")).putBoolean("isRegister", true)
                .putString("username", username).putString("userID", user.getString("id")).commit();
        return user;
    }
}
