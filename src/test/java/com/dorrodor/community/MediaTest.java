/*
 * Checks the media circle page, a media outlet's detail and the screens opened from it, against
 * the fake TestServer. The page fragment is hosted on a bare FragmentActivity, with the city set
 * through EventsTest.city. List rows are found by their title text through Screens.position. A
 * detail screen is built from an intent carrying maMediaId and waited on until its title arrives.
 * Taps on its parts then start compere, topic and event screens, and each started intent is
 * checked for the right id.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.ui.activity.home.ChooseYYPlaceActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.interaction.MediachantEventActivity;
import com.dorrodor.ui.activity.media.CompereDetailActivity;
import com.dorrodor.ui.activity.media.MediaDetailActivity;
import com.dorrodor.ui.activity.media.TopicDetailActivity;
import com.dorrodor.ui.fragment.TabMediaFragment;
import com.dorrodor.ui.widget.HorizontalListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Media: the media circle page where it is shown, a media outlet's detail, its events, topics and comperes. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Adds the fragment to a plain activity's content view. commit only queues the transaction, so
     * the looper is idled to attach the fragment and create its view before the caller reads it.
     */
    static FragmentActivity showing(TabMediaFragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void mediaCircleListsTheCitysMediaInSectionsAndOpensOne() throws Exception {
        TestServer.logIn("viewer", "pw");
        EventsTest.city("370100");
        TabMediaFragment f = new TabMediaFragment();
        FragmentActivity host = showing(f);
        ListView list = (ListView) f.getView().findViewById(R.id.list_media);
        // Screens.position gives the index of the row showing a title, or -1 when no row does.
        // Waiting for 品牌馆 to appear means the list has loaded.
        assertTrue(TestServer.waitFor(() -> Screens.position(list, R.id.text_media_title, "品牌馆") >= 0, 5000));
        assertTrue(Screens.position(list, R.id.text_media_title, "城市频道") >= 0);
        assertEquals(-1, Screens.position(list, R.id.text_media_title, "海滨频道")); // another city's
        // Only rows laid out as children are read. Each row that starts a section shows a visible
        // header, and the section names joined in order must be 栏目, 广播 and 品牌.
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View section = list.getChildAt(i).findViewById(R.id.layout_media_section);
            if (section != null && section.getVisibility() == View.VISIBLE) {
                sections.append(((TextView) list.getChildAt(i).findViewById(R.id.text_media_section)).getText());
            }
        }
        assertEquals("栏目广播品牌", sections.toString());
        // Tapping the item area of the 城市频道 row opens that outlet's detail with maMediaId 1.
        TestServer.tap(TestServer.row(list, Screens.position(list, R.id.text_media_title, "城市频道")).findViewById(R.id.layout_media_item));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("maMediaId"));
    }

    @Test
    public void withoutACityTheMediaCircleAsksForOne() {
        // With an empty city code, the page has no city. It shows a toast and a dialog, and the
        // dialog's confirm button leads to the city chooser.
        EventsTest.city("");
        FragmentActivity host = showing(new TabMediaFragment());
        assertEquals("没有定位到城市", ShadowToast.getTextOfLatestToast());
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del)); // 是
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseYYPlaceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mediaDetailShowsItsProgrammesComperesTopicsVouchersAndEvents() throws Exception {
        TestServer.logIn("viewer", "pw");
        // Once outlet 1's title arrives, the event count, first compere, two programmes, one
        // voucher and first topic are read from their views.
        MediaDetailActivity d = Robolectric.buildActivity(MediaDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class).putExtra("maMediaId", "1")).setup().get();
        TextView title = (TextView) d.findViewById(R.id.text_media_title);
        assertTrue(TestServer.waitFor(() -> "城市频道".equals(title.getText().toString()), 5000));
        assertEquals("(2)", ((TextView) d.findViewById(R.id.text_event_count)).getText().toString());
        assertEquals("林夕", ((TextView) d.findViewById(R.id.text_compere1)).getText().toString());
        assertEquals(2, ((HorizontalListView) d.findViewById(R.id.list_TVprogram)).getAdapter().getCount());
        assertEquals(1, ((ListView) d.findViewById(R.id.list_media_coupon)).getAdapter().getCount());
        assertEquals("你最爱的早餐", ((TextView) d.findViewById(R.id.text_media_topic1)).getText().toString());

        // Each tap below starts one screen. The start is read back from the detail's started
        // intents together with the id of the item tapped.
        TestServer.tap(d.findViewById(R.id.image_compere1));
        Intent compere = shadowOf(d).getNextStartedActivity();
        assertEquals(CompereDetailActivity.class.getName(), compere.getComponent().getClassName());
        assertEquals("1", compere.getStringExtra("meCompereId"));
        TestServer.tap(d.findViewById(R.id.text_media_topic1));
        Intent topic = shadowOf(d).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("meGambitId"));

        TestServer.tap(d.findViewById(R.id.text_event_more));
        Intent events = shadowOf(d).getNextStartedActivity();
        assertEquals(MediachantEventActivity.class.getName(), events.getComponent().getClassName());
        // The outlet's two events travel as a serializable list under "data". The event list
        // screen shows them both, and tapping row 1 opens event 2.
        assertEquals(2, ((List<CmActivity>) events.getSerializableExtra("data")).size());
        MediachantEventActivity e = Robolectric.buildActivity(MediachantEventActivity.class, events).setup().get();
        ListView list = (ListView) e.findViewById(R.id.list_merchantevent);
        assertEquals(2, list.getAdapter().getCount());
        TestServer.tapRow(list, 1);
        Intent event = shadowOf(e).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("2", event.getStringExtra("cmActivityId"));
    }

    /**
     * Builds an outlet's detail and returns once its title equals the expected name; otherwise it
     * fails after 5 s.
     */
    static MediaDetailActivity detail(String id, String name) throws InterruptedException {
        MediaDetailActivity d = Robolectric.buildActivity(MediaDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class).putExtra("maMediaId", id)).setup().get();
        TextView title = (TextView) d.findViewById(R.id.text_media_title);
        assertTrue(TestServer.waitFor(() -> name.equals(title.getText().toString()), 5000));
        return d;
    }

    @Test
    public void mediaDetailShowsOnlyTheTopicsItHas() throws Exception {
        TestServer.logIn("viewer", "pw");
        MediaDetailActivity d = detail("1", "城市频道"); // three topics: the first row and the fifth slot
        // isShown requires the view and all its ancestors to be visible, so a slot inside a hidden
        // container counts as not shown.
        assertTrue(d.findViewById(R.id.text_media_topic2).isShown());
        assertFalse(d.findViewById(R.id.text_media_topic3).isShown());
        assertFalse(d.findViewById(R.id.text_media_topic4).isShown());
        assertEquals("老街记忆", ((TextView) d.findViewById(R.id.text_media_topic5)).getText().toString());
        // The fifth slot carries the third topic, whose id is 3.
        TestServer.tap(d.findViewById(R.id.text_media_topic5));
        assertEquals("3", shadowOf(d).getNextStartedActivity().getStringExtra("meGambitId"));

        // An outlet without topics shows none of the five topic slots.
        MediaDetailActivity none = detail("2", "交通广播"); // no topics
        for (int id : new int[]{R.id.text_media_topic1, R.id.text_media_topic2, R.id.text_media_topic3, R.id.text_media_topic4, R.id.text_media_topic5}) {
            assertFalse(none.findViewById(id).isShown());
        }
    }
}
