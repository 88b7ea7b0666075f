/*
 * Drives the sell flow: four taps through the intro pages, then the registration form filled with
 * the brand and place choosers, typed fields and a date picked in a popup. Submitting with a field
 * missing, a future date or a short phone is each refused with its own toast. A valid, urgent
 * listing shows in my cars and in the urgent car list. The other tests switch the host's fragments
 * by broadcast, and check that a user marked as not registered is asked to log in on submit.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.user.MyCarActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.melberia.activity.MelbeRiaActivity;
import com.melberia.activity.SellCarActivity;
import com.melberia.fragment.sellcar.ChooseBrandFragment;
import com.melberia.fragment.sellcar.SellLocationFragment;
import com.melberia.fragment.sellcar.SellRegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Selling a car: the intro pages, the form with brand, place and date, and the listing in my cars and the car list. */
@RunWith(RobolectricTestRunner.class)
public class SellCarTest {

    /**
     * The view of whichever fragment the container holds at the time, fetched anew after each
     * swap.
     */
    static View page(SellCarActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.layout_sellcar_container).getView();
    }

    /** The form, reached through the five intro pages. */
    static SellCarActivity form() throws Exception {
        SellCarActivity a = Robolectric.buildActivity(SellCarActivity.class).setup().get();
        // Four taps from the first intro page reach the fifth, the only one where `text_bottom` is
        // visible.
        for (int i = 0; i < 4; i++) {
            TestServer.tap(page(a).findViewById(R.id.image_right));
        }
        // Lets 200 ms pass, since the condition never holds, so the last page is shown before its
        // button is checked.
        TestServer.waitFor(() -> false, 200);
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.text_bottom).getVisibility());
        TestServer.tap(page(a).findViewById(R.id.text_bottom));
        // The form replaces the intro pages after the tap, so the wait is on the fragment type and
        // not on time.
        assertTrue(TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.layout_sellcar_container) instanceof SellRegisterFragment, 5000));
        return a;
    }

    /**
     * `DatePicker` months start at 0, hence `month - 1`: `date(a, 2020, 1, 15)` sets January as
     * `updateDate(2020, 0, 15)`.
     */
    static void date(SellCarActivity a, int year, int month, int day) {
        TestServer.tap(page(a).findViewById(R.id.layout_licensetime));
        PopupWindow win = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) win.getContentView().findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        TestServer.tap(win.getContentView().findViewById(R.id.text_ok));
    }

    static void type(SellCarActivity a, int id, String text) {
        ((EditText) page(a).findViewById(id)).setText(text);
    }

    /**
     * Resetting the toasts first means the wait ends only on a toast raised by this submit.
     */
    static void submit(SellCarActivity a, String toast) throws Exception {
        ShadowToast.reset();
        TestServer.tap(page(a).findViewById(R.id.text_submit));
        assertTrue(TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSoldCarShowsInMyCarsAndTheList() throws Exception {
        TestServer.get();
        Cars.logIn("seller");
        SellCarActivity a = form();
        TestServer.tap(page(a).findViewById(R.id.layout_brand));
        ShadowActivity.IntentForResult brand = shadowOf(a).getNextStartedActivityForResult();
        // The form shows series and model from the chooser's result, as the search form does.
        shadowOf(a).receiveResult(brand.intent, 1002, ChooseBrandTest.choose(brand.intent, "大众", "朗逸", "1.6L 自动舒适版"));
        assertEquals("朗逸 1.6L 自动舒适版", TestServer.text(page(a), R.id.text_brand_content));
        TestServer.tap(page(a).findViewById(R.id.layout_location));
        ShadowActivity.IntentForResult place = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(place.intent, 1001, ChoosePlaceTest.choose(place.intent, "广东", "广州"));
        assertEquals("广州", TestServer.text(page(a), R.id.text_location_content));
        type(a, R.id.text_mileage, "30000");
        type(a, R.id.text_price, "88000");
        type(a, R.id.text_enginenum, "E88");
        type(a, R.id.text_name, "孙");
        type(a, R.id.edit_phonenum, "13900000088");
        submit(a, "有未填项，请检查"); // no date yet
        // A registration date in 2030 is in the future and is refused.
        date(a, 2030, 1, 15);
        submit(a, "购车时间有误，请检查");
        date(a, 2020, 1, 15);
        // Ten digits are refused; the eleven-digit number is put back before the last submit.
        type(a, R.id.edit_phonenum, "1390000008");
        submit(a, "手机号码是11位数字哟~");
        type(a, R.id.edit_phonenum, "13900000088");
        // Marks the listing urgent so it appears in the car list's urgent tab below.
        TestServer.tap(page(a).findViewById(R.id.image_worry_right));
        submit(a, "提交成功");
        assertTrue(TestServer.waitFor(a::isFinishing, 5000));

        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        TestServer.tap(mine.findViewById(R.id.text_right_mycar));
        assertTrue(TestServer.waitFor(() -> Cars.titles(MyCarsTest.list(mine)).equals(java.util.Arrays.asList("朗逸 1.6L 自动舒适版")), 10000));
        // The row shows the registration year from the picked date.
        assertEquals("2020", TestServer.text(MyCarsTest.list(mine).getChildAt(1), R.id.text_buytime));
        MelbeRiaActivity cars = Robolectric.buildActivity(MelbeRiaActivity.class).setup().get();
        TestServer.tap(cars.findViewById(R.id.text_right_cc)); // urgent
        ListView list = ((PullToRefreshListView) cars.findViewById(R.id.list_content)).getRefreshableView();
        assertTrue(TestServer.waitFor(() -> Cars.titles(list).contains("朗逸 1.6L 自动舒适版"), 10000));
    }

    @Test
    public void theOlderStepsShowWhereTheirHostShowsThem() throws Exception {
        TestServer.get();
        Cars.logIn("oldsteps");
        SellCarActivity a = form();
        // The host swaps its fragment on broadcasts with these actions; each wait lets the swap
        // happen before the type is checked.
        a.sendBroadcast(new android.content.Intent("to chooseBrand"));
        TestServer.waitFor(() -> false, 200);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout_sellcar_container) instanceof ChooseBrandFragment);
        a.sendBroadcast(new android.content.Intent("to sellLocation"));
        TestServer.waitFor(() -> false, 500);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout_sellcar_container) instanceof SellLocationFragment);
        a.sendBroadcast(new android.content.Intent("to sellModel"));
        TestServer.waitFor(() -> false, 200);
        ListView models = page(a).findViewById(R.id.list_left);
        // In the model step, tapping a model fills the right list with its versions, and tapping
        // the first version returns to the form.
        int row = Cars.row(models, R.id.text_childname, "奔奔MINI");
        TestServer.tap(models.getChildAt(row));
        ListView years = page(a).findViewById(R.id.list_right);
        assertEquals("2014款1.4手动天窗型奔奔MINI", Cars.texts(years, R.id.text_sellloca_right).get(0));
        TestServer.tap(years.getChildAt(0));
        TestServer.waitFor(() -> false, 200);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout_sellcar_container) instanceof SellRegisterFragment);
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeSelling() throws Exception {
        TestServer.get();
        Cars.logIn("visitorseller");
        // Clearing `isRegister` after logging in leaves a visitor, so submit on an empty form is
        // refused with the login toast before any field is checked.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isRegister", false).commit();
        SellCarActivity a = form();
        submit(a, "您还没有登录，请先登录或注册");
    }
}
