/*
 * Tests the address screens against the test server. Each test signs in a user, drives the new,
 * manager or modify screen by tapping its views, and then reads the server's addresses table
 * through the address helper to see what was saved. A screen's refresh after another screen closes
 * is triggered with pause and resume. A result is passed back from the manager to the order form
 * by hand.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.activity.addr.ModifyAddressActivity1;
import com.dorrodor.ui.activity.addr.NewAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Addresses: add one from the order form's address manager, the default kept for orders, pick one, modify and delete it. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Fills only the text fields; the region is picked separately through the layout_pcd popup, so
     * a form filled only by this has no region.
     */
    static void fill(android.app.Activity a, String detail, String name, String phone, String postcode) {
        ((EditText) a.findViewById(R.id.edit_detail)).setText(detail);
        ((EditText) a.findViewById(R.id.edit_consignee)).setText(name);
        ((EditText) a.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_postcode)).setText(postcode);
    }

    /**
     * Returns the first address row whose usUserId matches, or null when the user has none; tests
     * use the null to prove nothing was saved.
     */
    static JSONObject address(String userId) {
        for (JSONObject r : BuyRoutes.rows(TestServer.get(), "addresses")) {
            if (userId.equals(r.getString("usUserId"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void addressAddedFromTheOrderFormIsTheDefaultAndPickedForTheOrder() throws Exception {
        String userId = TestServer.logIn("addresser", "pw").getString("id");
        UserIndentSubmitActivity form = Robolectric.buildActivity(UserIndentSubmitActivity.class,
                OrderSubmitTest.buyNow("2", "颜色:白;尺码:L;", "1", "99.00")).setup().get();
        // Tapping the address header on the order form opens the manager with fromBill set, which
        // makes a row tap return the address instead of opening the editor.
        TestServer.tap(form.findViewById(R.id.layout_title1));
        Intent toManager = shadowOf(form).getNextStartedActivity();
        assertTrue(toManager.getBooleanExtra("fromBill", false));
        ActivityController<AddressManagerActivity> managing = Robolectric.buildActivity(AddressManagerActivity.class, toManager).setup();
        AddressManagerActivity manager = managing.get();
        // A newly signed-in user has no addresses, so the manager shows its empty-list toast after
        // loading.
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("您还没有收获地址，快添加吧"), 10000));

        TestServer.tapText(manager.getWindow().getDecorView(), "添加新地址");
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        TestServer.tap(add.findViewById(R.id.layout_pcd));
        // Idling lets the region popup appear, and its positive button then confirms the
        // preselected region without changing any wheel.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_positive));
        assertEquals("北京市北京市东城区", ((TextView) add.findViewById(R.id.text_pcd)).getText().toString());
        fill(add, "长街1号", "赵六", "13700000000", "100010");
        // The default toggle is off at first, so one tap marks the new address as the default.
        TestServer.tap(add.findViewById(R.id.layout_defaultaddr));
        TestServer.tapText(add.getWindow().getDecorView(), "保存");
        // The screen finishes only after the server accepts the save, so waiting for that proves
        // the request completed.
        assertTrue(TestServer.waitFor(add::isFinishing, 10000));
        JSONObject saved = address(userId);
        assertEquals("长街1号", saved.getString("details"));
        // The stored address is the region text followed by the detail, "北京市北京市东城区" + "长街1号", with
        // no separator.
        assertEquals("北京市北京市东城区长街1号", saved.getString("address"));
        assertEquals(1, saved.getIntValue("isDefault"));

        // back in the manager: the list reloads and the default is kept for orders
        managing.pause().resume();
        ListView list = (ListView) manager.findViewById(R.id.list_content);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        // Loading the list also caches the default address in the UserDefaultAddr preferences,
        // which the order form reads.
        assertEquals("赵六", RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).getString("name", ""));
        // In fromBill mode a row tap sets result code 1004 with the address rather than opening
        // the editor.
        TestServer.tapRow(list, 0);
        assertEquals(1004, shadowOf(manager).getResultCode());
        // Both activities are built separately, so the manager's result is delivered to the form
        // by hand.
        shadowOf(form).receiveResult(toManager, 1004, shadowOf(manager).getResultIntent());
        assertEquals("赵六", ((TextView) form.findViewById(R.id.text_addressee)).getText().toString());
        assertEquals("北京市北京市东城区长街1号", ((TextView) form.findViewById(R.id.text_addr)).getText().toString());
    }

    @Test
    public void anAddressIsModifiedMadeDefaultAndDeleted() throws Exception {
        JSONObject user = TestServer.logIn("mover", "pw");
        // The address is added straight through the server with isDefault "0", so the default
        // toggle later has to switch it on.
        JSONObject in = new JSONObject().fluentPut("cmCityId", 10002).fluentPut("cmCityId1", 10202).fluentPut("cmCityId2", 1020201)
                .fluentPut("details", "海边路3号").fluentPut("address", "山东省青岛市市南区海边路3号").fluentPut("name", "孙七")
                .fluentPut("cellPhone", "13600000000").fluentPut("postcode", "266000").fluentPut("isDefault", "0");
        assertEquals(1, TestServer.post("us_address_add.do", "token", user.getString("token"), "jsonData", in.toJSONString()).getIntValue("status"));

        // Built with no intent, so fromBill is false and a row tap opens the modify screen.
        ActivityController<AddressManagerActivity> managing = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity manager = managing.get();
        ListView list = (ListView) manager.findViewById(R.id.list_content);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        TestServer.tapRow(list, 0);
        Intent toModify = shadowOf(manager).getNextStartedActivity();
        ModifyAddressActivity1 modify = Robolectric.buildActivity(ModifyAddressActivity1.class, toModify).setup().get();
        EditText phone = (EditText) modify.findViewById(R.id.edit_phone);
        // The modify screen fills its fields after its own request, so the test waits for the
        // phone text to arrive.
        assertTrue(TestServer.waitFor(() -> "13600000000".equals(phone.getText().toString()), 10000));
        assertEquals("山东省青岛市市南区", ((TextView) modify.findViewById(R.id.text_pcd)).getText().toString());

        phone.setText("1360000000"); // ten digits: refused before sending
        TestServer.tapText(modify.getWindow().getDecorView(), "保存");
        assertEquals("手机号码位数错误，请检查！", ShadowToast.getTextOfLatestToast());
        phone.setText("13611111111");
        // The address was saved as not default, so this tap turns the default on.
        TestServer.tap(modify.findViewById(R.id.layout_defaultaddr));
        TestServer.tapText(modify.getWindow().getDecorView(), "保存");
        assertTrue(TestServer.waitFor(modify::isFinishing, 10000));
        JSONObject saved = address(user.getString("id"));
        assertEquals("13611111111", saved.getString("cellPhone"));
        assertEquals("山东省青岛市市南区海边路3号", saved.getString("address"));
        assertEquals(1, saved.getIntValue("isDefault"));
        managing.pause().resume();
        // The cached default is only refreshed by the manager's reload, so the test waits for the
        // new phone number to appear in the preferences.
        assertTrue(TestServer.waitFor(() -> "13611111111".equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).getString("cellPhone", "")), 10000));

        // The first modify screen has finished, so the same intent opens a second one for the
        // delete.
        ModifyAddressActivity1 again = Robolectric.buildActivity(ModifyAddressActivity1.class, toModify).setup().get();
        TestServer.tap(again.findViewById(R.id.layout_delete));
        // Deleting asks for confirmation in a popup, and only its positive button sends the
        // request.
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_positive));
        assertTrue(TestServer.waitFor(again::isFinishing, 10000));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(address(user.getString("id")));
    }

    @Test
    public void newAddressChecksPhoneAndPostcodeLengthsAndSendsNothingElse() throws Exception {
        TestServer.logIn("checker", "pw");
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        // A 10-digit phone and a 5-digit postcode are each refused with their own toast on a
        // single save, so showedToast is used rather than the latest toast.
        fill(add, "长街1号", "赵六", "1370000000", "10001");
        TestServer.tapText(add.getWindow().getDecorView(), "保存");
        assertTrue(ShadowToast.showedToast("手机号码位数错误，请检查！"));
        assertTrue(ShadowToast.showedToast("邮编位数错误，请检查！"));
        // With every field blank the empty-field messages replace the length checks.
        fill(add, "", "", "", "");
        TestServer.tapText(add.getWindow().getDecorView(), "保存");
        assertTrue(ShadowToast.showedToast("详细地址不能为空！"));
        assertTrue(ShadowToast.showedToast("收件人不能为空！"));
        assertTrue(ShadowToast.showedToast("邮编不能为空！"));
        // The wait gives any request that might have been sent time to finish; the screen staying
        // open shows the save went nowhere.
        TestServer.waitFor(() -> false, 500);
        assertFalse(add.isFinishing());
    }

    @Test
    public void newAddressAsksForTheRegionWhenNoneWasPicked() throws Exception {
        String userId = TestServer.logIn("regionless", "pw").getString("id");
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        // Every text field is valid, so the only thing missing is the region.
        fill(add, "长街1号", "赵六", "13700000000", "100010");
        TestServer.tapText(add.getWindow().getDecorView(), "保存");
        assertEquals("请选择所在地区！", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> false, 500);
        assertFalse(add.isFinishing());
        // A null row proves the missing region stopped the save before anything reached the
        // server.
        assertNull(address(userId));
    }
}
