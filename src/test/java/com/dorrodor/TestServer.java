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
        // ShareUtils keeps the share callback the last screen set: a test starts without the callbacks of earlier tests' screens
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorrodor.utils.ShareUtils.class, "shareUtils", null);
        // LoadingWindow keeps its popup in a static: one an earlier test left showing (a request unanswered at its end)
        // would keep every show of this test from showing
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorrodor.utils.dialogwindow.LoadingWindow.class, "loadingWindow", null);
        // LocalBroadcastManager keeps in a static the receivers that earlier tests' screens left registered, with their
        // application: a test starts with one of its own
        Object broadcasts = org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        if (broadcasts != null && org.robolectric.util.ReflectionHelpers.getField(broadcasts, "mAppContext") != RuntimeEnvironment.getApplication()) {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        }
        // the app's one Volley queue holds a request back while one to the same address is unanswered; an answer a test
        // left on the main looper is dropped at its end, so that address would wait for ever: forget those
        com.android.volley.RequestQueue queue = org.robolectric.util.ReflectionHelpers.getStaticField(com.dorrodor.utils.VolleyManager.class, "mQueue");
        if (queue != null) {
            java.util.Map<String, ?> waiting = org.robolectric.util.ReflectionHelpers.getField(queue, "mWaitingRequests");
            synchronized (waiting) {
                waiting.clear();
            }
        }
        // the screen size the launcher stores at start, which sizes the app's popup windows and bars
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putInt("screenWidth", screen.widthPixels).putInt("screenHeight", screen.heightPixels).commit();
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

    /** Taps MainActivity's tab n (1..5); returns the fragment the tab shows. */
    @SuppressWarnings("unchecked")
    public static <F extends android.support.v4.app.Fragment> F tab(com.dratetec.android.app.ui.activity.MainActivity m, int n) {
        tap(((android.support.v4.app.FragmentTabHost) m.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(n - 1));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        com.dratetec.android.app.ui.activity.TabBaseContainerFragment tab = (com.dratetec.android.app.ui.activity.TabBaseContainerFragment)
                m.getSupportFragmentManager().findFragmentByTag("tab_" + n);
        return (F) tab.getChildFragmentManager().findFragmentById(com.dorrodor.R.id.tab_container);
    }

    /** Taps a view as a user does: scrolls it into view, touches its centre on screen and lifts; fails if no touch reaches it. */
    public static void tap(android.view.View v) {
        touch(v, android.view.ViewConfiguration.getTapTimeout());
    }

    /** The row a list or grid shows for an adapter position, scrolled wholly into the list's window first, as a user scrolls to it. */
    public static android.view.View row(android.widget.AbsListView list, int position) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || row.getTop() < 0 || row.getBottom() > list.getHeight()) {
            list.setSelection(position);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        org.junit.Assert.assertNotNull("row " + position + " is not laid out", row);
        return row;
    }

    /** Taps the row a list or grid shows for an adapter position. */
    public static void tapRow(android.widget.AbsListView list, int position) {
        tap(row(list, position));
    }

    /** Taps, as a user does, the nearest view that takes clicks of the first shown text under root that reads this word. */
    public static void tapText(android.view.View root, String word) {
        android.view.View v = shownText(root, word);
        org.junit.Assert.assertNotNull("no " + word, v);
        while (!v.hasOnClickListeners()) {
            v = (android.view.View) v.getParent();
        }
        tap(v);
    }

    private static android.view.View shownText(android.view.View v, String word) {
        if (v instanceof android.widget.TextView && v.isShown() && word.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = shownText(((android.view.ViewGroup) v).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Holds a finger on a view until it counts as a long press, as tap does for a tap. */
    public static void longPress(android.view.View v) {
        touch(v, android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(android.view.View v, long holdMillis) {
        android.os.Looper main = android.os.Looper.getMainLooper();
        Shadows.shadowOf(main).idleFor(Duration.ofMillis(20));
        String name = v.getId() > 0 && (v.getId() >>> 24) != 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString(); // ids the code sets have no name
        org.junit.Assert.assertTrue(name + " is not shown", v.isShown());
        org.junit.Assert.assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Shadows.shadowOf(main).idleFor(Duration.ofMillis(20));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        android.view.View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        org.junit.Assert.assertTrue(name + " is off screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        Shadows.shadowOf(main).idleFor(Duration.ofMillis(holdMillis));
        boolean pressed = v.isPressed();
        android.view.View taker = pressed ? null : pressed(root);
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(main).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 10));
        org.junit.Assert.assertTrue(name + " did not take the touch: " + (taker == null ? "no view did" : taker + " lies over it"), pressed);
    }

    /** The deepest view that a touch has pressed under v, or null. */
    private static android.view.View pressed(android.view.View v) {
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View inner = pressed(((android.view.ViewGroup) v).getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return v.isPressed() ? v : null;
    }

    /** Forgets the activities started so far (the guide overlays a screen opens, a chooser started for its result). */
    public static void clearStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not the step under test
        }
    }

    /** The text a TextView under the activity or view shows. */
    public static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(android.view.View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** Whether the app shows that toast within 10 seconds. */
    public static boolean toast(String text) throws InterruptedException {
        return waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Posts a form to the server replacement as the app does; returns the reply. */
    public static JSONObject post(String path, String... keysAndValues) throws java.io.IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("zbb.pic") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return com.alibaba.fastjson.JSON.parseObject(get(c));
    }

    /** The text the server replacement serves at a URL. */
    public static String get(String url) throws java.io.IOException {
        return get(new java.net.URL(url).openConnection());
    }

    private static String get(java.net.URLConnection c) throws java.io.IOException {
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Lets the main looper run while the app's request threads answer, until done holds or the time is up. done is only
     * asked once the app's request queue is quiet: a screen that asks twice (a list asked again for the tab a test taps,
     * a request queued again on resume) may hold what done looks for after the first answer, and the second, landing
     * under the test's next tap, rebinds the list's rows and cancels the touch. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        android.os.Looper main = android.os.Looper.getMainLooper();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Shadows.shadowOf(main).idleFor(Duration.ofMillis(100));
            if (quiet()) {
                Shadows.shadowOf(main).idle(); // answers posted since, which may ask again
                if (quiet() && done.getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the app's Volley queue is quiet: nothing queued, held back behind a request to the same address, or on its
     * threads, so every answer it has is on the main looper. (A held-back request whose forerunner's answer an earlier
     * test left on the main looper would wait for ever: get forgets those.) */
    private static boolean quiet() {
        com.android.volley.RequestQueue queue = org.robolectric.util.ReflectionHelpers.getStaticField(com.dorrodor.utils.VolleyManager.class, "mQueue");
        if (queue == null) {
            return true;
        }
        if (!((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getField(queue, "mCacheQueue")).isEmpty()
                || !((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getField(queue, "mNetworkQueue")).isEmpty()) {
            return false;
        }
        java.util.Map<String, java.util.Queue<?>> waiting = org.robolectric.util.ReflectionHelpers.getField(queue, "mWaitingRequests");
        synchronized (waiting) {
            for (java.util.Queue<?> held : waiting.values()) {
                if (held != null && !held.isEmpty()) {
                    return false;
                }
            }
        }
        java.util.List<Thread> threads = new java.util.ArrayList<>(java.util.Arrays.asList(
                (Thread[]) org.robolectric.util.ReflectionHelpers.getField(queue, "mDispatchers")));
        threads.add(org.robolectric.util.ReflectionHelpers.getField(queue, "mCacheDispatcher"));
        for (Thread t : threads) {
            if (t != null && t.isAlive() && java.util.Arrays.stream(t.getStackTrace()).noneMatch(f -> f.getMethodName().equals("take")
                    && f.getClassName().equals(java.util.concurrent.PriorityBlockingQueue.class.getName()))) {
                return false; // between two takes: a request on its way to the server or its answer on its way back
            }
        }
        return true;
    }
}
