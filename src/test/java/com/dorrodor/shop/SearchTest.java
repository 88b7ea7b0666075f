/*
 * Tests goods search and its stored history. search() types text into the search screen and taps
 * the right-hand icon; opened() polls that screen until it has started another screen. The first
 * test reaches the search screen from the title of tab 1 and follows a match into the goods list.
 * The second test checks the empty and unmatched-search toasts, then builds new search screens to
 * see that the history is kept, is not duplicated when a search is repeated, and stays empty once
 * cleared.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.SearchActivity;
import com.dorrodor.ui.fragment.CommodityList;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods search from the home title, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static void search(SearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(text);
        TestServer.tap(screen.findViewById(R.id.image_right));
    }

    /**
     * The row is built through the list's adapter, and its history text view is read.
     */
    static String historyRow(ListView list, int i) {
        return ((TextView) Shop.row(list, i).findViewById(R.id.text_history)).getText().toString();
    }

    @Test
    public void aMatchOpensTheGoodsListForTheName() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        // The right-hand layout in tab 1's root fragment opens the search screen.
        TestServer.tap(Shop.tabRoot(m, 1).getView().findViewById(R.id.layout_right));
        SearchActivity screen = Shop.start(Shop.next(m));
        search(screen, "花茶");
        Intent list = opened(screen);
        assertEquals(CommodityList.class.getName(), list.getComponent().getClassName());
        assertEquals("花茶", list.getStringExtra("strname"));
        CommodityList goods = Shop.start(list);
        // The goods list loads its results asynchronously, so the test waits until the grid shows
        // the one match.
        assertTrue(Shop.waitFor(() -> CommodityListTest.grid(goods).getCount() == 1));
        assertEquals("泉城茉莉花茶", CommodityListTest.name(goods, 0));
    }

    /**
     * A one-slot array is used because the lambda can only assign to a captured array, not to a
     * local variable. Each poll takes one intent off the screen's queue, and the method returns
     * the first intent found.
     */
    static Intent opened(android.app.Activity screen) throws InterruptedException {
        Intent[] opened = new Intent[1];
        assertTrue(Shop.waitFor(() -> (opened[0] = Shop.next(screen)) != null));
        return opened[0];
    }

    @Test
    public void emptyAndUnmatchedSearchesSaySoAndHistoryOutlivesTheScreenUntilCleared() throws Exception {
        Shop.signedInIn("济南市", "370100");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty search is refused before any server call, so the toast can be read at once
        // without waiting.
        search(screen, "");
        assertEquals("搜索内容为空!", ShadowToast.getTextOfLatestToast());
        search(screen, "咖啡");
        // An unmatched search is answered asynchronously, so the test waits for the toast text.
        assertTrue(Shop.waitFor(() -> "没有搜索到内容呦，再换个试试，亲!".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Shop.next(screen));
        search(screen, "绿茶");
        assertEquals("绿茶", opened(screen).getStringExtra("strname"));

        // A new screen instance still lists three rows, so the history is kept beyond the screen
        // that recorded it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.list_search);
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("绿茶", historyRow(history, 0));
        assertEquals("咖啡", historyRow(history, 1));
        TestServer.tapRow(history, 1);
        // Three toasts are expected: one for the empty search, one for the first "咖啡" miss, and
        // one for the repeated "咖啡" search from history.
        assertTrue(Shop.waitFor(() -> ShadowToast.shownToastCount() == 3));
        assertEquals(3, history.getAdapter().getCount()); // a search again adds no row
        TestServer.tapRow(history, 2);
        assertEquals(0, history.getAdapter().getCount());
        // A freshly built screen also shows no rows, so the clearing is stored and not only shown.
        assertEquals(0, Robolectric.buildActivity(SearchActivity.class).setup().get().<ListView>findViewById(R.id.list_search).getAdapter().getCount());
    }
}
