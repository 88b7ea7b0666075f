/*
 * Covers merchant vouchers from buying to the pay selector, then managing the purchase in my
 * vouchers: paying again, cancelling, opening and deleting. It also covers the refusals for
 * sold-out, expired and signed-out cases. list unwraps a PullToRefreshListView, whose adapter
 * counts a header row, so expected counts carry a +1. detail waits until a voucher's sell count is
 * shown. myVouchers walks from the main screen's fifth tab to the voucher list. Server effects are
 * read back with TestServer.post: the voucher's getCount rises on a buy and falls on a cancel.
 */
package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.coupon.CouponDetailActivity;
import com.dorrodor.ui.activity.coupon.CouponListActivity;
import com.dorrodor.ui.activity.coupon.MyCouponDetailActivity;
import com.dorrodor.ui.activity.coupon.MyCouponListActivity;
import com.dorrodor.ui.fragment.user.UserCenterFragment;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Merchant vouchers and my vouchers. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    static CouponDetailActivity detail(Application app, String meVoucherId) throws InterruptedException {
        CouponDetailActivity d = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(app, CouponDetailActivity.class).putExtra("meVoucherId", meVoucherId)).setup().get();
        // A non-empty sell count shows the voucher answer has been bound before any tap.
        assertTrue(TestServer.waitFor(() -> ((TextView) d.findViewById(R.id.text_voucher_sellcount)).getText().length() > 0, 10000));
        return d;
    }

    /** The user centre's voucher row, reached from the main screen's fifth tab. */
    static MyCouponListActivity myVouchers(Application app) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment centre = TestServer.tab(main, 5);
        TestServer.clearStarted(); // the main screen's guide overlay
        ListView rows = (ListView) centre.getView().findViewById(R.id.list_usercenter);
        // Row 3 of the user centre list is the voucher entry; the next start is read from the main
        // activity's own queue.
        TestServer.tapRow(rows, 3);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCouponListActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MyCouponListActivity.class, open).setup().get();
    }

    @Test
    public void aMerchantsVoucherIsBoughtIntoThePayScreenAndShowsInMyVouchers() throws Exception {
        TestServer.get();
        String token = TestServer.logIn("voucher-buyer", "pw").getString("token");
        Application app = RuntimeEnvironment.getApplication();
        // as the merchant detail's "more" starts it
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, new Intent(app, CouponListActivity.class)
                .putExtra("isFromMerchant", true).putExtra("meMerchantId", "9001")).setup().get();
        assertTrue(TestServer.waitFor(() -> "暂无此类型数据".equals(ShadowToast.getTextOfLatestToast()), 10000)); // none added in 3 days
        TestServer.tap(coupons.findViewById(R.id.layout_mycoulist_tab4)); // all
        ListView rows = list(coupons, R.id.freshlsit_coulist);
        assertTrue(TestServer.waitFor(() -> rows.getAdapter().getCount() >= 3 + 1, 10000)); // this seed's 3 vouchers and the pull header
        int at = 1;
        // The search starts after the header and assumes voucher 9001 is listed; otherwise getItem
        // runs past the end.
        while (((MeVoucher) rows.getAdapter().getItem(at)).getId() != 9001) {
            at++;
        }
        TestServer.tapRow(rows, at);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("9001", open.getStringExtra("meVoucherId"));

        CouponDetailActivity d = Robolectric.buildActivity(CouponDetailActivity.class, open).setup().get();
        assertTrue(TestServer.waitFor(() -> "已售3".equals(((TextView) d.findViewById(R.id.text_voucher_sellcount)).getText().toString()), 10000));
        assertEquals("50 元代金券", ((TextView) d.findViewById(R.id.text_voucher_name)).getText().toString());
        assertEquals("兰亭茶舍", ((TextView) d.findViewById(R.id.text_merchant_name)).getText().toString());
        TestServer.tap(d.findViewById(R.id.text_coupon_buy));
        // Polls up to 100 times at 100 ms, since the pay screen starts only after the buy call
        // returns.
        Intent pay = null;
        for (int i = 0; i < 100 && pay == null; i++) {
            TestServer.waitFor(() -> false, 100);
            pay = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PaySelectorActivity.class.getName(), pay.getComponent().getClassName());
        // The default 0 makes a missing payGoodsStyle extra fail.
        assertEquals(3, pay.getIntExtra("payGoodsStyle", 0));
        String payCode = pay.getStringExtra("payCode");
        assertEquals("45.0", pay.getStringExtra("goodsPrice"));
        JSONArray unpaid = TestServer.post("us_voucher_findAllByUserId.do", "token", token, "queryType", "1").getJSONArray("resultData");
        // The first unpaid voucher (queryType 1) carries the same order code that is handed to the
        // pay screen.
        assertEquals(pay.getStringExtra("payCode"), unpaid.getJSONObject(0).getString("orderCode"));
        // getCount goes from the 3 shown as sold to 4 once this buy is placed.
        assertEquals(4, TestServer.post("/me_voucher_queryById.do", "token", token, "meVoucherId", "9001").getJSONObject("resultData").getIntValue("getCount"));

        // the Alipay stand-in answers unpaid: the voucher stays to be paid
        PaySelectorActivity p = Robolectric.buildActivity(PaySelectorActivity.class, pay).setup().get();
        // Row 0 is the first payment method.
        TestServer.tapRow((ListView) p.findViewById(R.id.list_pay_seletor), 0);
        // The result is not asserted; the call only gives the payment answer time to arrive before
        // the status is read.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("6001"), 5000);
        // queryType 0 lists all of the user's vouchers; the unpaid one keeps finalStatus 10.
        assertEquals(10, TestServer.post("us_voucher_findAllByUserId.do", "token", token, "queryType", "0").getJSONArray("resultData").getJSONObject(0).getIntValue("finalStatus"));

        // my vouchers: the bought one waits for payment; cancelled, it can be deleted, then it is gone
        MyCouponListActivity mine = myVouchers(app);
        ListView my = list(mine, R.id.freshlsit_mycoulist);
        // One voucher plus the header.
        assertTrue(TestServer.waitFor(() -> my.getAdapter().getCount() == 1 + 1, 10000));
        // Idling lays out the list, so child 1 is the first real row.
        shadowOf(Looper.getMainLooper()).idle();
        View row = my.getChildAt(1);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.text_coupon_status)).getText().toString());
        assertEquals("取消订单", ((TextView) row.findViewById(R.id.text_coupon_functionbtn2)).getText().toString());
        TestServer.tap(row.findViewById(R.id.text_coupon_functionbtn1)); // 去支付: the same purchase, paid again
        Intent again = null;
        for (int i = 0; i < 100 && again == null; i++) {
            TestServer.waitFor(() -> false, 100);
            again = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PaySelectorActivity.class.getName(), again.getComponent().getClassName());
        // Paying again reuses the existing order code and creates no new purchase, so getCount
        // stays at 4.
        assertEquals(payCode, again.getStringExtra("payCode"));
        assertEquals(4, TestServer.post("/me_voucher_queryById.do", "token", token, "meVoucherId", "9001").getJSONObject("resultData").getIntValue("getCount"));
        TestServer.tap(row.findViewById(R.id.text_coupon_functionbtn2));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        // Cancelling goes through the confirm dialog and brings getCount back from 4 to 3.
        assertTrue(TestServer.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The row is rebound after the cancel, so the test waits until its first button shows the
        // delete text.
        assertTrue(TestServer.waitFor(() -> my.getChildCount() > 1 && "删除订单".equals(((TextView) my.getChildAt(1).findViewById(R.id.text_coupon_functionbtn1)).getText().toString()), 10000));
        assertEquals(3, TestServer.post("/me_voucher_queryById.do", "token", token, "meVoucherId", "9001").getJSONObject("resultData").getIntValue("getCount"));

        TestServer.tapRow(my, 1); // a cancelled one opens as my voucher
        Intent mineOpen = shadowOf(app).getNextStartedActivity();
        assertEquals(MyCouponDetailActivity.class.getName(), mineOpen.getComponent().getClassName());
        MyCouponDetailActivity md = Robolectric.buildActivity(MyCouponDetailActivity.class, mineOpen).setup().get();
        // The detail is checked against the pay code captured at the first buy.
        assertTrue(TestServer.waitFor(() -> ((TextView) md.findViewById(R.id.text_couponorder_num)).getText().toString().equals("订单号：" + payCode), 10000));

        // The first button now deletes, again behind the confirm dialog.
        TestServer.tap(my.getChildAt(1).findViewById(R.id.text_coupon_functionbtn1));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        // A count of 1 leaves only the header.
        assertTrue(TestServer.waitFor(() -> my.getAdapter().getCount() == 1, 10000));
        // With the voucher deleted, the all-vouchers query returns no resultData.
        assertNull(TestServer.post("us_voucher_findAllByUserId.do", "token", token, "queryType", "0").get("resultData"));
    }

    @Test
    public void soldOutAndExpiredVouchersAreNotSold() throws Exception {
        TestServer.get();
        String token = TestServer.logIn("voucher-late", "pw").getString("token");
        Application app = RuntimeEnvironment.getApplication();
        CouponDetailActivity soldOut = detail(app, "9002");
        TestServer.tap(soldOut.findViewById(R.id.text_coupon_buy));
        // Both refusals are checked without waiting, so they happen on the tap, without a server
        // round-trip.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        CouponDetailActivity expired = detail(app, "9003");
        TestServer.tap(expired.findViewById(R.id.text_coupon_buy));
        assertEquals("此代金券已过期", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a pay screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Direct calls are checked too: a buy of sold-out 9002, queryType 7, and a media listing
        // with no media id each answer with status 3.
        assertEquals(3, TestServer.post("/us_voucher_get.do", "token", token, "meVoucherId", "9002").getIntValue("status"));
        assertEquals(3, TestServer.post("us_voucher_findAllByUserId.do", "token", token, "queryType", "7").getIntValue("status"));
        assertEquals(3, TestServer.post("/me_voucher_queryAllByMediaId.do", "token", token).getIntValue("status"));
        // by media, as the media detail starts the list: the media's vouchers
        CouponListActivity byMedia = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(app, CouponListActivity.class).putExtra("maMediaId", "9001")).setup().get();
        ListView rows = list(byMedia, R.id.freshlsit_coulist);
        assertTrue(TestServer.waitFor(() -> rows.getAdapter().getCount() == 1 + 1, 10000));
        assertEquals("20 元代金券", ((MeVoucher) rows.getAdapter().getItem(1)).getName());

        // a visitor is sent to log in
        app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isRegister", false).commit();
        // LoginWindow keeps a static instance; setting it to null keeps one left by an earlier
        // test in this JVM from carrying over.
        java.lang.reflect.Field first = LoginWindow.class.getDeclaredField("loginWindow");
        first.setAccessible(true);
        first.set(null, null);
        TestServer.tap(detail(app, "9001").findViewById(R.id.text_coupon_buy));
        assertEquals("您还没有登录，请先登录或注册", ShadowToast.getTextOfLatestToast());
    }
}
