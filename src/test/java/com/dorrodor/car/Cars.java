package com.dorrodor.car;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;

import java.util.ArrayList;
import java.util.List;

/** What the car screens show: the titles of the rows a list has laid out. */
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
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", 0).edit()
                .putString("passwordMD5", md5.toString()).commit();
        return user;
    }

    /** The index among the laid-out rows of the one whose view with that id shows the text, or -1. */
    static int row(ViewGroup list, int id, String text) {
        texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of a PullToRefresh or plain list that shows the title. */
    static void tap(android.widget.ListView list, String title) {
        List<String> titles = titles(list);
        int row = titles.indexOf(title);
        org.junit.Assert.assertTrue(title + " in " + titles, row >= 0);
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** Lays the view out, finds the text shown under it and clicks the nearest view that takes clicks. */
    static void click(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        View v = find(root, text);
        org.junit.Assert.assertNotNull(text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    static List<String> titles(ViewGroup list) {
        return texts(list, R.id.text_title);
    }

    /** The texts of the view with that id in each row the list has laid out. */
    static List<String> texts(ViewGroup list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
