/*
 * Drives the order-detail screen in Robolectric against the test server. Each test first makes
 * orders through the server helpers, then opens the detail screen on one order, taps its buttons
 * and confirms the dialogs. It then checks both the screen and the server's stored order row.
 * Paying goes on into the pay selector, whose result comes from the Alipay status field that
 * PayTest sets, so this class puts that field back to "6001" after every test. The last test
 * follows an order of two goods from the to-rate tab, through its unrated-goods list, to rating
 * one of them.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.UserEvaluateActivity;
import com.dorrodor.ui.activity.goodsdetail.PaySuccessActivity;
import com.dorrodor.ui.activity.user.UserAllTryActivity;
import com.dorrodor.ui.activity.user.UserIndentDetailActivity;
import com.dorrodor.ui.activity.user.UserUnevaluateListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail's own buttons: pay, cancel and delete; an order of several goods rated from its unrated list. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Runs after each test, whether it passed or failed, so a "9000" answer set here does not leak
     * into other tests that read the same static field.
     */
    @After
    public void unpaidAgain() throws Exception {
        PayTest.alipayAnswers("6001");
    }

    /**
     * Builds the detail screen with the order id in the "usOrderId" extra. It then waits up to 10
     * s until the detail layout is visible and the order-number text ends with that order's stored
     * orderCode, so callers never read fields the server's answer has not yet filled. A timeout
     * fails the calling test rather than returning a half-loaded screen.
     */
    static UserIndentDetailActivity detail(String orderId) throws Exception {
        UserIndentDetailActivity d = Robolectric.buildActivity(UserIndentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserIndentDetailActivity.class).putExtra("usOrderId", orderId)).setup().get();
        assertTrue(TestServer.waitFor(() -> d.findViewById(R.id.layout_indent_detail).getVisibility() == View.VISIBLE
                && TestServer.text(d, R.id.text_indent_no).endsWith(Buy.row("orders", orderId).getString("orderCode")), 10000));
        return d;
    }

    /**
     * Makes two separate one-item orders of goods 10, so that paying one and cancelling and
     * deleting the other do not affect each other.
     */
    @Test
    public void detailPaysCancelsAndDeletesItsOrder() throws Exception {
        String token = TestServer.logIn("detailer", "pw").getString("token");
        JSONObject toPay = Buy.order(token, "10", null, 1), toDrop = Buy.order(token, "10", null, 1);

        UserIndentDetailActivity d = detail(toPay.getString("id"));
        assertEquals(View.GONE, d.findViewById(R.id.layout_indent_refund).getVisibility()); // no refund asked
        // An unpaid order shows the pay label on its first button. Robolectric only records the
        // started intent, so the test builds the pay selector from that intent itself.
        assertEquals("去支付", TestServer.text(d, R.id.layout_order_button1));
        TestServer.tap(d.findViewById(R.id.layout_order_button1));
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(PaySelectorActivity.class.getName(), pay.getComponent().getClassName());
        PaySelectorActivity p = Robolectric.buildActivity(PaySelectorActivity.class, pay).setup().get();
        // Set just before the tap so that the payment returns success; the @After method resets
        // it.
        PayTest.alipayAnswers("9000");
        PayTest.tapRow(p, 0);
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] done = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (done[0] = shadowOf(p).getNextStartedActivity()) != null, 10000));
        assertEquals(PaySuccessActivity.class.getName(), done[0].getComponent().getClassName());
        // Status "2" is what the paid order holds, the same value PayTest checks after a
        // successful payment.
        assertEquals("2", Buy.row("orders", toPay.getString("id")).getString("status"));
        // A new detail screen is opened because the first one loaded before payment; the new one
        // must show the Alipay label as the pay style.
        assertEquals("支付宝", TestServer.text(detail(toPay.getString("id")), R.id.text_pay_style));

        UserIndentDetailActivity drop = detail(toDrop.getString("id"));
        TestServer.tap(drop.findViewById(R.id.layout_order_button2)); // 取消订单
        // Cancelling asks in a dialog, and only its confirm_del button sends the request.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> "已取消".equals(TestServer.text(drop, R.id.text_indent_status)), 10000));
        // Once the order is cancelled, the first button turns into delete, which again needs
        // confirming.
        assertEquals("删除订单", TestServer.text(drop, R.id.layout_order_button1));
        TestServer.tap(drop.findViewById(R.id.layout_order_button1));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        // Deleting finishes the screen, while the server keeps the row and only sets isDelete to
        // "1".
        assertTrue(TestServer.waitFor(drop::isFinishing, 10000));
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Buy.row("orders", toDrop.getString("id")).getString("isDelete"));
    }

    /**
     * Two orders of goods 12 are prepared without the UI: one is paid and shipped, the other is
     * paid and then set to "10" with Buy.modify, which makes its first button the
     * withdraw-application button.
     */
    @Test
    public void detailConfirmsReceiptAndWithdrawsARefund() throws Exception {
        String token = TestServer.logIn("detailreceiver", "pw").getString("token");
        JSONObject shipped = Buy.order(token, "12", null, 1), refunding = Buy.order(token, "12", null, 1);
        Buy.modify(token, shipped.getString("id"), "2");
        // Shipping is done on the server object with a carrier code and waybill number; after that
        // the buyer's detail screen offers receipt confirmation.
        com.dorrodor.stubserver.BuyRoutes.ship(TestServer.get(), shipped.getString("id"), "shentong", "ST2000");
        Buy.modify(token, refunding.getString("id"), "2");
        Buy.modify(token, refunding.getString("id"), "10");

        UserIndentDetailActivity d = detail(shipped.getString("id"));
        assertEquals("确认收货", TestServer.text(d, R.id.layout_order_button1));
        TestServer.tap(d.findViewById(R.id.layout_order_button1));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        // showedToast matches any toast shown so far, so a later toast cannot hide the success
        // message.
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("确认收货成功"), 10000));
        // Confirmed receipt leaves status "5".
        assertEquals("5", Buy.row("orders", shipped.getString("id")).getString("status"));

        UserIndentDetailActivity r = detail(refunding.getString("id"));
        assertEquals("取消申请", TestServer.text(r, R.id.layout_order_button1));
        TestServer.tap(r.findViewById(R.id.layout_order_button1));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("取消申请成功"), 10000));
        // Withdrawing this directly set application leaves status "3". In RefundTest, the same
        // button after an application made in the app leaves "2".
        assertEquals("3", Buy.row("orders", refunding.getString("id")).getString("status"));
    }

    /**
     * The order is posted straight to us_order_add.do with two goods lines, 1 of goods 8 and 2 of
     * goods 14. It is then paid, shipped and received, so that it sits in the to-rate tab.
     */
    @Test
    public void anOrderOfSeveralGoodsIsRatedFromItsUnratedList() throws Exception {
        String token = TestServer.logIn("multirater", "pw").getString("token");
        JSONObject a = new JSONObject().fluentPut("meGoodsId", "8").fluentPut("count", "1");
        JSONObject b = new JSONObject().fluentPut("meGoodsId", "14").fluentPut("count", "2");
        JSONObject in = new JSONObject().fluentPut("type", "1").fluentPut("singleName", "郑十").fluentPut("singlePhone", "13500000000")
                .fluentPut("singleAddress", "杭州市西湖区湖边路1号").fluentPut("innerUsGoodsList", new Object[] {a, b});
        // jsonData carries the order as a JSON string, and the created order is the first entry of
        // resultData.
        JSONObject order = TestServer.post("us_order_add.do", "token", token, "jsonData", in.toJSONString()).getJSONArray("resultData").getJSONObject(0);
        Buy.modify(token, order.getString("id"), "2");
        com.dorrodor.stubserver.BuyRoutes.ship(TestServer.get(), order.getString("id"), "shunfeng", "SF" + order.getString("id"));
        Buy.modify(token, order.getString("id"), "5");

        UserAllTryActivity list = Robolectric.buildActivity(UserAllTryActivity.class).setup().get();
        TestServer.tap(list.findViewById(R.id.layout_indent_tab_5));
        // Waits up to 20 s until the to-rate tab lists exactly this one order.
        assertTrue(TestServer.waitFor(() -> MyOrdersTest.rows(list) == 1, 20000));
        // The row's total adds up the lines' counts: 1 + 2 = "共3件商品".
        assertEquals("共3件商品", ((TextView) MyOrdersTest.row(list, 0).findViewById(R.id.text_total_count)).getText().toString());
        TestServer.tap(MyOrdersTest.shownRow(list, 0).findViewById(R.id.layout_order_button1)); // 评价
        Intent[] started = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null, 5000));
        // For an order of two goods, the rate button starts the unrated-goods list rather than the
        // rating form.
        assertEquals(UserUnevaluateListActivity.class.getName(), started[0].getComponent().getClassName());
        UserUnevaluateListActivity unrated = Robolectric.buildActivity(UserUnevaluateListActivity.class, started[0]).setup().get();
        ListView goods = (ListView) unrated.findViewById(R.id.list_title_list);
        // Both goods lines are listed. Tapping row 1 opens the rating form for the second line,
        // whose name is checked below.
        assertEquals(2, goods.getAdapter().getCount());
        TestServer.tapRow(goods, 1);
        Intent rate = shadowOf(unrated).getNextStartedActivity();
        assertEquals(UserEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        UserEvaluateActivity e = Robolectric.buildActivity(UserEvaluateActivity.class, rate).setup().get();
        assertEquals("木铺原木衣架", ((TextView) e.findViewById(R.id.textname)).getText().toString());
        // Submitted without changing the form; the form finishing is the sign that the rating was
        // accepted.
        TestServer.tap(e.findViewById(R.id.btn_submit));
        assertTrue(TestServer.waitFor(e::isFinishing, 10000));
        assertEquals("0", Buy.row("orders", order.getString("id")).getString("isComment")); // one of two rated: still to rate
    }
}
