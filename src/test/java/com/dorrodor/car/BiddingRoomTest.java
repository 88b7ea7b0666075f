/*
 * Opens two bid screens, OfferPriceActivity, on car 3 under two different users and checks that a
 * bid placed in one reaches the other's feed, last price and bid count. room walks from the car
 * detail's bid button to a loaded bid screen; bid types a price into the bid dialog and checks the
 * toast reply. Both screens stay alive while bids alternate, and the server's car record is
 * checked against what they show. Ending the auction on the server then makes any further bid
 * fail, and both screens are torn down at the end.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.CarAuctionServer;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.activity.OfferPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bidding room over the socket: two bidders in one room see each other's bids; too low, over. */
@RunWith(RobolectricTestRunner.class)
public class BiddingRoomTest {

    /** The bid screen as the detail's bid button starts it for the signed-in user. */
    static ActivityController<OfferPriceActivity> room(String usCarId) throws Exception {
        // The bid screen is started from the application context, so its intent is taken from the
        // application's shadow rather than the detail's.
        BuyCarDetailActivity detail = CarDetailTest.detail(usCarId);
        TestServer.tap(detail.findViewById(R.id.text_paid));
        Intent bid = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfferPriceActivity.class.getName(), bid.getComponent().getClassName());
        ActivityController<OfferPriceActivity> c = Robolectric.buildActivity(OfferPriceActivity.class, bid).setup();
        // Returning only after both the last price and the bid count are shown keeps the callers'
        // first assertions off an unloaded screen.
        assertTrue(TestServer.waitFor(() -> !TestServer.text(c.get(), R.id.text_lastprice).isEmpty()
                && TestServer.text(c.get(), R.id.text_offertimes).startsWith("出价"), 10000));
        return c;
    }

    static void bid(OfferPriceActivity a, String price, String toast) throws Exception {
        // Toasts are cleared first so the wait below sees only this bid's reply.
        ShadowToast.reset();
        TestServer.tap(a.findViewById(R.id.text_bottom));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_dialog_title)).setText(price);
        TestServer.tap(d.findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoBiddersSeeEachOthersBids() throws Exception {
        TestServer.get();
        Cars.logIn("bidder1");
        ActivityController<OfferPriceActivity> first = room("3");
        assertEquals("出价0次", TestServer.text(first.get(), R.id.text_offertimes));
        assertEquals("60000元", TestServer.text(first.get(), R.id.text_lastprice));
        // The second login happens after the first room is open; that room keeps bidding as
        // bidder1, and bidder2's id is needed to check the feed's name.
        String second = Cars.logIn("bidder2").getString("id");
        ActivityController<OfferPriceActivity> other = room("3");

        // Against a last price of 60000, 59000 is refused and 61000 accepted, making the count 1.
        bid(other.get(), "59000", "出价太低，小于最新出价");
        bid(other.get(), "61000", "出价61000成功");
        assertEquals("出价1次", TestServer.text(other.get(), R.id.text_offertimes));
        LinearLayout feed = first.get().findViewById(R.id.layout_offerprice_container);
        // The first screen learns of the other's bid only through its feed, so the test waits for
        // the entry to arrive.
        assertTrue(TestServer.waitFor(() -> feed.getChildCount() == 1, 10000));
        assertEquals("土豪:" + second, TestServer.text(feed.getChildAt(0), R.id.text_socket_name));
        assertEquals("61000元", TestServer.text(first.get(), R.id.text_lastprice));
        assertEquals("出价1次", TestServer.text(first.get(), R.id.text_offertimes));

        // A bid equal to the current 61000 is refused too, so a bid has to be strictly higher.
        bid(first.get(), "61000", "出价太低，小于最新出价");
        bid(first.get(), "62000", "出价62000成功");
        LinearLayout otherFeed = other.get().findViewById(R.id.layout_offerprice_container);
        // The newest entry sits at index 0, so after two accepted bids the top one shows 62000.
        assertTrue(TestServer.waitFor(() -> otherFeed.getChildCount() == 2, 10000));
        assertEquals("62000元", TestServer.text(otherFeed.getChildAt(0), R.id.text_socket_price));
        // The server holds the same state: price 62000 after two accepted bids out of four tried.
        assertEquals("62000", CarAuctionServer.car(TestServer.get(), "3").getString("auctionPrice"));
        assertEquals("2", CarAuctionServer.car(TestServer.get(), "3").getString("auctionTimes"));

        CarAuctionServer.endAuction(TestServer.get(), "3");
        bid(other.get(), "70000", "拍卖已结束");
        // Both controllers run through pause, stop and destroy.
        first.pause().stop().destroy();
        other.pause().stop().destroy();
    }
}
