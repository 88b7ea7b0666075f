/*
 * Covers TV and radio recognition started from the main screen's centre menu. hears sets the
 * acrcloud.result system property to a JSON answer holding one custom file whose title and
 * audio_id the test picks. fromCentreMenu taps the centre icon and then a menu icon and returns
 * the start it made, and recognise drives that screen until it finishes and returns what it
 * launched. run moves the main looper's clock, so timed steps happen without real waiting.
 * hearNothing clears the property after each test, so a test that sets none sees it unset.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.home.SaoErrorActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.sao.BroadcastRecognitionActivity;
import com.dorrodor.ui.activity.sao.TVRecognitionActivity;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dratetec.android.app.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * TV and radio recognition from the main screen's centre menu, over the ACRCloud stand-in that answers with the
 * acrcloud.result setting. Their scan line restarts forever, so the tests advance the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {

    /**
     * System properties outlive a test, so the answer is cleared here to keep one test's answer
     * from reaching the next.
     */
    @After
    public void hearNothing() {
        System.clearProperty("acrcloud.result");
    }

    static void hears(String title, String id) {
        // Title and id are pasted in without escaping, so they must not contain quotes or
        // backslashes; the tests pair a trailing $ with an event, # with a try-out and @ with a
        // seckill, and also try an empty title.
        System.setProperty("acrcloud.result", "{\"status\":{\"msg\":\"Success\",\"code\":0,\"version\":\"1.0\"},\"result_type\":0,"
                + "\"metadata\":{\"custom_files\":[{\"audio_id\":\"" + id + "\",\"title\":\"" + title + "\"}]}}");
    }

    static void run(long millis) {
        // idleFor advances the main looper's clock by the span and runs everything that falls due
        // in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The centre menu's icon (1 TV, 2 QR scan, 3 radio) tapped on the main screen; returns what it starts. */
    static Intent fromCentreMenu(int icon) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.clearStarted(); // the guide overlays the main screen opens
        TestServer.tap(m.findViewById(R.id.image_main_sao));
        // Two seconds of clock let what the first tap scheduled run before the menu icon is
        // tapped; the second run does the same before the start is read.
        run(2000);
        // Any value other than 1 or 2 picks icon 3.
        TestServer.tap(m.findViewById(icon == 1 ? R.id.image_sao_1 : icon == 2 ? R.id.image_sao_2 : R.id.image_sao_3));
        run(2000);
        // clearStarted dropped the main screen's earlier starts, so the next started activity is
        // the one the menu icon made.
        return shadowOf(m).getNextStartedActivity();
    }

    /** The recognition screen as the menu starts it, listening until it answers; returns the screen it opens. */
    static Intent recognise(Intent start, Class<? extends Activity> screen) {
        // The caller's expected screen must match the start it passes in.
        assertEquals(screen.getName(), start.getComponent().getClassName());
        Activity a;
        if (screen == TVRecognitionActivity.class) {
            // Under Robolectric's animation runner the scan line's restart (in its end callback) never lets a frame end,
            // so the screen is paused once it listens, which stops the line; the recognition goes on.
            a = Robolectric.buildActivity(screen, start).create().start().resume().pause().get();
        } else {
            a = Robolectric.buildActivity(screen, start).setup().get();
            TestServer.tap(a.findViewById(R.id.image_bc_begin)); // the radio screen listens from a tap
        }
        // Four seconds of clock cover listening and the answer; by then the screen must have
        // finished, and its next start is the result.
        run(4000);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tvRecognitionOpensTheEventItNames() throws Exception {
        TestServer.logIn("listener", "pw");
        hears("读书会$", "1");
        Intent event = recognise(fromCentreMenu(1), TVRecognitionActivity.class);
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        // The recognised audio_id reaches the event screen as cmActivityId, with fromSao set.
        assertEquals("1", event.getStringExtra("cmActivityId"));
        assertTrue(event.getBooleanExtra("fromSao", false));
        EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, event).setup().get();
        // The join control becoming visible is the sign that the event detail has loaded.
        assertTrue(TestServer.waitFor(() -> d.findViewById(R.id.text_join).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void radioRecognitionOpensTheTryOutOrSeckillItNames() throws Exception {
        TestServer.logIn("radio", "pw");
        hears("试用#", "10001");
        Intent tryout = recognise(fromCentreMenu(3), BroadcastRecognitionActivity.class);
        assertEquals(TryGoodsDActivity.class.getName(), tryout.getComponent().getClassName());
        TryGoodsDActivity t = Robolectric.buildActivity(TryGoodsDActivity.class, tryout).setup().get();
        TextView name = (TextView) t.findViewById(R.id.title_shop_detail);
        assertTrue(TestServer.waitFor(() -> "试用 纯棉衬衫".equals(name.getText().toString()), 5000));

        hears("秒杀@", "9001");
        // The second round starts the radio screen directly with an explicit intent instead of
        // going through the menu again.
        Intent seckill = recognise(new Intent().setClassName("com.dorrodor", BroadcastRecognitionActivity.class.getName()),
                BroadcastRecognitionActivity.class);
        assertEquals(Shop8DetailActivity.class.getName(), seckill.getComponent().getClassName());
        Shop8DetailActivity s = Robolectric.buildActivity(Shop8DetailActivity.class, seckill).setup().get();
        TextView title = (TextView) s.findViewById(R.id.title_shop_detail);
        assertTrue(TestServer.waitFor(() -> "龙井秒杀".equals(title.getText().toString()), 5000));
    }

    @Test
    public void noMatchOpensTheErrorPageWhichScansAgain() {
        // No hears call here, and hearNothing left the property unset, so recognition finds
        // nothing.
        Intent error = recognise(fromCentreMenu(1), TVRecognitionActivity.class);
        assertEquals(SaoErrorActivity.class.getName(), error.getComponent().getClassName());
        SaoErrorActivity e = Robolectric.buildActivity(SaoErrorActivity.class, error).setup().get();
        assertEquals("没有识别到内容，请靠近声源再试一次", ((TextView) e.findViewById(R.id.text_sao_error)).getText().toString());
        TestServer.tap(e.findViewById(R.id.text_sao_again));
        // The error page's again control restarts TV recognition.
        assertEquals(TVRecognitionActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void untitledRecognitionOpensTheSeckillItNames() throws Exception {
        TestServer.logIn("untitled", "pw");
        // With an empty title both screens still open the seckill and pass the id on as
        // meGoodsSeckillId.
        hears("", "9001");
        Intent tv = recognise(fromCentreMenu(1), TVRecognitionActivity.class);
        assertEquals(Shop8DetailActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("9001", tv.getStringExtra("meGoodsSeckillId"));
        Intent radio = recognise(new Intent().setClassName("com.dorrodor", BroadcastRecognitionActivity.class.getName()),
                BroadcastRecognitionActivity.class);
        assertEquals(Shop8DetailActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("9001", radio.getStringExtra("meGoodsSeckillId"));
    }
}
