/*
 * Tests the my-orders screen. The server is seeded with one unpaid and one paid order of goods 12,
 * and the screen is opened from the user centre. The test checks the status tabs and their counts,
 * cancels the unpaid order from its row, and opens the paid order's detail. The row helpers add
 * the list's header count to the index, because the pull-to-refresh list puts a header before the
 * orders.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.user.UserAllTryActivity;
import com.dorrodor.ui.activity.user.UserIndentDetailActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: the user centre's row, the status tabs with their counts, a row's buttons, the order detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    static ListView list(UserAllTryActivity a) {
        // The orders sit in the ListView inside the pull-to-refresh widget, not in the widget
        // itself.
        return ((PullToRefreshListView) a.findViewById(R.id.list_user_indent)).getRefreshableView();
    }

    /** The order rows the list shows (its adapter, without the pull header). */
    static int rows(UserAllTryActivity a) {
        ListView l = list(a);
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View row(UserAllTryActivity a, int i) {
        ListView l = list(a);
        // Index i counts orders only, so the header count is added to reach the adapter position;
        // the view is built fresh and is meant for reading.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    /** Order row i as the list shows it on screen, to tap its buttons. */
    static View shownRow(UserAllTryActivity a, int i) {
        ListView l = list(a);
        // The on-screen row is returned so taps on its buttons reach the screen.
        return TestServer.row(l, i + l.getHeaderViewsCount());
    }

    @Test
    public void tabsListOrdersByStatusAndARowCancelsAndOpensItsDetail() throws Exception {
        String token = TestServer.logIn("orders", "pw").getString("token");
        JSONObject unpaid = Buy.order(token, "12", null, 1);
        JSONObject paid = Buy.order(token, "12", null, 2);
        // Status "2" makes the second order paid, so the two orders fall under different tabs.
        Buy.modify(token, paid.getString("id"), "2");

        Intent started = Buy.userCentreRow(0);
        assertEquals(UserAllTryActivity.class.getName(), started.getComponent().getClassName());
        UserAllTryActivity a = Robolectric.buildActivity(UserAllTryActivity.class, started).setup().get();
        // The opening tab lists both orders, so the count is 2 before any tab is chosen.
        assertTrue(TestServer.waitFor(() -> rows(a) == 2, 20000));
        assertEquals("我的订单", TestServer.text(a.getWindow().getDecorView(), R.id.title_detail_navbar));
        // Each tab label carries the number of orders with that status, here one each.
        assertEquals("待支付(1)", TestServer.text(a.getWindow().getDecorView(), R.id.text_indent_tab_2));
        assertEquals("待发货(1)", TestServer.text(a.getWindow().getDecorView(), R.id.text_indent_tab_3));

        TestServer.tap(a.findViewById(R.id.layout_indent_tab_2));
        assertTrue(TestServer.waitFor(() -> rows(a) == 1, 10000));
        View r = row(a, 0);
        assertEquals("订单编号:" + unpaid.getString("orderCode"), TestServer.text(r, R.id.text_order_no));
        // One unit of goods 12 gives the order total ￥15.00.
        assertEquals("￥15.00", TestServer.text(r, R.id.text_total_price));
        assertEquals("去支付", TestServer.text(r, R.id.layout_order_button1));
        assertEquals("取消订单", TestServer.text(r, R.id.layout_order_button2));

        // The second button on an unpaid row cancels the order, after a confirmation dialog.
        TestServer.tap(shownRow(a, 0).findViewById(R.id.layout_order_button2));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("订单取消成功"), 10000));
        assertEquals("0", Buy.row("orders", unpaid.getString("id")).getString("status"));
        // The cancelled order leaves the unpaid tab once the list reloads.
        assertTrue(TestServer.waitFor(() -> rows(a) == 0, 10000));

        TestServer.tap(a.findViewById(R.id.layout_indent_tab_3));
        assertTrue(TestServer.waitFor(() -> rows(a) == 1, 10000));
        // Tapping the row body rather than a button opens the order's detail.
        TestServer.tap(shownRow(a, 0).findViewById(R.id.layout_user_indent_new));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(UserIndentDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserIndentDetailActivity d = Robolectric.buildActivity(UserIndentDetailActivity.class, detail).setup().get();
        // The detail fills its status after its own request, so the test waits for the paid
        // order's status text.
        assertTrue(TestServer.waitFor(() -> "待发货".equals(TestServer.text(d.getWindow().getDecorView(), R.id.text_indent_status)), 10000));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_indent_detail).getVisibility());
    }
}
