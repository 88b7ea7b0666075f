/*
 * Tests home tab 1 of MainActivity for the stored city. It checks its banner and block list, where
 * its title, search and block buttons lead, the located-city prompts on app open, and the renewal
 * of a refused token. bannerPages and blocks are shared with the other tests in this package,
 * which wait on them to know the feed has loaded. City and open state are set in user info before
 * MainActivity starts, and a location comes only from the dorrodor.location property, which is
 * cleared after each test.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.SearchActivity;
import com.dorrodor.ui.activity.home.ChooseYYPlaceActivity;
import com.dorrodor.ui.activity.interaction.EventListActivity;
import com.dorrodor.ui.activity.tryy.TabTryActivity;
import com.dorrodor.ui.fragment.BannerFragment;
import com.dorrodor.ui.fragment.TabHomeFragment;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home feed of tab 1 for the stored city, and where its title and blocks lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    static BannerFragment banner(MainActivity m) {
        // The banner is nested: the tab container is found by the tag tab_1, and the banner inside
        // it through the container's child fragment manager.
        TabBaseContainerFragment tab = (TabBaseContainerFragment) m.getSupportFragmentManager().findFragmentByTag("tab_1");
        return (BannerFragment) tab.getChildFragmentManager().findFragmentById(R.id.layout_container_banner);
    }

    static int bannerPages(MainActivity m) {
        BannerFragment b = banner(m);
        // Returns 0 while the fragment or its view is absent, so wait conditions can call it
        // before the feed loads without failing.
        return b == null || b.getView() == null ? 0 : ((ViewPager) b.getView().findViewById(R.id.viewpager_main)).getAdapter().getCount();
    }

    static ListView blocks(MainActivity m) {
        return (ListView) Shop.tabRoot(m, 1).getView().findViewById(R.id.list_soldbolck);
    }

    @Test
    public void homeShowsTheCitysBannerAndBlocksAndItsButtonsOpenTheirScreens() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        assertTrue(Shop.tabRoot(m, 1) instanceof TabHomeFragment);
        View home = Shop.tabRoot(m, 1).getView();
        // Jinan: seven type-1 adverts and the one of every city (the type-2 one stays out), two pages more for the loop
        assertTrue(Shop.waitFor(() -> bannerPages(m) == 10 && blocks(m).getAdapter().getCount() == 3));
        assertEquals("济南市", ((TextView) home.findViewById(R.id.text_home_search)).getText().toString());
        // Builds row 0 straight from the adapter with no convertView, so it does not depend on the
        // ListView having laid out its rows.
        View first = blocks(m).getAdapter().getView(0, null, blocks(m));
        assertEquals("逛街", ((TextView) first.findViewById(R.id.text_clothes)).getText().toString());
        NetworkImageView picture = (NetworkImageView) first.findViewById(R.id.image_clothes1);
        assertTrue(picture.getImageURL().endsWith("/zbb-server/upload/goods/1.png"));

        TestServer.tap(home.findViewById(R.id.layout_left));
        Intent choose = Shop.next(m);
        assertEquals(ChooseYYPlaceActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("fromHomeFmg", false));
        TestServer.tap(home.findViewById(R.id.layout_right));
        assertEquals(SearchActivity.class.getName(), Shop.next(m).getComponent().getClassName());
        TestServer.tap(home.findViewById(R.id.block_try));
        assertEquals(TabTryActivity.class.getName(), Shop.next(m).getComponent().getClassName());
        TestServer.tap(home.findViewById(R.id.block_appliances));
        // The appliances block starts its screen with style 0; -1 would mean no style extra was
        // sent.
        assertEquals(0, Shop.next(m).getIntExtra("style", -1));
        TestServer.tap(home.findViewById(R.id.block_shop8));
        assertEquals(EventListActivity.class.getName(), Shop.next(m).getComponent().getClassName());
        TestServer.tap(home.findViewById(R.id.block_qr));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // The QR block only toasts and starts nothing.
        assertNull(Shop.next(m));
    }

    @After
    public void noLocation() {
        // Runs after each test and clears the location set by the tests that supply one.
        System.clearProperty("dorrodor.location");
    }

    /**
     * Waits for a dialog, asserts its dialog_title text and returns it so the caller can tap one
     * of its buttons.
     */
    static Dialog dialogSaying(String text) throws InterruptedException {
        Shop.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        return d;
    }

    @Test
    public void firstOpenTakesTheLocatedCityAndItsCode() throws Exception {
        // An empty city with an empty cityCode_old and appOpen true sets up a first open, and the
        // property supplies the Jinan location.
        Shop.signedInIn("", "");
        Shop.userInfo().edit().putString("cityCode_old", "").putBoolean("appOpen", true).commit();
        System.setProperty("dorrodor.location", "36.67,117.02,济南市,288");
        MainActivity m = Shop.main();
        assertTrue(Shop.waitFor(() -> bannerPages(m) == 10 && blocks(m).getAdapter().getCount() == 3));
        assertEquals("370100", Shop.userInfo().getString("cityCode", ""));
        assertEquals("济南市", ((TextView) Shop.tabRoot(m, 1).getView().findViewById(R.id.text_home_search)).getText().toString());
        // The open flag is cleared once the located city has been taken.
        assertFalse(Shop.userInfo().getBoolean("appOpen", true));
    }

    @Test
    public void anotherLocatedCityIsOfferedAndYesSwitchesTheFeed() throws Exception {
        // The stored city is Qingdao and the located city is Jinan, so a switch is offered;
        // confirm_del accepts it.
        Shop.signedInIn("青岛市", "370200");
        Shop.userInfo().edit().putBoolean("appOpen", true).commit();
        System.setProperty("dorrodor.location", "36.67,117.02,济南市,288");
        MainActivity m = Shop.main();
        // Qingdao's feed first: its advert, the one of every city, and two blocks
        assertTrue(Shop.waitFor(() -> bannerPages(m) == 4 && blocks(m).getAdapter().getCount() == 2));
        TestServer.tap(dialogSaying("检测到您所在的城市是济南市，是否切换济南市?").findViewById(R.id.confirm_del));
        assertEquals("370100", Shop.userInfo().getString("cityCode", ""));
        assertTrue(Shop.waitFor(() -> bannerPages(m) == 10 && blocks(m).getAdapter().getCount() == 3));
    }

    /**
     * With no property there is no location and no stored city, so the app asks; declining with
     * del_cancel still leads to the choice screen.
     */
    @Test
    public void noFixAndNoCityAsksForOneAndNoStillOpensTheChoice() throws Exception {
        Shop.signedInIn("", "");
        Shop.userInfo().edit().putString("cityCode_old", "").putBoolean("appOpen", true).commit();
        MainActivity m = Shop.main();
        TestServer.tap(dialogSaying("为定位到您现在的位置,是否手动选择?").findViewById(R.id.del_cancel));
        assertEquals(ChooseYYPlaceActivity.class.getName(), Shop.next(m).getComponent().getClassName());
    }

    @Test
    public void aRefusedTokenIsRenewed() throws Exception {
        Shop.signedInIn("济南市", "370100");
        // A stale token makes the server refuse, and the wait passes only once the stored token
        // has been replaced.
        Shop.userInfo().edit().putString("token", "stale").commit();
        Shop.main();
        assertTrue(Shop.waitFor(() -> !"stale".equals(Shop.userInfo().getString("token", "stale"))));
    }
}
