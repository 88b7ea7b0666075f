/*
 * Rates a received order from the to-rate tab of the order list, attaching a generated photo
 * through a gallery pick. It then checks the stored comment, the order's isComment flag, that a
 * second rating is refused with the loading popup closed, and that the comment appears in the
 * goods detail's rating list. received and picture are shared with RefundTest. received brings a
 * one-item order to status "5" through the server helpers, and picture writes a small PNG to hand
 * back as the picked image.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.activity.UserEvaluateActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.user.UserAllTryActivity;
import com.dorrodor.ui.fragment.detail.GoodsEvaluateFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rating a received order's goods with a photo: the order leaves "to rate" and the rating shows in the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /** An order of one goods, paid, shipped and received, as the buyer and the merchant leave it. */
    static JSONObject received(String token, String goodsId) throws Exception {
        // Each step uses the buyer's token except shipping, which runs on the server object. The
        // order is paid ("2"), shipped with a waybill built from the order id, then received
        // ("5").
        JSONObject order = Buy.order(token, goodsId, null, 1);
        Buy.modify(token, order.getString("id"), "2");
        BuyRoutes.ship(TestServer.get(), order.getString("id"), "yuantong", "YT" + order.getString("id"));
        Buy.modify(token, order.getString("id"), "5");
        return order;
    }

    /**
     * Writes a 64×48 plain green PNG to files/gallery/tea.png, creating the folder first. Every
     * call uses the same path, so a later call overwrites the earlier file.
     */
    static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery/tea.png");
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(60, 160, 90));
        // try-with-resources closes the stream, so the file is complete before its Uri is handed
        // to a screen.
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void receivedGoodsAreRatedWithAPhotoAndTheRatingShowsInTheGoodsDetail() throws Exception {
        String token = TestServer.logIn("rater", "pw").getString("token");
        JSONObject order = received(token, "7");

        UserAllTryActivity list = Robolectric.buildActivity(UserAllTryActivity.class).setup().get();
        TestServer.tap(list.findViewById(R.id.layout_indent_tab_5));
        assertTrue(TestServer.waitFor(() -> MyOrdersTest.rows(list) == 1, 20000));
        // The tab label carries the number of orders to rate, "(1)" for this one order.
        assertEquals("待评价(1)", ((TextView) list.findViewById(R.id.text_indent_tab_5)).getText().toString());
        View row = MyOrdersTest.row(list, 0);
        assertEquals("评价", ((TextView) row.findViewById(R.id.layout_order_button1)).getText().toString());
        TestServer.tap(MyOrdersTest.shownRow(list, 0).findViewById(R.id.layout_order_button1));
        Intent[] toRate = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (toRate[0] = shadowOf(list).getNextStartedActivity()) != null, 5000));
        UserEvaluateActivity rate = Robolectric.buildActivity(UserEvaluateActivity.class, toRate[0]).setup().get();
        assertEquals("泉城绿茶", ((TextView) rate.findViewById(R.id.textname)).getText().toString());

        // The first photo slot opens a popup whose gallery button starts a pick for a result. The
        // test answers that pick with RESULT_OK and the picture's file Uri.
        TestServer.tap(rate.findViewById(R.id.image_plus1));
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_gallery));
        Intent pick = shadowOf(rate).getNextStartedActivityForResult().intent;
        shadowOf(rate).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The fourth star sets the label checked next and is stored as descRate "4".
        TestServer.tap(rate.findViewById(R.id.image_star_v1_4));
        assertEquals("满意", ((TextView) rate.findViewById(R.id.text_star_content)).getText().toString());
        ((EditText) rate.findViewById(R.id.edit_evaluate)).setText("茶香清淡，回甘好。");
        TestServer.tap(rate.findViewById(R.id.btn_submit));
        assertTrue(TestServer.waitFor(rate::isFinishing, 10000));

        JSONObject comment = null;
        // The new comment is found by its content text. It must hold the star count and exactly
        // one image.
        for (JSONObject c : BuyRoutes.rows(TestServer.get(), "goodsComments")) {
            if ("茶香清淡，回甘好。".equals(c.getString("content"))) {
                comment = c;
            }
        }
        assertEquals("4", comment.getString("descRate"));
        assertEquals(1, comment.getJSONArray("innerImages").size());
        // isComment is "1" once the order's only goods is rated; OrderDetailTest shows it stays
        // "0" while goods remain unrated.
        assertEquals("1", Buy.row("orders", order.getString("id")).getString("isComment"));
        // rated already: the server refuses a second rating, which the screen says, and it is not left under its loading window
        UserEvaluateActivity again = Robolectric.buildActivity(UserEvaluateActivity.class, toRate[0]).setup().get();
        TestServer.tap(again.findViewById(R.id.btn_submit));
        // The latest popup after the tap is taken as the loading window, and the wait requires it
        // to be closed with the failure toast shown.
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestServer.waitFor(() -> !loading.isShowing() && "评价失败了，请从新填写评价内容呦！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Switching to the first tab and back loads the to-rate list again, which must now be
        // empty, with no count in its label.
        TestServer.tap(list.findViewById(R.id.layout_indent_tab_1));
        TestServer.tap(list.findViewById(R.id.layout_indent_tab_5));
        assertTrue(TestServer.waitFor(() -> MyOrdersTest.rows(list) == 0
                && "待评价".equals(((TextView) list.findViewById(R.id.text_indent_tab_5)).getText().toString()), 10000));

        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("meGoodsId", "7")).setup().get();
        // A filled title shows that the goods detail has loaded before its rating tab is tapped.
        assertTrue(TestServer.waitFor(() -> ((TextView) d.findViewById(R.id.title_shop_detail)).getText().length() > 0, 10000));
        TestServer.tap(d.findViewById(R.id.text_evaluate_gdetail));
        // Waits until the container holds the rating fragment and its list has at least one row.
        assertTrue(TestServer.waitFor(() -> {
            Fragment f = d.getSupportFragmentManager().findFragmentById(R.id.container_detail);
            return f instanceof GoodsEvaluateFragment && ((ListView) f.getView().findViewById(R.id.list_user_alltrying)).getCount() > 0;
        }, 10000));
        ListView ratings = (ListView) d.getSupportFragmentManager().findFragmentById(R.id.container_detail).getView().findViewById(R.id.list_user_alltrying);
        // getView renders the first row off-screen, so its content text can be read.
        View shown = ratings.getAdapter().getView(0, null, ratings);
        assertEquals("茶香清淡，回甘好。", ((TextView) shown.findViewById(R.id.text_content)).getText().toString());
    }
}
