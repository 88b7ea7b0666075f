/*
 * Drives the app's startup path under Robolectric. Each test builds WelcomeActivity, then
 * alternates short real-time sleeps with main-looper idling until the expected token, dialog,
 * service or activity appears. The two static helpers hold that polling: waitForToken reads
 * "token" from the "UserInformation" preferences, and waitForStart takes intents from the
 * application shadow's started-activity queue. The renewal test keeps the first token, backdates
 * "tokenTime" and builds the welcome a second time against the same preferences.
 */
package com.dorrodor.welcome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.SecCategoryFragment;
import com.dorrodor.ui.activity.newguide.HomepageGuideNewActivity;
import com.dorrodor.ui.fragment.TabHomeFragment;
import com.dorrodor.ui.fragment.TabInteractionFragment;
import com.dorrodor.ui.fragment.tryy.TabTryFragment;
import com.dorrodor.ui.fragment.user.UserCenterFragment;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher to guide to the main screen with its five tabs, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The next activity the app starts within millis; fails when none starts. */
    static Intent waitForStart(Application app, long millis) throws InterruptedException {
        // Each round sleeps 50 ms of real time but advances the main looper's clock by 100 ms, so
        // delayed main-thread work runs ahead of the wall clock; with millis 15000 there are at
        // most about 300 rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Idling first runs the pending main-thread work, so an activity started by it is
            // already queued when the queue is read below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The intent is removed from the shadow's queue, so two calls in a row return
            // successive starts; the update test uses this to see the install intent and then the
            // guide.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Reached only when the deadline passes with the queue still empty.
        throw new AssertionError("nothing started within " + millis + " ms");
    }

    /** Waits until the device holds the token us_imei.do hands it; fails after 10 s without one. */
    static void waitForToken(Application app) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s of the message; the empty default makes a missing key
        // count as no token.
        for (int i = 0; i < 200 && app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).getString("token", "").isEmpty(); i++) {
            Thread.sleep(50);
            // idle() does not move the clock, so it runs only main-thread work already due, such
            // as a posted reply that stores the token.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Read once more after the loop, so a token stored in the last round still passes.
        assertFalse("no token from us_imei.do within 10 s", app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).getString("token", "").isEmpty());
    }

    @Test
    public void launcherReachesMainWithFiveTabs() throws Exception {
        TestServer.get();
        // Set before the welcome is built so the location client's first fix, in the form
        // lat,lng,city,cityCode, carries this city.
        System.setProperty("dorrodor.location", "36.67,117.02,济南市,288"); // the device is in Jinan: the home feed is that city's
        MainActivity m;
        // The finally clears the property even when an assertion fails, so later tests get the
        // default fix with no city.
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            waitForToken(app);
            // The first activity started after the token must be the guide.
            Intent guide = waitForStart(app, 15000);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

            // The guide is built from the intent the welcome started, so it gets that intent's
            // extras.
            GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
            TestServer.tap(g.findViewById(R.id.btn_guide_start));
            // Read without waiting: the tap must start MainActivity at once.
            Intent main = shadowOf(g).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

            m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            Intent overlay = shadowOf(m).getNextStartedActivity();
            assertEquals(HomepageGuideNewActivity.class.getName(), overlay.getComponent().getClassName());
            // The default -1 makes a missing "style" extra fail, so the extra must be present and
            // equal to 0.
            assertEquals(0, overlay.getIntExtra("style", -1));
            FragmentTabHost host = (FragmentTabHost) m.findViewById(android.R.id.tabhost);
            assertEquals(5, host.getTabWidget().getTabCount());
            // Ordered as tabs 1 to 5, matching the 1-based index passed to TestServer.tab below.
            Class<?>[] roots = {TabHomeFragment.class, TabTryFragment.class, SecCategoryFragment.class,
                    TabInteractionFragment.class, UserCenterFragment.class};
            for (int i = 0; i < 5; i++) {
                assertTrue(roots[i].isInstance(TestServer.tab(m, i + 1)));
            }
            // Switches back to tab 1 so the home tab is the one on screen for the wait and the
            // picture below.
            TestServer.tab(m, 1);
        } finally {
            System.clearProperty("dorrodor.location");
        }
        // Runs after the try because m is assigned only once every assertion has passed; the home
        // view is the child that fills tab_container inside the "tab_1" container.
        View home = ((TabBaseContainerFragment) m.getSupportFragmentManager().findFragmentByTag("tab_1")).getChildFragmentManager().findFragmentById(R.id.tab_container).getView();
        // The home list must hold at least one row within 10 s.
        assertTrue(TestServer.waitFor(() -> ((android.widget.ListView) home.findViewById(R.id.list_soldbolck)).getCount() > 0, 10000));
        // A condition that never holds turns waitFor into a plain 1.5 s wait.
        TestServer.waitFor(() -> false, 1500); // the pictures arrive
        View v = m.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so draw renders the whole window into
        // it.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory; try-with-resources closes the file even
        // if compress throws.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void tokenOlderThanFourteenDaysIsRenewedAtStart() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitForToken(app);
        SharedPreferences user = app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        String first = user.getString("token", "");
        // 15 days is 15 × 24 × 60 × 60 × 1000 = 1 296 000 000 ms, one day past fourteen; commit()
        // writes before the second welcome reads it.
        user.edit().putLong("tokenTime", System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000).commit();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Polls up to 10 s, stopping as soon as the stored token differs from the first.
        for (int i = 0; i < 200 && first.equals(user.getString("token", "")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(first, user.getString("token", ""));
        // The renewal must also rewrite "tokenTime" to a moment within the last minute.
        assertTrue(System.currentTimeMillis() - user.getLong("tokenTime", 0) < 60000);
    }

    @Test
    public void withoutNetworkItAsksForSettingsAndCancelGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline; this test never calls
        // TestServer.get, and the token must stay empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestServer.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Runs the work the cancel tap posted, which must start the guide.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).getString("token", "").isEmpty());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Set before the welcome is built, so the version the app reports is "0.9"; the test
        // expects an update dialog for it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Binding to DownloadService hands back this service's binder, so the app talks to an
        // instance the test created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitForToken(app);
        assertTrue("the welcome offered no update within 20 s", TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20000));
        // confirm_del is the dialog's confirm button; tapping it must start DownloadService.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        Intent download = shadowOf(app).getNextStartedService();
        assertNotNull("立刻升级 started no download", download);
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The stored "updataurl" must begin with the value of the System property "zbb.pic".
        assertTrue(app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).getString("updataurl", "").startsWith(System.getProperty("zbb.pic")));
        Intent install = waitForStart(app, 5000); // the package file the server replacement serves, downloaded
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the install intent, the next started activity must be the guide.
        assertEquals(GuideActivity.class.getName(), waitForStart(app, 5000).getComponent().getClassName());
    }
}
