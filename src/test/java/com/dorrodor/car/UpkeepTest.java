/*
 * Takes a car maintenance booking through four screens in one test. Each next activity is built
 * from the intent that the previous screen's submit started. The address screen leads to the
 * project chooser, then to the come-or-go booking screen, then to the result screen. On the
 * booking screen, the go tab swaps the fragment held in R.id.layoutreplace. The forward steps
 * never finish the first screen, so its back arrow can still be checked at the end.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.melberia.activity.upkeep.UpkeepAdress;
import com.melberia.activity.upkeep.UpkeepChooseActivity;
import com.melberia.activity.upkeep.UpkeepComeActivity;
import com.melberia.activity.upkeep.UpkeepResultActivity;
import com.melberia.fragment.upkeep.UpKeepComeFragment;
import com.melberia.fragment.upkeep.UpKeepGoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Maintenance booking from the address step through the project step, come or go, to the result. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepTest {

    @Test
    public void addressProjectTimeAndResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpkeepAdress address = Robolectric.buildActivity(UpkeepAdress.class).setup().get();
        assertEquals("保养预约", TestServer.text(address, R.id.title_detail_navbar));
        TestServer.tap(address.findViewById(R.id.submit));
        // Each getNextStartedActivity takes the next recorded start off the application's shadow,
        // which shows which screen the submit launched.
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(UpkeepChooseActivity.class.getName(), choose.getComponent().getClassName());
        UpkeepChooseActivity project = Robolectric.buildActivity(UpkeepChooseActivity.class, choose).setup().get();
        TestServer.tap(project.findViewById(R.id.submit));
        Intent come = shadowOf(app).getNextStartedActivity();
        assertEquals(UpkeepComeActivity.class.getName(), come.getComponent().getClassName());

        UpkeepComeActivity booking = Robolectric.buildActivity(UpkeepComeActivity.class, come).setup().get();
        assertTrue(booking.getSupportFragmentManager().findFragmentById(R.id.layoutreplace) instanceof UpKeepComeFragment);
        TextView comeTab = booking.findViewById(R.id.textcome), goTab = booking.findViewById(R.id.textgo);
        // The go tab's colour while it is unselected is kept, so that after the switch the come
        // tab can be checked to have taken that same plain colour.
        int plain = goTab.getCurrentTextColor();
        TestServer.tap(goTab);
        // The condition never holds, so this call only lets up to 200 ms pass for the tab switch
        // to settle before the fragment is checked.
        TestServer.waitFor(() -> false, 200);
        assertTrue(booking.getSupportFragmentManager().findFragmentById(R.id.layoutreplace) instanceof UpKeepGoFragment);
        assertEquals("the tab left keeps no white text on its plain background", plain, comeTab.getCurrentTextColor());
        TestServer.tap(booking.findViewById(R.id.texttime2));
        TestServer.tap(booking.findViewById(R.id.submit));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(UpkeepResultActivity.class.getName(), result.getComponent().getClassName());
        UpkeepResultActivity done = Robolectric.buildActivity(UpkeepResultActivity.class, result).setup().get();
        // The result screen finishes on its back arrow. Then the address screen, built first and
        // still open, is closed the same way.
        TestServer.tap(done.findViewById(R.id.iv_left));
        assertTrue(done.isFinishing());
        TestServer.tap(address.findViewById(R.id.iv_left));
        assertTrue(address.isFinishing());
    }
}
