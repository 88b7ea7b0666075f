/*
 * Checks MainActivity's back-key order. With an entry on the first tab's child back stack, the
 * first back press pops it, restores TabHomeFragment and shows no toast. The second press, with
 * nothing left to pop, shows the exit prompt and leaves the activity open.
 */
package com.dratetec.android.app.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dorrodor.R;
import com.dorrodor.ui.fragment.TabHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void backPopsTheTabBeforeAskingToExit() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBaseContainerFragment tab = (TabBaseContainerFragment) m.getSupportFragmentManager().findFragmentByTag("tab_1");
        // Pushes a blank fragment onto tab_1's child back stack, so the first back press has
        // exactly one entry to pop.
        tab.getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new Fragment()).addToBackStack(null).commit();
        // The commit is applied only once the main looper runs, so the tab holds the blank
        // fragment before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // Runs the pop, so tab_container holds TabHomeFragment again before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.tab_container) instanceof TabHomeFragment);
        assertNull(ShadowToast.getLatestToast());

        // Nothing is left to pop now, so this press must fall through to the exit prompt.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // One press after the prompt does not finish the activity.
        assertFalse(m.isFinishing());
    }
}
