package com.dratetec.android.annoation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorrodor.R;
import com.dorrodor.ui.activity.ActSplash;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.present.ARSupportFragmentActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnotationManagerTest {

    /** A method-only @AROnClick with ids and no annotated field, as DrateTecTabHomeFragment.toSearchAct. */
    @ARSetContentView(R.layout.act_splash)
    public static class IdsActivity extends ARSupportFragmentActivity {
        View clicked;

        @AROnClick({ R.id.login_btn, R.id.registern_btn })
        private void hit(View v) {
            clicked = v;
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String clickAndGetStarted(Activity a, int id) {
        a.findViewById(id).performClick();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLayoutFieldsAndClicks() throws Exception {
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        // ActSplash never calls setContentView: the views come from @ARSetContentView.
        assertNotNull(splash.findViewById(R.id.login_btn));
        assertSame(splash.findViewById(R.id.login_btn), field(splash, "loginBtn"));
        assertSame(splash.findViewById(R.id.registern_btn), field(splash, "registerBtn"));
        assertEquals(ActLogin.class.getName(), clickAndGetStarted(splash, R.id.login_btn));

        splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        assertEquals(ActRegister.class.getName(), clickAndGetStarted(splash, R.id.registern_btn));
    }

    @Test
    public void methodIdsListenOnEachView() {
        IdsActivity a = Robolectric.buildActivity(IdsActivity.class).setup().get();
        View register = a.findViewById(R.id.registern_btn);
        register.performClick();
        assertSame(register, a.clicked);
    }
}
