/*
 * Opens screens directly, as the system would, instead of reaching them through the app's own
 * navigation. The older order list is a fragment hosted in a bare FragmentActivity, and the older
 * order detail is started with an order id. The address screens work on an address first added
 * through the server's add call. The manager's row leads to ModifyAddressActivity, whose save is
 * checked both on the server and in the default-address preferences. The second
 * ModifyAddressActivity, in the addr package, is opened by address id.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.AddressManagerActivity;
import com.dorrodor.ui.activity.ModifyAddressActivity;
import com.dorrodor.ui.activity.NewAddressActivity;
import com.dorrodor.ui.activity.UserIndentParticularsActivity;
import com.dorrodor.ui.fragment.user.UserIndentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens nothing in the app starts, opened as Android would: the older order list and detail, the other address screens. */
@RunWith(RobolectricTestRunner.class)
public class UnplacedScreensTest {

    @Test
    public void olderOrderListAndDetailShowTheOrders() throws Exception {
        String token = TestServer.logIn("olderlist", "pw").getString("token");
        JSONObject order = Buy.order(token, "11", null, 1);
        // The fragment is added and the pending transaction executed at once, so its view exists
        // when it is looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserIndentFragment f = new UserIndentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) f.getView().findViewById(R.id.list_user_indent);
        // Exactly one row is expected because this user was just created and has only the order
        // placed above.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1, 20000));
        // The row is built outside any layout with getView, and its text_shopname view carries the
        // order code.
        assertEquals(order.getString("orderCode"), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_shopname)).getText().toString());

        // The detail screen loads its order from the usOrderId extra alone.
        UserIndentParticularsActivity d = Robolectric.buildActivity(UserIndentParticularsActivity.class,
                new Intent().putExtra("usOrderId", order.getString("id"))).setup().get();
        TextView code = (TextView) d.findViewById(R.id.text_indent_num);
        assertTrue(TestServer.waitFor(() -> order.getString("orderCode").equals(code.getText().toString()), 10000));
        assertEquals("待付款", ((TextView) d.findViewById(R.id.text_indent_condition)).getText().toString());
    }

    @Test
    public void otherAddressScreensListOpenAndSaveAddressesAsTheMainOnesDo() throws Exception {
        JSONObject user = TestServer.logIn("topaddress", "pw");
        // The address carries three nested city ids, the street, the full address text and
        // isDefault "1"; it is marked as default, and the preference check below relies on that.
        JSONObject in = new JSONObject().fluentPut("cmCityId", 10003).fluentPut("cmCityId1", 10301).fluentPut("cmCityId2", 1030101)
                .fluentPut("details", "湖滨路5号").fluentPut("address", "浙江省杭州市西湖区湖滨路5号").fluentPut("name", "钱一")
                .fluentPut("cellPhone", "13400000000").fluentPut("postcode", "310000").fluentPut("isDefault", "1");
        // The add call has to report status 1 before the screens are opened.
        assertEquals(1, TestServer.post("us_address_add.do", "token", user.getString("token"), "jsonData", in.toJSONString()).getIntValue("status"));
        // The stored address's id is kept for opening the addr-package screen at the end.
        String addrId = AddressTest.address(user.getString("id")).getString("id");

        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.list_content);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        // Tapping the only row starts the modify screen, and its captured intent is used to build
        // it.
        TestServer.tapRow(list, 0);
        Intent toModify = shadowOf(manager).getNextStartedActivity();
        assertEquals(ModifyAddressActivity.class.getName(), toModify.getComponent().getClassName());
        ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, toModify).setup().get();
        EditText street = (EditText) modify.findViewById(R.id.edit_detail);
        // Waiting for the street field ensures the edit and save act on the loaded address.
        assertTrue(TestServer.waitFor(() -> "湖滨路5号".equals(street.getText().toString()), 10000));
        ((EditText) modify.findViewById(R.id.edit_phone)).setText("13411111111");
        // Save is found by its button label.
        TestServer.tapText(modify.getWindow().getDecorView(), "保存");
        assertTrue(TestServer.waitFor(modify::isFinishing, 10000));
        JSONObject saved = AddressTest.address(user.getString("id"));
        // Only the phone was edited, so the street and full address must come back unchanged.
        assertEquals("湖滨路5号", saved.getString("details"));
        assertEquals("浙江省杭州市西湖区湖滨路5号", saved.getString("address"));
        // Because the address is the default one, saving also writes its full text to the
        // UserDefaultAddr preferences.
        assertEquals("浙江省杭州市西湖区湖滨路5号", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).getString("address", ""));

        // The new-address screen is only set up; this part passes if it starts without throwing.
        Robolectric.buildActivity(NewAddressActivity.class).setup();
        // The fully qualified name picks the addr package's ModifyAddressActivity, which loads by
        // the addrId extra and fills the consignee field.
        com.dorrodor.ui.activity.addr.ModifyAddressActivity wheel = Robolectric.buildActivity(com.dorrodor.ui.activity.addr.ModifyAddressActivity.class,
                new Intent().putExtra("addrId", addrId)).setup().get();
        EditText name = (EditText) wheel.findViewById(R.id.edit_consignee);
        assertTrue(TestServer.waitFor(() -> "钱一".equals(name.getText().toString()), 10000));
    }
}
