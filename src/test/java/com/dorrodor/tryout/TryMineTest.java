/*
 * Covers my try-outs from application to report: an application is made through the apply screen,
 * then tracked through the user centre's status tabs. apply() reads the new application's id back
 * from the stub server's tryApplications table. openMine() opens the screen the way the user
 * centre row does. page() switches tabs and waits for an exact row count. firstRow() redraws the
 * top row of whichever page is showing. The test moves the application on with TryRoutes.send and
 * the app's own receipt dialog, checking labels, tracking extras and the stored status at each
 * step. TryReportTest reuses apply, openMine and page.
 */
package com.dorrodor.tryout;

import static com.dorrodor.tryout.TryListTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.TryRoutes;
import com.dorrodor.stubserver.TryState;
import com.dorrodor.stubserver.ZbbServer;
import com.dorrodor.ui.activity.UserExpressActivity;
import com.dorrodor.ui.activity.UserSendReportActivity;
import com.dorrodor.ui.activity.tryy.ActivityTryParticulars;
import com.dorrodor.ui.fragment.user.UserCenterFragment;
import com.dorrodor.ui.fragment.user.UserTryFragment;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My try-outs, from the user centre's row, by status, with parcel tracking and confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class TryMineTest {

    /** Applies for a try-out by pick-up through the apply screen; returns the application's id. */
    static String apply(ZbbServer s, JSONObject user, String aid) throws InterruptedException {
        // The apply screen and contact filling come from TryApplyTest, so both classes submit
        // through the same screen.
        ActivityTryParticulars a = TryApplyTest.applyScreen(aid);
        TryApplyTest.contact(a, "赵六", "13600000000");
        TestServer.tap(a.findViewById(R.id.submit));
        assertTrue(TestServer.toast("商品申请试用成功"));
        // Matches on both the user's id and the try-out's id. get() throws if the submit stored no
        // such row, so a lost application fails here.
        return TryState.table(s, "tryApplications").stream().filter(r -> user.getString("id").equals(r.getString("usUserId"))
                && aid.equals(r.getString("meGoodsTryId"))).findFirst().get().getString("id");
    }

    /** My try-outs as the user centre's second row opens it. */
    static UserTryFragment openMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 5 of the main screen holds the user centre.
        UserCenterFragment centre = TestServer.tab(main, 5);
        ListView rows = (ListView) centre.getView().findViewById(R.id.list_usercenter);
        // Row index 1 is the centre's second row, which starts the my-try-outs screen.
        TestServer.tapRow(rows, 1);
        return Robolectric.buildActivity(UserTryFragment.class, started(UserTryFragment.class)).setup().get();
    }

    /** The list of the page on show, once it has n rows. */
    static ListView page(UserTryFragment mine, int tab, int n) throws InterruptedException {
        // The tab argument is a view id, such as R.id.linear_checking. The tap swaps the fragment
        // inside layout_container_user, and idle lets that commit run before the lookup.
        TestServer.tap(mine.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after each tap, because the previous page's list belongs to a fragment
        // that has been replaced.
        ListView list = (ListView) mine.getSupportFragmentManager().findFragmentById(R.id.layout_container_user)
                .getView().findViewById(R.id.list_user_alltrying);
        // Waits for exactly n rows. Passing 0 therefore checks that a tab is empty, and a surplus
        // row fails just as a missing one does.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n, 10000));
        return list;
    }

    /**
     * One application is taken through review, shipping, receipt and report.
     */
    @Test
    public void applicationShowsUnderItsStatusIsTrackedAndItsReceiptConfirmed() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryMine", "pw");
        String id = apply(s, user, "10001");
        UserTryFragment mine = openMine();
        ListView all = page(mine, R.id.linear_try_all, 1);
        View row = all.getAdapter().getView(0, null, all);
        // A fresh application appears under its first status label.
        assertEquals("审核中", TestServer.text(row, R.id.textcondition));
        assertEquals("试用 纯棉衬衫", TestServer.text(row, R.id.text_goodstitle));
        page(mine, R.id.linear_checking, 1);
        // the tapped tab is the one marked
        assertEquals(Color.RED, ((TextView) mine.findViewById(R.id.textchecking)).getCurrentTextColor());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.image_down_checking).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.image_down2).getVisibility());
        // The trying tab is still empty, since the application has not been sent.
        page(mine, R.id.linear_trying, 0);

        // Marks the application as sent on the server side, giving a courier code, courier name
        // and tracking number.
        TryRoutes.send(s, id, "shunfeng", "顺丰速运", "SF1001");
        // Tapping the all tab again reloads the list so the new status can be seen.
        all = page(mine, R.id.linear_try_all, 1);
        // firstRow redraws the row on every poll. A row drawn once would keep showing the old
        // label.
        assertTrue(TestServer.waitFor(() -> "已发货".equals(TestServer.text(firstRow(mine), R.id.textcondition)), 10000));
        TestServer.tap(TestServer.row(all, 0).findViewById(R.id.text_getkdxx));
        Intent track = started(UserExpressActivity.class);
        // The tracking number goes out as "expressCode" and the courier code as "cmExpressCode".
        assertEquals("SF1001", track.getStringExtra("expressCode"));
        assertEquals("shunfeng", track.getStringExtra("cmExpressCode"));
        UserExpressActivity parcel = Robolectric.buildActivity(UserExpressActivity.class, track).setup().get();
        ListView steps = (ListView) parcel.findViewById(R.id.list_express);
        assertTrue(TestServer.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1, 10000)); // taken by the courier
        // The receipt button opens a dialog, and its confirm_del button is what sends the change.
        TestServer.tap(TestServer.row(all, 0).findViewById(R.id.text_getgoods));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(TestServer.waitFor(() -> "已收货".equals(TestServer.text(firstRow(mine), R.id.textcondition)), 10000));
        // A confirmed receipt is stored as status "5", the same value TryServerRulesTest posts to
        // confirm receipt.
        assertEquals("5", TryState.row(s, "tryApplications", id).getString("status"));

        // Once received, the application appears under the trying tab with a report button.
        ListView using = page(mine, R.id.linear_trying, 1);
        TestServer.tap(TestServer.row(using, 0).findViewById(R.id.btn_sendreport));
        Intent report = started(UserSendReportActivity.class);
        // On the report screen "aid" is the application's id, not the try-out's, which travels as
        // "meGoodsTryId".
        assertEquals(id, report.getStringExtra("aid"));
        assertEquals("10001", report.getStringExtra("meGoodsTryId"));
    }

    /** The first row of the list on show, drawn afresh. */
    static View firstRow(UserTryFragment mine) {
        // Re-reads the container on every call, so it always follows whichever page is currently
        // showing.
        ListView list = (ListView) mine.getSupportFragmentManager().findFragmentById(R.id.layout_container_user)
                .getView().findViewById(R.id.list_user_alltrying);
        return list.getAdapter().getView(0, null, list);
    }
}
