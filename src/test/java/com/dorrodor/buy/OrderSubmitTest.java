/*
 * Tests the order form that follows "buy now", reached with the extras a spec picker sends. Each
 * test logs in, sets or clears the default address in shared preferences, opens the form, taps
 * submit, and checks the started pay screen, the toast and the server's rows. defaultAddress and
 * buyNow are reused by PayTest. stock reads a spec's remaining count straight from the server's
 * goods rows, so a test can compare the count before and after ordering. A refused order, whether
 * for too little stock or no address, must leave no order and no change in stock.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.ui.activity.goodsdetail.GoodsAttributeActivity;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Submitting an order from the order form: the default address, one item with its spec, the server's total and stock. */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitTest {

    /**
     * Writes the default address under "UserDefaultAddr", where the form looks for it. commit
     * writes synchronously, so a form built straight afterwards already sees the address.
     */
    static void defaultAddress(String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).edit()
                .putString("name", name).putString("cellPhone", "13800000000")
                .putString("address", "北京市东城区长街1号").putString("details", "长街1号").commit();
    }

    /** The extras the spec picker gives when "buy now" is tapped. */
    static Intent buyNow(String propId, String special, String count, String price) {
        // Goods, merchant, name and image are fixed at goods "1" of merchant "1". Callers choose
        // only the spec id, its spec text, the count and the unit price, all as strings.
        return new Intent(RuntimeEnvironment.getApplication(), UserIndentSubmitActivity.class)
                .putExtra("fromBill", true).putExtra("isProp", "1").putExtra("count", count).putExtra("currentPrice", price)
                .putExtra("imageUrl", "upload/goods/1.png").putExtra("meGoodsId", "1").putExtra("meMerchantId", "1")
                .putExtra("name", "青禾纯棉衬衫").putExtra("special", special).putExtra("meGoodsPropId", propId);
    }

    /**
     * Scans every goods row's innerListProp for the spec with this id and returns its countRemain.
     * A goods row without a spec list is walked as an empty array, and -1 means no spec matched.
     */
    static int stock(String propId) {
        for (JSONObject g : BuyRoutes.rows(TestServer.get(), "goods")) {
            for (Object p : g.getJSONArray("innerListProp") == null ? new com.alibaba.fastjson.JSONArray() : g.getJSONArray("innerListProp")) {
                if (propId.equals(((JSONObject) p).getString("id"))) {
                    return ((JSONObject) p).getIntValue("countRemain");
                }
            }
        }
        return -1;
    }

    /**
     * Orders 2 of spec "2" at 99.00. The form must show 2 × 99.00 = 198.00, and the server's order
     * must hold the same price, the address name and the spec text.
     */
    @Test
    public void singleItemOrderIsPricedByTheServerAndOpensPay() throws Exception {
        JSONObject user = TestServer.logIn("submitter", "pw");
        String userId = user.getString("id");
        defaultAddress("张三");
        // Both counts are read before the form opens, because submitting takes the ordered count
        // off both the spec and the goods.
        int before = stock("2"), goodsBefore = Buy.row("goods", "1").getIntValue("countRemain");
        UserIndentSubmitActivity a = Robolectric.buildActivity(UserIndentSubmitActivity.class,
                buyNow("2", "颜色:白;尺码:L;", "2", "99.00")).setup().get();
        assertEquals("张三", ((TextView) a.findViewById(R.id.text_addressee)).getText().toString());
        assertEquals("198.00", ((TextView) a.findViewById(R.id.text_totalprice)).getText().toString());
        TestServer.tap(a.findViewById(R.id.btn_go));
        Intent[] pay = new Intent[1];
        // The pay selector starts only after the server has answered the submit, so the test waits
        // for it.
        assertTrue(TestServer.waitFor(() -> (pay[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        assertEquals(PaySelectorActivity.class.getName(), pay[0].getComponent().getClassName());

        JSONObject order = null;
        // Keeps the last order row whose usUserId is this user's.
        for (JSONObject o : BuyRoutes.rows(TestServer.get(), "orders")) {
            if (userId.equals(o.getString("usUserId"))) {
                order = o;
            }
        }
        // The pay intent must carry the same payCode that the server stored for the order.
        assertEquals(order.getString("payCode"), pay[0].getStringExtra("payCode"));
        assertEquals("198.00", order.getString("price"));
        // Status "1" is an order that has been made but not yet paid, as PayTest also shows before
        // payment.
        assertEquals("1", order.getString("status"));
        assertEquals("张三", order.getString("singleName"));
        assertEquals("颜色:白;尺码:L;", order.getJSONArray("innerUsGoodsList").getJSONObject(0).getString("special"));
        // Ordering 2 lowers the spec's count by 2, and the goods' own count by the same 2.
        assertEquals(before - 2, stock("2"));
        assertEquals(goodsBefore - 2, Buy.row("goods", "1").getIntValue("countRemain")); // the goods detail's 剩余N件
        Buy.modify(user.getString("token"), order.getString("id"), "0"); // cancelled: both come back
        assertEquals(before, stock("2"));
        assertEquals(goodsBefore, Buy.row("goods", "1").getIntValue("countRemain"));
    }

    /**
     * Asks for one more than the spec has left. The server refuses, the toast says so, no pay
     * screen starts and the stock stays the same.
     */
    @Test
    public void tooFewLeftIsRefusedAndNothingIsOrdered() throws Exception {
        TestServer.logIn("greedy", "pw");
        defaultAddress("李四");
        int before = stock("1");
        UserIndentSubmitActivity a = Robolectric.buildActivity(UserIndentSubmitActivity.class,
                buyNow("1", "颜色:白;尺码:M;", String.valueOf(before + 1), "99.00")).setup().get();
        TestServer.tap(a.findViewById(R.id.btn_go));
        assertTrue(TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("抱歉，该商品数量不足，请选择其他商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(before, stock("1"));
    }

    /**
     * With style 2 and a goods without specs (isProp "0") priced at 1799.00, the attribute
     * picker's OK starts the order form, and the form's total equals one unit.
     */
    @Test
    public void preOrderBuyNowOpensTheFormWithItsPriceAndNothingIsOrderedWithoutAnAddress() throws Exception {
        String userId = TestServer.logIn("juBuyer", "pw").getString("id");
        // Removes any default address left by earlier tests, so the form has none.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).edit().clear().commit();
        MeGoods phone = new MeGoods();
        phone.setId("3");
        phone.setName("海风智能手机");
        phone.setCurrentPrice("1799.00");
        phone.setCountRemain("30");
        phone.setIsProp("0");
        GoodsAttributeActivity pick = Robolectric.buildActivity(GoodsAttributeActivity.class, new Intent()
                .putExtra("style", 2).putExtra("meGoods", phone)).setup().get(); // as the pre-order detail's buy button opens it
        TestServer.tap(pick.findViewById(R.id.text_ok));
        Intent form = shadowOf(pick).getNextStartedActivity();
        assertEquals(UserIndentSubmitActivity.class.getName(), form.getComponent().getClassName());
        UserIndentSubmitActivity a = Robolectric.buildActivity(UserIndentSubmitActivity.class, form).setup().get();
        assertEquals("1799.00", ((TextView) a.findViewById(R.id.text_totalprice)).getText().toString());

        TestServer.tap(a.findViewById(R.id.btn_go)); // no default address: the form says so, and the server refuses the order
        // Waits up to 5 s for this exact toast text.
        assertTrue(TestServer.waitFor(() -> "\u6536\u8d27\u4eba\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(a).getNextStartedActivity());
        // No stored order may belong to this user, which shows the order was refused before
        // anything was saved.
        for (JSONObject o : BuyRoutes.rows(TestServer.get(), "orders")) {
            assertNotEquals(userId, o.getString("usUserId"));
        }
    }
}
