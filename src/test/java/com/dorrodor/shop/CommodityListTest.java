/*
 * Tests the goods list filtered by one extra: bid for a category, aid for a brand, or gondsname
 * for a name. The helpers find the inner grid of the pull-to-refresh view and fake finger drags,
 * so the tests can check the first page, pull-up paging up to the last page, pull-down refresh,
 * and that paging starts again at page 1 after the activity is stopped and restarted. Counts come
 * from the stub server's seed, such as 10 goods for a first page and 3 for brand 4.
 */
package com.dorrodor.shop;

import com.dorrodor.TestServer;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.fragment.CommodityList;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The goods list by brand, category or name, its pages, and the tap into the detail. */
@RunWith(RobolectricTestRunner.class)
public class CommodityListTest {

    /**
     * The rows live in the GridView inside PullToRefreshGridView, not in the wrapper, so counts
     * and rows are always read from here.
     */
    static GridView grid(Activity list) {
        return ((PullToRefreshGridView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    /**
     * Returns the tv label of grid row i, through Shop.row.
     */
    static String name(Activity list, int i) {
        return ((TextView) Shop.row(grid(list), i).findViewById(R.id.tv)).getText().toString();
    }

    /**
     * Builds and sets up the list with one string extra; the key picks the filter and the value is
     * its id or name.
     */
    static CommodityList open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityList.class).putExtra(key, value);
        return Robolectric.buildActivity(CommodityList.class, intent).setup().get();
    }

    /** A finger drags the list from one height to another and lets go. */
    static void drag(Activity list, float from, float to) {
        PullToRefreshGridView view = (PullToRefreshGridView) list.findViewById(R.id.pull_refresh_grid);
        // Before the gesture the grid scrolls to its last row for an upward drag (from > to) and
        // to row 0 for a downward one. The pull is then made from the edge it needs.
        grid(list).setSelection(from > to ? grid(list).getCount() - 1 : 0);
        // Lets the selection take effect before any touch arrives.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // The three events share one downTime, 10 ms apart. For example, drag(list, 500, 100)
        // presses at y 500, moves to y 100 and lets go there, which is a pull-up for the next
        // page.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void aCategorysGoodsShowAndATapOpensTheDetail() throws Exception {
        Shop.signedInIn("济南市", "370100");
        CommodityList list = open("bid", "3"); // 食品 and the categories below it
        assertTrue(Shop.waitFor(() -> grid(list).getCount() == 4));
        assertEquals("商品", ((TextView) list.findViewById(R.id.title_detail_navbar)).getText().toString());
        assertEquals("泉城芝麻酥", name(list, 0));
        assertEquals("28.00", ((TextView) Shop.row(grid(list), 0).findViewById(R.id.text_currentprice)).getText().toString());
        TestServer.tapRow(grid(list), 1);
        Intent detail = Shop.next(list);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("meGoodsId"));
    }

    @Test
    public void pullingUpAddsTheNextPageUntilTheLastAndPullingDownStartsAgain() throws Exception {
        Shop.signedInIn("青岛市", "370200");
        CommodityList all = open("gondsname", "全部");
        // The first page holds 10 goods; after the pull-up the count only needs to grow.
        assertTrue(Shop.waitFor(() -> grid(all).getCount() == 10));
        drag(all, 500, 100);
        assertTrue(Shop.waitFor(() -> grid(all).getCount() > 10));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        CommodityList brand = open("aid", "4"); // 木铺: three goods, one page
        assertTrue(Shop.waitFor(() -> grid(brand).getCount() == 3));
        drag(brand, 500, 100);
        // Brand 4 fits on one page, so a pull-up only toasts the last-page notice and adds
        // nothing.
        assertTrue(Shop.waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, grid(brand).getCount());
        drag(brand, 100, 500);
        // The latest toast already reads 刷新成功 from the first list. So the wait counts to the third
        // toast of this test (success, last page, refresh) to see the new one.
        assertTrue(Shop.waitFor(() -> ShadowToast.shownToastCount() == 3));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid(brand).getCount());
    }

    @Test
    public void afterLeavingAndComingBackPullingUpAddsPageTwoAgain() throws Exception {
        Shop.signedInIn("青岛市", "370200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityList.class).putExtra("gondsname", "全部");
        ActivityController<CommodityList> c = Robolectric.buildActivity(CommodityList.class, intent).setup();
        CommodityList all = c.get();
        assertTrue(Shop.waitFor(() -> grid(all).getCount() == 10));
        drag(all, 500, 100);
        assertTrue(Shop.waitFor(() -> grid(all).getCount() > 10));
        int twoPages = grid(all).getCount();
        // Runs the full lifecycle of leaving the screen and coming back, which reloads page 1.
        c.pause().stop().restart().start().resume(); // left and come back: page 1 again
        assertTrue(Shop.waitFor(() -> grid(all).getCount() == 10));
        drag(all, 500, 100);
        // twoPages was taken before leaving, so an equal count shows that paging restarted after
        // the reload.
        assertTrue(Shop.waitFor(() -> grid(all).getCount() == twoPages)); // page 2, not the empty page 3
    }
}
