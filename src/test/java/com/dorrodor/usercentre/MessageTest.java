/*
 * Tests the message centre, reached by tapping row 5 of the user centre, with messages seeded on
 * the test server through UserCentreRoutes.message. Pages are requested by synthetic pull
 * gestures: pullUp asks for the next page and pullDown reloads the first. The ListView's count
 * includes one header row for the pull, so a page of ten shows 11 rows and two pages of twelve
 * messages show 13. Messages therefore start at position 1.
 */
package com.dorrodor.usercentre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.stubserver.TryRoutes;
import com.dorrodor.stubserver.UserCentreRoutes;
import com.dorrodor.ui.activity.user.MessageCenterActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Message centre: the user's messages by page, newest first; a tap deletes one; the unread count follows. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Inflates a fresh view for the position through the adapter, so it works whether or not that
     * row is on screen.
     */
    private static String shown(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_message_content)).getText().toString();
    }

    /** Drags the list up from its end and lets go, as a user asks for the next page. */
    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Selecting the last row puts the list at its end, and the idle lets the selection take
        // effect before any touch arrives.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Every event uses the same time t as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        // Each step is {action, offset}: a down at 0, a short move of 30 px, a long move to 400
        // px, then release at 400 px. Subtracting the offset moves the finger upward, so with y =
        // height - 10 it ends at height - 410.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, y - step[1], 0));
        }
    }

    /** Drags the list down from its top and lets go, as a user asks for the first page again. */
    private static void pullDown(PullToRefreshListView pull) {
        pull.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // This mirrors pullUp: the finger starts 10 px below the top and the offset is added, so
        // the gesture ends at y = 410.
        float x = pull.getWidth() / 2f, y = 10;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, y + step[1], 0));
        }
    }

    @Test
    public void aPullDownHidesTheEmptyTipAndStartsThePagesAgain() throws Exception {
        JSONObject user = TestServer.logIn("reader15", "pw15");
        UserCentre centre = new UserCentre();
        // Waits until the user centre list has more than five children, so that row 5 exists
        // before it is tapped.
        assertTrue(TestServer.waitFor(() -> centre.rows().getChildCount() > 5, 5000));
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class, centre.tap(5)).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.list_messagecenter);
        ListView list = pull.getRefreshableView();
        android.view.View tip = a.findViewById(R.id.imageView1);
        assertTrue(TestServer.waitFor(() -> tip.getVisibility() == android.view.View.VISIBLE, 5000)); // no messages yet
        // The messages are seeded only after the screen has loaded its empty first page, so only
        // the pull down below can bring them in.
        for (int i = 1; i <= 12; i++) {
            UserCentreRoutes.message(TestServer.get(), user.getString("id"), "1", "消息" + i);
        }
        pullDown(pull);
        assertTrue(TestServer.waitFor(() -> list.getCount() == 11, 5000));
        assertEquals(android.view.View.GONE, tip.getVisibility());

        pullUp(pull);
        // Page 2 adds the remaining two messages: 11 + 2 = 13.
        assertTrue(TestServer.waitFor(() -> list.getCount() == 13, 5000));
        // Pulling down must reset the paging: the list drops back to 11 rows, and the next pull up
        // yields 13 again instead of asking past the last page.
        pullDown(pull);
        assertTrue(TestServer.waitFor(() -> list.getCount() == 11, 5000));
        pullUp(pull); // page 2 again
        assertTrue(TestServer.waitFor(() -> list.getCount() == 13, 5000));
        // Position 12, the last row, holds the oldest message.
        assertEquals("消息1", shown(list, 12));
    }

    @Test
    public void messagesListByPageDeleteAndTheUnreadCountFollows() throws Exception {
        JSONObject user = TestServer.logIn("reader12", "pw12");
        for (int i = 1; i <= 12; i++) {
            UserCentreRoutes.message(TestServer.get(), user.getString("id"), "1", "消息" + i);
        }
        UserCentre centre = new UserCentre();
        // All twelve seeded messages are unread before the screen opens.
        assertTrue(TestServer.waitFor(() -> "12".equals(centre.badge(5)), 5000));
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class, centre.tap(5)).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.list_messagecenter);
        ListView list = pull.getRefreshableView();
        assertTrue(TestServer.waitFor(() -> list.getCount() == 11, 5000)); // the pull header and page 1
        assertEquals("消息12", shown(list, 1));
        // The list is newest first: positions 1 to 10 hold messages 12 down to 3.
        assertEquals("消息3", shown(list, 10));

        pullUp(pull);
        assertTrue(TestServer.waitFor(() -> list.getCount() == 13, 5000));
        assertEquals("消息1", shown(list, 12));
        pullUp(pull);
        // With all twelve listed, a third pull up only shows the last-page toast, and the count
        // stays at 13.
        assertTrue(TestServer.waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(13, list.getCount());

        // Scrolls back to the top so the newest row is laid out before it is tapped.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tapRow(list, 1); // the newest
        // Tapping a row opens a popup whose button deletes that message.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestServer.tap(popup.getContentView().findViewById(R.id.tvCancleCollect));
        assertTrue(TestServer.waitFor(() -> list.getCount() == 12, 5000));
        assertEquals("消息11", shown(list, 1));
        assertFalse(popup.isShowing());

        a.finish();
        // Pausing and resuming the main screen makes the user centre fetch the unread count again.
        centre.comeBack();
        assertTrue(TestServer.waitFor(() -> centre.badge(5) == null, 5000)); // what was listed counts as read
        // A message added after the listing is unread, so the badge shows 1.
        UserCentreRoutes.message(TestServer.get(), user.getString("id"), "2", "新消息");
        centre.comeBack();
        assertTrue(TestServer.waitFor(() -> "1".equals(centre.badge(5)), 5000));
    }

    @Test
    public void aShippedOrderAndAnApprovedTryoutEachLeaveOneMessage() throws Exception {
        JSONObject user = TestServer.logIn("notified12", "pw12");
        String token = user.getString("token");
        // Applies for a tryout directly on the server; the returned resultData carries the id that
        // TryRoutes.send approves below.
        JSONObject applied = (JSONObject) UserCentre.post("us_try_new_add.do", "token", token, "tryType", "0", "jsonData",
                "{\"meGoodsTryId\":\"10001\",\"shipType\":\"2\",\"pickUpAddr\":\"一号取货点\",\"singlePerson\":\"张三\",\"singlePhone\":\"13800000000\"}");
        UserCentre.post("us_order_add.do", "token", token, "jsonData", "{\"type\":\"1\",\"singleName\":\"张三\",\"singlePhone\":\"13800000000\","
                + "\"singleAddress\":\"城南路 1 号\",\"innerUsGoodsList\":[{\"meGoodsId\":\"2\",\"count\":1}]}");
        String orderId = null, orderCode = null;
        // Scans the server's order rows for the one owned by this user, to learn its id and code.
        for (JSONObject o : BuyRoutes.rows(TestServer.get(), "orders")) {
            if (user.getString("id").equals(o.getString("usUserId"))) {
                orderId = o.getString("id");
                orderCode = o.getString("orderCode");
            }
        }
        UserCentre centre = new UserCentre();
        assertTrue(TestServer.waitFor(() -> centre.rows().getChildCount() > 5, 5000));
        assertNull(centre.badge(5)); // nothing shipped or approved yet

        // Both steps happen on the server side, and each is expected to leave one message for the
        // user.
        BuyRoutes.ship(TestServer.get(), orderId, "shentong", "ST100");
        TryRoutes.send(TestServer.get(), applied.getString("id"), "sf", "顺丰", "SF101");
        centre.comeBack();
        assertTrue(TestServer.waitFor(() -> "2".equals(centre.badge(5)), 5000));
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class, centre.tap(5)).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_messagecenter)).getRefreshableView();
        // One header row plus the two messages.
        assertTrue(TestServer.waitFor(() -> list.getCount() == 3, 5000));
        // The tryout message was left after the shipping one, so it is the newest and comes first.
        assertEquals("您申请的试用 纯棉衬衫已通过审核", shown(list, 1));
        assertEquals("您的订单" + orderCode + "已发货", shown(list, 2));
        centre.comeBack();
        assertTrue(TestServer.waitFor(() -> centre.badge(5) == null, 5000)); // read, and not left again
    }
}
