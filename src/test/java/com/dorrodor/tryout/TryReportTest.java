/*
 * Writes a try-out report with a picture and four star ratings, and checks the refusals when it is
 * sent incomplete or too early. reportScreen() starts the report screen with the extras the trying
 * tab's button sends. pickPicture() taps the first plus slot, picks the gallery in the popup,
 * writes a small PNG to a temp file and returns its URI as the gallery result. The first test sets
 * the application to status 5 before writing and then reads the report back in three places. The
 * second test leaves the status as submitted, to hit the client checks first and then the server's
 * refusal.
 */
package com.dorrodor.tryout;

import static com.dorrodor.tryout.TryListTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.TryState;
import com.dorrodor.stubserver.ZbbServer;
import com.dorrodor.ui.activity.UserReportActivity;
import com.dorrodor.ui.activity.UserSendReportActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dorrodor.ui.fragment.detail.GoodsTryingFragment;
import com.dorrodor.ui.fragment.user.UserTryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing a try-out report with a picture and four ratings, then reading it from my reports and the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class TryReportTest {

    /** The report screen as the using tab's button opens it for a received try-out. */
    static UserSendReportActivity reportScreen(ZbbServer s, JSONObject user, String id) {
        // "aid" is the application's id here, while "meGoodsTryId" is the try-out's.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserSendReportActivity.class).putExtra("aid", id)
                .putExtra("meGoodsId", "1").putExtra("meGoodsTryId", "10001").putExtra("usUserId", user.getString("id"))
                .putExtra("name", "试用 纯棉衬衫").putExtra("imageurl", "upload/goods/1-a.png");
        return Robolectric.buildActivity(UserSendReportActivity.class, i).setup().get();
    }

    /** Picks a picture from the gallery for the first plus slot. */
    static void pickPicture(UserSendReportActivity a) throws Exception {
        TestServer.tap(a.findViewById(R.id.image_plus1));
        // The plus slot opens a popup window, and its gallery button starts the pick for a result.
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_gallery));
        // The pick intent is kept so the result can be matched to the request that was started.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("report", ".png");
        // An 8 by 8 bitmap filled with one colour and saved as PNG is enough of an image for the
        // screen to load.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff808080);
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file URI as a successful gallery result to the screen's result handler.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void reportWithPictureAndRatingsShowsInMyReportsAndTheGoodsDetailAndOpensToRead() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryReport", "pw");
        String id = TryMineTest.apply(s, user, "10001");
        // Status 5 is the received state that TryMineTest reaches by confirming receipt, which is
        // what a report needs.
        TryState.setStatus(s, id, 5);
        UserSendReportActivity a = reportScreen(s, user, id);
        pickPicture(a);
        TestServer.tap(a.findViewById(R.id.image_star_v1_4));
        TestServer.tap(a.findViewById(R.id.image_star_v2_5));
        TestServer.tap(a.findViewById(R.id.image_star_v3_3));
        TestServer.tap(a.findViewById(R.id.image_star_v4_2));
        ((EditText) a.findViewById(R.id.edit_evaluate)).setText("很合身");
        TestServer.tap(a.findViewById(R.id.btn_submit));
        assertTrue(TestServer.toast("提交试用报告成功！"));
        assertTrue(a.isFinishing());
        List<JSONObject> mine = TryState.table(s, "tryReports").stream()
                .filter(r -> user.getString("id").equals(r.getString("usUserId"))).collect(Collectors.toList());
        // Exactly one report per submit; a doubled send would fail here.
        assertEquals(1, mine.size());
        assertEquals("4,5,3,2", mine.get(0).getString("descRate") + "," + mine.get(0).getString("productRate") + ","
                + mine.get(0).getString("serviceRate") + "," + mine.get(0).getString("expressRate"));
        assertEquals(1, mine.get(0).getJSONArray("innerImages").size());

        UserTryFragment my = TryMineTest.openMine();
        ListView reports = TryMineTest.page(my, R.id.linear_try_report, 1);
        assertEquals("试用 纯棉衬衫", TestServer.text(reports.getAdapter().getView(0, null, reports), R.id.text_goodstitle));
        TestServer.tapRow(reports, 0);
        UserReportActivity read = Robolectric.buildActivity(UserReportActivity.class, started(UserReportActivity.class)).setup().get();
        assertEquals("很合身", ((TextView) read.findViewById(R.id.text_content)).getText().toString());
        assertEquals("试用 纯棉衬衫", ((TextView) read.findViewById(R.id.text_title)).getText().toString());
        // One picture uploaded gives a pager of one page.
        assertEquals(1, ((android.support.v4.view.ViewPager) read.findViewById(R.id.viewpager_main)).getAdapter().getCount());

        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("meGoodsId", "1")).setup().get();
        TextView tab = (TextView) goods.findViewById(R.id.text_report_gdetail);
        // Waits until the container holds its first detail fragment, so the report tab's tap is
        // not overtaken by the initial load.
        assertTrue(TestServer.waitFor(() -> goods.getSupportFragmentManager().findFragmentById(R.id.container_detail) instanceof GoodsDetailFragment, 10000));
        TestServer.tap(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast requires the tab tap to have replaced the container's fragment by the time the
        // looper is idle.
        ListView list = (ListView) ((GoodsTryingFragment) goods.getSupportFragmentManager().findFragmentById(R.id.container_detail))
                .getView().findViewById(R.id.list_user_alltrying);
        // Polled because the reports load asynchronously. The first row's text must be the report
        // just written.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() > 0
                && "很合身".equals(TestServer.text(list.getAdapter().getView(0, null, list), R.id.text_content)), 10000));
    }

    @Test
    public void reportWithoutPictureOrTextIsNotSentAndOneBeforeReceiptIsRefused() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryReportEarly", "pw");
        // The application stays at its first status, so it has not been received.
        String id = TryMineTest.apply(s, user, "10001");
        UserSendReportActivity a = reportScreen(s, user, id);
        TestServer.tap(a.findViewById(R.id.btn_submit));
        // Each missing part adds a line that starts with a newline: with both missing there are
        // two, and with text only the picture line is left.
        assertTrue(TestServer.toast("\n图片不能为空!\n内容不能为空!"));
        ((EditText) a.findViewById(R.id.edit_evaluate)).setText("很合身");
        TestServer.tap(a.findViewById(R.id.btn_submit));
        assertTrue(TestServer.toast("\n图片不能为空!"));

        pickPicture(a);
        TestServer.tap(a.findViewById(R.id.btn_submit));
        // With picture and text present the client sends the report, and the server refuses it
        // before receipt. The screen stays open and no row is stored for the user.
        assertTrue(TestServer.toast("试用报告提交失败了，图片和内容必须填呦！"));
        assertFalse(a.isFinishing());
        assertTrue(TryState.table(s, "tryReports").stream().noneMatch(r -> user.getString("id").equals(r.getString("usUserId"))));
    }
}
