/*
 * Calls the fake server's community endpoints directly through TestServer.post and checks the
 * status in each JSON reply. The statuses seen here are 1 for success, 2 for an unknown token, 3
 * for missing, empty or unknown parameters and 15 for a repeated sign-up. Each test first logs in
 * its own user and passes that token. Event and media lists are also checked by page count and by
 * city.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community endpoints' refusals: unknown token, missing or wrong parameters, a second sign-up, pages past the end. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServerTest {

    /**
     * fastjson's getIntValue gives 0 for a missing key, so a reply without a status fails these
     * assertions instead of throwing.
     */
    static int status(JSONObject reply) {
        return reply.getIntValue("status");
    }

    @Test
    public void unknownTokenAndBadParametersAreRefused() throws Exception {
        String token = TestServer.logIn("rules", "pw").getString("token");
        // The token "nobody" was never issued by logIn, so a list call and a comment call both
        // answer 2, even with well-formed parameters.
        assertEquals(2, status(TestServer.post("us_voice_list.do", "token", "nobody", "pageNo", "1")));
        assertEquals(2, status(TestServer.post("us_gambit_comment_add.do", "token", "nobody", "jsonData", "{\"meGambitId\":\"1\",\"content\":\"x\"}")));
        // With a valid token, each call below lacks or breaks one thing and gets 3: a voice
        // comment without its text, a comment on unknown voice 999, a modify carrying a praise
        // count, a voice post without a file, event and compere 999, and an empty topic comment.
        assertEquals(3, status(TestServer.post("us_voice_comment_add.do", "token", token, "jsonData", "{\"usVoiceId\":\"1\"}")));
        assertEquals(3, status(TestServer.post("us_voice_comment_add.do", "token", token, "jsonData", "{\"usVoiceId\":\"999\",\"comment\":\"x\"}")));
        assertEquals(3, status(TestServer.post("us_voice_modify.do", "token", token, "jsonData", "{\"id\":\"1\",\"countPraise\":\"2\"}")));
        assertEquals(3, status(TestServer.post("us_voice_add.do", "token", token, "jsonData", "{\"content\":\"no file\"}")));
        assertEquals(3, status(TestServer.post("cm_activity_info.do", "token", token, "cmActivityId", "999")));
        assertEquals(3, status(TestServer.post("us_compere_comment_list.do", "token", token, "pageNo", "1", "jsonData", "{\"meCompereId\":\"999\"}")));
        assertEquals(3, status(TestServer.post("us_gambit_comment_add.do", "token", token, "jsonData", "{\"meGambitId\":\"1\",\"content\":\"\"}")));
    }

    @Test
    public void signUpNeedsEveryFieldOnceForAnOpenEvent() throws Exception {
        String token = TestServer.logIn("applicant", "pw").getString("token");
        // applyForm is a JSON string nested inside jsonData, hence the doubled escaping. The birth
        // date field is left empty, so this form is incomplete and is refused.
        String part = "{\"cmActivityId\":\"1\",\"applyForm\":\"{\\\"姓名\\\":\\\"李四\\\",\\\"性别\\\":\\\"女\\\",\\\"出生日期\\\":\\\"\\\",\\\"电话\\\":\\\"1\\\"}\"}";
        assertEquals(3, status(TestServer.post("us_activity_apply_add.do", "token", token, "jsonData", part)));
        // Only the empty date is replaced, which gives the same form with every field filled. Sent
        // once, it succeeds with 1; sent again by the same user, it gets 15.
        String full = part.replace("出生日期\\\":\\\"\\\"", "出生日期\\\":\\\"1990-01-05\\\"");
        assertEquals(1, status(TestServer.post("us_activity_apply_add.do", "token", token, "jsonData", full)));
        assertEquals(15, status(TestServer.post("us_activity_apply_add.do", "token", token, "jsonData", full)));
        // After the sign-up, the event's detail reports isApply "1" for this user.
        assertEquals("1", TestServer.post("cm_activity_info.do", "token", token, "cmActivityId", "1").getJSONObject("resultData").getString("isApply"));
        // Event 2 with an empty form is refused with 3. EventsTest shows event 2 as not yet open
        // for joining.
        assertEquals(3, status(TestServer.post("us_activity_apply_add.do", "token", token, "jsonData", "{\"cmActivityId\":\"2\",\"applyForm\":\"{}\"}")));
    }

    @Test
    public void pagesEndWithNullAndCitiesKeepTheirOwn() throws Exception {
        String token = TestServer.logIn("pager", "pw").getString("token");
        // City 370100 has eleven events. Page 1 returns 10 and page 2 returns 1. Page 3, past the
        // end, carries resultData as an explicit null: containsKey is true while get is null.
        assertEquals(10, TestServer.post("cm_activity_list.do", "token", token, "pageNo", "1", "cmCityCode", "370100").getJSONArray("resultData").size());
        assertEquals(1, TestServer.post("cm_activity_list.do", "token", token, "pageNo", "2", "cmCityCode", "370100").getJSONArray("resultData").size());
        JSONObject past = TestServer.post("cm_activity_list.do", "token", token, "pageNo", "3", "cmCityCode", "370100");
        assertTrue(past.containsKey("resultData"));
        assertNull(past.get("resultData"));
        // City 370200 gets its own first event and its own single media entry, not those of
        // 370100.
        assertEquals("海边音乐节", TestServer.post("cm_activity_list.do", "token", token, "pageNo", "1", "cmCityCode", "370200")
                .getJSONArray("resultData").getJSONObject(0).getString("name"));
        assertEquals(1, TestServer.post("ma_media_new_list.do", "token", token, "jsonData", "{\"cmCityCode\":\"370200\"}")
                .getJSONObject("resultData").getJSONArray("listMaMedias").size());
    }
}
