/*
 * Runs prototype screens and fragments that no other screen starts, by hosting the fragments in a
 * bare FragmentActivity. show() adds a fragment to that host's content view and waits for the
 * fragment's view to exist. byPrice() and price() read MeGoods items from the sortable home list
 * to check their order before and after the price tab is tapped. The second test only sets up the
 * shell activities and the banner fragment and counts the banner's pages, with the JVM's HTTP
 * proxy redirected for the length of that check.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.myindentbean.ListUsOrders;
import com.dorrodor.ui.activity.BrandListActivity;
import com.dorrodor.ui.activity.CommentActivity;
import com.dorrodor.ui.activity.GoodsSearchAct;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.fragment.DrateTecBannerFragment;
import com.dorrodor.ui.fragment.DrateTecTabHomeFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The early prototypes, which nothing starts, shown as Android would show them. */
@RunWith(RobolectricTestRunner.class)
public class PrototypesTest {

    /**
     * The host goes through the full activity setup before the fragment is added. The fragment's
     * view is created only after the commit is processed, which is why this method polls for it.
     */
    static FragmentActivity show(Fragment f) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        assertTrue(Shop.waitFor(() -> f.getView() != null));
        return host;
    }

    /**
     * The item at the given position is cast to MeGoods, so positions 0 and 1, which are headers,
     * must not be passed here. BigDecimal lets compareTo order the prices by value.
     */
    static BigDecimal price(ListView list, int row) {
        return new BigDecimal(((MeGoods) list.getItemAtPosition(row)).getCurrentPrice());
    }

    /**
     * The loop starts at 3 because positions 0 and 1 are headers, so the first pair compared is
     * rows 2 and 3. For example, prices 5 then 3 give compareTo > 0 and the method returns false.
     * A list of three or fewer entries returns true.
     */
    static boolean byPrice(ListView list) {
        for (int i = 3; i < list.getCount(); i++) {
            if (price(list, i - 1).compareTo(price(list, i)) > 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theSortableGoodsHomeListsPagesInTheChosenOrderAndOpensTheDetail() throws Exception {
        Shop.signedInIn("济南市", "370100");
        DrateTecTabHomeFragment home = new DrateTecTabHomeFragment();
        FragmentActivity host = show(home);
        ListView list = ((PullToRefreshListView) home.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // 12 entries are the two headers plus ten goods.
        assertTrue(Shop.waitFor(() -> list.getCount() == 12)); // ten goods under the two headers, newest first
        assertEquals("14", ((MeGoods) list.getItemAtPosition(2)).getId());
        // The newest-first order must not already be sorted by price; otherwise the sort check
        // below would pass without the tap doing anything.
        assertFalse(byPrice(list));
        TestServer.tap(home.getView().findViewById(R.id.tv_by_price));
        // Both conditions are needed: byPrice is true for an empty or nearly empty list, so
        // waiting for the full count keeps a half-reloaded list from passing.
        assertTrue(Shop.waitFor(() -> list.getCount() == 12 && byPrice(list)));
        assertTrue(home.getView().findViewById(R.id.tv_by_price).isSelected());
        // After the sort, position 2 is the cheapest goods row.
        String cheapest = ((MeGoods) list.getItemAtPosition(2)).getId();
        TestServer.tapRow(list, 2);
        // The fragment starts screens through its host, so the intent is read from the host
        // activity.
        Intent detail = Shop.next(host);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(cheapest, detail.getStringExtra("meGoodsId"));
        TestServer.tap(home.getView().findViewById(R.id.iv_search));
        // Nothing is asserted here; the test fails only if starting the search screen throws.
        Shop.start(Shop.next(host)); // the search shell opens
    }

    @Test
    public void theShellsAndTheDemoBannerOpen() throws Exception {
        // Each setup runs the activity's create, start and resume steps, so a crash in any of
        // these shells fails the test.
        Robolectric.buildActivity(BrandListActivity.class).setup();
        ArrayList<ListUsOrders> orders = new ArrayList<ListUsOrders>();
        orders.add(new ListUsOrders());
        // CommentActivity is given a list holding one empty order under the "name" extra.
        Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("name", orders)).setup();
        Robolectric.buildActivity(GoodsSearchAct.class, GoodsSearchAct.getIntent(RuntimeEnvironment.getApplication())).setup();

        // its pictures are on an outside host: this run sends them to the server replacement, which has none
        System.setProperty("http.proxyHost", System.getProperty("zbb.host"));
        System.setProperty("http.proxyPort", "8080");
        // Clearing the properties in finally keeps the proxy from carrying over into later tests,
        // even when an assertion fails.
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The banner takes the host in its constructor, so it is added here by hand instead of
            // through show(), which makes its own host.
            DrateTecBannerFragment banner = new DrateTecBannerFragment(host);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commit();
            assertTrue(Shop.waitFor(() -> banner.getView() != null));
            // The pager's four pages and the indicator group's four children are checked to match.
            assertEquals(4, ((ViewPager) banner.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
            assertEquals(4, ((ViewGroup) banner.getView().findViewById(R.id.viewGroup)).getChildCount());
            // A condition that never becomes true turns waitFor into a fixed 1.5-second pause.
            com.dorrodor.TestServer.waitFor(() -> false, 1500); // the picture loads end (not found) before the setting goes
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
