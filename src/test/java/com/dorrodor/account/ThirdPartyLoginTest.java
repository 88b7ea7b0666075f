/*
 * Drives the login screen's QQ and WeChat buttons and the WeChat entry activity. The first test
 * checks that a QQ tap leaves the screen open with no toast and the visitor account unchanged, and
 * that the WeChat button only shows a notice. The second test checks which toasts the QQ path of
 * ThirdLoginHelper shows before and after queued main-thread work runs.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.utils.ThirdLoginHelper;
import com.dorrodor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** QQ and WeChat sign-in over the sign-in stand-ins, which never sign anybody in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void qqSignInEndsCancelledOnTheLoginScreenAndWeChatIsNotOpenYet() throws Exception {
        ActLogin a = LoginTest.loginFromUserCentre();
        // The visitor token is kept so the last check can prove the QQ tap did not put another
        // account in its place.
        String visitorToken = Account.user().getString("token", "");
        // Clearing earlier toasts makes the count below reflect only what the QQ tap shows.
        ShadowToast.reset();
        TestServer.tap(a.findViewById(R.id.login_qq));
        // The condition never holds, so this only lets pending work run for up to 300 ms before
        // the checks.
        TestServer.waitFor(() -> false, 300);
        assertFalse(a.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(Account.user().getBoolean("isRegister", false));
        assertEquals(visitorToken, Account.user().getString("token", ""));

        // The WeChat notice comes from the button with the login_sina id, so the test taps it by
        // that id.
        TestServer.tap(a.findViewById(R.id.login_sina));
        assertEquals("微信登录暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatEntryWithoutWeChatAndShareSdkSignInShowWhatTheirCodeShows() {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertFalse(wx.isFinishing());
        assertFalse(Account.user().getBoolean("isRegister", false));

        // The first toast, "5", appears at once, before the main looper has run anything queued.
        new ThirdLoginHelper(wx).startLogin(ThirdLoginHelper.Login_QQ);
        assertEquals("5", ShadowToast.getTextOfLatestToast());
        // Running the queued main-thread work brings up the auth_cancel toast in place of the
        // earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wx.getString(R.string.auth_cancel), ShadowToast.getTextOfLatestToast());
    }
}
