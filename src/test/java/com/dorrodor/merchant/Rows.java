package com.dorrodor.merchant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.dorrodor.TestServer;

/** A list or grid row as a user reaches it: scrolled onto the screen, then touched through TestServer.tap. */
final class Rows {
    private Rows() {
    }

    /** The row view at an adapter position, brought wholly into the list's window first. */
    static View row(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || row.getTop() < 0 || row.getBottom() > list.getHeight()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        assertNotNull("row " + position + " is not laid out", row);
        return row;
    }

    /** Taps the row at an adapter position. */
    static void tap(AbsListView list, int position) {
        TestServer.tap(row(list, position));
    }
}
