/*
 * Walks password recovery through GetBackPassActivity, whose fragment container moves from the
 * name-and-picture-code step to GetBackPassSFragment (phone and SMS code) and then to
 * GetBackPassTFragment (new password). Codes the stub server issues are read back with
 * AccountRoutes.issuedCode, so no SMS is needed. Checks answered on the device are asserted at
 * once. Checks that need the server go through TestServer.toast or waitFor.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.AccountRoutes;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.GetBackPassActivity;
import com.dorrodor.ui.fragment.login.GetBackPassSFragment;
import com.dorrodor.ui.fragment.login.GetBackPassTFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recovering a password through the bound phone, in GetBackPassActivity's three steps. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    /** A registered user with a bound phone, bound as VerificationActivity does it. */
    static void userWithPhone(String name, String password, String phone) throws Exception {
        String token = TestServer.get().registeredUser(name, password).getString("token");
        TestServer.post("us_phone_bind_security_code_create.do", "token", token, "phone", phone);
        // Binds with the code the stub issued for that phone by the create call just before it.
        // The two posts must run in this order.
        TestServer.post("us_phone_bind.do", "token", token, "phone", phone, "securityCode", AccountRoutes.issuedCode(TestServer.get(), phone));
    }

    /** Step one: the user name and the picture code the screen shows (or another code). */
    static void firstStep(GetBackPassActivity g, String name, boolean rightCode) {
        String shown = ((TextView) g.findViewById(R.id.text_scode)).getText().toString();
        Account.type(g, R.id.edit_username, name);
        // Appending "x" makes the entry differ from whatever code the screen shows.
        Account.type(g, R.id.edit_scode, rightCode ? shown : shown + "x");
        TestServer.tap(g.findViewById(R.id.btn_next));
    }

    /**
     * Polled because each step's fragment replaces the previous one only after the server replies.
     * Returns false if the expected fragment never appears within the wait.
     */
    static boolean step(GetBackPassActivity g, Class<?> fragment) throws InterruptedException {
        return TestServer.waitFor(() -> fragment.isInstance(g.getSupportFragmentManager().findFragmentById(R.id.container_getbackpass)), 10000);
    }

    /**
     * Does not wait. Callers check the toast or the screen finishing themselves.
     */
    static void logIn(ActLogin a, String name, String password) {
        Account.type(a, R.id.login_account, name);
        Account.type(a, R.id.login_passwd, password);
        TestServer.tap(a.findViewById(R.id.login_btn));
    }

    @Test
    public void bothCodesAndANewPasswordLetTheUserLogInWithIt() throws Exception {
        userWithPhone("ivan06", "oldpw06", "13800000604");
        // loginFromUserCentre also sets up the visitor device, so this test has no Account.visitor
        // call of its own.
        ActLogin login = LoginTest.loginFromUserCentre();
        TestServer.tap(login.findViewById(R.id.text_getbackpass));
        GetBackPassActivity g = Account.next(login, GetBackPassActivity.class);
        firstStep(g, "ivan06", true);
        assertTrue(step(g, GetBackPassSFragment.class));
        Account.type(g, R.id.edit_phonenum, "13800000604");
        TestServer.tap(g.findViewById(R.id.btn_getcode));
        assertTrue(TestServer.toast("获取验证成功，请注意查收短信"));
        Account.type(g, R.id.edit_vcode, AccountRoutes.issuedCode(TestServer.get(), "13800000604"));
        TestServer.tap(g.findViewById(R.id.btn_next));
        assertTrue(step(g, GetBackPassTFragment.class));
        assertEquals("修改密码", ((TextView) g.findViewById(R.id.nav_bar_tv_title)).getText().toString());
        Account.type(g, R.id.edit_newpass, "newpw06");
        TestServer.tap(g.findViewById(R.id.btn_submit));
        assertTrue(TestServer.toast("修改密码成功"));
        assertTrue(TestServer.waitFor(g::isFinishing, 5000));

        // The same ActLogin is reused: it stays open underneath while recovery runs from it. The
        // old password is now refused.
        logIn(login, "ivan06", "oldpw06");
        assertTrue(TestServer.toast("账号密码不匹配"));
        logIn(login, "ivan06", "newpw06");
        assertTrue(TestServer.waitFor(login::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("欢迎回来，ivan06"));
    }

    @Test
    public void unknownNamesMissingPhonesAndWrongCodesStopTheSteps() throws Exception {
        Account.visitor();
        userWithPhone("judy06", "oldpw06", "13800000605");
        TestServer.get().registeredUser("ken006", "oldpw06");
        GetBackPassActivity g = Robolectric.buildActivity(GetBackPassActivity.class).setup().get();
        firstStep(g, "judy06", false);
        // Asserted with no wait, so the picture code is compared on the device before anything
        // reaches the server.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        firstStep(g, "nobody06", true);
        // The unknown name and the user without a phone are refused only after the server answers,
        // so these toasts are awaited.
        assertTrue(TestServer.toast("用户名不存在"));
        firstStep(g, "ken006", true);
        assertTrue(TestServer.toast("此用户没有绑定手机号码，不可找回密码"));
        firstStep(g, "judy06", true);
        assertTrue(step(g, GetBackPassSFragment.class));

        Account.type(g, R.id.edit_phonenum, "13800000699");
        TestServer.tap(g.findViewById(R.id.btn_getcode));
        // A number other than the bound one is refused on the device, since the toast is checked
        // straight away.
        assertEquals("此手机号码不是已绑定的手机号码，请修改", ShadowToast.getTextOfLatestToast());
        Account.type(g, R.id.edit_phonenum, "13800000605");
        TestServer.tap(g.findViewById(R.id.btn_getcode));
        assertTrue(TestServer.toast("获取验证成功，请注意查收短信"));
        String code = AccountRoutes.issuedCode(TestServer.get(), "13800000605");
        // A leading "1" makes the entry one digit longer than the issued code, so it can never
        // match.
        Account.type(g, R.id.edit_vcode, "1" + code);
        TestServer.tap(g.findViewById(R.id.btn_next));
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        Account.type(g, R.id.edit_vcode, code);
        TestServer.tap(g.findViewById(R.id.btn_next));
        assertTrue(step(g, GetBackPassTFragment.class));

        Account.type(g, R.id.edit_newpass, "short");
        TestServer.tap(g.findViewById(R.id.btn_submit));
        assertEquals("密码太短，请重新设置", ShadowToast.getTextOfLatestToast());
        // The too-short password was refused on the device, so the server still refuses "short"
        // for judy06: status 5, where RegisterTest's good login gets 1.
        assertEquals(5, TestServer.post("us_login.do", "token", Account.user().getString("token", ""),
                "username", "judy06", "password", "short").getIntValue("status"));
    }
}
