/*
 * Tests the fourth tab's post feed: posts, playing video, full-screen pictures, comments, praises
 * and refusals to visitors. tab4 builds MainActivity, switches to tab 4 and drops the starts the
 * main screen made; feed taps the feed tab and waits for at least three posts. row binds a fresh
 * view from the adapter for reading text, while shown returns the view the list has on screen,
 * which is where taps go. visitor logs in and then marks the user unregistered in the
 * UserInformation preferences.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.interaction.FullScreenPicActivity;
import com.dorrodor.ui.fragment.interaction.InteractionEventFragment;
import com.dorrodor.ui.fragment.interaction.InteractionLaguaFragment;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.activity.TabBaseContainerFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tab 4's voice circle: the feed, comments and praises against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCircleTest {

    /** LoginWindow's word to a visitor; it keeps the first screen it was made for, so its ActLogin start is not read here. */
    static final String LOGIN_FIRST = "您还没有登录，请先登录或注册";

    static MainActivity tab4() {
        TestServer.get();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(m, 4);
        TestServer.clearStarted(); // the guide overlays the main screen opens
        return m;
    }

    /** A visitor: a device token, not registered. */
    static void visitor() {
        TestServer.logIn("visitor", "pw");
        // commit writes synchronously, so the unregistered flag is in place before the next screen
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isRegister", false).commit();
    }

    static Fragment page(MainActivity m) {
        // The tab's container fragment is found by the tag tab_4, and the page it shows is its
        // child in the interaction container.
        TabBaseContainerFragment tab = (TabBaseContainerFragment) m.getSupportFragmentManager().findFragmentByTag("tab_4");
        return tab.getChildFragmentManager().findFragmentById(R.id.layout_container_ineraction);
    }

    static ListView feed(MainActivity m) throws InterruptedException {
        TestServer.tap(m.findViewById(R.id.text_lagua));
        // Idling lets the fragment switch run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = page(m);
        assertTrue(f instanceof InteractionLaguaFragment);
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.list_content)).getRefreshableView();
        // The adapter counts header views too, so three posts means three plus the headers.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() >= 3 + list.getHeaderViewsCount(), 5000));
        return list;
    }

    /** The row of the post with that text, as the feed binds it now. */
    static View row(ListView list, String content) {
        int at = Screens.position(list, R.id.text_lagua_discribe, content);
        // A missing post gives -1 from position, which becomes null here.
        return at < 0 ? null : list.getAdapter().getView(at, null, list);
    }

    /** The row of the post with that text, where the list shows it on screen. */
    static View shown(ListView list, String content) {
        // Passes the position as found, -1 included.
        return TestServer.row(list, Screens.position(list, R.id.text_lagua_discribe, content));
    }

    @Test
    public void feedShowsPostsAndTakesCommentsAndPraises() throws Exception {
        TestServer.logIn("feed", "pw");
        MainActivity m = tab4();
        ListView list = feed(m);
        View audio = row(list, "听听这首歌");
        assertEquals("小李", TestServer.text(audio, R.id.text_username));
        // The audio post shows only its audio widget; the other two posts show a picture grid and
        // a video.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.widget_audio).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.widget_picture).getVisibility());
        assertEquals(View.VISIBLE, row(list, "今天的晚霞").findViewById(R.id.widget_picture).getVisibility());
        assertEquals(View.VISIBLE, row(list, "演唱会现场").findViewById(R.id.widget_video).getVisibility());
        // Before any comment is sent the count text shows zero.
        assertEquals("评论(0)", TestServer.text(audio, R.id.text_comment));
        TestServer.tap(shown(list, "演唱会现场").findViewById(R.id.layout_videolayout)); // played by the device's player
        Intent play = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Playback goes to the device's player through ACTION_VIEW; only the path's end is
        // checked.
        assertTrue(play.getData().toString().endsWith("upload/voice/3-0.mp4"));
        GridView pics = (GridView) shown(list, "今天的晚霞").findViewById(R.id.widget_picture);
        TestServer.tap(pics.getChildAt(1)); // the second picture
        Intent full = shadowOf(m).getNextStartedActivity();
        assertEquals(FullScreenPicActivity.class.getName(), full.getComponent().getClassName());
        // The list handed over starts with the first picture even though the second was tapped;
        // the viewer's page index carries the tapped one.
        assertTrue(full.getStringArrayListExtra("fullScreenData").get(0).endsWith("upload/voice/1-0.png"));
        FullScreenPicActivity viewer = Robolectric.buildActivity(FullScreenPicActivity.class, full).setup().get();
        assertFalse(viewer.isFinishing());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager_main)).getCurrentItem()); // opens at the tapped one

        TestServer.tap(shown(list, "听听这首歌").findViewById(R.id.text_comment));
        shadowOf(Looper.getMainLooper()).idle();
        // The comment bar belongs to the page fragment's own view, not to the row.
        View bar = page(m).getView().findViewById(R.id.layout_bottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) bar.findViewById(R.id.edit_comment)).setText("好听");
        TestServer.tap(bar.findViewById(R.id.btn_send));
        // The row's count text goes from zero to one once the server confirms the comment.
        assertTrue(TestServer.waitFor(() -> "评论(1)".equals(TestServer.text(row(list, "听听这首歌"), R.id.text_comment)), 5000));
        // Each comment is shown as the user name, a full-width colon, then the text.
        assertEquals("feed：好听", ((TextView) ((ListView) row(list, "听听这首歌").findViewById(R.id.list_comment)).getAdapter()
                .getView(0, null, list)).getText().toString());

        // Praise toggles: the first tap shows the praised form with count 1, the second returns to
        // the plain form with count 0.
        TestServer.tap(shown(list, "听听这首歌").findViewById(R.id.text_praise));
        assertTrue(TestServer.waitFor(() -> "已赞(1)".equals(TestServer.text(row(list, "听听这首歌"), R.id.text_praise)), 5000));
        TestServer.tap(shown(list, "听听这首歌").findViewById(R.id.text_praise));
        assertTrue(TestServer.waitFor(() -> "赞(0)".equals(TestServer.text(row(list, "听听这首歌"), R.id.text_praise)), 5000));
    }

    @Test
    public void visitorIsSentToLogInAndEmptyCommentIsRefused() throws Exception {
        visitor();
        MainActivity m = tab4();
        ListView list = feed(m);
        // A visitor's praise and publish taps are both refused with the login toast.
        TestServer.tap(shown(list, "今天的晚霞").findViewById(R.id.text_praise));
        assertEquals(LOGIN_FIRST, ShadowToast.getTextOfLatestToast()); // LoginWindow, which opens ActLogin
        TestServer.tap(m.findViewById(R.id.text_publish));
        assertEquals(LOGIN_FIRST, ShadowToast.getTextOfLatestToast()); // LoginWindow, which opens ActLogin

        // Marking the user registered lets the comment bar open; sending it empty is then refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putBoolean("isRegister", true).commit();
        TestServer.tap(shown(list, "今天的晚霞").findViewById(R.id.text_comment));
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tap(page(m).getView().findViewById(R.id.btn_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromTheTabsPagesAsksToExitAndKeepsThePage() throws Exception {
        visitor();
        MainActivity m = tab4();
        // The page is switched from the feed to the event page first, so the test can check that
        // back keeps the current page.
        TestServer.tap(m.findViewById(R.id.text_lagua));
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tap(m.findViewById(R.id.text_event));
        shadowOf(Looper.getMainLooper()).idle();
        // onKeyDown returning true means the main screen consumed back and asked for a second
        // press instead of leaving.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(page(m) instanceof InteractionEventFragment);
    }
}
