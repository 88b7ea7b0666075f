/*
 * Walks the brand chooser as a user does: brand, then series, then model, each tap swapping the
 * fragment in the container. The result intent handed back to the caller is then checked. `choose`
 * is reused by the search and sell tests to fill their brand field with a real chooser result.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.melberia.activity.ChooseBrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Brand, series (under its maker) and model (under its year) from the shipped brand table, returned to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ChooseBrandTest {

    /**
     * Fetches the fragment's view anew on each call, because each tap replaces the fragment and a
     * held view would belong to the old page.
     */
    static View page(ChooseBrandActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.layout_choosebrand_container).getView();
    }

    /** Taps brand, series and model as the user does; returns the result the caller gets. */
    static Intent choose(Intent start, String brand, String series, String model) throws Exception {
        // `setup()` runs create, start and resume, so the brand list is on screen before the first
        // tap.
        ActivityController<ChooseBrandActivity> c = Robolectric.buildActivity(ChooseBrandActivity.class, start).setup();
        ChooseBrandActivity a = c.get();
        TestServer.tapText(page(a), brand);
        // The condition never holds, so the call only lets 200 ms pass for the fragment swap
        // before the header is read.
        TestServer.waitFor(() -> false, 200);
        assertEquals(brand, TestServer.text(page(a), R.id.text_head));
        TestServer.tapText(page(a), series);
        TestServer.waitFor(() -> false, 200);
        assertEquals(series, TestServer.text(page(a), R.id.text_head_sec));
        TestServer.tapText(page(a), model);
        TestServer.waitFor(() -> false, 200);
        // Choosing the model finishes the chooser at once with result code 1002. That is the code
        // the callers pass back to `receiveResult`.
        assertTrue(a.isFinishing());
        assertEquals(1002, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void brandSeriesAndModelReturnToTheCaller() throws Exception {
        // The ids come from the shipped brand table. Here each one extends its parent's: brand 1,
        // series 10102, model 101020101.
        Intent result = choose(new Intent(), "奥迪", "奥迪A6L", "TFSI 舒适型");
        assertEquals("奥迪", result.getStringExtra("brandName"));
        assertEquals("1", result.getStringExtra("brandId"));
        assertEquals("10102", result.getStringExtra("secBrandId"));
        assertEquals("奥迪A6L", result.getStringExtra("secBrandName"));
        assertEquals("TFSI 舒适型", result.getStringExtra("thiBrandName"));
        assertEquals("101020101", result.getStringExtra("thiBrandId"));
    }
}
