package com.dorrodor.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the shop tests: a signed-in user in a chosen city, the main screen and its tabs. */
final class Shop {
    private Shop() {
    }

    static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
    }

    /** A registered user signed in, with the city the home feed asks for. */
    static void signedInIn(String cityName, String cityCode) {
        TestServer.get();
        TestServer.logIn("shopper", "secret1");
        userInfo().edit().putString("cityName", cityName).putString("cityCode", cityCode).putString("cityCode_old", cityName).commit();
    }

    /** The main screen as the guide opens it. */
    static MainActivity main() {
        return mainController().get();
    }

    static ActivityController<MainActivity> mainController() {
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(c.get()).getNextStartedActivity(); // the guide overlay
        return c;
    }

    /** The screen an intent names, started as Android would start it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The first view of that class under the root, depth first. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A row of the list made by its adapter, for reading and clicking. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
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
