/*
 * These tests drive the merchant screens against `TestServer`'s seeded merchants: category
 * screening into a paged grid, the merchant detail, and the events and question-and-reply screens.
 * Each test logs in its own account before building any screen. Started intents are read from the
 * application's shadow, so one helper serves whichever screen did the starting. Server-backed
 * content is polled with `TestServer.waitFor` for up to ten seconds. Some results are then checked
 * by calling the server's endpoints directly with `TestServer.post`.
 */
package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.common.CmCategory;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.BDMapActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.dorrodor.ui.activity.ClassifyScreenActivity;
import com.dorrodor.ui.activity.coupon.CouponListActivity;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.activity.home.AissListActivity;
import com.dorrodor.ui.activity.home.MerchantEventActivity;
import com.dorrodor.ui.activity.home.MerchantEventDetailActivity;
import com.dorrodor.ui.activity.home.MerchantQAActivity;
import com.dorrodor.ui.activity.home.MerchantQAReplyActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Merchant list and detail: list by category, detail, ask, collect, dial, events, questions and replies. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    /**
     * Each call takes one intent off the queue and returns null when nothing was started since the
     * last call.
     */
    static Intent next(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The names a merchant grid shows once its page has arrived. */
    static java.util.List<String> names(GridView grid) {
        // Each adapter item is cast to `MeMerchant`, so a grid holding any other item type fails
        // here.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((MeMerchant) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** A finger drawn down or up over the view, as the pull-to-refresh list takes it. */
    static void drag(android.view.View v, float fromY, float toY) {
        // All four events share one down time, t. The moves are spaced 50 ms apart so the view
        // sees a gesture in progress and not a tap.
        long t = android.os.SystemClock.uptimeMillis();
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The midway move lets the view see motion before the finger reaches its end point. It
        // then takes the drag as a pull rather than a jump.
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void screeningByCategoryListsItsMerchantsAndATapOpensOne() throws Exception {
        TestServer.get();
        TestServer.logIn("merchant-list", "pw");
        Application app = RuntimeEnvironment.getApplication();
        // category screening in merchant mode, as the merchant list's screening icon starts it
        ClassifyScreenActivity screening = Robolectric.buildActivity(ClassifyScreenActivity.class,
                new Intent(app, ClassifyScreenActivity.class).putExtra("fromMerchant", true)).setup().get();
        GridView categories = (GridView) screening.findViewById(R.id.gridView_classify);
        // The categories come from the server, so the grid is empty until that response lands.
        assertTrue(TestServer.waitFor(() -> categories.getAdapter().getCount() > 0, 10000));
        int at = 0;
        // The search has no bound, so a missing category "51" ends in an out-of-range `getItem`
        // rather than a failed assertion.
        while (!"51".equals(((CmCategory) categories.getAdapter().getItem(at)).getId())) {
            at++;
        }
        TestServer.tapRow(categories, at);
        Intent start = next(app);
        assertEquals(AissListActivity.class.getName(), start.getComponent().getClassName());
        AissListActivity list = Robolectric.buildActivity(AissListActivity.class, start).setup().get();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() > 0, 10000));
        // one page (14 a page): a pull-up finds no more, a pull-down refreshes
        PullToRefreshGridView pull = (PullToRefreshGridView) list.findViewById(R.id.pull_refresh_grid);
        // A pull-up only asks for more while the grid is at its last row, and the idle lets the
        // new selection lay out first.
        grid.setSelection(grid.getCount() - 1); // scrolled to the end
        shadowOf(Looper.getMainLooper()).idle();
        // Moving from y 600 to y 100 draws the finger upward at the end of the grid, which asks
        // for the next page.
        drag(pull, 600, 100);
        // The seed fills less than one page of 14, so the next page is reported as the last one.
        assertTrue(TestServer.waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        int shown = grid.getAdapter().getCount();
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving from y 100 to y 600 at the top draws the finger downward, which reloads the first
        // page.
        drag(pull, 100, 600);
        assertTrue(TestServer.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refresh replaces the rows instead of appending them, so the count is unchanged.
        assertEquals(shown, grid.getAdapter().getCount());
        // `indexOf` gives -1 if the merchant is absent, and the tap on that row would fail.
        int tea = names(grid).indexOf("兰亭茶舍");
        assertTrue(names(grid).contains("北街面馆"));
        TestServer.tapRow(grid, tea);
        Intent detail = next(app);
        assertEquals(AissDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The grid tap passes the merchant's id as "meMerchantId", the same extra the detail tests
        // build by hand.
        assertEquals("9001", detail.getStringExtra("meMerchantId"));

        // a business area lists its merchants only
        start = new Intent(app, AissListActivity.class).putExtra("fromBusinessArea", true).putExtra("businessArea", "2");
        // With "fromBusinessArea" set, the list filters on area "2" rather than on a category.
        GridView area = ((PullToRefreshGridView) Robolectric.buildActivity(AissListActivity.class, start).setup().get()
                .findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertTrue(TestServer.waitFor(() -> area.getAdapter().getCount() > 0, 10000));
        assertTrue(names(area).contains("北街面馆"));
        assertFalse(names(area).contains("兰亭茶舍"));
    }

    @Test
    public void detailShowsTheMerchantAndTakesAQuestionACollectAndADial() throws Exception {
        TestServer.get();
        String token = TestServer.logIn("merchant-detail", "pw").getString("token");
        Application app = RuntimeEnvironment.getApplication();
        AissDetailActivity d = Robolectric.buildActivity(AissDetailActivity.class,
                new Intent(app, AissDetailActivity.class).putExtra("meMerchantId", "9001")).setup().get();
        // The shop name marks the detail response as applied. The phone, event count and coupon
        // rows checked next come with it.
        assertTrue(TestServer.waitFor(() -> TestServer.text(d, R.id.text_shopname).equals("兰亭茶舍"), 10000));
        assertEquals("010-5550101", TestServer.text(d, R.id.text_phone));
        assertEquals("(2)", TestServer.text(d, R.id.text_event_count));
        assertEquals(2, ((ListView) d.findViewById(R.id.list_aiss_coupon)).getAdapter().getCount());
        // The question count is read before asking, because the checks below compare against it.
        int questions = ((ListView) d.findViewById(R.id.list_qa_mini)).getAdapter().getCount();

        // an empty question is refused on the screen
        TestServer.tap(d.findViewById(R.id.text_reply_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_reply_content)).setText("有包间吗？");
        TestServer.tap(d.findViewById(R.id.text_reply_send));
        assertTrue(TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The small list shows at most two questions while the count text shows all of them. So
        // with 3 seeded, the list holds 2 and the text reads "(4)".
        assertTrue(TestServer.waitFor(() -> ((ListView) d.findViewById(R.id.list_qa_mini)).getAdapter().getCount() == Math.min(2, questions + 1)
                && TestServer.text(d, R.id.text_qa_count).equals("(" + (questions + 1) + ")"), 10000));

        TestServer.tap(d.findViewById(R.id.layout_collection));
        assertTrue(TestServer.waitFor(() -> "恭喜您，收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Reading `isCollect` back from the server shows that the tap changed stored state, not
        // just the toast. The second tap turns it back to "0".
        assertEquals("1", TestServer.post("me_merchant_new_info.do", "token", token, "meMerchantId", "9001").getJSONObject("resultData").getString("isCollect"));
        TestServer.tap(d.findViewById(R.id.layout_collection));
        assertTrue(TestServer.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("0", TestServer.post("me_merchant_new_info.do", "token", token, "meMerchantId", "9001").getJSONObject("resultData").getString("isCollect"));

        TestServer.tap(d.findViewById(R.id.image_screening)); // share: the stand-in takes it
        // The share call is recorded in a static list, and the last entry is the one this tap
        // made.
        java.util.Map<String, Object> share = OnekeyShare.shared.get(OnekeyShare.shared.size() - 1);
        assertEquals("兰亭茶舍", share.get("text"));
        // The shared link is `NewAPI.shareLifeCircle` followed by the merchant id.
        assertEquals(NewAPI.shareLifeCircle + "9001", share.get("url"));
        TestServer.tap(d.findViewById(R.id.layout_shop_phone));
        Intent dial = next(app);
        // `ACTION_DIAL` opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-5550101", dial.getDataString());
        TestServer.tap(d.findViewById(R.id.layout_shop_addr));
        Intent map = next(app);
        assertEquals(BDMapActivity.class.getName(), map.getComponent().getClassName());
        // The float extra is compared within 0.001.
        assertEquals(39.88f, map.getFloatExtra("latitude", 0), 0.001);
        TestServer.tap(d.findViewById(R.id.text_aiss_coupon_more));
        Intent coupons = next(app);
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("9001", coupons.getStringExtra("meMerchantId"));
    }

    @Test
    public void detailRefusesAnUnknownTokenAndAMerchantWithoutPlace() throws Exception {
        TestServer.get();
        // An unknown token gets status 2. An unknown merchant and an empty comment each get status
        // 3, all straight from the server.
        assertEquals(2, TestServer.post("me_merchant_new_info.do", "token", "nobody", "meMerchantId", "9001").getIntValue("status"));
        String token = TestServer.logIn("merchant-noplace", "pw").getString("token");
        assertEquals(3, TestServer.post("me_merchant_new_info.do", "token", token, "meMerchantId", "404").getIntValue("status"));
        assertEquals(3, TestServer.post("us_merchant_comment_add.do", "token", token, "jsonData", "{\"meMerchantId\":\"9001\",\"content\":\"\"}").getIntValue("status"));
        Application app = RuntimeEnvironment.getApplication();
        AissDetailActivity d = Robolectric.buildActivity(AissDetailActivity.class,
                new Intent(app, AissDetailActivity.class).putExtra("meMerchantId", "9002")).setup().get();
        assertTrue(TestServer.waitFor(() -> TestServer.text(d, R.id.text_shopname).equals("北街面馆"), 10000));
        // Merchant 9002 is seeded without coordinates, so the address tap below is refused.
        assertEquals("13800009002", TestServer.text(d, R.id.text_phone)); // no landline: the mobile
        TestServer.tap(d.findViewById(R.id.layout_shop_addr));
        // Missing coordinates raise a toast instead of opening the map.
        assertEquals("经纬度错误", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the queue is empty and the helper returns null.
        assertNull(next(app));
        TestServer.tap(d.findViewById(R.id.text_event_more));
        // With no events the more link shows a toast and opens no list.
        assertEquals("暂无更多活动", ShadowToast.getTextOfLatestToast());
        // a visitor's question is not sent: the login window
        app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isRegister", false).commit();
        ((EditText) d.findViewById(R.id.edit_reply_content)).setText("在吗？");
        // With `isRegister` set to false, the screen treats the user as a visitor and prompts for
        // login instead of sending.
        TestServer.tap(d.findViewById(R.id.text_reply_send));
        assertEquals("您还没有登录，请先登录或注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsOpenTheirPageServedFromTheEventsText() throws Exception {
        TestServer.get();
        TestServer.logIn("merchant-events", "pw");
        Application app = RuntimeEnvironment.getApplication();
        AissDetailActivity d = Robolectric.buildActivity(AissDetailActivity.class,
                new Intent(app, AissDetailActivity.class).putExtra("meMerchantId", "9001")).setup().get();
        // The detail is awaited so the events link has the event data to hand on.
        assertTrue(TestServer.waitFor(() -> TestServer.text(d, R.id.text_event_count).equals("(2)"), 10000));
        TestServer.tap(d.findViewById(R.id.text_event_more));
        MerchantEventActivity events = Robolectric.buildActivity(MerchantEventActivity.class, next(app)).setup().get();
        ListView list = (ListView) events.findViewById(R.id.list_merchantevent);
        assertEquals(2, list.getAdapter().getCount());
        TestServer.tapRow(list, 1); // an event without text
        assertEquals("商家活动描述为空", ShadowToast.getTextOfLatestToast());
        TestServer.tapRow(list, 0);
        Intent open = next(app);
        // Row 0's id is passed as "cmActivityId", and the page screen loads its text by it.
        assertEquals("9001", open.getStringExtra("cmActivityId"));
        MerchantEventDetailActivity page = Robolectric.buildActivity(MerchantEventDetailActivity.class, open).setup().get();
        // The event page is a `WebView`, so its content is checked by fetching the URL its shadow
        // recorded.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_merchantevent)).getLastLoadedUrl();
        assertTrue(TestServer.get(url).contains("每周六下午三点，古琴雅集，茶资半价。"));
    }

    @Test
    public void aQuestionsRepliesShowAndAReplyToOneNamesItsWriter() throws Exception {
        TestServer.get();
        String token = TestServer.logIn("merchant-qa", "pw").getString("token");
        Application app = RuntimeEnvironment.getApplication();
        AissDetailActivity d = Robolectric.buildActivity(AissDetailActivity.class,
                new Intent(app, AissDetailActivity.class).putExtra("meMerchantId", "9001")).setup().get();
        // Both the question count and the shop name are awaited, so the link below opens with the
        // loaded data.
        assertTrue(TestServer.waitFor(() -> !TestServer.text(d, R.id.text_qa_count).isEmpty() && TestServer.text(d, R.id.text_shopname).equals("兰亭茶舍"), 10000));
        TestServer.tap(d.findViewById(R.id.text_qa_more));
        MerchantQAActivity qa = Robolectric.buildActivity(MerchantQAActivity.class, next(app)).setup().get();
        ListView list = (ListView) qa.findViewById(R.id.list_merchantevent);
        TestServer.tapRow(list, 0); // the seed's question, "周日营业吗？"
        Intent open = next(app);
        // The tapped question's id becomes "parentId", which groups the replies under it.
        assertEquals("9001", open.getStringExtra("parentId"));
        MerchantQAReplyActivity reply = Robolectric.buildActivity(MerchantQAReplyActivity.class, open).setup().get();
        ListView thread = (ListView) reply.findViewById(R.id.list_merchantevent);
        // The thread's first row is the question itself, so at least one row arrives even with no
        // replies.
        assertTrue(TestServer.waitFor(() -> thread.getAdapter() .getCount() >= 1, 10000));
        int before = thread.getAdapter().getCount();

        ((EditText) reply.findViewById(R.id.edit_reply_content)).setText("周日照常营业");
        TestServer.tap(reply.findViewById(R.id.text_reply_send));
        // The new reply shows once the thread holds one more row than before.
        assertTrue(TestServer.waitFor(() -> thread.getAdapter().getCount() == before + 1, 10000));

        // a tap on the question's row aims the next reply at its writer
        shadowOf(Looper.getMainLooper()).idle();
        // `getChildAt(0)` needs the rows laid out, which the idle just before ensures. Row 0 is
        // the question, so the reply is aimed at its writer.
        TestServer.tap(thread.getChildAt(0).findViewById(R.id.text_reply));
        shadowOf(Looper.getMainLooper()).idle();
        // The reply label becomes the prefix followed by the row writer's nickname and a colon.
        assertEquals("回复老茶客:", TestServer.text(reply, R.id.text_reply_merchantname));
        ((EditText) reply.findViewById(R.id.edit_reply_content)).setText("谢谢");
        TestServer.tap(reply.findViewById(R.id.text_reply_send));
        assertTrue(TestServer.waitFor(() -> thread.getAdapter().getCount() == before + 2, 10000));
        // The thread is read back from the server to see what was actually stored for the aimed
        // reply.
        JSONArray rows = TestServer.post("us_merchant_comment_info.do", "token", token, "parentId", "9001", "meMerchantId", "9001").getJSONArray("resultData");
        JSONObject last = rows.getJSONObject(rows.size() - 1);
        // The stored content is the label followed by a space and the typed text. The writer's
        // nickname is also kept in `replyUserNickname`.
        assertEquals("回复老茶客: 谢谢", last.getString("content"));
        assertEquals("老茶客", last.getString("replyUserNickname"));
        // The thread held `before` rows, the question among them, and gained two replies. With
        // before at 1 the question now counts 2 replies.
        assertEquals(String.valueOf(before + 1), rows.getJSONObject(0).getString("countReply"));
    }
}
