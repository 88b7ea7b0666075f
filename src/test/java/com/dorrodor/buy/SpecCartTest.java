/*
 * Drives the spec picker, ColorChangeActivity, with intents taken from the goods detail or built
 * by hand. picker loads a goods detail, taps its cart button and hands back the intent without
 * launching it, so a test can open the picker more than once from the same intent. Adding to the
 * cart is checked through the stub server's cart rows, filtered by cart for the signed-in user.
 * Buy now is checked only through the extras of the order-form intent it starts. The refusal test
 * covers goods off the shelf and a cart that would exceed the stock left.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.activity.ColorChangeActivity;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Spec and count from the goods detail: add to the cart, buy now into the order form, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class SpecCartTest {

    /** The picker as the goods detail's cart button opens it. */
    static Intent picker(String goodsId) throws Exception {
        // The wait on the title makes sure the cart-button tap acts on a loaded detail; the
        // started intent is only captured and asserted to target the picker.
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("meGoodsId", goodsId)).setup().get();
        TextView title = (TextView) d.findViewById(R.id.title_shop_detail);
        assertTrue(TestServer.waitFor(() -> title.getText().length() > 0, 10000));
        TestServer.tap(d.findViewById(R.id.text_shopcart));
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(ColorChangeActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Keeps only the cart rows whose usUserId matches, so rows left by other users do not count;
     * returns an empty list when the user has none.
     */
    static List<JSONObject> cart(String userId) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : BuyRoutes.rows(TestServer.get(), "cart")) {
            if (userId.equals(c.getString("usUserId"))) {
                mine.add(c);
            }
        }
        return mine;
    }

    @Test
    public void specPickedFromGoodsDetailGoesToTheCartAndBuyNowOpensTheOrderForm() throws Exception {
        String userId = TestServer.logIn("picker", "pw").getString("id");
        Intent open = picker("1");
        ColorChangeActivity c = Robolectric.buildActivity(ColorChangeActivity.class, open).setup().get();
        TestServer.tap(c.findViewById(R.id.btn_tocart_cchange));
        // Adding before any spec is chosen shows a prompt and leaves the picker open.
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        // Options are chosen by their label inside each spec group.
        TestServer.tapText(c.findViewById(R.id.layout_special1), "白");
        TestServer.tapText(c.findViewById(R.id.layout_special2), "L");
        TestServer.tap(c.findViewById(R.id.btn_tocart_cchange));
        // A successful add closes the picker, so the test waits for it to finish before reading
        // the cart.
        assertTrue(TestServer.waitFor(c::isFinishing, 10000));
        assertEquals("添加购物车成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart(userId).size());
        // The prop id follows the chosen combination: white with L stores "2", while white with M
        // below gives "1".
        assertEquals("2", cart(userId).get(0).getString("meGoodsPropId"));
        // Each chosen spec is stored as label:value followed by a semicolon, in group order.
        assertEquals("颜色:白;尺码:L;", cart(userId).get(0).getString("special"));

        ColorChangeActivity buy = Robolectric.buildActivity(ColorChangeActivity.class, open).setup().get();
        TestServer.tapText(buy.findViewById(R.id.layout_special1), "白");
        TestServer.tapText(buy.findViewById(R.id.layout_special2), "M");
        // One tap on the plus control raises the count from 1 to 2, which is the count the form
        // receives.
        TestServer.tap(buy.findViewById(R.id.text_add_cchange));
        TestServer.tap(buy.findViewById(R.id.btn_ok_cchange));
        // Buy now does not touch the cart; it starts the order form with fromBill set and the
        // goods data as string extras.
        Intent form = shadowOf(buy).getNextStartedActivity();
        assertEquals(UserIndentSubmitActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("fromBill", false));
        assertEquals("2", form.getStringExtra("count"));
        assertEquals("1", form.getStringExtra("meGoodsPropId"));
        assertEquals("颜色:白;尺码:M;", form.getStringExtra("special"));
        assertEquals("99.00", form.getStringExtra("currentPrice"));
        assertEquals("青禾纯棉衬衫", form.getStringExtra("name"));
    }

    @Test
    public void cartRefusesGoodsOffTheShelfAndMoreThanIsLeft() throws Exception {
        String userId = TestServer.logIn("refused", "pw").getString("id");
        // This intent is built by hand with isProp "0", so no spec has to be picked and the tap
        // goes straight to the server, which refuses goods 8004.
        Intent hat = new Intent(RuntimeEnvironment.getApplication(), ColorChangeActivity.class)
                .putExtra("meGoodsId", "8004").putExtra("name", "旧款帽子").putExtra("currentPrice", "20.00")
                .putExtra("isProp", "0").putExtra("countRemainTotal", "9");
        ColorChangeActivity off = Robolectric.buildActivity(ColorChangeActivity.class, hat).setup().get();
        TestServer.tap(off.findViewById(R.id.btn_tocart_cchange));
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("抱歉，该商品已下架，请选择其他商品"), 10000));
        // After the refusal the picker stays open.
        assertFalse(off.isFinishing());

        // Round 0 asks for 2 of 3 and succeeds; round 1 asks for 2 more, 2 + 2 = 4 is over 3, so
        // it is refused and the cart keeps 2.
        Intent spoons = picker("9"); // 3 left: 2 in the cart, then 2 more
        for (int round = 0; round < 2; round++) {
            ColorChangeActivity c = Robolectric.buildActivity(ColorChangeActivity.class, spoons).setup().get();
            TestServer.tap(c.findViewById(R.id.text_add_cchange));
            TestServer.tap(c.findViewById(R.id.btn_tocart_cchange));
            // The off-shelf toast from the first part is still recorded in round 0, so the wait
            // skips it and waits for this round's reply.
            assertTrue(TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0 && !ShadowToast.getTextOfLatestToast().contains("下架"), 10000));
            assertEquals(round == 0 ? "添加购物车成功！" : "库存不足", ShadowToast.getTextOfLatestToast());
            // Clearing toasts makes the next round wait for its own reply.
            ShadowToast.reset();
        }
        assertEquals("2", cart(userId).get(0).getString("count"));
    }
}
