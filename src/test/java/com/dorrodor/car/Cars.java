package com.dorrodor.car;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;

import java.util.ArrayList;
import java.util.List;

/** What the car screens show: the titles of a list's rows or the texts of the rows it has laid out, and taps on them as a user makes. */
final class Cars {
    private Cars() {
    }

    /** A registered user signed in, with the password's MD5 where the login stores it (the bidding room's join sends it). */
    static com.alibaba.fastjson.JSONObject logIn(String username) throws Exception {
        com.alibaba.fastjson.JSONObject user = com.dorrodor.TestServer.logIn(username, "pw");
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest("pw".getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit()
                .putString("passwordMD5", md5.toString()).commit();
        return user;
    }

    /** Lets the main looper run the layout passes a change asked for, as the device's next frames would. */
    static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The index among the laid-out rows of the one whose view with that id shows the text, or -1. */
    static int row(ViewGroup list, int id, String text) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps, as a user does, the row of a PullToRefresh or plain list that shows the title, scrolled into view first. */
    static void tap(android.widget.ListView list, String title) {
        int row = titleAt(list).indexOf(title);
        org.junit.Assert.assertTrue(title + " in " + titles(list), row >= 0);
        TestServer.tapRow(list, row);
    }

    /** The list under root whose adapter is of the given class. */
    static android.widget.ListView listWith(View root, Class<?> adapter) {
        if (root instanceof android.widget.ListView && adapter.isInstance(((android.widget.ListView) root).getAdapter())) {
            return (android.widget.ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.ListView found = listWith(((ViewGroup) root).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles of all the list's rows, those a user scrolls to as well (the car list holds the cars other tests sold too). */
    static List<String> titles(android.widget.ListView list) {
        List<String> titles = titleAt(list);
        titles.removeIf(java.util.Objects::isNull);
        return titles;
    }

    /** The title of each adapter position as its row shows it (null for the pull header and rows without one). */
    private static List<String> titleAt(android.widget.ListView list) {
        settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.text_title);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    /** The texts of the view with that id in each row the list has laid out on screen. */
    static List<String> texts(ViewGroup list, int id) {
        settle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
