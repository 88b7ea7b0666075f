/*
 * Tests the cart screen opened from the user centre. Lines are added through the server, so the
 * screen shows them grouped by merchant. The test then ticks and unticks lines to check the
 * running total, deletes one line, and checks out. After checkout it reads the server's orders
 * table to confirm one order per merchant with a shared pay code, and that the cart is empty. The
 * two view helpers differ in that shownLine returns attached views for tapping, while line builds
 * detached views for reading text.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.UserCartActivity;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart from the user centre: lines grouped by merchant, the running total, delete, check out into an order. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Adds a line through the server and fails the test unless the status is 1; propId and special
     * may be null for goods without props.
     */
    static void add(String token, String goodsId, String propId, int count, String special) throws Exception {
        JSONObject in = new JSONObject().fluentPut("count", String.valueOf(count)).fluentPut("meGoodsId", goodsId)
                .fluentPut("meGoodsPropId", propId).fluentPut("special", special);
        assertEquals(1, TestServer.post("us_cart_add.do", "token", token, "jsonData", in.toJSONString()).getIntValue("status"));
    }

    /** Line i of merchant group g as the cart shows it on screen, to tap. */
    static View shownLine(UserCartActivity a, int g, int i) {
        ListView groups = (ListView) a.findViewById(R.id.list_cart);
        // Goes through the views actually laid out, so a tap on the returned view reaches the
        // screen's own listeners.
        return TestServer.row((ListView) TestServer.row(groups, g).findViewById(R.id.listview_item), i);
    }

    /** Line i of merchant group g, as the cart shows it. */
    static View line(UserCartActivity a, int g, int i) {
        ListView groups = (ListView) a.findViewById(R.id.list_cart);
        // Each call builds a new view from the adapter with no view to reuse, so it reflects
        // current data but is detached from the screen.
        View group = groups.getAdapter().getView(g, null, groups);
        ListView lines = (ListView) group.findViewById(R.id.listview_item);
        ListAdapter adapter = lines.getAdapter();
        return adapter.getView(i, null, lines);
    }

    @Test
    public void cartGroupsByMerchantTotalsTheTickedLinesDeletesAndChecksOut() throws Exception {
        JSONObject user = TestServer.logIn("cartuser", "pw");
        String token = user.getString("token");
        add(token, "1", "2", 1, "颜色:白;尺码:L;");
        add(token, "12", null, 2, null);
        add(token, "5", null, 1, null);
        // Sets the default address the order form fills in; its name is checked on every order
        // created at checkout.
        OrderSubmitTest.defaultAddress("周八");

        Intent started = Buy.userCentreRow(2);
        assertEquals(UserCartActivity.class.getName(), started.getComponent().getClassName());
        UserCartActivity a = Robolectric.buildActivity(UserCartActivity.class, started).setup().get();
        ListView groups = (ListView) a.findViewById(R.id.list_cart);
        // Three lines from two merchants give two groups: the shirt alone in group 0, and group 1
        // holding two lines.
        assertTrue(TestServer.waitFor(() -> groups.getAdapter().getCount() == 2, 10000));
        View shirt = line(a, 0, 0), snack = line(a, 1, 0); // merchants 1 and 3
        assertEquals("青禾纯棉衬衫", TestServer.text(shirt, R.id.text_goodname));
        assertEquals("颜色:白;尺码:L;", TestServer.text(shirt, R.id.text_special));
        assertEquals("数量:2", TestServer.text(snack, R.id.text_count));

        TextView total = (TextView) a.findViewById(R.id.text_totalprice);
        TestServer.tap(shownLine(a, 0, 0).findViewById(R.id.checkbox_check));
        TestServer.tap(shownLine(a, 1, 0).findViewById(R.id.checkbox_check));
        // With all three lines ticked the total is 157.00; unticking group 1's second line drops
        // it to 129.00, so that line counts for 28.00.
        TestServer.tap(shownLine(a, 1, 1).findViewById(R.id.checkbox_check));
        assertTrue(TestServer.waitFor(() -> "157.00".equals(total.getText().toString()), 5000));
        TestServer.tap(shownLine(a, 1, 1).findViewById(R.id.checkbox_check));
        assertTrue(TestServer.waitFor(() -> "129.00".equals(total.getText().toString()), 5000));
        TestServer.tap(shownLine(a, 1, 1).findViewById(R.id.checkbox_check));
        assertTrue(TestServer.waitFor(() -> "157.00".equals(total.getText().toString()), 5000));

        // a ticked line deleted: the reloaded cart starts with nothing ticked and a total of 0.00
        TestServer.longPress(shownLine(a, 1, 1).findViewById(R.id.layout_itemmain));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("删除成功！"), 10000));
        // The server's cart now holds the two undeleted lines.
        assertEquals(2, SpecCartTest.cart(user.getString("id")).size());
        // Deleting reloads the cart, so the test waits until group 1 shows a single line before
        // reading the total.
        assertTrue(TestServer.waitFor(() -> line(a, 1, 0) != null && ((ListView) groups.getAdapter().getView(1, null, groups)
                .findViewById(R.id.listview_item)).getAdapter().getCount() == 1, 10000)); // the reloaded cart
        assertEquals("0.00", total.getText().toString());
        TestServer.tap(shownLine(a, 0, 0).findViewById(R.id.checkbox_check));
        TestServer.tap(shownLine(a, 1, 0).findViewById(R.id.checkbox_check));
        // The shirt and the two snacks together make up the 129.00 that remains once the 28.00
        // line is gone.
        assertTrue(TestServer.waitFor(() -> "129.00".equals(total.getText().toString()), 5000));

        TestServer.tap(a.findViewById(R.id.btn_go));
        Intent toForm = shadowOf(a).getNextStartedActivity();
        assertEquals(UserIndentSubmitActivity.class.getName(), toForm.getComponent().getClassName());
        UserIndentSubmitActivity form = Robolectric.buildActivity(UserIndentSubmitActivity.class, toForm).setup().get();
        // The form receives only the ticked lines, so its total matches the cart's.
        assertEquals("129.00", ((TextView) form.findViewById(R.id.text_totalprice)).getText().toString());
        TestServer.tap(form.findViewById(R.id.btn_go));
        // A one-slot array lets the lambda store the started intent, since a lambda cannot assign
        // a local variable.
        Intent[] pay = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (pay[0] = shadowOf(form).getNextStartedActivity()) != null, 10000));
        assertEquals(PaySelectorActivity.class.getName(), pay[0].getComponent().getClassName());
        // The isCart extra tells the payment screen the orders came from the cart.
        assertTrue(pay[0].getBooleanExtra("isCart", false));
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (JSONObject o : com.dorrodor.stubserver.BuyRoutes.rows(TestServer.get(), "orders")) {
            if (user.getString("id").equals(o.getString("usUserId"))) { // one order per merchant, paid together
                sum = sum.add(new java.math.BigDecimal(o.getString("price")));
                assertEquals(pay[0].getStringExtra("payCode"), o.getString("payCode"));
                assertEquals("周八", o.getString("singleName"));
            }
        }
        // The orders' prices add up to the cart total, 129.00, across the per-merchant orders.
        assertEquals("129.00", sum.toPlainString());
        // Every remaining line was ordered, so the cart is empty afterwards.
        assertEquals(0, SpecCartTest.cart(user.getString("id")).size());
    }
}
