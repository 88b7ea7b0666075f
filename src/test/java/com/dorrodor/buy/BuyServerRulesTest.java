/*
 * Calls the buying endpoints of the test server directly and checks the status codes for bad
 * requests. The first test covers unknown tokens and bad parameters. The second creates orders,
 * tries steps out of order and as another user, and checks the stock returned by a cancel. Orders
 * are created and changed through the Buy helpers, and stock is read back through Buy.row and
 * me_custom_info.do.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buying server's refusals the screens rest on: unknown token, missing or wrong parameters, steps out of order, another user's rows. */
@RunWith(RobolectricTestRunner.class)
public class BuyServerRulesTest {

    /**
     * Posts the key/value pairs and returns only the response's status field, discarding the rest.
     */
    static int status(String path, String... keysAndValues) throws Exception {
        return TestServer.post(path, keysAndValues).getIntValue("status");
    }

    @Test
    public void unknownTokensAndMissingParametersAreRefused() throws Exception {
        TestServer.get();
        for (String path : new String[] {"us_address_list.do", "us_cart_list.do", "us_cart_add.do", "us_order_add.do",
                "us_order_list.do", "us_order_modify.do", "us_goods_comment_add.do"}) {
            // Every listed path answers an unknown token with status 2; the path is the assertion
            // message, so a failure names the endpoint.
            assertEquals(path, 2, status(path, "token", "nosuchtoken"));
        }
        String token = TestServer.logIn("rules", "pw").getString("token");
        // A count of "0" is refused with the same status 3 as a missing parameter.
        assertEquals(3, status("us_cart_add.do", "token", token, "jsonData", "{\"meGoodsId\":\"12\",\"count\":\"0\"}"));
        assertEquals(3, status("us_cart_add.do", "token", token, "jsonData", "{\"meGoodsId\":\"1\",\"count\":\"1\"}")); // a goods with props needs one
        assertEquals(3, status("us_cart_remove.do", "token", token));
        // The order leaves out singleAddress, and that alone makes it a parameter refusal.
        assertEquals(3, status("us_order_add.do", "token", token, "jsonData",
                "{\"type\":\"1\",\"singleName\":\"甲\",\"singlePhone\":\"13000000000\",\"innerUsGoodsList\":[{\"meGoodsId\":\"12\",\"count\":\"1\"}]}"));
        // A well-formed order for goods 8004 gets status 9, not 3, so it is refused for something
        // other than its parameters.
        assertEquals(9, status("us_order_add.do", "token", token, "jsonData",
                "{\"type\":\"1\",\"singleName\":\"甲\",\"singlePhone\":\"13000000000\",\"singleAddress\":\"某地\",\"innerUsGoodsList\":[{\"meGoodsId\":\"8004\",\"count\":\"1\"}]}"));
        // An address with only a name and a phone is refused as incomplete.
        assertEquals(3, status("us_address_add.do", "token", token, "jsonData", "{\"name\":\"甲\",\"cellPhone\":\"13000000000\"}"));
        // A page beyond the user's orders comes back with no resultData at all, not an empty list.
        assertNull(TestServer.post("us_order_list.do", "token", token, "pageNo", "2").get("resultData"));
    }

    @Test
    public void orderStepsOutOfOrderAndAnotherUsersOrdersAreRefused() throws Exception {
        String token = TestServer.logIn("stepper", "pw").getString("token");
        JSONObject order = Buy.order(token, "12", null, 1);
        String id = order.getString("id");
        String other = TestServer.logIn("stranger", "pw").getString("token");
        // Another user's token cannot read the order, and the same token cannot change its status
        // either.
        assertEquals(3, status("us_order_info.do", "token", other, "usOrderId", id));
        assertEquals(3, status("us_order_modify.do", "token", other, "jsonData", "[{\"id\":\"" + id + "\",\"status\":\"0\"}]"));

        assertEquals(3, status("us_order_modify.do", "token", token, "jsonData", "[{\"id\":\"" + id + "\",\"status\":\"5\"}]")); // not shipped
        assertEquals(3, status("us_order_modify.do", "token", token, "jsonData", "[{\"id\":\"" + id + "\",\"status\":\"10\"}]")); // not paid
        assertEquals(3, status("us_order_remove.do", "token", token, "usOrderId", id)); // still to pay
        // A comment on an order line is refused while the order is still unpaid.
        assertEquals(3, status("us_goods_comment_add.do", "token", token, "jsonData",
                "{\"innerUsGoodsId\":\"" + order.getJSONArray("innerUsGoodsList").getJSONObject(0).getString("id") + "\",\"descRate\":\"5\"}"));
        // The stock is read before the cancel so the next check can show exactly one unit coming
        // back.
        int left = Buy.row("goods", "12").getIntValue("countRemain");
        Buy.modify(token, id, "0"); // cancelled: the stock comes back, and it may be deleted
        assertEquals(left + 1, Buy.row("goods", "12").getIntValue("countRemain"));
        // Once cancelled the order can be removed, after which reading it is refused like any
        // unknown id.
        assertEquals(1, status("us_order_remove.do", "token", token, "usOrderId", id));
        assertEquals(3, status("us_order_info.do", "token", token, "usOrderId", id));

        // a pre-order cycle: a full one is refused, a cancel takes its sale back
        String cycle = "{\"type\":\"1\",\"singleName\":\"甲\",\"singlePhone\":\"13000000000\",\"singleAddress\":\"某地\","
                + "\"innerUsGoodsList\":[{\"meGoodsId\":\"9001\",\"meCustomPropId\":\"%s\",\"count\":\"1\"}]}";
        assertEquals(10, status("us_order_add.do", "token", token, "jsonData", String.format(cycle, "9003"))); // 5 of 5 sold
        // Prop 9002 still has room, so this order goes through and its sale is counted.
        String pre = TestServer.post("us_order_add.do", "token", token, "jsonData", String.format(cycle, "9002"))
                .getJSONArray("resultData").getJSONObject(0).getString("id");
        Buy.modify(token, pre, "0");
        // After the cancel the second prop's countSale reads "2", the value the cancel leaves once
        // it takes back the sale.
        assertEquals("2", TestServer.post("me_custom_info.do", "token", token, "meCustomId", "9001").getJSONObject("resultData")
                .getJSONArray("innerMeCustomProp").getJSONObject(1).getString("countSale"));
    }
}
