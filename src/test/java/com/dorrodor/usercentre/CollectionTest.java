/*
 * Collects objects through the event screen's star and through CollectionHttpHelper, then checks
 * how MyCollectionActivity shows, opens and deletes them. Helper replies arrive on a main-looper
 * Handler that records each Message.what in replies in arrival order; the tests wait on the list's
 * size and compare its contents. From these asserts, 1 marks success, 3 a refusal, and 4 an empty
 * list. page() finds each collection page by its fragment class, and shown() and tapItem() read
 * and tap its rows. Both tests sign in under their own names so their collections are separate.
 */
package com.dorrodor.usercentre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.UserCentreRoutes;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;

import com.dorrodor.ui.fragment.mycollection.MyColAissFragment;
import com.dorrodor.ui.fragment.mycollection.MyColEventFragment;
import com.dorrodor.ui.fragment.mycollection.MyColGoodsFragment;
import com.dorrodor.ui.fragment.mycollection.MyColShop8Fragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My collection: what the detail screens collect shows by type, a tap opens it, edit mode deletes. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<Integer> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only the what code is kept; message payloads are ignored.
            replies.add(msg.what);
        }
    };

    /** The list or grid of the collection page that fragment class holds. */
    private static AbsListView page(MyCollectionActivity a, Class<?> kind) {
        // Searches the fragments the activity's manager currently holds and throws if none is of
        // that class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                // The shop and goods pages are pull-to-refresh grids, while the seckill and event
                // pages use list_content.
                View v = f.getView().findViewById(kind == MyColAissFragment.class || kind == MyColGoodsFragment.class
                        ? R.id.pull_refresh_grid : R.id.list_content);
                return ((PullToRefreshBase<?>) v).getRefreshableView();
            }
        }
        throw new AssertionError(kind + " not in the pager");
    }

    /** The text of a row of a page, in the view the screen shows. */
    private static String shown(AbsListView list, int position, int textId) {
        // A null convertView makes the adapter build the row afresh.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    private static Intent tapItem(MyCollectionActivity a, AbsListView list, int position) {
        TestServer.tapRow(list, position);
        // Takes this activity's next started intent, consuming it. In edit mode no intent may be
        // started, and the caller ignores the result.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the event's detail screen and taps its collect star; returns the toast it shows. */
    private static String tapEventStar(String cmActivityId) throws Exception {
        EventDetailActivity e = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("cmActivityId", cmActivityId)).setup().get();
        // Cleared so the wait below sees the star's toast and not one from loading.
        ShadowToast.reset();
        assertTrue(TestServer.waitFor(() -> e.findViewById(R.id.text_join).getVisibility() == View.VISIBLE, 5000)); // loaded
        TestServer.tap(e.findViewById(R.id.layout_collection));
        assertTrue(TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void collectedObjectsShowByTypeOpenAndEditModeDeletes() throws Exception {
        JSONObject user = TestServer.logIn("collector", "pw");
        assertEquals("恭喜您，收藏成功！", tapEventStar("1"));
        CollectionHttpHelper helper = new CollectionHttpHelper(RuntimeEnvironment.getApplication());
        helper.addCollection("1", "1", handler); // as the goods, merchant and seckill screens do
        // From the later asserts: type "2" with id "1" is the shop, type "4" with id "9001" is the
        // seckill, and type "1" with id "1" is the goods.
        helper.addCollection("2", "1", handler);
        helper.addCollection("4", "9001", handler);
        assertTrue(TestServer.waitFor(() -> replies.size() == 3, 10000));
        // Each of the three adds replied with what 1.
        assertEquals("[1, 1, 1]", replies.toString());

        UserCentre centre = new UserCentre();
        // Row 4 of the user centre starts MyCollectionActivity.
        Intent started = centre.tap(4);
        assertEquals(MyCollectionActivity.class.getName(), started.getComponent().getClassName());
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class, started).setup().get();
        AbsListView shops = page(a, MyColAissFragment.class), seckills = page(a, MyColShop8Fragment.class),
                events = page(a, MyColEventFragment.class), goods = page(a, MyColGoodsFragment.class);
        // The list pages count their pull header row: seckills and events each hold one item but
        // count 2, while the grids count 1.
        assertTrue(TestServer.waitFor(() -> shops.getCount() == 1 && seckills.getCount() == 2 && events.getCount() == 2 && goods.getCount() == 1, 5000));
        assertEquals("青禾服饰店", shown(shops, 0, R.id.text_shopname));
        assertEquals("龙井秒杀", shown(seckills, 1, R.id.text_itemname)); // row 0 is the pull header
        // The seckill row shows its goods' price in the original-price field.
        assertEquals("198.00", shown(seckills, 1, R.id.text_originalprice)); // its goods' price, as the seckill list shows it
        assertEquals("亲子读书会", shown(events, 1, R.id.text_title));
        assertEquals("青禾纯棉衬衫", shown(goods, 0, R.id.tv));

        Intent shop = tapItem(a, shops, 0);
        assertEquals(AissDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("meMerchantId"));
        // Each tab tap is followed by sliding the pager, so that page is in front before its row
        // is tapped.
        TestServer.tap(a.findViewById(R.id.layout_shop8));
        UserCentre.slide((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager_collection));
        assertEquals("9001", tapItem(a, seckills, 1).getStringExtra("meGoodsSeckillId"));
        TestServer.tap(a.findViewById(R.id.layout_goods));
        UserCentre.slide((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager_collection));
        Intent one = tapItem(a, goods, 0);
        assertEquals(GoodsDetailActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("1", one.getStringExtra("meGoodsId"));

        // edit the goods page: select the row, "done" deletes it on the server and the page empties
        TestServer.tap(a.findViewById(R.id.text_right));
        // text_right toggles edit mode, and its label changes while editing.
        assertEquals("完成", ((TextView) a.findViewById(R.id.text_right)).getText().toString());
        // In edit mode a row tap selects the row instead of opening it.
        tapItem(a, goods, 0);
        TestServer.tapText(a.getWindow().getDecorView(), "删除"); // the edit bar's button, onClick="clickButton"
        assertTrue(TestServer.waitFor(() -> goods.getCount() == 0, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the goods collection is removed; the event of type "5" is still collected and its
        // page keeps both rows.
        assertEquals("0", UserCentreRoutes.isCollect(TestServer.get(), user, "1", "1"));
        assertEquals("1", UserCentreRoutes.isCollect(TestServer.get(), user, "5", "1"));
        assertEquals(2, events.getCount());
        // edit again and delete with nothing selected: the deleted row is not sent again
        TestServer.tap(a.findViewById(R.id.text_right));
        // The deleted row is no longer selected, so deleting again sends nothing and asks for a
        // selection.
        TestServer.tapText(a.getWindow().getDecorView(), "删除");
        assertTrue(TestServer.waitFor(() -> "请选择！".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Checks that unknown goods and unknown types are refused, that collecting the same event
     * twice still lists it, and that a second star tap uncollects it.
     */
    @Test
    public void collectingIsOncePerObjectUnknownObjectsAreRefusedAndTheStarUncollects() throws Exception {
        JSONObject user = TestServer.logIn("collector2", "pw");
        CollectionHttpHelper helper = new CollectionHttpHelper(RuntimeEnvironment.getApplication());
        helper.addCollection("1", "99999", handler); // no such goods
        helper.addCollection("7", "1", handler); // no such type
        assertTrue(TestServer.waitFor(() -> replies.size() == 2, 5000));
        // Both the unknown goods id and type "7" reply with what 3.
        assertEquals("[3, 3]", replies.toString());

        assertEquals("恭喜您，收藏成功！", tapEventStar("2"));
        // The reply to the repeat is not checked; the list query below confirms the event is
        // listed.
        helper.addCollection("5", "2", handler); // again
        assertTrue(TestServer.waitFor(() -> replies.size() == 3, 5000));
        helper.getCollectionList("5", handler);
        assertTrue(TestServer.waitFor(() -> replies.size() == 4, 5000));
        // Index 3 is the list query's reply, and 1 means the type-5 list has entries.
        assertEquals(1, (int) replies.get(3));

        // The star now finds the event collected, so this tap removes it.
        assertEquals("取消收藏", tapEventStar("2")); // the screen shows it collected; a tap uncollects
        assertEquals("0", UserCentreRoutes.isCollect(TestServer.get(), user, "5", "2"));
        // Queried again after the uncollect, to compare with the reply at index 3.
        helper.getCollectionList("5", handler);
        assertTrue(TestServer.waitFor(() -> replies.size() == 5, 5000));
        assertEquals(4, (int) replies.get(4)); // none left
    }
}
