package com.dorrodor.usercentre;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.TestServer;
import com.dorrodor.ui.fragment.user.UserCenterFragment;
import com.dratetec.android.app.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reaches the user centre as a user does: the main screen, then its fifth tab. */
final class UserCentre {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    final MainActivity main;
    final UserCenterFragment fragment;

    UserCentre() {
        TestServer.get();
        main = controller.setup().get();
        fragment = TestServer.tab(main, 5);
        TestServer.clearStarted(); // the main screen's guide overlay
    }

    /** What a row of the list shows beside its name (the unread badge, the version). */
    String badge(int row) {
        android.view.View v = rows().getChildAt(row).findViewById(R.id.text_new);
        return v.getVisibility() == android.view.View.VISIBLE ? ((android.widget.TextView) v).getText().toString() : null;
    }

    /** The user comes back to the tab from another screen. */
    void comeBack() {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView rows() {
        return (ListView) fragment.getView().findViewById(R.id.list_usercenter);
    }
    /** Lets a pager slide to the page it was set to: runs the frames of its scroll, which Robolectric does not draw. */
    static void slide(android.support.v4.view.ViewPager pager) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
    }


    /** Taps a row of the user centre's list; returns what it started, if anything. */
    Intent tap(int row) {
        TestServer.tapRow(rows(), row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A multipart POST to the server replacement with a file part "files", as a screen sends a picture; returns resultData. */
    static Object post(String path, byte[] png, String... pairs) throws Exception {
        String b = "----usercentre";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n" + pairs[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"a.png\"\r\n\r\n").getBytes("UTF-8"));
        body.write(png);
        body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(NewAPI.baseURL_interface + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.getOutputStream().write(body.toByteArray());
        return resultData(JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")));
    }

    /** A form POST as the app sends it; returns resultData. */
    static Object post(String path, String... pairs) throws Exception {
        return resultData(TestServer.post(path, pairs));
    }

    private static Object resultData(JSONObject reply) {
        assertEquals(1, reply.getIntValue("status"));
        return reply.get("resultData");
    }
}
