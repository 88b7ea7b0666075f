package com.dorrodor.community;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.TestServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community endpoints' refusals: unknown token, missing or wrong parameters, a second sign-up, pages past the end. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServerTest {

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
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static int status(JSONObject reply) {
        return reply.getIntValue("status");
    }

    @Test
    public void unknownTokenAndBadParametersAreRefused() throws Exception {
        String token = TestServer.logIn("rules", "pw").getString("token");
        assertEquals(2, status(post("us_voice_list.do", "token", "nobody", "pageNo", "1")));
        assertEquals(2, status(post("us_gambit_comment_add.do", "token", "nobody", "jsonData", "{\"meGambitId\":\"1\",\"content\":\"x\"}")));
        assertEquals(3, status(post("us_voice_comment_add.do", "token", token, "jsonData", "{\"usVoiceId\":\"1\"}")));
        assertEquals(3, status(post("us_voice_comment_add.do", "token", token, "jsonData", "{\"usVoiceId\":\"999\",\"comment\":\"x\"}")));
        assertEquals(3, status(post("us_voice_modify.do", "token", token, "jsonData", "{\"id\":\"1\",\"countPraise\":\"2\"}")));
        assertEquals(3, status(post("us_voice_add.do", "token", token, "jsonData", "{\"content\":\"no file\"}")));
        assertEquals(3, status(post("cm_activity_info.do", "token", token, "cmActivityId", "999")));
        assertEquals(3, status(post("us_compere_comment_list.do", "token", token, "pageNo", "1", "jsonData", "{\"meCompereId\":\"999\"}")));
        assertEquals(3, status(post("us_gambit_comment_add.do", "token", token, "jsonData", "{\"meGambitId\":\"1\",\"content\":\"\"}")));
    }

    @Test
    public void signUpNeedsEveryFieldOnceForAnOpenEvent() throws Exception {
        String token = TestServer.logIn("applicant", "pw").getString("token");
        String part = "{\"cmActivityId\":\"1\",\"applyForm\":\"{\\\"姓名\\\":\\\"李四\\\",\\\"性别\\\":\\\"女\\\",\\\"出生日期\\\":\\\"\\\",\\\"电话\\\":\\\"1\\\"}\"}";
        assertEquals(3, status(post("us_activity_apply_add.do", "token", token, "jsonData", part)));
        String full = part.replace("出生日期\\\":\\\"\\\"", "出生日期\\\":\\\"1990-01-05\\\"");
        assertEquals(1, status(post("us_activity_apply_add.do", "token", token, "jsonData", full)));
        assertEquals(15, status(post("us_activity_apply_add.do", "token", token, "jsonData", full)));
        assertEquals("1", post("cm_activity_info.do", "token", token, "cmActivityId", "1").getJSONObject("resultData").getString("isApply"));
        assertEquals(3, status(post("us_activity_apply_add.do", "token", token, "jsonData", "{\"cmActivityId\":\"2\",\"applyForm\":\"{}\"}")));
    }

    @Test
    public void pagesEndWithNullAndCitiesKeepTheirOwn() throws Exception {
        String token = TestServer.logIn("pager", "pw").getString("token");
        assertEquals(10, post("cm_activity_list.do", "token", token, "pageNo", "1", "cmCityCode", "370100").getJSONArray("resultData").size());
        assertEquals(1, post("cm_activity_list.do", "token", token, "pageNo", "2", "cmCityCode", "370100").getJSONArray("resultData").size());
        JSONObject past = post("cm_activity_list.do", "token", token, "pageNo", "3", "cmCityCode", "370100");
        assertTrue(past.containsKey("resultData"));
        assertNull(past.get("resultData"));
        assertEquals("海边音乐节", post("cm_activity_list.do", "token", token, "pageNo", "1", "cmCityCode", "370200")
                .getJSONArray("resultData").getJSONObject(0).getString("name"));
        assertEquals(1, post("ma_media_new_list.do", "token", token, "jsonData", "{\"cmCityCode\":\"370200\"}")
                .getJSONObject("resultData").getJSONArray("listMaMedias").size());
    }
}
