/*
 * Tests the try-out detail screen. open() builds the detail for a try-out id, optionally marked as
 * coming from a scan, and waits until its title is filled. The first test compares the counts,
 * prices, countdown and image paths shown on screen with the stub server's table, and checks the
 * intents that the buy and apply buttons start. The second test checks that the apply step is
 * refused, with no apply screen started, for a visitor token, a try-out that has ended and a
 * try-out that has not started.
 */
package com.dorrodor.tryout;

import static com.dorrodor.tryout.TryListTest.started;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.merchant.TryDetailBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.stubserver.TryState;
import com.dorrodor.stubserver.ZbbServer;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.tryy.ActivityTryParticulars;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The try-out detail, its counts, countdown, buy and apply buttons. */
@RunWith(RobolectricTestRunner.class)
public class TryDetailTest {

    /**
     * When fromSao is false, the extra is left out entirely.
     */
    static TryGoodsDActivity open(String aid, boolean fromSao) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TryGoodsDActivity.class).putExtra("aid", aid);
        if (fromSao) {
            i.putExtra("fromSao", true);
        }
        TryGoodsDActivity a = Robolectric.buildActivity(TryGoodsDActivity.class, i).setup().get();
        TextView title = (TextView) a.findViewById(R.id.title_shop_detail);
        // The title is filled only after the detail has loaded, so waiting for it keeps the checks
        // below from reading blank fields.
        assertTrue(TestServer.waitFor(() -> title.getText().length() > 0, 10000));
        return a;
    }

    @Test
    public void detailShowsCountsDepositCountdownImagesAndBuyAndApplyOpenTheirScreens() throws Exception {
        ZbbServer s = TestServer.get();
        TestServer.logIn("tryDetail", "pw");
        TryGoodsDActivity a = open("10001", false);
        int left = TryState.row(s, "tryouts", "10001").getIntValue("countRemain");
        // The remaining text is "剩" plus the table's countRemain plus "份".
        assertEquals("剩" + left + "份", TestServer.text(a, R.id.text_num));
        assertTrue(TestServer.text(a, R.id.text_applyfor_num).matches("\\d+人申请"));
        assertEquals("0.0", TestServer.text(a, R.id.text_price));
        assertEquals("99.00", TestServer.text(a, R.id.text_price_original));
        // The countdown must be in a form like "3天4小时5分6秒".
        assertTrue(TestServer.text(a, R.id.text_time).matches("\\d+天\\d+小时\\d+分\\d+秒"));
        GoodsDetailFragment images = (GoodsDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.container_detail);
        // The image fragment receives one full path: the picture base URL plus the detail
        // picture's upload path.
        assertEquals(Arrays.asList(NewAPI.baseURL_pic + "upload/goods/1-detail.png"), images.getArguments().getStringArrayList("paths"));

        TestServer.tap(a.findViewById(R.id.butgoods));
        assertEquals("1", started(GoodsDetailActivity.class).getStringExtra("meGoodsId"));
        TestServer.tap(a.findViewById(R.id.btnsubmit));
        Intent apply = started(ActivityTryParticulars.class);
        // The apply intent carries the TryDetailBean for try-out 10001.
        assertEquals(10001, (int) ((TryDetailBean) apply.getSerializableExtra("data")).getMeGoodsTry().getId());
    }

    @Test
    public void applyIsRefusedToAVisitorAndOutsideTheWindow() throws Exception {
        ZbbServer s = TestServer.get();
        // A visitor's token is stored in place of a signed-in user's token.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit()
                .putString("token", TryState.visitor(s)).commit();
        TryGoodsDActivity a = open("10001", true);
        // When opened from a scan, the count is taken from countRemainTv instead of countRemain.
        assertEquals("剩" + TryState.row(s, "tryouts", "10001").getIntValue("countRemainTv") + "份", TestServer.text(a, R.id.text_num));
        TestServer.tap(a.findViewById(R.id.button_sao));
        assertEquals("您还没有登录，请先登录或注册", ShadowToast.getTextOfLatestToast()); // LoginWindow, which opens ActLogin
        assertNull(started(ActivityTryParticulars.class));

        TestServer.logIn("tryDetailLate", "pw");
        // Try-out 10003 is past its window, so it is labelled as ended and the apply button shows
        // a toast instead of opening a screen.
        a = open("10003", false);
        assertEquals("已结束", TestServer.text(a, R.id.text_behind));
        TestServer.tap(a.findViewById(R.id.btnsubmit));
        assertEquals("该试用已经结束", ShadowToast.getTextOfLatestToast());
        assertNull(started(ActivityTryParticulars.class));

        // Try-out 10004 has not started yet, so its label and toast say so.
        a = open("10004", false);
        assertEquals("即将开始", TestServer.text(a, R.id.text_behind));
        TestServer.tap(a.findViewById(R.id.btnsubmit));
        assertEquals("该试用还未开始", ShadowToast.getTextOfLatestToast());
        assertNull(started(ActivityTryParticulars.class));
    }
}
