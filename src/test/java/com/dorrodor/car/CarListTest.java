/*
 * Opens MelbeRiaActivity and checks its list of cars across three tabs, waiting on the row titles
 * each time, then the entries the bar leads to. The default tab shows at least the three known
 * cars, the graded tab exactly one and the urgent tab the other two. Tapping a row starts the
 * detail for that car's id. The search icon and the bottom bar's right entry start their screens,
 * while the middle entry only shows a toast.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.activity.MelbeRiaActivity;
import com.melberia.activity.SellCarActivity;
import com.melberia.activity.upkeep.SearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The car list in three tabs, its search icon, the sell tab and the maintenance tab. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    @Test
    public void tabsFilterTheListAndTheBarOpensSearchAndSell() throws Exception {
        TestServer.get();
        TestServer.logIn("carlist", "pw");
        Application app = RuntimeEnvironment.getApplication();
        MelbeRiaActivity a = Robolectric.buildActivity(MelbeRiaActivity.class).setup().get();
        // Rows are read from the plain ListView inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_content)).getRefreshableView();
        // containsAll leaves room for cars other than the three checked.
        assertTrue(TestServer.waitFor(() -> Cars.titles(list).containsAll(Arrays.asList("奥迪A4L 2.0T", "帕萨特 1.8T", "卡罗拉 1.6")), 10000));

        TestServer.tap(a.findViewById(R.id.text_middle_cc)); // graded
        assertTrue(TestServer.waitFor(() -> Cars.titles(list).equals(Arrays.asList("奥迪A4L 2.0T")), 10000));
        TestServer.tap(a.findViewById(R.id.text_right_cc)); // urgent
        // The urgent tab must show the two other cars and leave out the graded one.
        assertTrue(TestServer.waitFor(() -> Cars.titles(list).containsAll(Arrays.asList("帕萨特 1.8T", "卡罗拉 1.6"))
                && !Cars.titles(list).contains("奥迪A4L 2.0T"), 10000));

        // The row is picked by its title, and the detail receives that car's usCarId, "2".
        Cars.tap(list, "帕萨特 1.8T");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("usCarId"));

        TestServer.tap(a.findViewById(R.id.msg_iv));
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(a.findViewById(R.id.layout_bottom_middle));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        TestServer.tap(a.findViewById(R.id.layout_bottom_right));
        assertEquals(SellCarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
