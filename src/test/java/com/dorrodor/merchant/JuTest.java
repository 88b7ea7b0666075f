/*
 * These tests run the pre-order goods flow against `TestServer`'s seeded data. The shared
 * `detail()` helper logs in and loads the tab list, finds the goods with id 9001, and builds its
 * detail screen from the intent the row tap started. Every later screen is built the same way,
 * from the intent the previous tap started, so each step checks the real extras passed along.
 * Content that arrives from the server is polled with `TestServer.waitFor` for up to ten seconds.
 * The first test walks the detail's side screens; the second buys through a cycle, checks the
 * server's sold count, and buys outright.
 */
package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.merchant.MeCustom;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsAttributeActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsPictureActivity;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.ui.activity.ju.GoodsEvaluateActivity;
import com.dorrodor.ui.activity.ju.JuAttributeActivity;
import com.dorrodor.ui.activity.ju.JuGoodsDetailActivity;
import com.dorrodor.ui.activity.ju.JuNoticeActivity;
import com.dorrodor.ui.activity.ju.PricePKActivity;
import com.dorrodor.ui.activity.ju.TabJuActivity;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pre-order ("Ju") goods: list, detail and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class JuTest {

    /**
     * Each call takes one intent off the activity's queue, so a second call after a single tap
     * returns null.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static JuGoodsDetailActivity detail() throws Exception {
        TestServer.get();
        // Both tests log in as the same buyer, and the buying test later reads back server data
        // under this account.
        TestServer.logIn("ju-buyer", "pw");
        Application app = RuntimeEnvironment.getApplication();
        TabJuActivity tab = Robolectric.buildActivity(TabJuActivity.class).setup().get(); // nothing starts it: as Android would
        ListView rows = ((PullToRefreshListView) tab.findViewById(R.id.list_ju)).getRefreshableView();
        // Position 0 is never read as a goods row. The wait therefore needs a row beyond it, and
        // the search below starts at 1.
        assertTrue(TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000));
        int at = 1;
        // The search has no upper bound. If 9001 is missing, `getItem` runs past the end and
        // throws before any assertion.
        while (!"9001".equals(((MeCustom) rows.getAdapter().getItem(at)).getId())) {
            at++;
        }
        TestServer.tapRow(rows, at);
        Intent open = next(tab);
        assertEquals("9001", open.getStringExtra("meCustomId"));
        // The detail is built from the captured intent, so it loads by the "meCustomId" the list
        // actually passed.
        JuGoodsDetailActivity d = Robolectric.buildActivity(JuGoodsDetailActivity.class, open).setup().get();
        // The goods name is the sign that the detail response has been applied. The price, comment
        // count and cycles checked next rely on it.
        assertTrue(TestServer.waitFor(() -> "龙井预订".equals(((TextView) d.findViewById(R.id.text_goods_name)).getText().toString()), 10000));
        return d;
    }

    @Test
    public void theDetailShowsItsCyclesCommentsAndOpensPicturesPricesNoticeAndComments() throws Exception {
        JuGoodsDetailActivity d = detail();
        assertEquals("168.00", ((TextView) d.findViewById(R.id.text_goods_price)).getText().toString());
        assertEquals("1", ((TextView) d.findViewById(R.id.text_goods_evaluate)).getText().toString());
        ListView cycles = (ListView) d.findViewById(R.id.list_ju_cycle);
        // The seed holds three cycles. Row 2 is the full one that the second test taps.
        assertEquals(3, cycles.getAdapter().getCount());
        // the first cycle, 4 of 10 sold: its bar fills 4/10 of the screen's 720 px less two 10dp margins
        assertEquals((int) ((720 - 40) * 0.4), cycles.getAdapter().getView(0, null, cycles).findViewById(R.id.view_bg_forward).getLayoutParams().width);

        TestServer.tap(d.findViewById(R.id.layout_goods_name));
        Intent pictures = next(d);
        assertEquals(GoodsPictureActivity.class.getName(), pictures.getComponent().getClassName());
        // The picture screen is built from the started intent. Its fragment's "paths" argument
        // shows which image URLs the detail passed on.
        GoodsPictureActivity p = Robolectric.buildActivity(GoodsPictureActivity.class, pictures).setup().get();
        GoodsDetailFragment shown = (GoodsDetailFragment) p.getSupportFragmentManager().findFragmentById(R.id.layout_title_fmg);
        // The first path is the `zbb.pic` system property plus the goods' detail image path.
        assertEquals(System.getProperty("zbb.pic") + "goods/9001-d.png", shown.getArguments().getStringArrayList("paths").get(0));

        TestServer.tap(d.findViewById(R.id.layout_price_pk));
        PricePKActivity pk = Robolectric.buildActivity(PricePKActivity.class, next(d)).setup().get();
        ListView prices = (ListView) pk.findViewById(R.id.list_title_list);
        assertEquals(1, prices.getAdapter().getCount());
        // Only the row's tail is compared: the price and the view count.
        assertTrue(((String) prices.getAdapter().getItem(0)).endsWith("￥188.00  浏览36"));
        TestServer.tapRow(prices, 0);
        // A price row opens an `ACTION_VIEW` intent for the system to handle, not a screen of the
        // app.
        assertEquals(Intent.ACTION_VIEW, next(pk).getAction());

        TestServer.tap(d.findViewById(R.id.layout_add_needknow));
        JuNoticeActivity notice = Robolectric.buildActivity(JuNoticeActivity.class, next(d)).setup().get();
        // The notice page is a `WebView`, and its shadow records the URL it was told to load.
        String url = shadowOf((WebView) notice.findViewById(R.id.webview_userdeal)).getLastLoadedUrl();
        // The URL is fetched from `TestServer`, and a non-empty body shows it points at a page the
        // server serves.
        assertFalse(TestServer.get(url).isEmpty());

        TestServer.tap(d.findViewById(R.id.layout_goods_evaluate));
        GoodsEvaluateActivity comments = Robolectric.buildActivity(GoodsEvaluateActivity.class, next(d)).setup().get();
        // Both tab counts are set from the detail's data before the list arrives. The list itself
        // is polled just below.
        assertEquals("(1)", ((TextView) comments.findViewById(R.id.text_num_tab1)).getText().toString());
        assertEquals("(1)", ((TextView) comments.findViewById(R.id.text_num_tab2)).getText().toString()); // its one good comment
        ListView list = (ListView) comments.findViewById(R.id.list_evaluate);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
    }

    @Test
    public void aCycleWithRoomOrTheGoodsAreBoughtAndAFullCycleIsRefused() throws Exception {
        JuGoodsDetailActivity d = detail();
        TestServer.tap(d.findViewById(R.id.text_add_bang));
        JuAttributeActivity cycles = Robolectric.buildActivity(JuAttributeActivity.class, next(d)).setup().get();
        ListView rows = (ListView) cycles.findViewById(R.id.list_ju_attribute);
        // `TestServer.row` gives the row's view so the tap can hit the item layout inside it, as
        // the adapter's click handling needs.
        TestServer.tap(TestServer.row(rows, 2).findViewById(R.id.layout_bang_item)); // 5 of 5 sold
        // A full cycle is refused with a toast and starts nothing, so the next intent below is the
        // one from the OK button.
        assertEquals("此磅已满", ShadowToast.getTextOfLatestToast());
        TestServer.tap(TestServer.row(rows, 0).findViewById(R.id.layout_bang_item));
        // Idling lets the selection of cycle 0 take effect before OK reads it.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tap(cycles.findViewById(R.id.text_attribute_ok));
        Intent submit = next(cycles);
        assertEquals(UserIndentSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The submit form receives the chosen cycle's id, not the goods id, under
        // "meCustomPropId".
        assertEquals("9001", submit.getStringExtra("meCustomPropId"));
        String token = SeckillTest.buyer("ju-buyer"); // with a default address
        UserIndentSubmitActivity form = Robolectric.buildActivity(UserIndentSubmitActivity.class, submit).setup().get();
        assertEquals("158.00", TestServer.text(form, R.id.text_totalprice)); // the goods, count 1, at the cycle's price
        TestServer.tap(form.findViewById(R.id.btn_go));
        Intent[] pay = new Intent[1];
        // The holder array lets the lambda store the intent it polls for. The pay intent appears
        // only after the order call returns.
        assertTrue(TestServer.waitFor(() -> (pay[0] = next(form)) != null, 10000));
        UsOrder order = (UsOrder) ((java.util.List<?>) pay[0].getSerializableExtra("usOrderList")).get(0);
        assertEquals("9001", order.getInnerUsGoodsList().get(0).getMeGoodsId());
        assertEquals("1", order.getInnerUsGoodsList().get(0).getCount());
        assertEquals("158.00", order.getPrice()); // stored at the cycle's price, sold against it
        // Cycle 0 started with 4 of 10 sold, so one bought unit makes the server report 5.
        assertEquals("5", TestServer.post("me_custom_info.do", "token", token, "meCustomId", "9001").getJSONObject("resultData")
                .getJSONArray("innerMeCustomProp").getJSONObject(0).getString("countSale"));

        // The same detail, still alive, now buys outright. That path goes through the attribute
        // screen rather than the cycle list.
        TestServer.tap(d.findViewById(R.id.text_buy));
        Intent attribute = next(d);
        assertEquals(GoodsAttributeActivity.class.getName(), attribute.getComponent().getClassName());
        // Style 2 is the mode the detail asks of the attribute screen. OK then starts the submit
        // form with the goods id and count.
        assertEquals(2, attribute.getIntExtra("style", 0));
        GoodsAttributeActivity buy = Robolectric.buildActivity(GoodsAttributeActivity.class, attribute).setup().get();
        TestServer.tap(buy.findViewById(R.id.text_ok));
        Intent now = next(buy);
        assertEquals(UserIndentSubmitActivity.class.getName(), now.getComponent().getClassName());
        assertEquals("9001", now.getStringExtra("meGoodsId"));
        // The count travels as a string, and confirming without a change gives "1".
        assertEquals("1", now.getStringExtra("count"));
    }
}
