/*
 * Robolectric tests that sign a user in, open the try-out grid, wait for it to fill from the
 * server, then drive it with taps and synthetic touch drags. The grid is opened in two ways: as
 * tab 2 of the main screen, or as its own activity from the home screen's try block. Both tests
 * call TestServer.get() first and then log in. started() consumes the application's queue of
 * started-activity intents, so every intent it skips is gone for later callers in the same test.
 * drag() turns a start and end height into the touch stream the pull-to-refresh wrapper reads.
 */
package com.dorrodor.tryout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.tryy.TabTryActivity;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dorrodor.ui.fragment.TabHomeFragment;
import com.dorrodor.ui.fragment.tryy.TabTryFragment;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The try-out list in tab 2. */
@RunWith(RobolectricTestRunner.class)
public class TryListTest {

    /** The next started activity of that class, skipping the guide overlays. */
    static Intent started(Class<?> c) {
        // Reads the queue in start order. Each intent whose component is some other class is
        // dropped, so calling this for one class can swallow an intent that a later call for a
        // different class would have needed.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Reached only when the queue runs dry without a match.
        return null;
    }
    /**
     * Adding a tab to the main screen must not turn its back arrow into a finish. The grid is
     * inside MainActivity here, so the arrow has to leave the activity running.
     */
    @Test
    public void tabTwoListsTheTryOutsAndATapOpensTheDetail() throws Exception {
        TestServer.get();
        TestServer.logIn("tryList", "pw");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabTryFragment f = TestServer.tab(m, 2);
        // Adapter reads and row taps go to the inner GridView that the pull-to-refresh wrapper
        // holds, not to the wrapper.
        GridView grid = ((PullToRefreshGridView) f.getView().findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // The grid fills asynchronously from the server. The result of waitFor is asserted, so a
        // grid that has not reached three items within 10000 ms fails here rather than at the row
        // read below.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 3, 10000));
        // A null convertView makes the adapter build a fresh row for position 0, so the title is
        // read the way the grid would draw it.
        TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv);
        assertEquals("青禾纯棉衬衫", name.getText().toString());

        TestServer.tapRow(grid, 0);
        Intent detail = started(TryGoodsDActivity.class);
        // On this detail intent "aid" carries the try-out's id, the same 10001 the other try tests
        // apply for.
        assertEquals("10001", detail.getStringExtra("aid"));

        TestServer.tap(f.getView().findViewById(R.id.iv_left));
        // Runs the work posted by the tap before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(m.isFinishing());
    }

    /** A finger drawn down or up over the view, as the pull-to-refresh grid takes it. */
    static void drag(android.view.View v, float fromY, float toY) {
        // All four events share one down time and are spaced 50 ms apart. For example, drag(pull,
        // 600, 100) sends y values 600, 350, 100 and 100, which is an upward pull; x stays at 100.
        long t = android.os.SystemClock.uptimeMillis();
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void homeBlockOpensTheListScreenWhichPagesAndWhoseBackArrowClosesIt() throws Exception {
        TestServer.get();
        TestServer.logIn("tryHost", "pw");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home tab sits under tag "tab_1" as a container fragment, and its content lives in
        // that container's child fragment manager, not the activity's.
        TabHomeFragment home = (TabHomeFragment) ((TabBaseContainerFragment) m.getSupportFragmentManager()
                .findFragmentByTag("tab_1")).getChildFragmentManager().findFragmentById(R.id.tab_container);
        TestServer.tap(home.getView().findViewById(R.id.block_try));
        // Built from the intent the block tap started, so the activity gets the same extras it
        // would get in the app.
        TabTryActivity t = Robolectric.buildActivity(TabTryActivity.class, started(TabTryActivity.class)).setup().get();
        GridView grid = ((PullToRefreshGridView) t.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 3, 10000));
        // one page (14 a page): a pull-up finds no more, a pull-down refreshes
        PullToRefreshGridView pull = (PullToRefreshGridView) t.findViewById(R.id.pull_refresh_grid);
        // Moving to the last item places the grid at its end, so the upward drag below counts as a
        // pull-up for the next page and not as a scroll.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 600, 100);
        // Fewer than 14 items is one page, so the pull-up asks for page 2 and gets the toast for
        // having no more pages.
        assertTrue(TestServer.waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Back at the top, the downward drag from 100 to 600 is a pull-down refresh.
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 100, 600);
        assertTrue(TestServer.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        TestServer.tap(t.findViewById(R.id.iv_left));
        shadowOf(Looper.getMainLooper()).idle();
        // As a standalone activity, the back arrow finishes it; the tab in the other test stays
        // open.
        assertTrue(t.isFinishing());
    }
}
