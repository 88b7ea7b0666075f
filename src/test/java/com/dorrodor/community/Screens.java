package com.dorrodor.community;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;

/** What the community tests do to screens: find a row by its text, pull a list up or down as a finger does. */
final class Screens {

    private Screens() {
    }

    /** The adapter position of the first row whose view with that id shows the text, as the adapter binds it now; -1 if none. */
    static int position(ListView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE && text.equals(((TextView) t).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** A drag of 600 pixels on the pull-to-refresh view at the list's end: up loads the next page, down reloads. */
    static void pull(PullToRefreshBase<?> view, boolean up) {
        ListView list = (ListView) view.getRefreshableView(); // scrolled to its end first, as a user does
        list.setSelection(up ? list.getCount() - 1 : 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float from = up ? 700 : 100, to = up ? 100 : 700;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
