/*
 * Robolectric tests for a home-feed market block's "more" list. more() taps a block's title in the
 * feed, starts the screen the main activity asked for, and waits until its list is filled. tap()
 * clicks one list row and returns the intent that the list's screen then started. Each test signs
 * in with a city and waits for the feed's three blocks before calling either helper, because both
 * helpers read rows that the feed has already loaded.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.home.MarketMoreActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A market block's "more" list of goods, seckills or events, and its taps. */
@RunWith(RobolectricTestRunner.class)
public class MarketMoreTest {

    /** Opens the "more" list of the home feed's block n and waits for its rows (plus the list's header). */
    static ListView more(MainActivity m, int block, int rows) throws Exception {
        // The block's row is built by the feed list's adapter, and the title layout inside that
        // row is the view that opens the "more" screen.
        TestServer.tap(TestServer.row(HomeFeedTest.blocks(m), block).findViewById(R.id.layout_market_title));
        // Shop.next reads the intent that the main screen queued, and Shop.start builds and sets
        // up the activity that the intent names.
        MarketMoreActivity more = Shop.start(Shop.next(m));
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.freshlist_market_more)).getRefreshableView();
        // The count includes one header, so block 0 with 4 rows waits for 5 entries. Shop.waitFor
        // gives up after 10000 ms and returns false, which fails this assertion.
        assertTrue(Shop.waitFor(() -> list.getCount() == rows + 1));
        return list;
    }

    /**
     * The list's context is the "more" screen, so the intent is read from that screen and not from
     * the main activity. The cast assumes the context is an Activity.
     */
    static Intent tap(ListView list, int position) {
        TestServer.tapRow(list, position);
        return Shop.next((android.app.Activity) list.getContext());
    }

    @Test
    public void goodsBlockListsItsGoodsAndATapOpensTheDetail() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        // The three blocks are goods at 0, seckills at 1 and events at 2, and the later calls pick
        // each block by that position.
        assertTrue(Shop.waitFor(() -> HomeFeedTest.blocks(m).getAdapter().getCount() == 3));
        ListView list = more(m, 0, 4);
        assertEquals("逛街", ((TextView) ((android.app.Activity) list.getContext()).findViewById(R.id.title_detail_navbar)).getText().toString());
        // Position 0 is the header, so position 2 is the second goods row, and this test expects
        // its id to be "2".
        Intent detail = tap(list, 2);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("meGoodsId"));
    }

    @Test
    public void seckillAndEventBlocksListTheirOwnKindAndOpenItsDetail() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        assertTrue(Shop.waitFor(() -> HomeFeedTest.blocks(m).getAdapter().getCount() == 3));
        View seckills = TestServer.row(HomeFeedTest.blocks(m), 1);
        TestServer.tap(seckills.findViewById(R.id.image_clothes2));
        // Reading this intent takes it off the main screen's queue, so the next more() call reads
        // the "more" screen's intent and not this seckill picture's intent.
        assertEquals("9002", Shop.next(m).getStringExtra("meGoodsSeckillId"));
        // With two seckill rows after the header, position 1 is the first seckill, 9001.
        Intent seckill = tap(more(m, 1, 2), 1);
        assertEquals(Shop8DetailActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals("9001", seckill.getStringExtra("meGoodsSeckillId"));
        // Position 2 in the events list is the second event, whose id this test expects to be "2".
        Intent event = tap(more(m, 2, 2), 2);
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("2", event.getStringExtra("cmActivityId"));
    }
}
