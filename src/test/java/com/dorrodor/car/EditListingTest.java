/*
 * Checks the seller's detail screen for an own listing: changing price and urgency, deleting, and
 * being refused on someone else's car. `myListing` adds a car through the server, finds it in my
 * cars, and opens the detail activity from the intent the row tap started. The first test checks
 * the change in the server record and in the urgent car list. The second opens the car's bidding
 * room first, to show that deleting the car closes it. The third uses seeded car 1, which the
 * signed-in user does not own.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.CarAuctionServer;
import com.dorrodor.ui.activity.user.MyCarActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.melberia.activity.MelbeRiaActivity;
import com.melberia.activity.OfferPriceActivity;
import com.melberia.activity.SellCarDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the price and urgency of my listing, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class EditListingTest {

    /** Sells a car for the signed-in user through the server and opens it from my cars as the row tap does. */
    static SellCarDetailActivity myListing(String token, String model) throws Exception {
        // The listing starts at 70000 and not urgent; the later assertions on price and urgency
        // are measured against these values.
        assertEquals(1, TestServer.post("us_car_add.do", "token", token, "jsonData", "{\"seriesName\":\"上汽大众\",\"modelName\":\"" + model + "\","
                + "\"registerTime\":\"2017-05-01\",\"kilometer\":\"40000\",\"isUrgently\":\"0\",\"linkman\":\"钱\","
                + "\"phone\":\"13900000001\",\"expectPrice\":\"70000\",\"engineCode\":\"E7\",\"carCityName\":\"广州\",\"carCityId\":\"201\"}")
                .getIntValue("status"));
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        // The right tab lists the user's own cars; the default tab holds bids.
        TestServer.tap(mine.findViewById(R.id.text_right_mycar));
        // A row's title is series and model joined by a space, for example "上汽大众 途观".
        assertTrue(TestServer.waitFor(() -> Cars.titles(MyCarsTest.list(mine)).contains("上汽大众 " + model), 10000));
        Cars.tap(MyCarsTest.list(mine), "上汽大众 " + model);
        // Robolectric records the started intent without launching it, so the detail activity is
        // built from that intent by hand.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SellCarDetailActivity a = Robolectric.buildActivity(SellCarDetailActivity.class, open).setup().get();
        // The shown price proves the detail has loaded from the server before anything is tapped.
        assertTrue(TestServer.waitFor(() -> "70000元".equals(TestServer.text(a, R.id.text_price)), 10000));
        return a;
    }

    @Test
    public void priceAndUrgencyChangeShowInTheList() throws Exception {
        TestServer.get();
        SellCarDetailActivity a = myListing(Cars.logIn("editor").getString("token"), "途观");
        String id = a.getIntent().getStringExtra("usCarId");
        assertEquals("上汽大众 途观", TestServer.text(a, R.id.text_brand_content));
        assertEquals("40000公里", TestServer.text(a, R.id.text_mileage));
        // Submitting with nothing changed only raises the toast, and the check is immediate
        // because no request is awaited.
        TestServer.tap(a.findViewById(R.id.text_submit));
        assertEquals("未做任何修改", ShadowToast.getTextOfLatestToast());

        // The price dialog changes only the shown price; nothing reaches the server until submit.
        TestServer.tap(a.findViewById(R.id.layout_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.edit_dialog_title)).setText("65000");
        TestServer.tap(price.findViewById(R.id.confirm_del));
        assertEquals("65000元", TestServer.text(a, R.id.text_price));
        // Flips the urgency flag from the loaded 0, which, with the new price, is what submit
        // sends.
        TestServer.tap(a.findViewById(R.id.layout_worry));
        TestServer.tap(a.findViewById(R.id.text_submit));
        assertTrue(TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(a.isFinishing());
        // The server record now holds the new price, read straight from the stub server's store.
        assertEquals("65000", CarAuctionServer.car(TestServer.get(), id).getString("expectPrice"));

        MelbeRiaActivity cars = Robolectric.buildActivity(MelbeRiaActivity.class).setup().get();
        // The car now shows in the urgent tab because its urgency was set on submit.
        TestServer.tap(cars.findViewById(R.id.text_right_cc)); // urgent
        ListView list = ((PullToRefreshListView) cars.findViewById(R.id.list_content)).getRefreshableView();
        assertTrue(TestServer.waitFor(() -> Cars.titles(list).contains("上汽大众 途观"), 10000));
    }

    @Test
    public void deletingTheListingClosesItsRoom() throws Exception {
        TestServer.get();
        SellCarDetailActivity a = myListing(Cars.logIn("remover").getString("token"), "朗逸");
        String id = a.getIntent().getStringExtra("usCarId");
        // The room is opened before deletion so the bid after it meets the closed room.
        ActivityController<OfferPriceActivity> room = BiddingRoomTest.room(id);

        TestServer.tap(a.findViewById(R.id.msg_iv));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(a.isFinishing());
        assertNull(CarAuctionServer.car(TestServer.get(), id));
        // A bid in the room of a deleted car is answered with 此房间不存在.
        BiddingRoomTest.bid(room.get(), "80000", "此房间不存在");
        // Runs the room activity through its remaining lifecycle so it does not outlive the test.
        room.pause().stop().destroy();
    }

    @Test
    public void anotherSellersCarIsNotMineToChange() throws Exception {
        TestServer.get();
        Cars.logIn("notowner");
        // Car 1 belongs to another seeded seller; 190000 is its seeded price, awaited as the sign
        // that it loaded.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SellCarDetailActivity.class).putExtra("usCarId", "1");
        SellCarDetailActivity a = Robolectric.buildActivity(SellCarDetailActivity.class, open).setup().get();
        assertTrue(TestServer.waitFor(() -> "190000元".equals(TestServer.text(a, R.id.text_price)), 10000));
        TestServer.tap(a.findViewById(R.id.layout_worry));
        TestServer.tap(a.findViewById(R.id.text_submit));
        // The server refuses the change, and the screen stays open.
        assertTrue(TestServer.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        TestServer.tap(a.findViewById(R.id.layout_worry)); // back to as loaded: nothing to send
        TestServer.tap(a.findViewById(R.id.text_submit));
        assertEquals("未做任何修改", ShadowToast.getTextOfLatestToast());
        TestServer.tap(a.findViewById(R.id.msg_iv));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        // Deletion is refused too, the activity is not finishing, and the server still holds the
        // car as not urgent.
        assertTrue(TestServer.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(a.isFinishing());
        assertEquals("0", CarAuctionServer.car(TestServer.get(), "1").getString("isUrgently"));
    }
}
