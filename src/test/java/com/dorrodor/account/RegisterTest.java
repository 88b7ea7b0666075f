/*
 * Drives ActRegister's form: the name, the password twice, the agreement checkbox and the register
 * button. A successful registration shows a toast and then a dialog. After confirming the dialog,
 * the new user's token, name and registration city code are checked on the server. Refusals that
 * need the server (a taken name) are awaited. Field rules (length, first letter, matching
 * passwords, agreement) are asserted at once because the device decides them.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;
import com.dorrodor.ui.activity.user.UserDealActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen, with the city code of the located city and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Taps register immediately after filling the fields and does not wait for any answer.
     */
    static void fill(ActRegister r, String name, String password, String again) {
        Account.type(r, R.id.login_account, name);
        Account.type(r, R.id.login_passwd, password);
        Account.type(r, R.id.login_passwd_repeat, again);
        TestServer.tap(r.findViewById(R.id.registern_btn));
    }

    /** Registers through ActRegister as the user centre opens it, up to the dialog it shows. */
    static ActRegister register(String name, String password) throws Exception {
        ActRegister r = Robolectric.buildActivity(ActRegister.class).setup().get();
        fill(r, name, password, password);
        // The dialog appears only after the server accepts the registration, so its presence marks
        // success.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        return r;
    }

    @Test
    public void loginScreenRegistersANewUserWhoCanThenLogIn() throws Exception {
        Account.visitor();
        // The located city name is stored before the screen opens. The app turns it into the
        // registCityCode checked below, 370100 for this city.
        Account.user().edit().putString("cityName_auto", "济南市").commit();
        ActLogin login = LoginTest.loginFromUserCentre();
        TestServer.tap(login.findViewById(R.id.text_toregister));
        ActRegister r = Account.next(login, ActRegister.class);
        fill(r, "carol06", "pass06", "pass06");

        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        assertTrue(ShadowToast.showedToast("恭喜您，注册成功！"));
        // Confirming the dialog finishes the register screen at once. isFinishing needs no wait.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        assertTrue(r.isFinishing());
        String token = Account.user().getString("token", "");
        JSONObject info = TestServer.post("us_info.do", "token", token).getJSONObject("resultData");
        assertEquals("carol06", info.getString("username"));
        assertEquals("370100", info.getString("registCityCode"));
        // Status 1 from a direct login shows the password was registered as typed.
        assertEquals(1, TestServer.post("us_login.do", "token", token, "username", "carol06", "password", "pass06").getIntValue("status"));
    }

    @Test
    public void takenNameBadFieldsAndTheAgreementAreRefusedBeforeRegistering() throws Exception {
        Account.visitor();
        TestServer.get().registeredUser("dave06", "pass06");
        ActRegister r = Robolectric.buildActivity(ActRegister.class).setup().get();
        fill(r, "dave06", "pass06", "pass06");
        // Only the taken name needs the server. The rules below are checked on the device, so
        // their toasts are read straight away.
        assertTrue(TestServer.waitFor(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        fill(r, "eve06", "pass06", "pass06");
        assertEquals("用户名不能少于6位字符", ShadowToast.getTextOfLatestToast());
        fill(r, "6eve06", "pass06", "pass06");
        assertEquals("用户名必须以字母开头", ShadowToast.getTextOfLatestToast());
        fill(r, "evelyn06", "pass06", "pass07");
        assertEquals("密码两次输入不相符", ShadowToast.getTextOfLatestToast());
        // After this tap, an otherwise valid form is refused as not agreed.
        TestServer.tap(r.findViewById(R.id.image_registerdeal));
        fill(r, "evelyn06", "pass06", "pass06");
        assertEquals("未同意用户协议", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts left the device signed in as a registered user.
        assertFalse(Account.user().getBoolean("isRegister", false));

        TestServer.tap(r.findViewById(R.id.text_registerdeal));
        UserDealActivity deal = Account.next(r, UserDealActivity.class);
        assertEquals(NewAPI.userDeal, shadowOf((WebView) deal.findViewById(R.id.webview_userdeal)).getLastLoadedUrl());
        // Fetches the agreement page itself to check that the URL the WebView loads really serves
        // it.
        assertTrue(TestServer.get(NewAPI.userDeal).contains("用户协议"));
    }
}
