/*
 * Posts straight to the stub server's try-out endpoints through TestServer.post and reads the
 * integer "status" of each reply. In these checks an unknown token gives 2, a refusal 3, and an
 * accepted change 1. The final steps depend on order: confirming receipt is refused before the
 * application is sent, and after sending it is refused for another user and accepted only for the
 * owner.
 */
package com.dorrodor.tryout;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.ZbbServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refusals the try-out screens rest on, as the server replacement answers the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class TryServerRulesTest {

    static int status(String path, String... keysAndValues) throws Exception {
        // fastjson's getIntValue gives 0 when the key is absent, so a reply without a status fails
        // every assertEquals here.
        return TestServer.post(path, keysAndValues).getIntValue("status");
    }

    @Test
    public void tryOutEndpointsRefuseWhatTheyCannotServe() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryRules", "pw");
        String token = user.getString("token");
        assertEquals(2, status("me_goods_try_list.do", "token", "unknown", "pageNo", "1"));
        // A valid token with no pageNo is refused.
        assertEquals(3, status("me_goods_try_list.do", "token", token));
        // Page 2 at 14 a page lies past the single page of try-outs: the key is present but its
        // value is null.
        assertTrue(TestServer.post("me_goods_try_list.do", "token", token, "pageNo", "2", "pageSize", "14").containsKey("resultData"));
        assertNull(TestServer.post("me_goods_try_list.do", "token", token, "pageNo", "2", "pageSize", "14").get("resultData"));
        // 999 is not a try-out the server holds.
        assertEquals(3, status("me_goods_try_object.do", "token", token, "meGoodsTryId", "999"));

        assertEquals(2, status("us_try_new_add.do", "token", "unknown", "tryType", "0", "jsonData", "{}"));
        // Compared with the accepted call at 571, these three lack shipType, lack pickUpAddr with
        // shipType 2, and use shipType 1 with no address.
        assertEquals(3, status("us_try_new_add.do", "token", token, "tryType", "0", "jsonData", "{\"meGoodsTryId\":\"10001\",\"singlePhone\":\"13800000000\"}"));
        assertEquals(3, status("us_try_new_add.do", "token", token, "tryType", "0",
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"shipType\":\"2\",\"singlePhone\":\"13800000000\"}"));
        assertEquals(3, status("us_try_new_add.do", "token", token, "tryType", "0",
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"shipType\":\"1\",\"singlePhone\":\"13800000000\"}"));
        // The usUserId in the body, 999, is not the token's user.
        assertEquals(3, status("us_try_add.do", "token", token,
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"singleAddress\":\"长街\",\"singlePhone\":\"13800000000\",\"usUserId\":\"999\"}"));

        JSONObject a = TestServer.post("us_try_new_add.do", "token", token, "tryType", "0",
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"shipType\":\"2\",\"pickUpAddr\":\"一号取货点\",\"singlePhone\":\"13800000000\"}")
                .getJSONObject("resultData");
        // Built from the id the server returned, with status "5" as the confirm-receipt change.
        String confirm = "{\"id\":\"" + a.getString("id") + "\",\"status\":\"5\"}";
        assertEquals(3, status("us_try_modify.do", "token", token, "jsonData", confirm)); // not sent yet
        assertEquals(3, status("us_try_modify.do", "token", token, "jsonData", "{\"id\":\"10001\",\"status\":3,\"payType\":\"1\"}")); // no fee to pay
        String other = TestServer.logIn("tryRulesOther", "pw").getString("token");
        // Marks the application as sent, which is the state in which receipt can be confirmed.
        com.dorrodor.stubserver.TryRoutes.send(s, a.getString("id"), "shunfeng", "顺丰速运", "SF2001");
        assertEquals(3, status("us_try_modify.do", "token", other, "jsonData", confirm)); // not that user's
        assertEquals(1, status("us_try_modify.do", "token", token, "jsonData", confirm));
    }
}
