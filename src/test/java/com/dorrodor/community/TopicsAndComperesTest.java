/*
 * Exercises the topic and compere detail screens, their comments and their all-comment lists. open
 * builds a screen with one string extra naming the item. comment sends text through the screen's
 * reply bar and waits for the toast that answers it, and firstComment reads the text of the list's
 * first row. Each test logs in through TestServer, waits for the detail to load, posts comments
 * and follows the more-comments control to the list screen. That screen's pull-to-refresh adapter
 * also counts its header rows.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.media.CompereCommonListActivity;
import com.dorrodor.ui.activity.media.CompereDetailActivity;
import com.dorrodor.ui.activity.media.TopicCommenReplyActivity;
import com.dorrodor.ui.activity.media.TopicCommonListActivity;
import com.dorrodor.ui.activity.media.TopicDetailActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Topic and compere details, their comments and all-comment lists. */
@RunWith(RobolectricTestRunner.class)
public class TopicsAndComperesTest {

    static <T extends Activity> T open(Class<T> screen, String key, String id) {
        // The intent targets the screen from the application context and carries the item id under
        // the given key; setup runs the screen up to resumed.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id)).setup().get();
    }

    /** Writes a comment in the screen's reply bar and sends it; waits for the word that comes back. */
    static void comment(Activity a, String text) throws InterruptedException {
        // The reply bar is opened first; the edit field and send button are used after it.
        TestServer.tap(a.findViewById(R.id.image_comment_edit));
        ((EditText) a.findViewById(R.id.edit_reply_content)).setText(text);
        // Resetting the toasts makes the wait below end only on a toast raised by this send, not
        // on an earlier one.
        ShadowToast.reset();
        TestServer.tap(a.findViewById(R.id.text_reply_send));
        // waitFor polls for up to 5000 ms and returns false on timeout, which fails the test here.
        assertTrue(TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
    }

    static String firstComment(ListView list) {
        // Binds row 0 afresh with no recycled view; an empty adapter gives null, so a wait
        // comparing it sees null rather than an exception.
        return list.getAdapter().getCount() == 0 ? null : ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_commen_content)).getText().toString();
    }

    @Test
    public void topicTakesCommentsAndListsThemAll() throws Exception {
        TestServer.logIn("talker", "pw");
        TopicDetailActivity t = open(TopicDetailActivity.class, "meGambitId", "2");
        assertTrue(TestServer.waitFor(() -> t.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE, 5000));
        ListView recommended = (ListView) t.findViewById(R.id.list_topic_recommened);
        assertEquals(2, recommended.getAdapter().getCount()); // the media's other topics
        TestServer.tap(t.findViewById(R.id.layout_comment_more));
        // Before any comment exists, the more control only shows a toast and starts nothing.
        assertEquals("暂无更多评论", ShadowToast.getTextOfLatestToast());

        ListView comments = (ListView) t.findViewById(R.id.list_topic_comment);
        // Each comment must appear as the first row before the next is sent, which checks that the
        // newest comes first.
        for (String c : new String[]{"一", "二", "三", "四"}) {
            comment(t, c);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertTrue(TestServer.waitFor(() -> c.equals(firstComment(comments)), 5000));
        }
        // After four comments the detail shows only three, while the all-comment list below must
        // show all four.
        assertEquals(3, comments.getAdapter().getCount());
        TestServer.tap(t.findViewById(R.id.layout_comment_more));
        Intent all = shadowOf(t).getNextStartedActivity();
        assertEquals(TopicCommonListActivity.class.getName(), all.getComponent().getClassName());
        TopicCommonListActivity l = Robolectric.buildActivity(TopicCommonListActivity.class, all).setup().get();
        ListView list = ((PullToRefreshListView) l.findViewById(R.id.freshlsit_topic_list)).getRefreshableView();
        // The list's adapter includes its header views, so they are added to the expected four.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 4 + list.getHeaderViewsCount(), 5000));

        // Tapping a recommended topic opens another topic detail.
        TestServer.tap(recommended.getChildAt(0));
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void compereShowsTheProfileTakesCommentsAndListsThemAll() throws Exception {
        TestServer.logIn("fan", "pw");
        CompereDetailActivity c = open(CompereDetailActivity.class, "meCompereId", "1");
        TextView height = (TextView) c.findViewById(R.id.text_compere_stature);
        // The height text settling marks the profile as loaded; the name and both list counts are
        // read after it.
        assertTrue(TestServer.waitFor(() -> "身   高: 175CM".equals(height.getText().toString()), 5000));
        assertEquals("林夕", ((TextView) c.findViewById(R.id.text_compere_name)).getText().toString());
        assertEquals(2, ((ListView) c.findViewById(R.id.list_compere_achievement)).getAdapter().getCount());
        assertEquals(3, ((ListView) c.findViewById(R.id.list_compere_recommened)).getAdapter().getCount());

        comment(c, "声音真好听");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ListView comments = (ListView) c.findViewById(R.id.list_compere_comment);
        // Two sentences here: this compere starts with no comments, so one send gives a count of
        // exactly one.
        assertTrue(TestServer.waitFor(() -> comments.getAdapter().getCount() == 1, 5000));
        assertEquals("声音真好听", firstComment(comments));
        TestServer.tap(c.findViewById(R.id.layout_comment_more));
        Intent all = shadowOf(c).getNextStartedActivity();
        assertEquals(CompereCommonListActivity.class.getName(), all.getComponent().getClassName());
        CompereCommonListActivity l = Robolectric.buildActivity(CompereCommonListActivity.class, all).setup().get();
        ListView list = ((PullToRefreshListView) l.findViewById(R.id.freshlsit_topic_list)).getRefreshableView();
        // One comment plus the header views the list adds.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount(), 5000));
    }

    @Test
    public void emptyOrSignedOutCommentsAreNotSent() throws Exception {
        TestServer.logIn("blank", "pw");
        CompereDetailActivity c = open(CompereDetailActivity.class, "meCompereId", "2");
        TestServer.tap(c.findViewById(R.id.image_comment_edit)); // opens the reply bar
        TestServer.tap(c.findViewById(R.id.text_reply_send));
        // Sending with an empty field is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        TopicDetailActivity t = open(TopicDetailActivity.class, "meGambitId", "3");
        assertTrue(TestServer.waitFor(() -> t.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE, 5000));
        // The user becomes a visitor only after the topic has loaded, so the refusal comes from
        // the send itself.
        VoiceCircleTest.visitor();
        TestServer.tap(t.findViewById(R.id.image_comment_edit));
        ((EditText) t.findViewById(R.id.edit_reply_content)).setText("路过");
        TestServer.tap(t.findViewById(R.id.text_reply_send));
        assertEquals(VoiceCircleTest.LOGIN_FIRST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicCommentReplyScreenRunsWhenStarted() {
        TestServer.logIn("replier", "pw");
        // Started with only the parentId and meMerchantId extras; the test checks it survives
        // setup without finishing.
        TopicCommenReplyActivity r = Robolectric.buildActivity(TopicCommenReplyActivity.class,
                new Intent().putExtra("parentId", "1").putExtra("meMerchantId", "9001")).setup().get();
        assertFalse(r.isFinishing());
    }
}
