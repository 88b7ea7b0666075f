/*
 * Starts the login/register chooser twice, taps the login button on the first instance and the
 * register button on the second, and checks which activity each tap starts next and that the
 * chooser then finishes.
 */
package com.dorrodor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.ActSplash;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login/register chooser, started as Android would start it (nothing in the app does). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void chooserOpensLoginOrRegisterAndLeavesTheBackStack() {
        ActSplash login = Robolectric.buildActivity(ActSplash.class).setup().get();
        TestServer.tap(login.findViewById(R.id.login_btn));
        assertEquals(ActLogin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Finishing means the chooser does not stay under the screen it opened, so Back from there
        // cannot return to it.
        assertTrue(login.isFinishing());

        // A new instance is needed because the first one is already finishing after its tap.
        ActSplash register = Robolectric.buildActivity(ActSplash.class).setup().get();
        TestServer.tap(register.findViewById(R.id.registern_btn));
        assertEquals(ActRegister.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
