/*
 * Drives the seckill screens under Robolectric against TestServer and checks what each tap leads
 * to: the started intent, the latest toast, or server state read back with TestServer.post. buyer
 * signs a user in and stores a default address. detail opens Shop8DetailActivity and waits until
 * its remaining-count text is filled, which shows the seckill answer has been bound. started polls
 * the application's queue of started activities. The fromSao extra picks the buy path: true orders
 * at once, while false first checks the time window and needs an address before it starts the
 * shake screen. Server state such as seckill 9001's remaining count and the buyer's orders is
 * shared, so the first test reads the count before it buys.
 */
package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.activity.home.SaoErrorActivity;
import com.dorrodor.ui.activity.home.SecKillShakeActivity;
import com.dorrodor.ui.activity.home.Shop8Activity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.fragment.detail.GoodsEvaluateFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Seckill list and detail: the time window, the buy, missed, sold out, collect. */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    /** A signed-in user with a default address, as the address manager stores it. */
    static String buyer(String name) {
        // The token from logIn is what every later TestServer.post call passes to act as this
        // user.
        String token = TestServer.logIn(name, "pw").getString("token");
        // commit writes synchronously, so the address is in place before any screen built
        // afterwards reads UserDefaultAddr; the third test clears this same file to reach the
        // no-address case.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).edit().putString("name", "张三")
                .putString("cellPhone", "13800000000").putString("address", "城南路 1 号").putString("postCode", "250000").commit();
        return token;
    }

    /** The detail as the recognition screens (fromSao) or the list start it, once its seckill has arrived. */
    static Shop8DetailActivity detail(String id, boolean fromSao) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Shop8DetailActivity d = Robolectric.buildActivity(Shop8DetailActivity.class, new Intent(app, Shop8DetailActivity.class)
                .putExtra("meGoodsSeckillId", id).putExtra("fromSao", fromSao)).setup().get();
        // If the count text stays empty for 10000 ms the seckill data never arrived, and the test
        // fails here rather than on a later tap.
        assertTrue(TestServer.waitFor(() -> ((TextView) d.findViewById(R.id.text_counttotle)).getText().length() > 0, 10000));
        TestServer.clearStarted(); // the screen's guide overlay
        return d;
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s). Intents for other screens are taken off
     * the queue and dropped, so an unrelated start ahead of the wanted one does not block it.
     * Returns null on timeout, and callers either assert non-null or dereference it.
     */
    static Intent started(Class<?> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            // A condition that never holds makes waitFor simply pause its full 100 ms between
            // polls.
            TestServer.waitFor(() -> false, 100);
        }
        return null;
    }

    @Test
    public void theListOpensASeckillWhoseBuyOrdersItIntoThePayment() throws Exception {
        String token = buyer("seckill-buyer");
        Application app = RuntimeEnvironment.getApplication();
        // the seckill list is a fragment nothing places: shown in a plain host
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Shop8Activity list = new Shop8Activity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
        // Runs the add now, so list.getView() on the next line is not null.
        host.getSupportFragmentManager().executePendingTransactions();
        ListView rows = ((PullToRefreshListView) list.getView().findViewById(R.id.list_content)).getRefreshableView();
        // Row 0 is the list's header, so a count above 3 means at least three seckill rows follow
        // it.
        assertTrue(TestServer.waitFor(() -> rows.getAdapter().getCount() > 3, 10000));
        for (int i = 1; i <= 3; i++) { // the three seckills of one goods each show its original price
            // A null convertView makes the adapter build a fresh row, so the price is read from a
            // newly bound view.
            assertEquals("198.00", TestServer.text(rows.getAdapter().getView(i, null, rows), R.id.text_originalprice));
        }
        // Both searches start at 1 to skip the header. They assume ids 9001 and 9003 are listed;
        // otherwise getItem runs past the end and throws.
        int at = 1, open = 1;
        while (!"9001".equals(((MeGoodsSeckill) rows.getAdapter().getItem(at)).getId())) {
            at++;
        }
        while (!"9003".equals(((MeGoodsSeckill) rows.getAdapter().getItem(open)).getId())) {
            open++;
        }
        // one window from 2020 for longTime 315360000 seconds (ten years): open now, as its detail sells it
        assertEquals("正在进行", TestServer.text(rows.getAdapter().getView(open, null, rows), R.id.text_behind));
        TestServer.tapRow(rows, at);
        assertEquals("9001", started(Shop8DetailActivity.class).getStringExtra("meGoodsSeckillId"));

        // from the recognition screens: the buy orders it (type 2) and goes to pay; the Alipay stand-in answers unpaid
        String left = TestServer.post("me_goods_seckill_info.do", "token", token, "meGoodsSeckillId", "9001").getJSONObject("resultData")
                .getString("countRemain"); // 3 in the seed, less what ShakeTest's winner ordered if it ran first
        Shop8DetailActivity d = detail("9001", true);
        assertEquals("龙井秒杀", ((TextView) d.findViewById(R.id.title_shop_detail)).getText().toString());
        assertEquals("剩余" + left + "件", ((TextView) d.findViewById(R.id.text_counttotle)).getText().toString());
        // On a fresh detail the buy tap opens a confirm dialog, which has to be confirmed before
        // any order is placed.
        TestServer.tap(d.findViewById(R.id.text_seckill));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del)); // 继续抢购
        // The payment toast comes after the success toast, so the success message is checked with
        // showedToast over all toasts rather than as the latest.
        assertTrue(TestServer.waitFor(() -> "用户中途取消支付操作".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(ShadowToast.showedToast("恭喜您，抢购成功！"));
        JSONArray orders = TestServer.post("us_order_list.do", "token", token, "pageNo", "1").getJSONObject("resultData").getJSONArray("listUsOrders");
        // Index 0 of the first page is taken as the order just placed.
        JSONObject order = orders.getJSONObject(0);
        assertEquals("2", order.getString("type"));
        assertEquals(1, order.getIntValue("status")); // to pay
        assertEquals(String.valueOf(Integer.parseInt(left) - 1), TestServer.post("me_goods_seckill_info.do", "token", token, "meGoodsSeckillId", "9001").getJSONObject("resultData").getString("countRemain"));

        // its evaluate tab opens with the goods it reads
        TestServer.tap(d.findViewById(R.id.text_evaluate_gdetail));
        // Lets the fragment transaction queued by the tab tap run before the container is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        GoodsEvaluateFragment evaluate = (GoodsEvaluateFragment) d.getSupportFragmentManager().findFragmentById(R.id.container_detail);
        // The evaluate fragment gets the seckill id under the key meGoodsId.
        assertEquals("9001", evaluate.getArguments().getString("meGoodsId"));

        // collect, type 4
        TestServer.tap(d.findViewById(R.id.layout_collection));
        assertTrue(TestServer.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // isCollect changes to "1" on the server, not just in the toast.
        assertEquals("1", TestServer.post("me_goods_seckill_info.do", "token", token, "meGoodsSeckillId", "9001").getJSONObject("resultData").getString("isCollect"));
    }

    @Test
    public void outsideItsWindowItIsMissedAndSoldOutShowsTheErrorPage() throws Exception {
        buyer("seckill-late");
        // 9002 lies outside its time window.
        Shop8DetailActivity closed = detail("9002", true);
        // With this flag false, the test taps no confirm dialog: the tap goes straight to the buy,
        // unlike the first test.
        closed.getSharedPreferences("ViewState", Context.MODE_PRIVATE).edit().putBoolean("seckillDialogVisibal", false).commit();
        TestServer.tap(closed.findViewById(R.id.text_seckill));
        assertTrue(TestServer.waitFor(() -> "抱歉，您没有抢到!".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // 9003 is sold out; from the recognition path this opens the error page rather than
        // showing a toast.
        TestServer.tap(detail("9003", true).findViewById(R.id.text_seckill));
        Intent error = started(SaoErrorActivity.class);
        // The default false makes a missing isSufficient extra fail the check.
        assertTrue(error.getBooleanExtra("isSufficient", false));
        SaoErrorActivity page = Robolectric.buildActivity(SaoErrorActivity.class, error).setup().get();
        assertEquals("很遗憾，商品已被抢光了", ((TextView) page.findViewById(R.id.text_sao_error)).getText().toString());
    }

    @Test
    public void fromTheListTheTimeWindowDecidesTheShakeAndAnAddressIsNeeded() throws Exception {
        buyer("seckill-shaker");
        // fromSao false: in its window, 9001 goes on to the shake screen instead of ordering
        // directly.
        Shop8DetailActivity open = detail("9001", false);
        open.getSharedPreferences("ViewState", Context.MODE_PRIVATE).edit().putBoolean("seckillDialogVisibal", false).commit();
        TestServer.tap(open.findViewById(R.id.text_seckill));
        Intent shake = started(SecKillShakeActivity.class);
        assertEquals("9001", shake.getStringExtra("meGoodsSeckillId"));
        // The merchant id extra carries "9001" too, the value the shake screen is later started
        // with in ShakeTest.
        assertEquals("9001", shake.getStringExtra("meMerchantId"));
        assertEquals("龙井秒杀", shake.getStringExtra("goodsName"));

        TestServer.tap(detail("9002", false).findViewById(R.id.text_seckill));
        // The toast is checked with no wait, so the outside-window refusal is decided on the tap
        // itself, without a server round-trip.
        assertEquals("不在抢购时间段内", ShadowToast.getTextOfLatestToast());

        // Removing the stored address sends the same in-window tap to the address manager instead
        // of the shake screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).edit().clear().commit();
        TestServer.tap(detail("9001", false).findViewById(R.id.text_seckill));
        assertNotNull(started(AddressManagerActivity.class));
    }
}
