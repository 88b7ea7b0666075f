/*
 * Tests the goods detail screen against the stub server. It covers the fields and fragments shown
 * after the load, the picture carousel and the full-screen viewer, the try-out report and
 * evaluation tabs with their filtered full list, collect and uncollect with the state the server
 * returns on each open or resume, sharing, the visitor path, and goods the server does not know.
 * Stock and report counts are read back from the server's rows, because other tests change them.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsEvaluateListActivity;
import com.dorrodor.ui.activity.img.ImagesViewDetilActivity;
import com.dorrodor.ui.activity.interaction.FullScreenPicActivity;
import com.dorrodor.ui.fragment.RecommendFragment;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dorrodor.ui.fragment.detail.GoodsEvaluateFragment;
import com.dorrodor.ui.fragment.detail.GoodsTryingFragment;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The goods detail with its pictures, recommendations, try-out reports, evaluations, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * Waits until scroll_goodsdetail becomes visible, which only happens once the goods has
     * loaded. It returns the controller so a test can drive pause, stop and resume itself.
     */
    static ActivityController<GoodsDetailActivity> open(String meGoodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("meGoodsId", meGoodsId);
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        assertTrue(Shop.waitFor(() -> c.get().findViewById(R.id.scroll_goodsdetail).getVisibility() == View.VISIBLE));
        return c;
    }

    /**
     * Looks up the fragment now in the given container; tabs that replace a pane change what this
     * returns.
     */
    static Fragment pane(GoodsDetailActivity d, int id) {
        return d.getSupportFragmentManager().findFragmentById(id);
    }

    @Test
    public void theDetailShowsTheGoodsItsPicturesAndRecommendations() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        assertTrue(Shop.waitFor(() -> HomeFeedTest.blocks(m).getAdapter().getCount() == 3));
        // The first picture of the first home block is goods 1, which is why goods 1's row is read
        // for the stock below.
        TestServer.tap(TestServer.row(HomeFeedTest.blocks(m), 0).findViewById(R.id.image_clothes1));
        GoodsDetailActivity d = Shop.start(Shop.next(m));
        assertTrue(Shop.waitFor(() -> d.findViewById(R.id.scroll_goodsdetail).getVisibility() == View.VISIBLE));
        assertEquals("青禾纯棉衬衫", TestServer.text(d, R.id.title_shop_detail));
        assertEquals("99.00", TestServer.text(d, R.id.price_shop_detail));
        assertEquals("129.00", TestServer.text(d, R.id.price_original));
        // Reads the remaining stock from the server's goods rows at run time rather than using a
        // fixed number.
        int left = com.dorrodor.stubserver.BuyRoutes.rows(TestServer.get(), "goods").stream()
                .filter(g -> "1".equals(g.getString("id"))).findFirst().get().getIntValue("countRemain"); // less what other tests ordered
        assertEquals("剩余" + left + "件", TestServer.text(d, R.id.text_counttotle));
        assertTrue(Shop.waitFor(() -> pane(d, R.id.container_recommend) != null && pane(d, R.id.container_detail) != null));
        assertTrue(pane(d, R.id.container_detail) instanceof GoodsDetailFragment);
        // The detail fragment holds one LinearLayout, with one child for its one picture.
        assertEquals(1, Shop.find(pane(d, R.id.container_detail).getView(), LinearLayout.class).getChildCount()); // its one detail picture
        GridView recommended = (GridView) pane(d, R.id.container_recommend).getView().findViewById(R.id.gridview_recommend);
        assertTrue(pane(d, R.id.container_recommend) instanceof RecommendFragment);
        assertEquals(1, recommended.getCount()); // the other goods of its category
        TestServer.tapRow(recommended, 0);
        // The only recommendation is goods 13, sent under the same meGoodsId key as the detail
        // uses.
        assertEquals("13", Shop.next(d).getStringExtra("meGoodsId"));

        View carousel = d.findViewById(R.id.viewpager_shop_detail);
        assertEquals(2, ((ViewPager) carousel.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap on the carousel, which
        // opens the viewer with every picture.
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent pictures = Shop.next(d);
        assertEquals(ImagesViewDetilActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) pictures.getSerializableExtra("data")).size());
        assertTrue(((java.util.List<?>) pictures.getSerializableExtra("data")).get(0).toString().endsWith("/zbb-server/upload/goods/1-a.png"));
        // Starting the viewer checks that it accepts the serialized list under data.
        Shop.start(pictures);
    }

    @Test
    public void reportsAndEvaluationsShowInTheirTabsWithTheFullListAndPictures() throws Exception {
        Shop.signedInIn("济南市", "370100");
        GoodsDetailActivity d = open("1").get();
        // the seed's one report, and those TryReportTest wrote if it ran first: newest first, so the seed's is last
        long held = com.dorrodor.stubserver.BuyRoutes.rows(TestServer.get(), "tryReports").stream().filter(r -> "1".equals(r.getString("meGoodsId"))).count();
        TestServer.tap(d.findViewById(R.id.text_report_gdetail));
        assertTrue(Shop.waitFor(() -> pane(d, R.id.container_detail) instanceof GoodsTryingFragment
                && ((ListView) pane(d, R.id.container_detail).getView().findViewById(R.id.list_user_alltrying)).getCount() == held));
        ListView reports = (ListView) pane(d, R.id.container_detail).getView().findViewById(R.id.list_user_alltrying);
        // The seed's report is the last row. For example, held 1 gives row 0, and if two more were
        // written first, held 3 gives row 2.
        int seeded = (int) held - 1;
        assertEquals("穿了一周，不起球。", ((TextView) Shop.row(reports, seeded).findViewById(R.id.text_content)).getText().toString());
        assertEquals("试用达人", ((TextView) Shop.row(reports, seeded).findViewById(R.id.tv_userName)).getText().toString());

        TestServer.tap(d.findViewById(R.id.text_evaluate_gdetail));
        // The header gives the total of 4, while the tab lists 3 and shows the more link for the
        // full list.
        assertTrue(Shop.waitFor(() -> pane(d, R.id.container_detail) instanceof GoodsEvaluateFragment
                && "共4人".equals(((TextView) pane(d, R.id.container_detail).getView().findViewById(R.id.text_totle)).getText().toString())));
        View evaluations = pane(d, R.id.container_detail).getView();
        assertEquals(3, ((ListView) evaluations.findViewById(R.id.list_user_alltrying)).getCount());
        assertEquals(View.VISIBLE, evaluations.findViewById(R.id.text_evaluate_more).getVisibility());
        TestServer.tap(evaluations.findViewById(R.id.text_evaluate_more));
        GoodsEvaluateListActivity all = Shop.start(Shop.next(d));
        ListView list = (ListView) all.findViewById(R.id.list_evaluate);
        assertEquals(4, list.getCount());
        TestServer.tap(all.findViewById(R.id.text_evaluate_tab3)); // 一般: rated 2 or 3
        assertEquals(1, list.getCount());
        // Each tab filters the list in place, so the same ListView reference shows the new count.
        TestServer.tap(all.findViewById(R.id.text_evaluate_tab5)); // with pictures
        assertEquals(1, list.getCount());
        GridView pictures = (GridView) TestServer.row(list, 0).findViewById(R.id.grid_content);
        assertEquals(2, pictures.getAdapter().getCount()); // a cell per picture, no blank ones
        // Tapping the second picture passes all pictures and opens the viewer at index 1.
        TestServer.tapRow(pictures, 1);
        Intent full = Shop.next(all);
        assertEquals(FullScreenPicActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getStringArrayListExtra("fullScreenData").size());
        FullScreenPicActivity shown = Shop.start(full);
        assertEquals(2, ((ViewPager) shown.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.viewpager_main)).getCurrentItem()); // the tapped picture
    }

    @Test
    public void aUserCollectsAndUncollectsAVisitorIsAskedToLogInAndTheGoodsIsShared() throws Exception {
        Shop.signedInIn("济南市", "370100");
        GoodsDetailActivity d = open("5").get();
        // Each toggle changes the server's state, and each new open reads it back, so the three
        // taps alternate: collect, uncollect, collect.
        TestServer.tap(d.findViewById(R.id.layout_collection));
        assertTrue(Shop.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast())));
        GoodsDetailActivity again = open("5").get(); // collected, as the server now says
        TestServer.tap(again.findViewById(R.id.layout_collection));
        assertTrue(Shop.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        GoodsDetailActivity third = open("5").get();
        TestServer.tap(third.findViewById(R.id.layout_collection));
        // The text alone would match the first toast, so the count of 3 is what makes sure the
        // third answer arrived.
        assertTrue(Shop.waitFor(() -> ShadowToast.shownToastCount() == 3));
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        TestServer.tap(third.findViewById(R.id.image_screening));
        // The last entry of OnekeyShare.shared holds what this tap shared: the goods name and a
        // url ending in its id.
        java.util.Map<String, Object> shared = OnekeyShare.shared.get(OnekeyShare.shared.size() - 1);
        assertEquals("泉城芝麻酥", shared.get("title"));
        assertTrue(shared.get("url").toString().endsWith("goodsDetails?id=5"));

        // With isRegister false the user counts as a visitor; the tap shows a popup and a login
        // toast.
        Shop.userInfo().edit().putBoolean("isRegister", false).commit();
        int toasts = ShadowToast.shownToastCount();
        TestServer.tap(third.findViewById(R.id.layout_collection));
        assertNotNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("您还没有登录，请先登录或注册", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so the full 500 passes; only one new toast means no collect
        // answer came back.
        TestServer.waitFor(() -> false, 500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // no collect answer: nothing was sent
    }

    @Test
    public void goodsUncollectedElsewhereShowsAsNotCollectedOnReturn() throws Exception {
        Shop.signedInIn("济南市", "370100");
        // This token is used to remove goods 7 from the collection on the server while the
        // activity is stopped.
        String token = TestServer.logIn("uncollector", "pw").getString("token");
        ActivityController<GoodsDetailActivity> c = open("7");
        ImageView icon = (ImageView) c.get().findViewById(R.id.image_collection);
        TestServer.tap(c.get().findViewById(R.id.layout_collection));
        assertTrue(Shop.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The hover drawable marks goods 7 as collected.
        assertEquals(R.drawable.btn_collect_hover, shadowOf(icon.getDrawable()).getCreatedFromResId());
        c.pause().stop();
        // removed from the user's collection list meanwhile
        assertEquals("1", TestServer.post("us_collect_remove.do", "token", token, "jsonData", "[{\"type\":\"1\",\"resourceId\":\"7\"}]").getString("status"));
        c.restart().start().resume();
        // After resume the icon goes back to normal, so the detail reads the collection state
        // again on return rather than keeping its own.
        assertTrue(Shop.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_collect_normal));
    }

    @Test
    public void goodsTheServerDoesNotKnowLeavesTheDetailHidden() throws Exception {
        Shop.signedInIn("济南市", "370100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("meGoodsId", "999");
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Nothing can end this wait early, so the full 1000 passes to give a failed load time to
        // finish.
        TestServer.waitFor(() -> false, 1000);
        assertEquals(View.INVISIBLE, d.findViewById(R.id.scroll_goodsdetail).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.layout_bottom).getVisibility());
    }
}
