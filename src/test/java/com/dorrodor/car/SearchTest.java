/*
 * Checks the search form: brand and place come back from the real choosers, and car type, price
 * and mileage are tapped options. Submitting starts the result screen with the filters as extras.
 * The result screen lists the matching cars and opens the buyer's detail. A brand with no cars
 * raises a toast and starts nothing.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.activity.upkeep.SearchActivity;
import com.melberia.activity.upkeep.SearchResultActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Finding a car by place, brand, type, price and mileage, and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Taps the brand row, then runs the brand chooser on the intent the form started for its
     * result. That chooser's result is handed back to the form with code 1002, as the system
     * would.
     */
    static SearchActivity withBrand(String brand, String series, String model) throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.tap(a.findViewById(R.id.relativeLayout2));
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(choose.intent, 1002, ChooseBrandTest.choose(choose.intent, brand, series, model));
        // The form shows the chosen series and model joined by a space.
        assertEquals(series + " " + model, TestServer.text(a, R.id.textbrand));
        TestServer.clearStarted(); // the chooser, started for its result
        return a;
    }

    @Test
    public void filtersReachTheServerAndTheResultsOpenTheCar() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Cars.logIn("searcher");
        SearchActivity a = withBrand("大众", "帕萨特", "330TSI 豪华版");
        TestServer.tap(a.findViewById(R.id.relativeLayout1));
        ShadowActivity.IntentForResult place = shadowOf(a).getNextStartedActivityForResult();
        // The place chooser runs the same way, and its result goes back with code 1001.
        shadowOf(a).receiveResult(place.intent, 1001, ChoosePlaceTest.choose(place.intent, "广东", "广州"));
        assertEquals("广州", TestServer.text(a, R.id.textadress1));
        // Discards one pending started activity so that the wait below only sees the start caused
        // by submit.
        shadowOf(app).getNextStartedActivity();
        // These taps pick a car type, a price range and a mileage range among the form's options.
        TestServer.tap(a.findViewById(R.id.image_car2));
        TestServer.tap(a.findViewById(R.id.text_price4));
        TestServer.tap(a.findViewById(R.id.text_mileage4));
        TestServer.tap(a.findViewById(R.id.butsubmit));
        // The search reaches the server first, so the result screen starts only after its reply.
        assertTrue(TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The chosen series 帕萨特 is sent as `carSeriesId` 20101.
        assertEquals("20101", results.getStringExtra("carSeriesId"));

        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        ListView list = r.findViewById(R.id.listView1);
        // Only seeded car 2, titled 帕萨特 1.8T, matches the filters.
        assertTrue(TestServer.waitFor(() -> Cars.titles(list).equals(Arrays.asList("帕萨特 1.8T")), 10000));
        Cars.tap(list, "帕萨特 1.8T");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("usCarId"));
    }

    @Test
    public void aBrandWithNoCarsFindsNothing() throws Exception {
        TestServer.get();
        Cars.logIn("searcher");
        // No car is listed for this brand, so submit raises the toast and no result screen is
        // started.
        SearchActivity a = withBrand("奥迪", "奥迪A6L", "TFSI 舒适型");
        TestServer.tap(a.findViewById(R.id.butsubmit));
        assertTrue(TestServer.waitFor(() -> "没有搜索到内容哦，再换个试试，亲!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
