package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.dorrodor.R;
import com.dorrodor.RealTabHost;
import com.dorrodor.ui.activity.BDMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Map and route to a shop (issue 9, job 5), over the Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.Host.class, RealTabHost.Spec.class})
public class MapTest {

    @Test
    public void driveAndWalkDrawTheComputedRouteAndTransitFindsNone() {
        // the two places the screen routes between, where the route-search stand-in finds them
        System.setProperty("dorrodor.places", "北京:劲松=39.884,116.462;北京:五道口=39.992,116.338");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // as the merchant detail starts it
            BDMapActivity map = Robolectric.buildActivity(BDMapActivity.class, new Intent(app, BDMapActivity.class)
                    .putExtra("longitude", 116.46f).putExtra("latitude", 39.88f).putExtra("shopName", "兰亭茶舍")).setup().get();
            for (int button : new int[] {R.id.image_drive_bdmap, R.id.image_other_bdmap}) {
                map.findViewById(button).performClick();
                PopupWindow loading = shadowOf(app).getLatestPopupWindow();
                assertTrue(loading.isShowing());
                shadowOf(Looper.getMainLooper()).idle(); // the route answers: get(0) of its lines, the overlay drawn
                assertFalse(loading.isShowing());
            }
            map.findViewById(R.id.image_bus_bdmap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("dorrodor.places");
        }
    }
}
