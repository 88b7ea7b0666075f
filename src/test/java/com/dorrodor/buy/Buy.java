package com.dorrodor.buy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.fragment.user.UserCenterFragment;
import com.dratetec.android.app.ui.activity.MainActivity;

import org.robolectric.Robolectric;

/** Setup for the buying tests: the server's state as earlier steps leave it, and the user centre's rows. */
final class Buy {
    private Buy() {
    }

    /** An order of one goods line (prop may be null), as the order form sends it; returns the order. */
    static JSONObject order(String token, String goodsId, String propId, int count) throws Exception {
        JSONObject line = new JSONObject().fluentPut("meGoodsId", goodsId).fluentPut("count", String.valueOf(count))
                .fluentPut("meGoodsPropId", propId).fluentPut("special", propId == null ? null : "颜色:白;尺码:L;");
        JSONObject in = new JSONObject().fluentPut("type", "1").fluentPut("singleName", "王五").fluentPut("singlePhone", "13900000000")
                .fluentPut("singleAddress", "上海市黄浦区外滩2号").fluentPut("innerUsGoodsList", new Object[] {line});
        return TestServer.post("us_order_add.do", "token", token, "jsonData", in.toJSONString()).getJSONArray("resultData").getJSONObject(0);
    }

    /** Sets an order's status as the app's screens do (e.g. "2" paid, "5" received). */
    static void modify(String token, String orderId, String status) throws Exception {
        TestServer.post("us_order_modify.do", "token", token, "jsonData", "[{\"id\":\"" + orderId + "\",\"status\":\"" + status + "\"}]");
    }

    static JSONObject row(String table, String id) {
        for (JSONObject r : BuyRoutes.rows(TestServer.get(), table)) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    /** Opens the main screen's user centre tab and taps a row of its list; returns what it started. */
    static Intent userCentreRow(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment centre = TestServer.tab(main, 5);
        TestServer.clearStarted(); // the main screen's guide overlay
        ListView list = (ListView) centre.getView().findViewById(R.id.list_usercenter);
        TestServer.tapRow(list, row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
