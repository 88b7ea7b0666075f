/*
 * Tests applying for a try-out through the apply screen, using the stub server's tables to check
 * the result. applyScreen() opens the try-out detail, taps its apply button, and builds the apply
 * screen that the detail started. Submitting first records a share in OnekeyShare.shared and only
 * then sends the application, whose row is then read back from the server's tryApplications table.
 * Pickup, paid express and free express delivery are covered. Where a test changes shared state
 * (the payment answer on PayTask or a try-out's fee), it puts the old value back in finally.
 */
package com.dorrodor.tryout;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import android.view.View;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import static com.dorrodor.tryout.TryListTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.config.NewAPI;
import com.dorrodor.stubserver.TryState;
import com.dorrodor.stubserver.ZbbServer;
import com.dorrodor.ui.activity.DeliveryAddrActivity;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.activity.tryy.ActivityTryParticulars;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Applying for a try-out, with the share the code asks for before it sends the application. */
@RunWith(RobolectricTestRunner.class)
public class TryApplyTest {

    /** The apply screen as the detail's apply button opens it. */
    static ActivityTryParticulars applyScreen(String aid) throws InterruptedException {
        // The detail is opened as a signed-in user and not from a scan, and open() waits until its
        // title is filled.
        TryGoodsDActivity d = TryDetailTest.open(aid, false);
        TestServer.tap(d.findViewById(R.id.btnsubmit));
        return Robolectric.buildActivity(ActivityTryParticulars.class, started(ActivityTryParticulars.class)).setup().get();
    }

    /**
     * Fills the contact name and phone that the submit step checks.
     */
    static void contact(ActivityTryParticulars a, String name, String phone) {
        ((EditText) a.findViewById(R.id.text_conn_name)).setText(name);
        ((EditText) a.findViewById(R.id.text_conn_phone)).setText(phone);
    }

