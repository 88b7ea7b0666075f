/*
 * Exercises the settings' change-account button. A logout that succeeds replaces the stored user
 * token with a new visitor token bound to the device IMEI and opens ActLogin. A failed one leaves
 * the user, the flag and the screen in place. The first test builds its own MainActivity
 * controller and hands it to SettingsTest.settings, so the same user-centre screen can be resumed
 * after a second user logs in.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserSettingActivity;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging out from the settings and signing in as another user. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void switchAccountLogsOutToAVisitorTokenAndAnotherUserLogsIn() throws Exception {
        Account.visitor();
        TestServer.get().registeredUser("nina06", "pass06");
        // Only built here. settings() sets it up after the login, so the screen starts already
        // signed in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        UserSettingActivity s = SettingsTest.settings("mike06", "小明", "", main);
        assertEquals("小明", TestServer.text(main.get(), R.id.text_username));
        String userToken = Account.user().getString("token", "");
        TestServer.tap(s.findViewById(R.id.btn_change_account));

        assertTrue(TestServer.waitFor(s::isFinishing, 10000));
        assertEquals("用户已注销", ShadowToast.getTextOfLatestToast());
        // The default is true, so this passes only if the logout actually wrote false.
        assertFalse(Account.user().getBoolean("isRegister", true));
        // The default "-" makes an absent key fail. The logout must store an empty userID, not
        // remove the key.
        assertEquals("", Account.user().getString("userID", "-"));
        String visitorToken = Account.user().getString("token", "");
        JSONObject visitor = TestServer.post("us_info.do", "token", visitorToken).getJSONObject("resultData");
        assertEquals(Account.IMEI, visitor.getString("imei"));
        assertNull(visitor.get("username"));
        // The old user token no longer yields a profile: us_info.do answers with status 2 instead.
        assertEquals(2, TestServer.post("us_info.do", "token", userToken).getIntValue("status"));

        ActLogin login = Account.next(s, ActLogin.class);
        Account.type(login, R.id.login_account, "nina06");
        Account.type(login, R.id.login_passwd, "pass06");
        TestServer.tap(login.findViewById(R.id.login_btn));
        assertTrue(TestServer.waitFor(login::isFinishing, 10000));
        assertEquals("nina06", TestServer.post("us_info.do", "token", Account.user().getString("token", ""))
                .getJSONObject("resultData").getString("username"));
        // Pausing and resuming the controller's activity makes the user centre reload the profile
        // of the user now signed in.
        main.pause().resume(); // back on the user centre: nina06 has no nickname, and none of mike06's shows
        assertTrue(TestServer.waitFor(() -> TestServer.text(main.get(), R.id.text_username).isEmpty(), 10000));
    }

    @Test
    public void aLogoutThatFailsOnTheNetworkClosesTheWaitAndKeepsTheUser() throws Exception {
        Account.visitor();
        UserSettingActivity s = SettingsTest.settings("olga06", "小欧", "");
        String logout = NewAPI.logout;
        // NewAPI.logout is a mutable static field. It is restored in finally so that later tests
        // in the same process get the real route even if the wait fails.
        NewAPI.logout = NewAPI.baseURL_interface + "no_such_logout.do"; // a server that does not answer the logout
        try {
            TestServer.tap(s.findViewById(R.id.btn_change_account));
            assertTrue(TestServer.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            NewAPI.logout = logout;
        }
        assertFalse(s.isFinishing());
        assertTrue(Account.user().getBoolean("isRegister", false));
        // The wait window the logout opened has to be dismissed, not merely left behind under the
        // toast.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
