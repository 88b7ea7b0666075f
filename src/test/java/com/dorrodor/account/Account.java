package com.dorrodor.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.dorrodor.TestServer;
import com.dorrodor.utils.LoginHelper;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the account tests: a device with its visitor token, the user-centre tab, and the server's answers. */
final class Account {
    static final String IMEI = "860000000000006";

    private Account() {
    }

    static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
    }

    /** The device as the start leaves it: an IMEI and the visitor token LoginHelper fetches. */
    static void visitor() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.get();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        new LoginHelper(app).userFirstConnect(false);
        assertTrue(TestServer.waitFor(() -> !user().getString("token", "").isEmpty(), 10000));
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity the given one started last, created, started and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

}
