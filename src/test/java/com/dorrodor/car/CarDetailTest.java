/*
 * Covers BuyCarDetailActivity for a signed-in user and for one marked as a visitor. detail starts
 * the screen with a usCarId and waits until the survey tab's fields exist. The first test reads
 * the header and survey fields, switches to the middle and right tabs, follows the condition tab's
 * rows and skeleton points into the two picture screens, then switches the condition tab's inner
 * tab. Tab switches are followed by a short pause, because the fragments they bring in are not
 * awaited any other way.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.login.ActLogin;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.activity.contextimage.CarImageActivity;
import com.melberia.activity.contextimage.CarImageActivity2;
import com.melberia.adapter.carparticular.CarParticularAdapter;
import com.melberia.fragment.buycar.AppearanceFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A car's detail with its three tabs, its pictures and the bid button for a visitor. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

    static BuyCarDetailActivity detail(String usCarId) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BuyCarDetailActivity.class).putExtra("usCarId", usCarId);
        BuyCarDetailActivity a = Robolectric.buildActivity(BuyCarDetailActivity.class, start).setup().get();
        // The survey tab's fields only exist once the car has loaded, so their appearance marks
        // the screen as ready.
        assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.attribute1) != null, 10000));
        return a;
    }

    @Test
    public void detailShowsTheCarItsTabsAndPictures() throws Exception {
        TestServer.get();
        TestServer.logIn("cardetail", "pw");
        Application app = RuntimeEnvironment.getApplication();
        BuyCarDetailActivity a = detail("1");
        assertEquals("奥迪A4L 2.0T", TestServer.text(a, R.id.text_carname));
        assertEquals("A", TestServer.text(a, R.id.textcondition));
        assertEquals("52000公里", TestServer.text(a, R.id.textkilometre));
        // The header pager holds one page per picture of the car, two for car 1.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertEquals("LFV2A1000C0000001", TestServer.text(a, R.id.attribute1)); // survey tab
        assertEquals("P13001", TestServer.text(a, R.id.attribute28));

        TestServer.tap(a.findViewById(R.id.text_tab_middle));
        // The condition never holds, so this is a fixed pause of the full limit, letting the tab's
        // fragment appear; the result is ignored.
        TestServer.waitFor(() -> false, 300);
        assertEquals("2.0T", TestServer.text(a, R.id.attribute2)); // equipment tab
        TestServer.tap(a.findViewById(R.id.text_tab_right));
        TestServer.waitFor(() -> false, 300);
        // After the right tab, the container holds the condition fragment, whose views and child
        // fragments are searched below.
        Fragment condition = a.getSupportFragmentManager().findFragmentById(R.id.layout_buycar_container);
        // The list is found by its adapter type, and settle lets its rows lay out before they are
        // read.
        ViewGroup rows = Cars.listWith(condition.getView(), CarParticularAdapter.class);
        Cars.settle();
        assertEquals("无钣金", TestServer.text(rows.getChildAt(0), R.id.textcontext));
        TestServer.tap(rows.getChildAt(0).findViewById(R.id.image));
        // Tapping a row's picture starts CarImageActivity2 with every picture of that row under
        // imageurl, and the gallery pages through both.
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(CarImageActivity2.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("car/1.png", "car/1b.png"), gallery.getStringArrayListExtra("imageurl"));
        CarImageActivity2 pictures = Robolectric.buildActivity(CarImageActivity2.class, gallery).setup().get();
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.viewpager_main)).getAdapter().getCount());

        // The skeleton list sits in a child fragment of the condition fragment.
        ViewGroup skeleton = (ViewGroup) condition.getChildFragmentManager().findFragmentById(R.id.relativeLayout4).getView().findViewById(R.id.listView1);
        Cars.settle();
        assertEquals("正常", TestServer.text(skeleton.getChildAt(0), R.id.textcontext));
        assertEquals("左后减震座悬吊部位", Cars.texts(skeleton, R.id.textgrade).get(10)); // point 11, not the left front again
        TestServer.tap(skeleton.getChildAt(0).findViewById(R.id.image));
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(CarImageActivity.class.getName(), picture.getComponent().getClassName());
        // The skeleton picture screen receives its image under the skeleton10Url key.
        assertEquals("car/s1.png", picture.getStringExtra("skeleton10Url"));
        TestServer.tap(condition.getView().findViewById(R.id.texttab2));
        TestServer.waitFor(() -> false, 300);
        // The condition fragment's second inner tab swaps its child fragment for
        // AppearanceFragment.
        assertTrue(condition.getChildFragmentManager().findFragmentById(R.id.relativeLayout4) instanceof AppearanceFragment);
    }

    @Test
    public void aVisitorWhoTapsBidIsAskedToLogIn() throws Exception {
        TestServer.get();
        TestServer.logIn("cardetail", "pw");
        // Setting isRegister to false in UserInformation makes the screen treat the user as a
        // visitor even after logging in, so the bid button shows the login prompt and starts
        // ActLogin instead of the bid screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isRegister", false).commit();
        BuyCarDetailActivity a = detail("2");
        TestServer.tap(a.findViewById(R.id.text_paid));
        assertEquals("您还没有登录，请先登录或注册", ShadowToast.getTextOfLatestToast());
        assertEquals(ActLogin.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
