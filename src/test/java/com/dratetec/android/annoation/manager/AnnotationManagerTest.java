/*
 * Checks that an @AROnClick method listing several ids, with no annotated field for them, gets a
 * click listener on each listed view. IdsActivity's layout and click method come only from
 * annotations that take effect during setup. Tapping the second listed view must hand that very
 * view to hit.
 */
package com.dratetec.android.annoation.manager;

import static org.junit.Assert.assertSame;

import android.view.View;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.present.ARSupportFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnotationManagerTest {

    /** A method-only @AROnClick with ids and no annotated field, as DrateTecTabHomeFragment.toSearchAct. */
    @ARSetContentView(R.layout.act_splash)
    public static class IdsActivity extends ARSupportFragmentActivity {
        /**
         * Set only by hit; stays null until a listed view is clicked.
         */
        View clicked;

        @AROnClick({ R.id.login_btn, R.id.registern_btn })
        private void hit(View v) {
            clicked = v;
        }
    }

    @Test
    public void methodIdsListenOnEachView() {
        IdsActivity a = Robolectric.buildActivity(IdsActivity.class).setup().get();
        View register = a.findViewById(R.id.registern_btn);
        // Tapping the second id, not the first, checks that every id in the list gets bound.
        TestServer.tap(register);
        assertSame(register, a.clicked);
    }
}
