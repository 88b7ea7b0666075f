/*
 * Covers UserSettingActivity for a signed-in user, opened from MainActivity's user-centre tab. The
 * settings helper logs the user in on the server, writes a nickname and region there, sets up
 * MainActivity and opens the settings. It waits until the nickname shows, which marks the profile
 * as loaded. The tests edit the avatar (from the gallery and the camera), the region spinners, the
 * cache, and the password. They follow the links to other screens, and check saved values both in
 * the preferences and through us_info.do. The picture helper writes a 64 by 48 PNG, so a width of
 * 64 identifies that image wherever it reappears.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserSettingActivity;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.activity.login.VerificationActivity;
import com.dorrodor.ui.activity.user.UserHelperActivity;
import com.dorrodor.ui.activity.user.UserModifyPassActivity;
import com.dratetec.android.app.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal settings screen a registered user opens from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Signs the user in with a profile on the server and opens the settings from the user centre. */
    static UserSettingActivity settings(String name, String nickname, String region) throws Exception {
        // Builds a fresh controller for callers that do not need to resume MainActivity later.
        return settings(name, nickname, region, Robolectric.buildActivity(MainActivity.class));
    }

    /** The same from the main screen that controller starts once the user is signed in. */
    static UserSettingActivity settings(String name, String nickname, String region, ActivityController<MainActivity> main) throws Exception {
        // Every user is logged in with "pass06". The password-change test below relies on that as
        // the old password.
        String token = TestServer.logIn(name, "pass06").getString("token");
        TestServer.post("us_modify.do", "token", token, "jsonData", "{\"nickname\":\"" + nickname + "\",\"region\":\"" + region + "\"}");
        // Set up only after the login and profile write, so the screen starts signed in with this
        // profile.
        MainActivity m = main.setup().get();
        TestServer.tap(TestServer.tab(m, 5).getView().findViewById(R.id.image_setting));
        UserSettingActivity s = Account.next(m, UserSettingActivity.class);
        // The settings screen fills its fields from a server request. Seeing the nickname means
        // that load has finished.
        assertTrue(TestServer.waitFor(() -> nickname.equals(TestServer.text(s, R.id.edit_nickname)), 10000));
        return s;
    }

    /** A picture file as the gallery or the camera leaves it. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // The 64 by 48 size is the fingerprint: the avatar checks compare the width 64 after
        // decoding, on screen and from the server.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the size survives the
            // round trip.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static PopupWindow popup() {
        // The latest popup is the one the most recent tap opened. Callers must call this right
        // after that tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void nicknameGalleryAvatarAndRegionAreSavedAndTheAvatarServedBack() throws Exception {
        UserSettingActivity s = settings("kate06", "老凯", "北京市 北京市");
        assertEquals("北京市 北京市", TestServer.text(s, R.id.tv_local));
        Account.type(s, R.id.edit_nickname, "小凯");

        TestServer.tap(s.findViewById(R.id.relative_headimage));
        TestServer.tap(popup().getContentView().findViewById(R.id.button_gallery));
        // Captures the gallery request so that its result can be answered with the file written
        // below.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery/face.png"));
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The avatar view holds a bitmap of width 64, so the picked file was decoded and shown.
        assertEquals(64, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.iv_headimage)).getDrawable()).getBitmap().getWidth());

        TestServer.tap(s.findViewById(R.id.relative_local));
        PopupWindow local = popup();
        // With a condition that never holds, waitFor simply lets 300 of its wait pass, giving the
        // popup time to lay out its spinners between selections.
        TestServer.waitFor(() -> false, 300); // the popup lays out its spinners
        ((Spinner) local.getContentView().findViewById(R.id.spinner_pro)).setSelection(2); // by code: 北京市, 浙江省, 山东省
        TestServer.waitFor(() -> false, 300);
        ((Spinner) local.getContentView().findViewById(R.id.spinner_city)).setSelection(1); // 济南市, 青岛市
        TestServer.waitFor(() -> false, 300);
        // The positive button writes the chosen province and city into the region text.
        TestServer.tap(local.getContentView().findViewById(R.id.btn_positive));
        assertEquals("山东省 青岛市", TestServer.text(s, R.id.tv_local));

        // The title bar's right text saves the settings and closes the screen once the server
        // answers.
        TestServer.tap(s.findViewById(R.id.text_usercenter_right));
        assertTrue(TestServer.waitFor(s::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("修改个人设置成功！"));
        assertEquals("小凯", Account.user().getString("nickname", ""));
        JSONObject info = TestServer.post("us_info.do", "token", Account.user().getString("token", "")).getJSONObject("resultData");
        assertEquals("小凯", info.getString("nickname"));
        assertEquals("山东省 青岛市", info.getString("region"));
        // The server stores the uploaded avatar and names it in headimg. Decoding it from the
        // picture base URL with width 64 proves it is the picture chosen above.
        try (InputStream in = new URL(NewAPI.baseURL_pic + info.getString("headimg")).openStream()) {
            assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void cameraAvatarPasswordChangeCacheAndTheScreensItLinksTo() throws Exception {
        // A 2048-byte file is placed where the app keeps recordings, so that clearing the cache
        // has something to delete.
        File voice = new File(Environment.getExternalStorageDirectory(), "dorrodor/RecordFromIn/old.amr");
        voice.getParentFile().mkdirs();
        Files.write(voice.toPath(), new byte[2048]);
        UserSettingActivity s = settings("liam06", "小李", "");
        assertEquals("未验证", TestServer.text(s, R.id.tv_bindphone));
        // The label starts with a size of 0.00 even though the planted file is present.
        assertTrue(TestServer.text(s, R.id.btn_clear_cache).startsWith("清除缓存 0.00"));

        TestServer.tap(s.findViewById(R.id.relative_headimage));
        TestServer.tap(popup().getContentView().findViewById(R.id.button_camera));
        Intent shot = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera writes to the path given in EXTRA_OUTPUT. The test writes the picture there
        // and returns no data intent, so the screen must read that file.
        picture(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(s).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(64, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.iv_headimage)).getDrawable()).getBitmap().getWidth());

        TestServer.tap(s.findViewById(R.id.btn_clear_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(voice.exists());
        // Once cleared, the label keeps its text but shows no size.
        assertEquals("清除缓存 ", TestServer.text(s, R.id.btn_clear_cache));

        TestServer.tap(s.findViewById(R.id.relative_goods_address));
        // Only checks which screen the row starts. That screen is not opened.
        assertEquals(AddressManagerActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(s.findViewById(R.id.relative_bindphone));
        assertEquals(VerificationActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(s.findViewById(R.id.relative_modifypass));
        UserModifyPassActivity pass = Account.next(s, UserModifyPassActivity.class);
        Account.type(pass, R.id.edit_oldpass, "wrong06");
        Account.type(pass, R.id.edit_newpass, "newpass06");
        Account.type(pass, R.id.edit_newpass_again, "newpass07");
        TestServer.tap(pass.findViewById(R.id.btn_modifypass));
        // A mismatch between the two new passwords is refused on the device, before any request.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        Account.type(pass, R.id.edit_newpass_again, "newpass06");
        TestServer.tap(pass.findViewById(R.id.btn_modifypass));
        // A wrong old password is refused by the server, so the toast is awaited.
        assertTrue(TestServer.waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Account.type(pass, R.id.edit_oldpass, "pass06");
        TestServer.tap(pass.findViewById(R.id.btn_modifypass));
        assertTrue(TestServer.waitFor(pass::isFinishing, 10000));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The new password replaces the stored plain one. Status 1 below shows the server took it
        // too.
        assertEquals("newpass06", Account.user().getString("password", ""));
        assertEquals(1, TestServer.post("us_login.do", "token", Account.user().getString("token", ""),
                "username", "liam06", "password", "newpass06").getIntValue("status"));

        // Opened directly, as the user-centre row would open it. Its WebView must load the help
        // URL, and that URL must serve content.
        UserHelperActivity help = Robolectric.buildActivity(UserHelperActivity.class).setup().get(); // as the user centre's help row opens it
        assertEquals(NewAPI.userHelper, shadowOf((WebView) help.findViewById(R.id.webview_userdeal)).getLastLoadedUrl());
        assertTrue(TestServer.get(NewAPI.userHelper).length() > 0);
    }
}
