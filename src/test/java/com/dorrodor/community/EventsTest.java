/*
 * Drives the event screens in Robolectric against the fake TestServer: the event list inside tab 4
 * and as its own activity, the detail screen, the sign-up form, and collecting and sharing. The
 * city is chosen by writing cityCode into shared preferences before a screen is built.
 * TestServer.waitFor holds each check until the server's reply has reached the views. Each screen
 * is built from the intent its predecessor started. MediaTest reuses the city helper here.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.interaction.EventListActivity;
import com.dorrodor.ui.activity.interaction.JoinEventActivity;
import com.dorrodor.ui.datetime.date.DatePickerDialog;
import com.dorrodor.ui.fragment.interaction.InteractionEventFragment;
import com.dorrodor.utils.ShareUtils;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Events: the list in tab 4 and its own screen by city and page, the detail, and signing up. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * commit is used rather than apply, so the code is stored before the next screen is built and
     * reads it. An empty code is how MediaTest sets up having no city.
     */
    static void city(String code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit().putString("cityCode", code).commit();
    }

    /**
     * Adapter positions count the list's header views first, so a data position is shifted by
     * getHeaderViewsCount. For example, with two headers, event 0 is at adapter position 2.
     * getView with no recycled view builds a fresh row to read the title from.
     */
    static String title(ListView list, int position) {
        return TestServer.text(list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list), R.id.text_title);
    }

    @Test
    public void tabFourListsTheCitysEventsByPageAndOpensOne() throws Exception {
        TestServer.logIn("events", "pw");
        city("370100");
        MainActivity m = VoiceCircleTest.tab4();
        TestServer.tap(m.findViewById(R.id.text_event)); // tab 4 reopens the page last chosen
        // Idling the main looper runs the pending page change, so page(m) then returns the events
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VoiceCircleTest.page(m) instanceof InteractionEventFragment);
        PullToRefreshListView pull = (PullToRefreshListView) VoiceCircleTest.page(m).getView().findViewById(R.id.list_content);
        ListView list = pull.getRefreshableView();
        // The first load shows 10 of city 370100's events, besides the headers.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10 + list.getHeaderViewsCount(), 5000));
        assertEquals("亲子读书会", title(list, 0));
        // Pulling with true fetches the next page, and the count grows to 11. A second pull finds
        // nothing more: it shows the last-page toast and leaves the count at 11.
        Screens.pull(pull, true);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11 + list.getHeaderViewsCount(), 5000));
        Screens.pull(pull, true);
        assertTrue(TestServer.waitFor(() -> "已到最后一页了！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(11 + list.getHeaderViewsCount(), list.getAdapter().getCount());

        // The first data row sits after the headers. Tapping it opens the detail, with event id 1
        // in the cmActivityId extra.
        TestServer.tapRow(list, list.getHeaderViewsCount());
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("cmActivityId"));

        // Changing the stored city before building the standalone list makes it load 370200, which
        // has only the one event.
        city("370200");
        EventListActivity other = Robolectric.buildActivity(EventListActivity.class).setup().get();
        ListView otherList = ((PullToRefreshListView) other.findViewById(R.id.list_content)).getRefreshableView();
        assertTrue(TestServer.waitFor(() -> otherList.getAdapter().getCount() == 1 + otherList.getHeaderViewsCount(), 5000));
        assertEquals("海边音乐节", title(otherList, 0));
    }

    /**
     * Builds a detail screen for an event id and returns once the join button is visible, which
     * these tests treat as the detail having loaded. If the button is not visible within 5 s, the
     * assertion fails.
     */
    static ActivityController<EventDetailActivity> detail(String id) throws InterruptedException {
        ActivityController<EventDetailActivity> c = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("cmActivityId", id)).setup();
        View join = c.get().findViewById(R.id.text_join);
        assertTrue(TestServer.waitFor(() -> join.getVisibility() == View.VISIBLE, 5000));
        return c;
    }

    /**
     * Each child of linear_joinevent is one form row in order, with its input in
     * edit_join_content. Row 0 is the name, 1 the sex, 2 the birth date and 3 the phone.
     */
    static EditText field(JoinEventActivity j, int row) {
        return (EditText) ((ViewGroup) j.findViewById(R.id.linear_joinevent)).getChildAt(row).findViewById(R.id.edit_join_content);
    }

    /**
     * Sends the view a down and up touch pair 10 ms apart, instead of using TestServer.tap. It
     * then idles the main looper, so a dialog or fragment the touch opens exists before the next
     * line looks for it.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingUpFillsTheFormAndTheDetailThenSaysJoined() throws Exception {
        TestServer.logIn("joiner", "pw");
        ActivityController<EventDetailActivity> c = detail("1");
        EventDetailActivity d = c.get();
        TestServer.tap(d.findViewById(R.id.text_join));
        Intent form = shadowOf(d).getNextStartedActivity();
        assertEquals(JoinEventActivity.class.getName(), form.getComponent().getClassName());

        JoinEventActivity j = Robolectric.buildActivity(JoinEventActivity.class, form).setup().get();
        ViewGroup rows = (ViewGroup) j.findViewById(R.id.linear_joinevent);
        assertEquals(5, rows.getChildCount()); // 姓名,性别,出生日期,电话 and the submit footer
        field(j, 0).setText("张三");
        // Touching the sex field opens a choice dialog; choosing item 0 fills in 男.
        tap(field(j, 1));
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sex).clickOnItem(0);
        assertEquals("男", field(j, 1).getText().toString());
        TextView submit = (TextView) j.findViewById(R.id.text_join_submit);
        // Submitting with the birth date still empty is refused. A general toast appears, plus a
        // message in that row's own error text.
        TestServer.tap(submit);
        assertEquals("数据有误，请检查", ShadowToast.getTextOfLatestToast());
        TextView error = (TextView) rows.getChildAt(2).findViewById(R.id.text_join_error);
        assertEquals("请输入出生日期", error.getText().toString());

        // Touching the date field shows the picker as the "datepicker" fragment, and its day grid
        // is found by searching the picker's views. Grid children are only the cells laid out on
        // screen, so adapter position 10 becomes child 10 minus the first visible position; with 3
        // cells scrolled off, that is child 7.
        tap(field(j, 2));
        DatePickerDialog picker = (DatePickerDialog) j.getSupportFragmentManager().findFragmentByTag("datepicker");
        GridView days = findGrid((ViewGroup) picker.getView());
        TestServer.tap(days.getChildAt(10 - days.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the four-two-two digit shape with dashes is checked, not a particular day.
        assertTrue(field(j, 2).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        field(j, 3).setText("13800000000");
        TestServer.tap(submit);
        // The complete form is sent, and the form screen finishes on success.
        assertTrue(TestServer.waitFor(j::isFinishing, 5000));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        // The detail screen is taken through being left and returned to. After that its join label
        // must read 已参加, and tapping it only shows the already-joined toast.
        c.pause().stop().restart().start().resume();
        TextView join = (TextView) d.findViewById(R.id.text_join);
        assertTrue(TestServer.waitFor(() -> "已参加".equals(join.getText().toString()), 5000));
        TestServer.tap(join);
        assertEquals("此活动您已经参加过了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth-first for the first GridView under g, checking each child before looking
     * inside it. Returns null when there is none.
     */
    static GridView findGrid(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof GridView) {
                return (GridView) v;
            }
            if (v instanceof ViewGroup && findGrid((ViewGroup) v) != null) {
                return findGrid((ViewGroup) v);
            }
        }
        return null;
    }

    @Test
    public void joinIsRefusedWhenEndedNotOpenOrSignedOut() throws Exception {
        TestServer.logIn("late", "pw");
        // Event 3 is over: the ended badge shows and joining gives the expired toast. Event 2 is
        // not open yet: joining gives its own toast and starts no screen.
        EventDetailActivity ended = detail("3").get();
        assertEquals(View.VISIBLE, ended.findViewById(R.id.image_end).getVisibility());
        TestServer.tap(ended.findViewById(R.id.text_join));
        assertEquals("此活动已经过期", ShadowToast.getTextOfLatestToast());
        EventDetailActivity closed = detail("2").get();
        TestServer.tap(closed.findViewById(R.id.text_join));
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(closed).getNextStartedActivity());
        // As a visitor, the same not-open event answers with the log-in prompt instead. So for a
        // signed-out user, the log-in check comes before the not-open check.
        VoiceCircleTest.visitor();
        TestServer.tap(closed.findViewById(R.id.text_join));
        assertEquals(VoiceCircleTest.LOGIN_FIRST, ShadowToast.getTextOfLatestToast()); // LoginWindow, which opens ActLogin
    }

    @Test
    public void collectsTheEventAndSharesWithoutAnEarlierScreensListener() throws Exception {
        TestServer.logIn("event-collector", "pw");
        ActivityController<EventDetailActivity> c = detail("1");
        EventDetailActivity d = c.get();
        // Collecting toggles. The first tap adds the event; on a second detail screen for the same
        // event, the tap removes it.
        TestServer.tap(d.findViewById(R.id.layout_collection));
        assertTrue(TestServer.waitFor(() -> "恭喜您，收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ActivityController<EventDetailActivity> again = detail("1");
        TestServer.tap(again.get().findViewById(R.id.layout_collection));
        assertTrue(TestServer.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A one-element array lets the anonymous listener record a call, since captured locals
        // must be effectively final. This listener is set on the ShareUtils singleton just before
        // the share tap on d, and none of its three callbacks may run.
        boolean[] tryApplied = {false};
        ShareUtils.getInstance().setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int a, HashMap<String, Object> r) {
                tryApplied[0] = true;
            }

            public void onError(Platform p, int a, Throwable t) {
                tryApplied[0] = true;
            }

            public void onCancel(Platform p, int a) {
                tryApplied[0] = true;
            }
        });
        TestServer.tap(d.findViewById(R.id.layout_share));
        assertFalse(tryApplied[0]);
    }
}
