package com.dorrodor;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.stubserver.ZbbServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server replacement once on this machine's loopback, where the pom's zbb.host points the app. */
public final class TestServer {
    private static ZbbServer server;

    public static synchronized ZbbServer get() {
        // LoginWindow keeps its first caller's context in a static: a test's activities are new, so each test starts without it
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorrodor.utils.dialogwindow.LoginWindow.class, "loginWindow", null);
        // the app's one Volley queue holds a request back while one to the same address is unanswered; an answer a test
        // left on the main looper is dropped at its end, so that address would wait for ever: forget those
        com.android.volley.RequestQueue queue = org.robolectric.util.ReflectionHelpers.getStaticField(com.dorrodor.utils.VolleyManager.class, "mQueue");
        if (queue != null) {
            java.util.Map<String, ?> waiting = org.robolectric.util.ReflectionHelpers.getField(queue, "mWaitingRequests");
            synchronized (waiting) {
                waiting.clear();
            }
        }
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

    /** Lets the main looper run while the app's request threads answer, until done holds or the time is up. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
