package com.dorrodor.tryout;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.ZbbServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refusals the try-out screens rest on, as the server replacement answers the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class TryServerRulesTest {

    /** A form POST as the app sends it; the reply's JSON. */
    static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("zbb.pic") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    static int status(String path, String... keysAndValues) throws Exception {
        return post(path, keysAndValues).getIntValue("status");
    }

    @Test
    public void tryOutEndpointsRefuseWhatTheyCannotServe() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = TestServer.logIn("tryRules", "pw");
        String token = user.getString("token");
        assertEquals(2, status("me_goods_try_list.do", "token", "unknown", "pageNo", "1"));
        assertEquals(3, status("me_goods_try_list.do", "token", token));
        assertTrue(post("me_goods_try_list.do", "token", token, "pageNo", "2", "pageSize", "14").containsKey("resultData"));
        assertNull(post("me_goods_try_list.do", "token", token, "pageNo", "2", "pageSize", "14").get("resultData"));
        assertEquals(3, status("me_goods_try_object.do", "token", token, "meGoodsTryId", "999"));

        assertEquals(2, status("us_try_new_add.do", "token", "unknown", "tryType", "0", "jsonData", "{}"));
        assertEquals(3, status("us_try_new_add.do", "token", token, "tryType", "0", "jsonData", "{\"meGoodsTryId\":\"10001\",\"singlePhone\":\"13800000000\"}"));
        assertEquals(3, status("us_try_new_add.do", "token", token, "tryType", "0",
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"shipType\":\"2\",\"singlePhone\":\"13800000000\"}"));
        assertEquals(3, status("us_try_new_add.do", "token", token, "tryType", "0",
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"shipType\":\"1\",\"singlePhone\":\"13800000000\"}"));
        assertEquals(3, status("us_try_add.do", "token", token,
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"singleAddress\":\"长街\",\"singlePhone\":\"13800000000\",\"usUserId\":\"999\"}"));

        JSONObject a = post("us_try_new_add.do", "token", token, "tryType", "0",
                "jsonData", "{\"meGoodsTryId\":\"10001\",\"shipType\":\"2\",\"pickUpAddr\":\"一号取货点\",\"singlePhone\":\"13800000000\"}")
                .getJSONObject("resultData");
        String confirm = "{\"id\":\"" + a.getString("id") + "\",\"status\":\"5\"}";
        assertEquals(3, status("us_try_modify.do", "token", token, "jsonData", confirm)); // not sent yet
        assertEquals(3, status("us_try_modify.do", "token", token, "jsonData", "{\"id\":\"10001\",\"status\":3,\"payType\":\"1\"}")); // no fee to pay
        String other = TestServer.logIn("tryRulesOther", "pw").getString("token");
        com.dorrodor.stubserver.TryRoutes.send(s, a.getString("id"), "shunfeng", "顺丰速运", "SF2001");
        assertEquals(3, status("us_try_modify.do", "token", other, "jsonData", confirm)); // not that user's
        assertEquals(1, status("us_try_modify.do", "token", token, "jsonData", confirm));
    }
}
