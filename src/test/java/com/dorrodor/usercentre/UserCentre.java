package com.dorrodor.usercentre;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.fragment.user.UserCenterFragment;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reaches the user centre as a user does: the main screen, then its fifth tab. */
final class UserCentre {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    final MainActivity main;
    final UserCenterFragment fragment;

    UserCentre() {
        TestServer.get();
        main = controller.setup().get();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabBaseContainerFragment tab = (TabBaseContainerFragment) main.getSupportFragmentManager().findFragmentByTag("tab_5");
        fragment = (UserCenterFragment) tab.getChildFragmentManager().findFragmentById(R.id.tab_container);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's guide overlay: not this area's
        }
    }

    /** What a row of the list shows beside its name (the unread badge, the version). */
    String badge(int row) {
        android.view.View v = rows().getChildAt(row).findViewById(R.id.text_new);
        return v.getVisibility() == android.view.View.VISIBLE ? ((android.widget.TextView) v).getText().toString() : null;
    }

    /** The user comes back to the tab from another screen. */
    void comeBack() {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView rows() {
        return (ListView) fragment.getView().findViewById(R.id.list_usercenter);
    }

    /** Taps a row of the user centre's list; returns what it started, if anything. */
    Intent tap(int row) {
        ListView list = rows();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
