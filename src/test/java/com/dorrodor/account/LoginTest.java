/*
 * Drives the user-centre login screen against the test server. Each test prepares accounts on the
 * server, opens ActLogin from a visitor device, fills its two fields and taps the button. A
 * success is checked in two places: in the device's UserInformation preferences, and through
 * us_info.do called with the token the app stored. A refusal is checked by the screen staying open
 * and by nothing being stored.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Logging in with user name and password from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared with PasswordRecoveryTest and RegisterTest. The visitor token must exist before
     * MainActivity is set up, and Account.next fails unless the tapped link started ActLogin.
     */
    static ActLogin loginFromUserCentre() throws Exception {
        Account.visitor();
        MainActivity m = Account.main();
        TestServer.tap(TestServer.tab(m, 5).getView().findViewById(R.id.text_login));
        return Account.next(m, ActLogin.class);
    }

    @Test
    public void userCentreLoginWelcomesBackAndStoresTheUser() throws Exception {
        String token = TestServer.get().registeredUser("alice06", "secret6").getString("token");
        // The default address is put on the server before logging in, so that the app's own fetch
        // of it after the login can be checked at the end.
        TestServer.post("us_address_add.do", "token", token, "jsonData", "{\"name\":\"Alice\",\"cellPhone\":\"13800000600\","
                + "\"details\":\"长街6号\",\"address\":\"北京市东城区长街6号\",\"cmCityId\":10001,\"cmCityId1\":10101,\"isDefault\":\"1\"}");
        ActLogin a = loginFromUserCentre();
        Account.type(a, R.id.login_account, "alice06");
        Account.type(a, R.id.login_passwd, "secret6");
        TestServer.tap(a.findViewById(R.id.login_btn));

        // The screen finishing is the sign that the server accepted the login.
        assertTrue(TestServer.waitFor(a::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("欢迎回来，alice06"));
        assertTrue(Account.user().getBoolean("isRegister", false));
        assertEquals("secret6", Account.user().getString("password", "")); // for the hidden login after a new device token
        // Reads the server's record of whoever owns the stored token, so the stored userID and
        // passwordMD5 are compared with what the server holds, not with literals.
        JSONObject info = TestServer.post("us_info.do", "token", Account.user().getString("token", ""));
        assertEquals("alice06", info.getJSONObject("resultData").getString("username"));
        assertEquals(info.getJSONObject("resultData").getString("id"), Account.user().getString("userID", ""));
        assertEquals(info.getJSONObject("resultData").getString("password"), Account.user().getString("passwordMD5", ""));
        // The address arrives by a later request after the login, so it is polled rather than read
        // once.
        assertTrue(TestServer.waitFor(() -> "长街6号".equals(a.getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).getString("details", "")), 10000));
    }

    @Test
    public void wrongPasswordIsRefusedAndAnEmptyFieldDisablesTheButton() throws Exception {
        TestServer.get().registeredUser("bob06", "secret6");
        ActLogin a = loginFromUserCentre();
        View button = a.findViewById(R.id.login_btn);
        Account.type(a, R.id.login_account, "bob06");
        // With only the account filled in, the button stays disabled. It is enabled once the
        // password field has text too.
        assertFalse(button.isEnabled());
        Account.type(a, R.id.login_passwd, "wrong6");
        assertTrue(button.isEnabled());
        TestServer.tap(button);

        assertTrue(TestServer.waitFor(() -> "账号密码不匹配".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(a.isFinishing());
        // getBoolean defaults to false here, so this passes whether the flag was written false or
        // never written.
        assertFalse(Account.user().getBoolean("isRegister", false));
        assertEquals("", Account.user().getString("password", "")); // a refused login keeps no password for the hidden login

        // no answer at all, as nothing listens there: the screen says so and is not left under its loading window
        ReflectionHelpers.setField(a, "url", "http://" + System.getProperty("zbb.host", "127.0.0.1") + ":9/");
        TestServer.tap(button);
        // Taken right after the tap so that it is the loading window this request opened. The wait
        // then needs both that window gone and the error toast.
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestServer.waitFor(() -> !loading.isShowing() && "请求错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
