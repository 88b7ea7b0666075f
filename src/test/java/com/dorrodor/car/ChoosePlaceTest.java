/*
 * Drives the place chooser: a province tapped in the letter list loads its cities from
 * `car_city_list.do`, and the tapped city returns with its id and province. The second test feeds
 * a location through a system property. It checks that the located city is offered, and that
 * tapping it saves the city in the user preferences.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.melberia.activity.ChoosePlaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Province, then city, from car_city_list.do, or the located city. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlaceTest {

    /** Taps the province and then the city; returns the result the caller gets. */
    static Intent choose(Intent start, String province, String city) throws Exception {
        ChoosePlaceActivity a = Robolectric.buildActivity(ChoosePlaceActivity.class, start).setup().get();
        // The province list arrives from the server, so tapping is retried for up to 10 s. An
        // AssertionError from `tapText` means the province is not shown yet rather than a failure.
        assertTrue(TestServer.waitFor(() -> {
            try {
                TestServer.tapText(a.findViewById(R.id.letterlist_chooseplace), province);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        }, 10000));
        ListView cities = a.findViewById(R.id.list_city);
        // Waits until a laid-out city row shows the city, so `Cars.row` below finds it rather than
        // returning -1.
        assertTrue(TestServer.waitFor(() -> Cars.texts(cities, R.id.text_cityname).contains(city), 10000));
        TestServer.tap(cities.getChildAt(Cars.row(cities, R.id.text_cityname, city)));
        assertTrue(a.isFinishing());
        // Tapping a city finishes the chooser with result code 1001, the code the callers hand
        // back to `receiveResult`.
        assertEquals(1001, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void theTappedCityReturnsWithItsOwnId() throws Exception {
        Cars.logIn("placer");
        Intent result = choose(new Intent(), "广东", "深圳");
        assertEquals("深圳", result.getStringExtra("cityName"));
        assertEquals("广东", result.getStringExtra("provinceName"));
        // 202 is the id the server gives 深圳. It is also the `carCityId` the my-cars test uses for
        // its listing.
        assertEquals("202", result.getStringExtra("carCityId"));
    }

    @Test
    public void theLocatedCityIsOfferedAndKept() throws Exception {
        Cars.logIn("locator");
        // The property is cleared in `finally` so that later tests in the same JVM get no located
        // city even if an assertion fails.
        System.setProperty("dorrodor.location", "22.5,114.1,深圳,340");
        try {
            ChoosePlaceActivity a = Robolectric.buildActivity(ChoosePlaceActivity.class).setup().get();
            TestServer.tap(a.findViewById(R.id.text_auto_repeat));
            // The toast marks the location lookup as done, so the located city name is read only
            // after it.
            assertTrue(TestServer.waitFor(() -> "定位成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertEquals("深圳", TestServer.text(a, R.id.text_cityname_auto));
            TestServer.tap(a.findViewById(R.id.layout_auto_content));
            assertTrue(a.isFinishing());
            // Choosing the located city is kept under `cityName` in `UserInformation`, where other
            // screens read it.
            assertEquals("深圳", RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).getString("cityName", ""));
        } finally {
            System.clearProperty("dorrodor.location");
        }
    }
}
