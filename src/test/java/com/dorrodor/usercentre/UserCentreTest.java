/*
 * Tests the user centre on the main screen's fifth tab for three kinds of user. A registered user,
 * whose messages, nickname and avatar are first stored on the test server, sees the profile, the
 * unread badge and rows that each start their own screen. A visitor is sent to the login screen
 * from the rows and is given login and register buttons. A user whose stored token the server
 * refuses is signed in again without being asked.
 */
package com.dorrodor.usercentre;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.UserCentreRoutes;
import com.dorrodor.ui.activity.SuggestionActivity;
import com.dorrodor.ui.activity.UserCartActivity;
import com.dorrodor.ui.activity.coupon.MyCouponListActivity;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;
import com.dorrodor.ui.activity.user.MessageCenterActivity;
import com.dorrodor.ui.activity.user.MyAissCardActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.ui.activity.user.UserAllTryActivity;
import com.dorrodor.ui.activity.user.UserHelperActivity;
import com.dorrodor.ui.fragment.user.UserTryFragment;
import com.dorrodor.ui.widget.RoundImageView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre in tab 5: a registered user's profile, unread count and rows; a visitor is sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @Test
    public void registeredUserSeesProfileUnreadCountAndEachRowOpensItsScreen() throws Exception {
        JSONObject user = TestServer.logIn("centre12", "pw12");
        // Two unread messages are stored, so row 5's badge must read 2.
        UserCentreRoutes.message(TestServer.get(), user.getString("id"), "1", "您的订单已发货");
        UserCentreRoutes.message(TestServer.get(), user.getString("id"), "2", "您的试用申请已通过");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20 by 10 PNG; its width of 20 identifies the uploaded avatar once the screen has
        // fetched it.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        UserCentre.post("us_modify.do", png.toByteArray(), "token", user.getString("token"), "jsonData", "{\"nickname\":\"小十二\"}"); // as the settings screen saves them
        UserCentre centre = new UserCentre();
        View view = centre.fragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_user_register).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layout_user_unregister).getVisibility());
        assertTrue(TestServer.waitFor(() -> "2".equals(centre.badge(5)), 5000));
        assertTrue(TestServer.waitFor(() -> "小十二".equals(((TextView) view.findViewById(R.id.text_username)).getText().toString()), 5000));
        RoundImageView avatar = (RoundImageView) view.findViewById(R.id.image_avatar);
        assertTrue(TestServer.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 20, 5000)); // the uploaded avatar, fetched
        // The hex MD5 of the password: signum 1 keeps the BigInteger non-negative, and %032x keeps
        // leading zeros, giving 32 digits.
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest("pw12".getBytes("UTF-8"))));
        assertTrue(TestServer.waitFor(() -> md5.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserInformation", Context.MODE_PRIVATE).getString("passwordMD5", "")), 5000)); // us_info answered

        // The array index is the row number: rows 0 to 7 each start the screen at that index, and
        // row 1 names UserTryFragment as its component.
        Class<?>[] screens = {UserAllTryActivity.class, UserTryFragment.class, UserCartActivity.class, MyCouponListActivity.class,
                MyCollectionActivity.class, MessageCenterActivity.class, MyAissCardActivity.class, SuggestionActivity.class};
        for (int row = 0; row < screens.length; row++) {
            assertEquals(screens[row].getName(), centre.tap(row).getComponent().getClassName());
        }
        // Row 8 is the update row, which is covered by UpdateTest, so the checks go on at row 9.
        assertEquals(UserHelperActivity.class.getName(), centre.tap(9).getComponent().getClassName());
        // Row 10 opens the dialler on the hotline number that its label shows.
        Intent dial = centre.tap(10);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals("客服电话:4000000000", ((TextView) centre.rows().getChildAt(10).findViewById(R.id.text_itemname)).getText().toString());
    }

    @Test
    public void visitorIsSentToLogInFromAnyRowAndHasLoginAndRegisterButtons() {
        UserCentre centre = new UserCentre();
        View view = centre.fragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_user_unregister).getVisibility());
        // Visitors get no settings button.
        assertEquals(View.GONE, view.findViewById(R.id.image_setting).getVisibility());
        // A sample of rows that need an account; each must start the login screen with the same
        // prompt.
        for (int row : new int[] {0, 4, 5, 7}) {
            assertEquals(ActLogin.class.getName(), centre.tap(row).getComponent().getClassName());
            assertEquals("您还没有登录，请先登录或注册", ShadowToast.getTextOfLatestToast());
        }
        TestServer.tap(view.findViewById(R.id.text_register));
        // The register and login texts start their screens from the main activity.
        assertEquals(ActRegister.class.getName(), org.robolectric.Shadows.shadowOf(centre.main).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(view.findViewById(R.id.text_login));
        assertEquals(ActLogin.class.getName(), org.robolectric.Shadows.shadowOf(centre.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedTokenSignsTheUserInAgainQuietly() throws Exception {
        JSONObject user = TestServer.logIn("stale12", "pw12");
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        // A token the server will refuse, stored with the plain password that lets the app sign in
        // again.
        prefs.edit().putString("token", "no-longer-valid").putString("password", "pw12").commit(); // as the login stored it
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        new UserCentre(); // us_info answers 2
        // Signed in again means the account flag is set and the token has been replaced.
        java.util.function.BooleanSupplier signedIn = () -> prefs.getBoolean("isRegister", false) && !"no-longer-valid".equals(prefs.getString("token", ""));
        assertTrue(TestServer.waitFor(signedIn, 10000));
        TestServer.waitFor(() -> false, 1000); // the home tab's refused requests sign in again too, each login ending the token it sent
        // Checked once more after that wait, since a later re-login replaces the token again.
        assertTrue(TestServer.waitFor(signedIn, 10000));
        // The final token must be accepted by the server and belong to the same user.
        JSONObject info = (JSONObject) UserCentre.post("us_info.do", "token", prefs.getString("token", ""));
        assertEquals(user.getString("id"), info.getString("id"));
        assertEquals(user.getString("id"), prefs.getString("userID", ""));
    }
}
