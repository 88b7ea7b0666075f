/*
 * These tests build the delivery-choice screen and the pick-up point list straight from hand-made
 * intents, with no login and no server call. Each test runs `setup()` on the activity and taps
 * views through `TestServer.tap`. It then checks view visibility, the next started intent taken
 * from the activity's shadow, or the result the screen sets before it finishes. Fragment commits
 * and posted clicks land only when the main looper is idled, so those checks come after `idle()`.
 */
package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.ui.activity.DeliveryAddrActivity;
import com.dorrodor.ui.activity.home.Shop8DistributionActivity;
import com.dorrodor.ui.fragment.home.Shop8DCSuccessFragment;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Delivery choice after a seckill or a try-out, and the pick-up point screen. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Test
    public void pickUpOrExpressThenSubmitShowsTheSuccessPageAndItsButtonGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        MeGoodsSeckill kill = new MeGoodsSeckill();
        // Only the id is filled in, and the seckill reaches the screen as the "data" extra.
        kill.setId("9001");
        Shop8DistributionActivity a = Robolectric.buildActivity(Shop8DistributionActivity.class,
                new Intent(app, Shop8DistributionActivity.class).putExtra("data", kill)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_byself).getVisibility()); // pick-up by default
        TestServer.tap(a.findViewById(R.id.layout_getaddr));
        // `getNextStartedActivity` takes the intent off the shadow's queue. So the later check for
        // the home screen sees only what the success button starts.
        assertEquals(DeliveryAddrActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(a.findViewById(R.id.image_express));
        assertEquals(View.GONE, a.findViewById(R.id.layout_byself).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_express).getVisibility());

        // Submitting while express is chosen swaps the success fragment into the container rather
        // than starting a new activity.
        TestServer.tap(a.findViewById(R.id.btn_submit));
        // Without this idle the fragment transaction is still pending and `findFragmentById`
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof Shop8DCSuccessFragment);
        TestServer.tap(a.findViewById(R.id.btn_toother));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterATryOutTheSuccessPageNamesTheMaskedPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // The same number goes into the preferences and the "phoneNum" extra. Masking keeps the
        // first three and last four digits, so 13812345678 shows as 138****5678.
        app.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putString("phone", "13812345678").commit();
        // as the try-out apply screen starts it
        Shop8DistributionActivity a = Robolectric.buildActivity(Shop8DistributionActivity.class,
                new Intent(app, Shop8DistributionActivity.class).putExtra("fromTry", true).putExtra("phoneNum", "13812345678")).setup().get();
        assertEquals("稍后将发送至138****5678手机号", ((TextView) a.findViewById(R.id.text_dc_goroud)).getText().toString());
    }

    @Test
    public void thePickUpPointScreenAnswersTheTappedPoint() {
        Application app = RuntimeEnvironment.getApplication();
        // as the try-out apply screen starts it, with the try-out's pick-up points
        DeliveryAddrActivity d = Robolectric.buildActivity(DeliveryAddrActivity.class,
                new Intent(app, DeliveryAddrActivity.class).putExtra("pickUpData", "城南门店,北街门店")).setup().get();
        ListView list = (ListView) d.findViewById(R.id.list_title_list);
        // The comma-separated extra splits into one row per point, two here.
        assertEquals(2, list.getAdapter().getCount());
        TestServer.tapRow(list, 1);
        ShadowActivity s = shadowOf(d);
        // Tapping row 1 picks the second point. The screen answers the caller with result code
        // 4002 and the point's name under "pickUpItem".
        assertEquals(4002, s.getResultCode());
        assertEquals("北街门店", s.getResultIntent().getStringExtra("pickUpItem"));
        // The screen finishes itself after setting the result, so the caller gets the answer
        // without any further tap.
        assertTrue(d.isFinishing());
    }
}
