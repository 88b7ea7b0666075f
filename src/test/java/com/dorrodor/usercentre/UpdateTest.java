/*
 * Checks the user centre's update row against the version the test server reports. One test lowers
 * the installed versionName, so a newer version is offered, downloaded and then refused. The other
 * keeps the installed version equal to the server's. Both set the isupdata preference to false
 * before building a UserCentre whose row tap should bring up the offer dialog.
 */
package com.dorrodor.usercentre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update row: the same version says so; a newer one is downloaded with afinal and checked by the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The position of the update row in the user centre's list.
     */
    private static final int UPDATE_ROW = 8;

    @Test
    public void newerVersionIsDownloadedAndTheUnsignedPackageRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lowering the installed versionName in the shadow package manager makes the server's
        // version the newer one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // Marks external storage as mounted; the downloaded package is looked for there below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.logIn("updater12", "pw12");
        app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isupdata", false).commit(); // "later" at the start's offer
        UserCentre centre = new UserCentre();
        assertEquals("有最新版本", centre.badge(UPDATE_ROW));
        centre.tap(UPDATE_ROW);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有最新版本是否更新", shadowOf(offer).getMessage().toString());
        TestServer.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));

        // The failure toast arrives even though the notification below shows the whole file came,
        // so it reports the refused package rather than the transfer.
        assertTrue(TestServer.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Reads the download notification the app posted under this fixed id.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0x1248C57);
        FrameLayout shown = new FrameLayout(app);
        // Applying the RemoteViews inflates real views, so their texts can be read.
        shown.addView(n.contentView.apply(app, shown));
        assertEquals("下载完成", ((TextView) shown.findViewById(R.id.down_tv)).getText().toString()); // the whole file came
        assertEquals("100%", ((TextView) shown.findViewById(R.id.tvProgress)).getText().toString());
        assertFalse(new File(app.getExternalFilesDir(null), "xx.apk").exists()); // not this app's signed package: deleted
    }

    @Test
    public void sameVersionSaysSo() throws Exception {
        TestServer.logIn("current12", "pw12");
        UserCentre centre = new UserCentre();
        // When the installed and server versions are equal, the row shows the current version
        // instead of an offer.
        assertEquals("当前版本：1.0", centre.badge(UPDATE_ROW));
        centre.tap(UPDATE_ROW);
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());

        // offered at the start, but the server's version is this one: the check says so
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isupdata", false).commit();
        UserCentre again = new UserCentre();
        again.tap(UPDATE_ROW);
        // Confirming the offer runs the check, which answers in a new dialog rather than a toast.
        TestServer.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(TestServer.waitFor(() -> "已经是最新版本不需要升级".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
    }
}
