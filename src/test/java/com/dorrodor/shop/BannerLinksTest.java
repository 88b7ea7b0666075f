/*
 * Opens the home feed signed in to one city and checks where each banner page leads. The feed is
 * requested on create and again on resume, so the test waits for the second banner before it reads
 * the pager. Pages are found by view id equal to their position. Positions 1 to 7 each start a
 * screen with an id extra, and position 8 starts nothing and shows a toast.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.media.TopicDetailActivity;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each banner of the home feed opens the screen its source type names, with the id that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class BannerLinksTest {

    @Test
    public void eachSourceTypeOpensItsScreenWithItsId() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        // Ten pages must be present before any page is tapped.
        assertTrue(Shop.waitFor(() -> HomeFeedTest.bannerPages(m) == 10));
        Object first = HomeFeedTest.banner(m); // the feed is asked for on create and on resume: the second banner replaces the first
        // The result is not asserted: if the second banner never comes, the test carries on with
        // the first.
        TestServer.waitFor(() -> HomeFeedTest.banner(m) != first && HomeFeedTest.bannerPages(m) == 10, 5000);
        ViewPager pager = (ViewPager) HomeFeedTest.banner(m).getView().findViewById(R.id.viewpager_main);
        // Row i is expected from page i + 1, the banner's view id at that position.
        Object[][] expected = { // the adverts by their sort order: screen, extra, id
                {GoodsDetailActivity.class, "meGoodsId", "3"},
                {GoodsDetailActivity.class, "meGoodsId", "1"},
                {AissDetailActivity.class, "meMerchantId", "3"},
                {EventDetailActivity.class, "cmActivityId", "1"},
                {TopicDetailActivity.class, "meGambitId", "1"},
                {TryGoodsDActivity.class, "aid", "10002"},
                {Shop8DetailActivity.class, "meGoodsSeckillId", "9001"}};
        for (int i = 0; i < expected.length; i++) {
            // Switching without animation and then idling lays the page out, so findViewById finds
            // it.
            pager.setCurrentItem(i + 1, false);
            ShadowLooper.idleMainLooper();
            TestServer.tap(pager.findViewById(i + 1));
            // Shop.next returns the intent the tap started, read from the main activity.
            Intent opened = Shop.next(m);
            assertEquals(((Class<?>) expected[i][0]).getName(), opened.getComponent().getClassName());
            assertEquals(expected[i][2], opened.getStringExtra((String) expected[i][1]));
            // Only the try-out target is also opened, to show its detail resolves the seeded id
            // 10002.
            if (expected[i][0] == TryGoodsDActivity.class) { // a seeded try-out, whose detail shows it
                TryGoodsDActivity t = org.robolectric.Robolectric.buildActivity(TryGoodsDActivity.class, opened).setup().get();
                assertTrue(TestServer.waitFor(() -> "试用 芝麻酥".equals(TestServer.text(t, R.id.title_shop_detail)), 10000));
                TestServer.clearStarted(); // the detail's guide overlay
            }
        }
        pager.setCurrentItem(8, false);
        ShadowLooper.idleMainLooper();
        TestServer.tap(pager.findViewById(8));
        // Page 8 starts nothing; its toast is checked instead.
        assertNull(Shop.next(m));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
