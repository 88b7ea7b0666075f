/*
 * Checks a shipped order end to end against the stub server. The order is placed, changed and
 * shipped through Buy and BuyRoutes before any screen opens, so the first list load already sees
 * it as shipped. The list's tracking button leads to UserExpressActivity, and the same row's other
 * button then confirms receipt. The captured tracking intent is replayed through track so the new
 * status can be read. The second test starts the tracking screen directly with a waybill the
 * server does not know.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.activity.UserExpressActivity;
import com.dorrodor.ui.activity.user.UserAllTryActivity;
import com.dorrodor.ui.widget.newHeightListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shipped order: its parcel tracked through the tracking setting from the order list, then received. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTest {

    /**
     * Builds a fresh tracking screen from the given intent and returns only once its list has
     * rows, so the header texts the callers assert are read after the load; if no rows arrive in
     * time the test fails here.
     */
    static UserExpressActivity track(Intent i) throws Exception {
        UserExpressActivity e = Robolectric.buildActivity(UserExpressActivity.class, i).setup().get();
        newHeightListView list = (newHeightListView) e.findViewById(R.id.list_express);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() > 0, 10000));
        return e;
    }

    @Test
    public void shippedOrderIsTrackedFromTheListAndReceived() throws Exception {
        String token = TestServer.logIn("receiver", "pw").getString("token");
        JSONObject order = Buy.order(token, "12", null, 1);
        Buy.modify(token, order.getString("id"), "2");
        // Shipping is done on the server side with a carrier code and waybill number, and these
        // are what the tracking header later shows.
        BuyRoutes.ship(TestServer.get(), order.getString("id"), "shentong", "ST1000");

        UserAllTryActivity a = Robolectric.buildActivity(UserAllTryActivity.class).setup().get();
        // The fourth tab filters the list; the wait for exactly one row relies on this user being
        // new and having only this order.
        TestServer.tap(a.findViewById(R.id.layout_indent_tab_4));
        assertTrue(TestServer.waitFor(() -> MyOrdersTest.rows(a) == 1, 20000));
        View row = MyOrdersTest.row(a, 0);
        assertEquals("待收货", TestServer.text(row, R.id.text_order_status));
        assertEquals("查看物流", TestServer.text(row, R.id.layout_order_button2));
        TestServer.tap(MyOrdersTest.shownRow(a, 0).findViewById(R.id.layout_order_button2));
        // A one-element array lets the lambda store the started intent, which is reused below to
        // reopen tracking after receipt.
        Intent[] toTrack = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (toTrack[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        UserExpressActivity e = track(toTrack[0]);
        assertEquals("快递公司: 申通快递", TestServer.text(e.getWindow().getDecorView(), R.id.text_express_company));
        assertEquals("运单编号: ST1000", TestServer.text(e.getWindow().getDecorView(), R.id.text_express_expresscode));
        // Before receipt the status line is empty.
        assertEquals("", TestServer.text(e.getWindow().getDecorView(), R.id.text_express_status));

        TestServer.tap(MyOrdersTest.shownRow(a, 0).findViewById(R.id.layout_order_button1)); // 确认收货
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("确认收货成功"), 10000));
        // The server's order row moves to status "5" once receipt is confirmed through the dialog.
        assertEquals("5", Buy.row("orders", order.getString("id")).getString("status"));
        // Replaying the same intent builds a new tracking screen, so the status is read from a
        // fresh load.
        assertEquals("物流状态: 签收成功", TestServer.text(track(toTrack[0]).getWindow().getDecorView(), R.id.text_express_status));
    }

    @Test
    public void unknownWaybillShowsTheTrackersMessage() throws Exception {
        // The screen reads the carrier and waybill from these two extras, so no order or list is
        // needed to reach it.
        UserExpressActivity e = Robolectric.buildActivity(UserExpressActivity.class, new Intent()
                .putExtra("cmExpressCode", "shentong").putExtra("expressCode", "NOSUCH")).setup().get();
        TextView error = (TextView) e.findViewById(R.id.text_express_error);
        assertTrue(TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertEquals("快递公司参数异常：单号不存在或者已经过期", error.getText().toString());
    }
}
