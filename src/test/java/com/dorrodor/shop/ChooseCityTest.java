/*
 * Drives the city choice screen under Robolectric in two ways. The first test reaches it from the
 * home title, picks a city in the lettered list, and checks the stored code and the home feed
 * after it reloads. The second opens the screen directly and works its located-city row, first
 * with no location and then with one given through the dorrodor.location system property. Both
 * tests start with Shop.signedInIn and a city name and code.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.home.ChooseYYPlaceActivity;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choosing the city from the home title, in the letter list of open cities. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @After
    public void noLocation() {
        // Runs after each test so that a location set in one test cannot carry into the next one
        // run in the same JVM.
        System.clearProperty("dorrodor.location");
    }

    /**
     * Scans every adapter position and returns the first whose text_brand label equals city, or -1
     * when none matches. Rows that lack that view are skipped by the null check, not cast or
     * compared.
     */
    static int rowOf(ListView list, String city) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) Shop.row(list, i).findViewById(R.id.text_brand);
            if (name != null && city.equals(name.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theChosenCityIsStoredAndTheHomeFeedReloadsForIt() throws Exception {
        Shop.signedInIn("济南市", "370100");
        ActivityController<MainActivity> c = Shop.mainController();
        MainActivity m = c.get();
        // Ten banner pages is the Jinan feed, so this wait makes sure the home tab has loaded
        // before its title is tapped.
        assertTrue(Shop.waitFor(() -> HomeFeedTest.bannerPages(m) == 10));
        TestServer.tap(Shop.tabRoot(m, 1).getView().findViewById(R.id.layout_left));
        ChooseYYPlaceActivity choose = Shop.start(Shop.next(m));
        assertEquals("选择城市", ((TextView) choose.findViewById(R.id.title_detail_navbar)).getText().toString());
        ListView list = Shop.find(choose.findViewById(R.id.letterlist_chooseplace), ListView.class);
        assertTrue(Shop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8)); // four cities under four letters
        // The row just before 青岛市 holds its letter, so headers sit in the same list as the cities;
        // eight rows means four letters and four cities.
        assertEquals("Q", ((TextView) Shop.row(list, rowOf(list, "青岛市") - 1).findViewById(R.id.text_brand_letter)).getText().toString());

        TestServer.tap(TestServer.row(list, rowOf(list, "青岛市")).findViewById(R.id.layout_choosebrand_first));
        assertTrue(Shop.waitFor(choose::isFinishing));
        // The code is stored by the time the screen finishes, before the home tab has done
        // anything with it.
        assertEquals("370200", Shop.userInfo().getString("cityCode", ""));
        // The feed is expected to reload on resume; 4 banner pages and 2 blocks is the Qingdao
        // feed, against 10 pages for Jinan.
        c.pause().resume();
        assertTrue(Shop.waitFor(() -> HomeFeedTest.bannerPages(m) == 4 && HomeFeedTest.blocks(m).getAdapter().getCount() == 2));
        assertEquals("青岛市", ((TextView) Shop.tabRoot(m, 1).getView().findViewById(R.id.text_home_search)).getText().toString());
    }

    @Test
    public void theLocatedCityRowNeedsAFixAndTakesTheCityWithItsCode() throws Exception {
        Shop.signedInIn("青岛市", "370200");
        ChooseYYPlaceActivity choose = org.robolectric.Robolectric.buildActivity(ChooseYYPlaceActivity.class).setup().get();
        assertEquals("所在地", ((TextView) choose.findViewById(R.id.title_detail_navbar)).getText().toString());
        // With no location property the row shows its failure text, and tapping it only toasts and
        // leaves the screen open.
        assertEquals("定位失败", ((TextView) choose.findViewById(R.id.text_cityname_auto)).getText().toString());
        View located = choose.findViewById(R.id.layout_auto_content);
        TestServer.tap(located);
        assertEquals("定位失败,请手动选择", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        System.setProperty("dorrodor.location", "36.67,117.02,济南市,288");
        // A location is supplied, and then text_auto_repeat asks for a new fix; the success toast
        // is awaited because the fix does not arrive at once.
        TestServer.tap(choose.findViewById(R.id.text_auto_repeat));
        assertTrue(Shop.waitFor(() -> "定位成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("济南市", ((TextView) choose.findViewById(R.id.text_cityname_auto)).getText().toString());
        TestServer.tap(located);
        // Once a fix exists the tap finishes the screen at once and stores both the name and the
        // code that belongs to 济南市.
        assertTrue(choose.isFinishing());
        assertEquals("济南市", Shop.userInfo().getString("cityName", ""));
        assertEquals("370100", Shop.userInfo().getString("cityCode", ""));
    }
}
