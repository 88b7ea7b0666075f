/*
 * Takes one order through the pay selector and checks the order's server status after each
 * attempt. alipayAnswers writes an answer code into the Alipay PayTask class's static status field
 * by reflection, so every payment made afterwards returns that code until it is changed again. The
 * @After method here and the one in OrderDetailTest both reset it to "6001", the answer that
 * leaves an order unpaid.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;
import com.dorrodor.ui.activity.goodsdetail.PaySuccessActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying an order over the Alipay stand-in: unpaid as it answers, paid only as a test sets it; WeChat pay not open. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The Alipay stand-in's answer for every payment; only tests change it. */
    static void alipayAnswers(String status) throws Exception {
        // getDeclaredField also finds a private field; set(null, …) works because the field is
        // static and needs no instance.
        Field f = PayTask.class.getDeclaredField("status");
        f.setAccessible(true);
        f.set(null, status);
    }

    @After
    public void unpaidAgain() throws Exception {
        alipayAnswers("6001");
    }

    /**
     * Taps a row of the pay-method list. As the test checks, row 0 pays with Alipay and row 1 only
     * shows a not-yet-open toast.
     */
    static void tapRow(PaySelectorActivity a, int row) {
        ListView list = (ListView) a.findViewById(R.id.list_pay_seletor);
        TestServer.tapRow(list, row);
    }

    @Test
    public void orderStaysUnpaidOverTheStandInUntilATestSetsItPaid() throws Exception {
        TestServer.logIn("payer", "pw");
        OrderSubmitTest.defaultAddress("吴九");
        UserIndentSubmitActivity form = Robolectric.buildActivity(UserIndentSubmitActivity.class,
                OrderSubmitTest.buyNow("2", "颜色:白;尺码:L;", "1", "99.00")).setup().get();
        TestServer.tap(form.findViewById(R.id.btn_go));
        Intent[] toPay = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (toPay[0] = shadowOf(form).getNextStartedActivity()) != null, 10000));
        // The order id comes from the first UsOrder in the pay intent's serialized usOrderList
        // extra.
        String orderId = ((UsOrder) ((List<?>) toPay[0].getSerializableExtra("usOrderList")).get(0)).getId();
        PaySelectorActivity pay = Robolectric.buildActivity(PaySelectorActivity.class, toPay[0]).setup().get();
        // One item at 99.00 is shown as "99.0元".
        assertEquals("99.0元", ((TextView) pay.findViewById(R.id.text_pay_price)).getText().toString());

        tapRow(pay, 1);
        assertEquals("暂未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        tapRow(pay, 0);
        // With "6001", the app shows a cancel toast that ends in the code, the order stays at "1"
        // and no next screen starts.
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("用户中途取消支付操作(6001)"), 10000));
        assertEquals("1", Buy.row("orders", orderId).getString("status"));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Only after the answer is set to "9000" does a tap lead to the success screen and status
        // "2".
        alipayAnswers("9000");
        tapRow(pay, 0);
        Intent[] done = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (done[0] = shadowOf(pay).getNextStartedActivity()) != null, 10000));
        assertEquals(PaySuccessActivity.class.getName(), done[0].getComponent().getClassName());
        assertEquals("1", done[0].getStringExtra("meGoodsId"));
        JSONObject order = Buy.row("orders", orderId);
        assertEquals("2", order.getString("status"));
        assertEquals("待发货", order.getString("zbbStatus"));
        // Building the success screen from that intent checks that it starts with the extras it
        // was given.
        Robolectric.buildActivity(PaySuccessActivity.class, done[0]).setup();
    }
}
