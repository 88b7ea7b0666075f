package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.BDMapActivity;
import com.dorrodor.ui.fragment.BDRouteFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Map and route to a shop, over the Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void driveAndWalkDrawTheComputedRouteAndTransitFindsNone() {
        TestServer.get(); // no server asked: it forgets the loading window an earlier test may have left showing
        System.setProperty("dorrodor.location", "39.884,116.462,北京市,131"); // the user's place, where the routes start
        try {
            Application app = RuntimeEnvironment.getApplication();
            // as the merchant detail starts it
            BDMapActivity map = Robolectric.buildActivity(BDMapActivity.class, new Intent(app, BDMapActivity.class)
                    .putExtra("longitude", 116.46f).putExtra("latitude", 39.88f).putExtra("shopName", "兰亭茶舍")).setup().get();
            for (int button : new int[] {R.id.image_drive_bdmap, R.id.image_other_bdmap}) {
                ReflectionHelpers.callInstanceMethod(shadowOf(app), "setLatestPopupWindow", ClassParameter.from(PopupWindow.class, null));
                TestServer.tap(map.findViewById(button)); // the loading window shows, and the route answers as the finger lifts
                PopupWindow loading = shadowOf(app).getLatestPopupWindow();
                assertNotNull(loading);
                shadowOf(Looper.getMainLooper()).idle(); // get(0) of its lines, the overlay drawn
                assertFalse(loading.isShowing());
            }
            // from the user's place to the shop's point from the intent
            Object step = ((java.util.List<?>) ReflectionHelpers.getField(map, "walkSteps")).get(0);
            assertEquals("39.884,116.462 → " + (double) 39.88f + "," + (double) 116.46f, step.toString().replaceAll(" \\d+米$", ""));
            ReflectionHelpers.callInstanceMethod(shadowOf(app), "setLatestPopupWindow", ClassParameter.from(PopupWindow.class, null));
            TestServer.tap(map.findViewById(R.id.image_bus_bdmap));
            PopupWindow loading = shadowOf(app).getLatestPopupWindow();
            assertNotNull(loading);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
            assertFalse(loading.isShowing()); // nothing found: the screen is not left under the loading window
        } finally {
            System.clearProperty("dorrodor.location");
        }
    }

    @Test
    public void theRoutePaneShownOverTheMapSwapsItsEndsAndItsTwoRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        BDMapActivity map = Robolectric.buildActivity(BDMapActivity.class, new Intent(app, BDMapActivity.class)).setup().get();
        // nothing places the pane: shown in the map's route container with the two route texts it reads
        BDRouteFragment pane = new BDRouteFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("fastRouteString", new ArrayList<>(Arrays.asList("地铁10号线。", "公交300路。")));
        args.putStringArrayList("lastRouteString", new ArrayList<>(Arrays.asList("公交44路。", "地铁13号线。")));
        pane.setArguments(args);
        map.getSupportFragmentManager().beginTransaction().add(R.id.container_bdmap, pane).commit();
        map.getSupportFragmentManager().executePendingTransactions();
        View v = pane.getView();
        TextView fast = (TextView) v.findViewById(R.id.view_fast_route).findViewById(R.id.text_route);
        TextView from = (TextView) v.findViewById(R.id.text_first_routef), to = (TextView) v.findViewById(R.id.text_second_routef);
        assertEquals("地铁10号线。", fast.getText().toString());
        from.setText("劲松");
        to.setText("五道口");
        TestServer.tap(v.findViewById(R.id.image_turn_route));
        assertEquals("公交300路。", fast.getText().toString());
        assertEquals("五道口", from.getText().toString());
        assertEquals("selectChange", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        TestServer.tap(v.findViewById(R.id.image_turn_route));
        assertEquals("地铁10号线。", fast.getText().toString());
        assertEquals("selectBack", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }
}