    @Test
    public void pickUpApplicationIsSharedThenSentAndASecondOneIsRefused() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryApply", "pw");
        // The remaining count is read first, so the later check is relative to the table's
        // starting value, whatever it is.
        int left = TryState.row(s, "tryouts", "10001").getIntValue("countRemain");
        ActivityTryParticulars again = applyScreen("10001"); // opened before the first is sent
        ActivityTryParticulars a = applyScreen("10001"); // opened last: ShareUtils keeps its share listener
        TestServer.tap(a.findViewById(R.id.layout_getaddr));
        Intent pick = started(DeliveryAddrActivity.class);
        DeliveryAddrActivity points = Robolectric.buildActivity(DeliveryAddrActivity.class, pick).setup().get();
        ListView list = (ListView) points.findViewById(R.id.list_title_list);
        TestServer.tapRow(list, 1);
        // The chosen pickup point's result code and intent are handed to the apply screen by hand;
        // this is how the pick reaches that screen in this test.
        shadowOf(a).receiveResult(pick, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        contact(a, "张三", "13800000000");
        TestServer.tap(a.findViewById(R.id.submit));

        // The last recorded share carries the try-out's share link, NewAPI.shareTry followed by
        // the id 10001.
        assertEquals(NewAPI.shareTry + "10001", OnekeyShare.shared.get(OnekeyShare.shared.size() - 1).get("url"));
        assertTrue(TestServer.toast("商品申请试用成功"));
        assertTrue(a.isFinishing());
        // Finds this user's application by usUserId; get() throws if the application was never
        // stored.
        JSONObject row = TryState.table(s, "tryApplications").stream()
                .filter(r -> user.getString("id").equals(r.getString("usUserId"))).findFirst().get();
        // Row 1 of the pickup list is the point expected here, "二号取货点".
        assertEquals("二号取货点", row.getString("pickUpAddr"));
        // A pickup application starts in the under-review status.
        assertEquals("审核中", row.getString("zbbStatus"));
        // A successful application lowers the remaining count by exactly one.
        assertEquals(left - 1, TryState.row(s, "tryouts", "10001").getIntValue("countRemain"));

        contact(again, "张三", "13800000000");
        // The earlier screen for the same try-out is refused with the already-applied toast and
        // stays open.
        TestServer.tap(again.findViewById(R.id.submit));
        assertTrue(TestServer.toast("该试用商品您已经申请过了，请试试其他的吧！"));
        assertFalse(again.isFinishing());
        // Once applied, the detail's own apply button refuses with a different message.
        TestServer.tap(TryDetailTest.open("10001", false).findViewById(R.id.btnsubmit));
        assertEquals("该试用商品您已经成功申请了，请试试其他的吧！", ShadowToast.getTextOfLatestToast());

        // a goods shared afterwards applies for nothing: its detail shares without the apply screen's callback
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsDetailActivity.class).putExtra("meGoodsId", "5")).setup().get();
        // The scroll view becomes visible once the goods detail has loaded.
        assertTrue(TestServer.waitFor(() -> goods.findViewById(R.id.scroll_goodsdetail).getVisibility() == View.VISIBLE, 10000));
        int toasts = ShadowToast.shownToastCount();
        TestServer.tap(goods.findViewById(R.id.image_screening));
        // A fixed one-second pause gives any share callback time to show a toast before the count
        // is compared.
        TestServer.waitFor(() -> false, 1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void contactIsCheckedAndNothingLeftIsRefused() throws Exception {
        TestServer.get();
        TestServer.logIn("tryApplyLeft", "pw");
        // The number of shares is recorded, so the test can show that failed contact checks send
        // no share.
        int shares = OnekeyShare.shared.size();
        ActivityTryParticulars a = applyScreen("10002");
        TestServer.tap(a.findViewById(R.id.submit));
        assertEquals("收获人或收获电话不能为空！", ShadowToast.getTextOfLatestToast());
        // A three-digit phone fails the 11-digit check.
        contact(a, "李四", "138");
        TestServer.tap(a.findViewById(R.id.submit));
        assertEquals("手机号码应为11位", ShadowToast.getTextOfLatestToast());
        assertEquals(shares, OnekeyShare.shared.size());

        // With a valid contact, try-out 10002 is refused because none are left.
        contact(a, "李四", "13900000000");
        TestServer.tap(a.findViewById(R.id.submit));
        assertTrue(TestServer.toast("商品数量不足"));
    }

    @Test
    public void expressWithAFeeGoesToThePayScreenWhichAnswersUnpaidAndPaidOnlyAsTheTestSets() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryExpress", "pw");
        ActivityTryParticulars a = applyScreen("10001");
        TestServer.tap(a.findViewById(R.id.layout_express));
        // Choosing express shows the user-info row, which opens the address manager.
        TestServer.tap(a.findViewById(R.id.layout_express_userinfo));
        Intent addr = started(AddressManagerActivity.class);
        // The address manager's answer is given directly: result code 1004 with consignee, phone
        // and address extras.
        shadowOf(a).receiveResult(addr, 1004, new Intent().putExtra("consignee", "王五")
                .putExtra("phoneNum", "13700000000").putExtra("address", "长街2号"));
        TestServer.tap(a.findViewById(R.id.submit));
        assertTrue(TestServer.toast("商品申请试用成功"));
        // With a fee, a successful application also opens the pay screen, passing the fee 8.0 and
        // a payCode beginning with "TRY".
        Intent pay = started(PaySelectorActivity.class);
        assertTrue(pay.getBooleanExtra("fromTry", false));
        assertEquals("8.0", pay.getStringExtra("goodsPrice"));
        assertTrue(pay.getStringExtra("payCode").startsWith("TRY"));

        PaySelectorActivity p = Robolectric.buildActivity(PaySelectorActivity.class, pay).setup().get();
        ListView ways = (ListView) p.findViewById(R.id.list_pay_seletor);
        // The default payment answer is 6001, which shows as a toast, keeps the pay screen open
        // and leaves the application unpaid.
        TestServer.tapRow(ways, 0);
        assertTrue(TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("6001"), 10000));
        assertFalse(p.isFinishing());
        assertEquals("待付款", mine(s, user).getString("zbbStatus"));

        java.lang.reflect.Field answer = PayTask.class.getDeclaredField("status"); // only a test may have the payment answer paid
        answer.setAccessible(true);
        answer.set(null, "9000");
        try {
            TestServer.tapRow(ways, 0);
            // With the answer set to 9000, the server's status changes to paid and the pay screen
            // finishes.
            assertTrue(TestServer.waitFor(() -> "已付款".equals(mine(s, user).getString("zbbStatus")), 10000));
            assertTrue(p.isFinishing());
        } finally {
            // Resetting to 6001 gives later tests the unpaid answer again.
            answer.set(null, "6001");
        }
    }

    @Test
    public void expressWithoutAFeeIsSentToTheDefaultAddress() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryFreeExpress", "pw");
        // The default address saved here is the one a free express application uses.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).edit()
                .putString("name", "钱七").putString("cellPhone", "13500000000").putString("address", "长街3号").commit();
        JSONObject tryout = TryState.row(s, "tryouts", "10001");
        // The fee is saved, set to zero for this test, and put back in finally so other tests see
        // the value it had.
        Object fee = tryout.get("expressPrice");
        tryout.put("expressPrice", 0.0);
        try {
            ActivityTryParticulars a = applyScreen("10001");
            TestServer.tap(a.findViewById(R.id.layout_express));
            TestServer.tap(a.findViewById(R.id.submit));
            assertTrue(TestServer.toast("商品申请试用成功"));
            assertTrue(a.isFinishing());
            // The stored single address comes from the saved default address.
            assertEquals("长街3号", mine(s, user).getString("singleAddress"));
            assertEquals("审核中", mine(s, user).getString("zbbStatus"));
        } finally {
            tryout.put("expressPrice", fee);
        }
    }

    /**
     * Returns the first application row whose usUserId is the user's id; get() throws if there is
     * none.
     */
    static JSONObject mine(ZbbServer s, JSONObject user) {
        return TryState.table(s, "tryApplications").stream().filter(r -> user.getString("id").equals(r.getString("usUserId"))).findFirst().get();
    }
}
