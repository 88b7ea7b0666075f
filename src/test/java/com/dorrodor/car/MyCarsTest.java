/*
 * Checks the my-cars screen's two tabs. The bids tab lists the cars the user bid on, opening the
 * buy detail while the auction runs and the finished deal once it has ended. The cars tab lists
 * the user's own listings and opens the sell detail. Both tests wait on the list titles because
 * rows arrive from the server after setup.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.CarAuctionServer;
import com.dorrodor.ui.activity.user.MyCarActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.activity.BuyCompleteActivity;
import com.melberia.activity.OfferPriceActivity;
import com.melberia.activity.SellCarDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My bids and my cars, and the finished auction with the winning bid the room recorded. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

    /**
     * The list is the refreshable view inside the fragment's pull-to-refresh widget, taken from
     * whichever fragment the container holds now.
     */
    static ListView list(MyCarActivity a) {
        return ((PullToRefreshListView) a.getSupportFragmentManager().findFragmentById(R.id.layout_mycar_container)
                .getView().findViewById(R.id.list_content)).getRefreshableView();
    }

    @Test
    public void myBidsOpenTheCarAndOnceOverTheDeal() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Cars.logIn("mybids");
        // Car 2 is a seeded car; an 81000 bid in its room makes it one of this user's bids.
        ActivityController<OfferPriceActivity> room = BiddingRoomTest.room("2");
        BiddingRoomTest.bid(room.get(), "81000", "出价81000成功");
        room.pause().stop().destroy();

        // The screen opens on the bids tab, so no tab tap is needed here.
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Cars.titles(list(mine)).contains("帕萨特 1.8T"), 10000));
        Cars.tap(list(mine), "帕萨特 1.8T");
        Intent open = shadowOf(app).getNextStartedActivity();
        // While the auction runs, the bid's row opens the buyer's detail for car 2.
        assertEquals(BuyCarDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("usCarId"));

        // Ends car 2's auction on the stub server, and a new activity is built so the list is
        // fetched again.
        CarAuctionServer.endAuction(TestServer.get(), "2");
        MyCarActivity later = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Cars.titles(list(later)).contains("帕萨特 1.8T"), 10000));
        // Child 0 is the pull header, so child 1 is the first car row.
        assertEquals("竞拍已结束", TestServer.text(list(later).getChildAt(1), R.id.text_lasttime1));
        Cars.tap(list(later), "帕萨特 1.8T");
        Intent done = shadowOf(app).getNextStartedActivity();
        // Once the auction is over, the same row opens the finished deal instead of the detail.
        assertEquals(BuyCompleteActivity.class.getName(), done.getComponent().getClassName());
        BuyCompleteActivity deal = Robolectric.buildActivity(BuyCompleteActivity.class, done).setup().get();
        // The deal price equals this user's bid because it is the only bid the room recorded.
        assertTrue(TestServer.waitFor(() -> "81000".equals(TestServer.text(deal, R.id.text_dealprice)), 10000));
        assertEquals("81000", TestServer.text(deal, R.id.text_myprice));
        assertEquals("帕萨特 1.8T", TestServer.text(deal, R.id.text_carname));
        assertEquals("2018-03", TestServer.text(deal, R.id.text_registerTime));
    }

    @Test
    public void myCarsListTheUsersListingsAndOpenTheirSellDetail() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String token = Cars.logIn("myseller").getString("token");
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        // A user with no bids gets the empty-list toast on the default tab.
        assertTrue(TestServer.waitFor(() -> "暂无数据，快去添加吧".equals(ShadowToast.getTextOfLatestToast()), 10000)); // no bids yet
        // Clearing the toast makes the next wait see only the toast raised by the cars tab, not
        // the one already shown.
        ShadowToast.reset();
        TestServer.tap(mine.findViewById(R.id.text_right_mycar));
        assertTrue(TestServer.waitFor(() -> "暂无数据，快去添加吧".equals(ShadowToast.getTextOfLatestToast()), 10000)); // no cars yet

        assertEquals(1, TestServer.post("us_car_add.do", "token", token, "jsonData", "{\"seriesName\":\"一汽丰田\",\"modelName\":\"卡罗拉\","
                + "\"registerTime\":\"2019-05-01\",\"kilometer\":\"40000\",\"isUrgently\":\"0\",\"linkman\":\"赵\","
                + "\"phone\":\"13900000000\",\"expectPrice\":\"70000\",\"engineCode\":\"E9\",\"carCityName\":\"深圳\",\"carCityId\":\"202\"}")
                .getIntValue("status"));
        // Switching to bids and back makes the cars tab load again and pick up the car just added.
        TestServer.tap(mine.findViewById(R.id.text_left_mycar));
        TestServer.tap(mine.findViewById(R.id.text_right_mycar));
        // Only this user's listing is shown, so the titles equal exactly that one.
        assertTrue(TestServer.waitFor(() -> Cars.titles(list(mine)).equals(java.util.Arrays.asList("一汽丰田 卡罗拉")), 10000));
        // 40000 km shows as 4.0万公里.
        assertEquals("4.0万公里", TestServer.text(list(mine).getChildAt(1), R.id.text_useddistance));
        Cars.tap(list(mine), "一汽丰田 卡罗拉");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SellCarDetailActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(CarAuctionServer.car(TestServer.get(), open.getStringExtra("usCarId")));
    }
}
