package com.dorrodor.community;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;

/** What the community tests do to screens: lay a list out in full, pull a list up or down as a finger does. */
final class Screens {

    private Screens() {
    }

    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    /** A drag of 600 pixels on the pull-to-refresh view: up loads the next page, down reloads. */
    static void pull(PullToRefreshBase<?> view, boolean up) {
        laidOut((ListView) view.getRefreshableView());
        long t = SystemClock.uptimeMillis();
        float from = up ? 700 : 100, to = up ? 100 : 700;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
