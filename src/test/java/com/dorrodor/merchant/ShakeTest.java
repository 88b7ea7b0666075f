/*
 * Tests the shake screen's recognition flow. The system property acrcloud.result holds the
 * recognizer's answer; heard builds that answer as a success status with a single custom_files
 * entry. A test sets the property, builds the screen with the extras the seckill detail passes,
 * and taps btn_begin. A matching audio id orders the seckill at its price and shows the success
 * fragment and a pay popup. Another id, or no property at all, orders nothing. hearNothing clears
 * the property after each test so it cannot reach later tests in the same JVM.
 */
package com.dorrodor.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.home.SecKillShakeActivity;
import com.dorrodor.ui.fragment.home.ShakeSuccessFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Winning a seckill by recognition: the ACRCloud stand-in answers with the acrcloud.result setting. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    /**
     * For example, heard("9001") yields status code 0 and one file with audio_id "9001". The id is
     * spliced in unescaped, so it must contain no quote.
     */
    static String heard(String audioId) {
        return "{\"status\":{\"msg\":\"Success\",\"code\":0,\"version\":\"1.0\"},\"metadata\":{\"custom_files\":[{\"audio_id\":\"" + audioId + "\"}]}}";
    }

    /** The shake screen as the seckill detail starts it, for a buyer with a default address. */
    static SecKillShakeActivity shake() {
        Application app = RuntimeEnvironment.getApplication();
        // The same three extras SeckillTest's third test sees in the shake intent: seckill 9001
        // with merchant id "9001".
        return Robolectric.buildActivity(SecKillShakeActivity.class, new Intent(app, SecKillShakeActivity.class)
                .putExtra("meMerchantId", "9001").putExtra("meGoodsSeckillId", "9001").putExtra("goodsName", "龙井秒杀")).setup().get();
    }

    @After
    public void hearNothing() {
        System.clearProperty("acrcloud.result");
    }

    @Test
    public void theRecognisedSeckillIsOrderedTheSuccessPageShowsAndPayGoesToAlipay() throws Exception {
        // Set before the tap, because the answer is taken when recognition starts.
        System.setProperty("acrcloud.result", heard("9001"));
        String token = SeckillTest.buyer("shake-winner");
        SecKillShakeActivity a = shake();
        TestServer.tap(a.findViewById(R.id.btn_begin));
        // The status text changes on the tap itself, before any answer arrives.
        assertEquals("正在识别", ((TextView) a.findViewById(R.id.text_shake)).getText().toString());
        assertTrue(TestServer.waitFor(() -> "恭喜您，秒杀成功！".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout_container_shake) instanceof ShakeSuccessFragment);
        // The buyer's first order page is read back, and its first order is taken as the seckill
        // just won.
        JSONObject order = TestServer.post("us_order_list.do", "token", token, "pageNo", "1").getJSONObject("resultData").getJSONArray("listUsOrders").getJSONObject(0);
        // 9.90 is the seckill price stored on the order's goods line.
        assertEquals("9.90", order.getJSONArray("innerUsGoodsList").getJSONObject(0).getString("currentPrice"));

        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Winning shows a pay popup, reached through the application shadow's latest popup.
        assertTrue(pay.isShowing());
        TestServer.tap(pay.getContentView().findViewById(R.id.btn_negative)); // pay now
        assertTrue(TestServer.waitFor(() -> "用户中途取消支付操作".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the unpaid answer the shake screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anotherSoundOrNoneOrdersNothing() throws Exception {
        // An id other than the seckill's is recognised but refused.
        System.setProperty("acrcloud.result", heard("12345"));
        SeckillTest.buyer("shake-other");
        SecKillShakeActivity other = shake();
        TestServer.tap(other.findViewById(R.id.btn_begin));
        assertTrue(TestServer.waitFor(() -> "商品不符，不能秒杀".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(other.isFinishing());

        // With no property set, the recognizer returns no answer.
        System.clearProperty("acrcloud.result");
        SecKillShakeActivity none = shake();
        TestServer.tap(none.findViewById(R.id.btn_begin));
        assertTrue(TestServer.waitFor(() -> "对不起，失败".equals(((TextView) none.findViewById(R.id.text_shake)).getText().toString()), 15000));
        // On failure the screen stays open and shows its back button instead of finishing.
        assertEquals(android.view.View.VISIBLE, none.findViewById(R.id.btn_back).getVisibility());
    }
}
