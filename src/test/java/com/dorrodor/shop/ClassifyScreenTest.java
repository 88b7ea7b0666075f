/*
 * Checks the category screening screen in its two modes, which the fromMerchant extra chooses.
 * Without the extra it shows only the goods categories, and a tap starts the goods list with the
 * category's id and name. With the extra it also shows business areas, and each tap starts the
 * merchant list with a category or area id. The test then starts that intent to check that the
 * merchant list passes the values on to its fragment.
 */
package com.dorrodor.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.ClassifyScreenActivity;
import com.dorrodor.ui.activity.SearchActivity;
import com.dorrodor.ui.activity.home.AissListActivity;
import com.dorrodor.ui.fragment.CommodityList;
import com.dorrodor.ui.fragment.home.AiShuaShuaListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Category screening, for goods (the mall's screening icon) and for merchants (the merchant list's). */
@RunWith(RobolectricTestRunner.class)
public class ClassifyScreenTest {

    @Test
    public void goodsScreeningOpensTheGoodsListOfTheCategory() throws Exception {
        Shop.signedInIn("济南市", "370100");
        // No extras are given, so this is the goods mode; the business area grid stays GONE.
        ClassifyScreenActivity screen = Robolectric.buildActivity(ClassifyScreenActivity.class).setup().get();
        GridView categories = (GridView) screen.findViewById(R.id.gridView_classify);
        assertTrue(Shop.waitFor(() -> categories.getAdapter().getCount() == 8));
        assertEquals(View.GONE, screen.findViewById(R.id.gridView_business).getVisibility());
        // The third cell (index 2) is category 3; its name travels under the key gondsname,
        // spelled as the screen reads it.
        TestServer.tapRow(categories, 2);
        Intent list = Shop.next(screen);
        assertEquals(CommodityList.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("bid"));
        assertEquals("食品", list.getStringExtra("gondsname"));
        TestServer.tap(screen.findViewById(R.id.layout_middle_search));
        assertEquals(SearchActivity.class.getName(), Shop.next(screen).getComponent().getClassName());
    }

    @Test
    public void merchantScreeningOpensTheMerchantListByCategoryOrBusinessArea() throws Exception {
        Shop.signedInIn("济南市", "370100");
        // fromMerchant switches to merchant mode, where both grids fill: three categories and
        // three areas.
        Intent start = new Intent().putExtra("fromMerchant", true);
        ClassifyScreenActivity screen = Robolectric.buildActivity(ClassifyScreenActivity.class, start).setup().get();
        GridView categories = (GridView) screen.findViewById(R.id.gridView_classify);
        GridView areas = (GridView) screen.findViewById(R.id.gridView_business);
        assertTrue(Shop.waitFor(() -> categories.getAdapter().getCount() == 3 && areas.getAdapter().getCount() == 3));
        assertEquals("商家分类", ((TextView) screen.findViewById(R.id.text_classfiy_name)).getText().toString());
        assertEquals("美食", ((TextView) Shop.row(categories, 0).findViewById(R.id.item_title)).getText().toString());
        TestServer.tapRow(categories, 0);
        Intent byCategory = Shop.next(screen);
        assertEquals(AissListActivity.class.getName(), byCategory.getComponent().getClassName());
        // The category tap sets fromBusinessArea to true and sends the category's id 51, not its
        // position.
        assertTrue(byCategory.getBooleanExtra("fromBusinessArea", false));
        assertEquals("51", byCategory.getStringExtra("cmCategoryId"));
        TestServer.tapRow(areas, 1);
        Intent byArea = Shop.next(screen);
        // The second area (index 1) sends businessArea 2.
        assertEquals("2", byArea.getStringExtra("businessArea"));

        // Starting the category intent shows that the merchant list hands fromMerchant and
        // cmCategoryId to the fragment in layout_fmg_only as arguments.
        AissListActivity merchants = Shop.start(byCategory);
        AiShuaShuaListFragment list = (AiShuaShuaListFragment) merchants.getSupportFragmentManager().findFragmentById(R.id.layout_fmg_only);
        assertTrue(list.getArguments().getBoolean("fromMerchant"));
        assertEquals("51", list.getArguments().getString("cmCategoryId"));
    }
}
