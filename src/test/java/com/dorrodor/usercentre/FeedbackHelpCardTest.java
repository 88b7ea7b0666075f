/*
 * Drives the user centre's feedback, help and card rows in Robolectric against the local test
 * server. Each test logs a user in through TestServer and taps a row with UserCentre.tap to get
 * the Intent that row started. It then builds the target activity from that Intent and checks both
 * the screen and what the server recorded or serves.
 */
package com.dorrodor.usercentre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.config.NewAPI;
import com.dorrodor.stubserver.UserCentreRoutes;
import com.dorrodor.ui.activity.SuggestionActivity;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.activity.user.MyAissCardActivity;
import com.dorrodor.ui.activity.user.UserHelperActivity;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The feedback, help and card rows of the user centre (the hotline row: UserCentreTest). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHelpCardTest {

    @Test
    public void feedbackIsSentAndEmptyTextIsNot() throws Exception {
        JSONObject user = TestServer.logIn("opinion12", "pw12");
        // Building SuggestionActivity from row 7's own Intent, rather than a bare one, keeps
        // whatever extras the row put in.
        SuggestionActivity a = Robolectric.buildActivity(SuggestionActivity.class, new UserCentre().tap(7)).setup().get();
        EditText text = (EditText) a.findViewById(R.id.edit_suggestion);
        // Text made only of spaces must get the same prompt as empty text, so the screen treats
        // blank content as missing.
        text.setText("   ");
        TestServer.tap(a.findViewById(R.id.btn_suggestion));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        text.setText("希望能按距离排序商家");
        TestServer.tap(a.findViewById(R.id.btn_suggestion));
        // The screen finishes only once the server has accepted the feedback; waitFor polls for
        // this for up to 5000 ms.
        assertTrue(TestServer.waitFor(a::isFinishing, 5000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = UserCentreRoutes.opinionsOf(TestServer.get(), user.getString("id"));
        // Exactly one stored opinion shows that the blank attempt above never reached the server.
        assertEquals(1, sent.size());
        assertEquals("希望能按距离排序商家", sent.get(0).getString("content"));
    }

    @Test
    public void helpRowShowsTheManualPageTheServerServes() throws Exception {
        TestServer.logIn("helped12", "pw12");
        UserHelperActivity a = Robolectric.buildActivity(UserHelperActivity.class, new UserCentre().tap(9)).setup().get();
        assertEquals("帮助", ((TextView) a.findViewById(R.id.title_detail_navbar)).getText().toString());
        // The WebView's shadow only records the URL it was asked to load and renders nothing, so
        // the next line fetches that URL itself.
        assertEquals(NewAPI.userHelper, shadowOf((WebView) a.findViewById(R.id.webview_userdeal)).getLastLoadedUrl());
        assertTrue(TestServer.get(NewAPI.userHelper).contains("<h3>帮助</h3>"));
    }

    @Test
    public void cardRowListsTheCollectedMerchantsAndOpensOne() throws Exception {
        TestServer.logIn("card12", "pw12");
        // A one-element array lets the anonymous Handler below write the reply code back to the
        // test; 1 is the code the test waits for.
        int[] replies = {0};
        new CollectionHttpHelper(RuntimeEnvironment.getApplication()).addCollection("2", "1", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                replies[0] = msg.what;
            }
        });
        // The card screen is built only after the collection is confirmed, so its first load
        // already holds exactly one merchant.
        assertTrue(TestServer.waitFor(() -> replies[0] == 1, 5000));
        Intent card = new UserCentre().tap(6);
        MyAissCardActivity a = Robolectric.buildActivity(MyAissCardActivity.class, card).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_title_list);
        assertTrue(TestServer.waitFor(() -> list.getCount() == 1, 5000));
        // Passing null as the convertView makes the adapter inflate a fresh row, from which the
        // shop name is read.
        assertEquals("青禾服饰店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_shopname)).getText().toString());
        // Runs the work still queued on the main looper so the list is settled before its row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tapRow(list, 0);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(AissDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("meMerchantId"));
    }
}
