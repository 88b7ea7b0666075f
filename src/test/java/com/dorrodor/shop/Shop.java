package com.dorrodor.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the shop tests: a signed-in user in a chosen city, the main screen and its tabs. */
final class Shop {
    private Shop() {
    }

    static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", 0);
    }

    /** A registered user signed in, with the city the home feed asks for. */
    static void signedInIn(String cityName, String cityCode) {
        TestServer.get();
        TestServer.logIn("shopper", "secret1");
        userInfo().edit().putString("cityName", cityName).putString("cityCode", cityCode).putString("cityCode_old", cityName).commit();
    }

    /** The main screen as the guide opens it. */
    static MainActivity main() {
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(m).getNextStartedActivity(); // the guide overlay
        return m;
    }

    /** The root fragment of tab n (1..5). */
    static Fragment tabRoot(MainActivity m, int n) {
        TabBaseContainerFragment tab = (TabBaseContainerFragment) m.getSupportFragmentManager().findFragmentByTag("tab_" + n);
        return tab.getChildFragmentManager().findFragmentById(R.id.tab_container);
    }

    static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return TestServer.waitFor(done, 10000);
    }
}
