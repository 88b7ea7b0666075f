/*
 * Checks category browsing in tab 3 and in the older category tab. In tab 3, a list of names sits
 * beside a right pane that starts with brands and swaps to subcategories when a name is tapped.
 * rightPane and count read that pane and its grid. The older TabCategotyFragment is placed in a
 * plain FragmentActivity, and its last cell opens GoodsMoreCatrgoryAct, whose getJson parsing is
 * also called directly.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.GoodsMoreCatrgoryAct;
import com.dorrodor.ui.activity.SecCategoryFragment;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.fragment.CategoryBrandFragment;
import com.dorrodor.ui.fragment.CategoryFragment;
import com.dorrodor.ui.fragment.CommodityList;
import com.dorrodor.ui.fragment.TabCategotyFragment;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Categories and brands in tab 3, and the older category screens started as Android would. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    static Fragment rightPane(MainActivity m) {
        // The pane lives in the child fragment manager of the tab container tagged tab_3, not in
        // the activity's own manager.
        TabBaseContainerFragment tab = (TabBaseContainerFragment) m.getSupportFragmentManager().findFragmentByTag("tab_3");
        return tab.getChildFragmentManager().findFragmentById(R.id.mylinearlayout);
    }

    static int count(Fragment f, int id) {
        // Returns 0 while the pane or its view is missing, so polling conditions see a count
        // instead of throwing.
        return f == null || f.getView() == null ? 0 : ((GridView) f.getView().findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void tabThreeListsCategoriesAndBrandsAndATapOpensTheirGoods() throws Exception {
        Shop.signedInIn("济南市", "370100");
        MainActivity m = Shop.main();
        assertTrue(TestServer.tab(m, 3) instanceof SecCategoryFragment);
        ListView names = (ListView) Shop.tabRoot(m, 3).getView().findViewById(R.id.list_categoryname);
        // Eight category names, with the brand pane showing four brands.
        assertTrue(Shop.waitFor(() -> names.getCount() == 8 && rightPane(m) instanceof CategoryBrandFragment
                && count(rightPane(m), R.id.myGridView) == 4));
        assertEquals("数码", ((TextView) Shop.row(names, 1).findViewById(R.id.text_categoryname)).getText().toString());
        GridView brands = (GridView) rightPane(m).getView().findViewById(R.id.myGridView);
        TestServer.tapRow(brands, 1);
        Intent byBrand = Shop.next(m);
        assertEquals(CommodityList.class.getName(), byBrand.getComponent().getClassName());
        // Brand row 1 opens the goods list with aid "2".
        assertEquals("2", byBrand.getStringExtra("aid"));

        TestServer.tapRow(names, 1);
        // Tapping a name swaps the pane to a CategoryFragment with two subcategories; the first
        // gives bid "201".
        assertTrue(Shop.waitFor(() -> rightPane(m) instanceof CategoryFragment && count(rightPane(m), R.id.myGridView) == 2));
        TestServer.tapRow((GridView) rightPane(m).getView().findViewById(R.id.myGridView), 0);
        assertEquals("201", Shop.next(m).getStringExtra("bid"));
    }

    @Test
    public void theOlderCategoryTabAndItsMoreScreenWorkWhenShown() throws Exception {
        Shop.signedInIn("济南市", "370100");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabCategotyFragment tab = new TabCategotyFragment();
        // The commit is not executed at once, so the test waits for the fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        assertTrue(Shop.waitFor(() -> tab.getView() != null));
        GridView cells = (GridView) tab.getView().findViewById(R.id.gridview_category);
        GridView brands = (GridView) tab.getView().findViewById(R.id.gridview_brand);
        // Eight cells with cell 7 as the "更多" cell, and four brands.
        assertTrue(Shop.waitFor(() -> cells.getAdapter().getCount() == 8 && brands.getAdapter().getCount() == 4));
        assertEquals("更多", ((TextView) Shop.row(cells, 7).findViewById(R.id.item_title)).getText().toString());
        TestServer.tapRow(brands, 0);
        Intent goods = Shop.next(host);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // A brand cell in this tab opens a goods detail (id 14), not a goods list as in tab 3.
        assertEquals("14", goods.getStringExtra("meGoodsId"));
        TestServer.tapRow(cells, 7);
        GoodsMoreCatrgoryAct more = Shop.start(Shop.next(host));
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertTrue(Shop.waitFor(() -> list.getCount() == 15)); // eight categories and six below them, after the list's header
        // Row 14 is the last of the fourteen categories after the header.
        assertEquals("图书", ((TextView) list.getAdapter().getView(14, null, list).findViewById(R.id.tv_name_all_catogery)).getText().toString());
        // a row that carries a key the list does not read is listed all the same
        assertEquals(1, more.getJson("{\"errorCode\":\"0-3\",\"errorMessage\":\"\",\"resultData\":[{\"id\":1,\"name\":\"图书\",\"image\":\"\",\"color\":\"\","
                + "\"desc\":\"\",\"displayorder\":1,\"fixed\":0,\"status\":1,\"level\":1,\"jsonStr\":\"\"}]}", "0-3").size());
    }
}
