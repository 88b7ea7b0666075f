/*
 * Tests VerificationActivity, which asks the server for a security code for an eleven-digit number
 * and then binds the number with that code. Reading the issued code from the stub replaces the
 * SMS. Local checks (a missing code, a wrong length) are asserted at once. Refusals from the
 * server (a malformed number, a taken number) are awaited through TestServer.toast. A successful
 * bind is checked in the stored preferences, on the server and in the screen that follows.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.AccountRoutes;
import com.dorrodor.ui.activity.login.ActRegister;
import com.dorrodor.ui.activity.login.VerificationActivity;
import com.dorrodor.ui.activity.login.VerificetionSuccessActivity;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone with the security code the server sends. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    /**
     * Does not wait for the answer. Callers check the toast.
     */
    static void askCode(VerificationActivity v, String phone) {
        Account.type(v, R.id.edit_phonenum, phone);
        TestServer.tap(v.findViewById(R.id.btn_getvcode));
    }

    @Test
    public void registerDialogLeadsToBindingThePhone() throws Exception {
        Account.visitor();
        // register() returns with the success dialog showing. Its del_cancel button is the path to
        // binding a phone.
        ActRegister r = RegisterTest.register("frank06", "pass06");
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.del_cancel));
        VerificationActivity v = Account.next(r, VerificationActivity.class);
        askCode(v, "13800000601");
        assertTrue(TestServer.toast("获取验证码成功"));
        Account.type(v, R.id.edit_vcode, AccountRoutes.issuedCode(TestServer.get(), "13800000601"));
        // Uses the code the stub issued for 13800000601 just above, so the bind can only fail if
        // the screen sends something else.
        TestServer.tap(v.findViewById(R.id.btn_next));

        assertTrue(TestServer.toast("绑定手机成功"));
        assertEquals("13800000601", Account.user().getString("phone", ""));
        assertEquals("13800000601", TestServer.post("us_info.do", "token", Account.user().getString("token", ""))
                .getJSONObject("resultData").getString("phone"));
        VerificetionSuccessActivity done = Account.next(v, VerificetionSuccessActivity.class);
        ViewGroup content = (ViewGroup) done.findViewById(android.R.id.content);
        // The success screen's button has no id to find it by. It is reached as the third child of
        // the content root's first child, so a change in that layout order breaks this tap.
        TestServer.tap(((ViewGroup) content.getChildAt(0)).getChildAt(2));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badNumbersATakenNumberAndAWrongCodeAreRefused() throws Exception {
        String taken = "13800000602";
        // The taken number is bound to grace06 directly through the server routes. heidi06 then
        // logs in, and the screen runs after that login.
        String token = TestServer.logIn("grace06", "pass06").getString("token");
        TestServer.post("us_phone_bind_security_code_create.do", "token", token, "phone", taken);
        TestServer.post("us_phone_bind.do", "token", token, "phone", taken, "securityCode", AccountRoutes.issuedCode(TestServer.get(), taken));
        TestServer.logIn("heidi06", "pass06");
        VerificationActivity v = Robolectric.buildActivity(VerificationActivity.class).setup().get();

        // Tapping next before any code was requested is refused on the device.
        TestServer.tap(v.findViewById(R.id.btn_next));
        assertEquals("未获取到验证码，请先输入手机号码并点击“获取验证码”", ShadowToast.getTextOfLatestToast());
        askCode(v, "1380000");
        // Seven digits fail the length check on the device. Eleven characters that include letters
        // pass it, so they are refused only by the server.
        assertEquals("手机号码为11位数字，请检查", ShadowToast.getTextOfLatestToast());
        askCode(v, "1380000abcd");
        assertTrue(TestServer.toast("电话号码有错误，请检查"));
        askCode(v, taken);
        assertTrue(TestServer.toast("此电话号码已经被绑定"));
        askCode(v, "13800000603");
        assertTrue(TestServer.toast("获取验证码成功"));
        String code = AccountRoutes.issuedCode(TestServer.get(), "13800000603");
        // Picks a six-digit entry that is certain to differ from the issued code: 111111, or
        // 222222 if the issued code happens to be 111111.
        Account.type(v, R.id.edit_vcode, code.equals("111111") ? "222222" : "111111");
        TestServer.tap(v.findViewById(R.id.btn_next));
        assertEquals("验证码输入错误，重新获取", ShadowToast.getTextOfLatestToast());
        assertEquals("", Account.user().getString("phone", ""));
        // Posting "1" plus the code straight to the server gets status 11, so a wrong code is
        // refused there as well as on the screen.
        assertEquals(11, TestServer.post("us_phone_bind.do", "token", Account.user().getString("token", ""),
                "phone", "13800000603", "securityCode", "1" + code).getIntValue("status")); // the server refuses it too
    }
}
