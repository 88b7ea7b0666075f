/*
 * Publishes a photo, audio and video to tab 4's voice circle through the real screens, then
 * reloads the feed to find the new post. The nested Media provider answers media store queries
 * with the files a test puts in its static list, so the album and the video picker find them.
 * publishMenu opens the publish pop-up through reflection. Each flow then follows the started
 * intents screen by screen, published waits for the success toast, and posted finds the post's
 * row.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.publish.AudioPublishActivity;
import com.dorrodor.ui.activity.publish.AudioRecordActivity;
import com.dorrodor.ui.activity.publish.VideoPublishActivity;
import com.dorrodor.ui.widget.InteractionPicLayout;
import com.dorrodor.utils.multiplechoicealbun.AlbumActivity;
import com.dorrodor.utils.multiplechoicealbun.AlbumEditActivity;
import com.dorrodor.utils.multiplechoicealbun.util.CommonDefine;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Publishing to the voice circle from tab 4: photo by camera or gallery, audio, video. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** The device's media store: the files a test puts in it, as path, name and size rows. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by every registration of the provider. Each test that uses it
         * clears the list first.
         */
        static final List<File> files = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and order, and returns one row per file. Without a
         * projection, each row holds _id 1, path, name and size. With a projection, each row holds
         * only the path, which fits a single-column projection, since MatrixCursor rejects a row
         * whose length differs from its column count.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data", "_display_name", "_size"});
            for (File f : files) {
                c.addRow(projection != null ? new Object[]{f.getPath()} : new Object[]{1, f.getPath(), f.getName(), f.length()});
            }
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Tab 4's voice circle with the publish pop-up open; returns the pop-up's view. */
    static View publishMenu(MainActivity m) throws InterruptedException {
        // feed(m) shows the voice circle first. The pop-up is reached by reflection: tab 4's
        // container fragment holds a publishTypePopwin object, whose own field of that name is the
        // PopupWindow.
        VoiceCircleTest.feed(m);
        TestServer.tap(m.findViewById(R.id.text_publish));
        Fragment tab = ((com.dratetec.android.app.ui.activity.TabBaseContainerFragment) m.getSupportFragmentManager()
                .findFragmentByTag("tab_4")).getChildFragmentManager().findFragmentById(R.id.tab_container);
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "publishTypePopwin"), "publishTypePopwin");
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Writes a 40 by 30 PNG to f, creating parent folders first, and returns f.
     */
    static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Reads the whole body at a URL; it is used to fetch a picture back from the server.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Waits up to 20 s for the screen to finish before checking the success toast.
     */
    static void published(Activity a) throws InterruptedException {
        assertTrue(TestServer.waitFor(a::isFinishing, 20000));
        assertEquals("恭喜您！发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Reloads the feed as a pull down does; returns the row of the post with that text. */
    static View posted(MainActivity m, String text) throws InterruptedException {
        // Pulling with false reloads from the top. The row is looked up again after the wait, so
        // the returned view is the one now in the list.
        PullToRefreshListView pull = (PullToRefreshListView) VoiceCircleTest.page(m).getView().findViewById(R.id.list_content);
        Screens.pull(pull, false);
        ListView list = pull.getRefreshableView();
        assertTrue(TestServer.waitFor(() -> VoiceCircleTest.row(list, text) != null, 5000));
        return VoiceCircleTest.row(list, text);
    }

    @Test
    public void photoFromTheCameraIsPostedAndServedBack() throws Exception {
        TestServer.logIn("photographer", "pw");
        MainActivity m = VoiceCircleTest.tab4();
        TestServer.tap(publishMenu(m).findViewById(R.id.text_photo));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        // The camera is started for a result, and that same intent is answered further down.
        Intent camera = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(m).getNextStartedActivity(); // the same start, in the plain list
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
        // The captured picture is placed at CommonDefine.FILE_PATH before the result arrives; the
        // result carries no data intent.
        picture(new File(CommonDefine.FILE_PATH));
        shadowOf(m).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(m).getNextStartedActivity();
        assertEquals(AlbumEditActivity.class.getName(), edit.getComponent().getClassName());

        AlbumEditActivity a = Robolectric.buildActivity(AlbumEditActivity.class, edit).setup().get();
        ((EditText) a.findViewById(R.id.edit_album)).setText("窗外");
        TestServer.tap(a.findViewById(R.id.text_right));
        published(a);

        View row = posted(m, "窗外");
        InteractionPicLayout pics = (InteractionPicLayout) row.findViewById(R.id.widget_picture);
        assertEquals(View.VISIBLE, pics.getVisibility());
        byte[] served = get((String) pics.getAdapter().getItem(0));
        // FF D8 opens a JPEG, so the server hands back JPEG bytes for a picture that was written
        // as PNG.
        assertTrue(served.length > 8 && served[0] == (byte) 0xFF && served[1] == (byte) 0xD8); // the saved JPEG
    }

    @Test
    public void galleryPicturePicksThePostsPicture() throws Exception {
        // A single PNG in the cache folder is the whole gallery. Registering Media under
        // MediaStore.AUTHORITY makes the album's queries reach it.
        File pic = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
        Media.files.clear();
        Media.files.add(pic);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        TestServer.logIn("gallery", "pw");
        MainActivity m = VoiceCircleTest.tab4();
        TestServer.tap(publishMenu(m).findViewById(R.id.text_photo));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从图库选择
        Intent album = shadowOf(m).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.grid_album);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the only cell opens the edit screen with that file's path.
        TestServer.tap(grid.getChildAt(0));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(pic.getPath(), edit.getStringExtra("path"));
    }

    /**
     * Sends one touch event without idling the looper, so a test can hold the button down between
     * a DOWN and an UP.
     */
    static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void recordedAudioIsPostedAndAShortOneRefused() throws Exception {
        TestServer.logIn("singer", "pw");
        MainActivity m = VoiceCircleTest.tab4();
        TestServer.tap(publishMenu(m).findViewById(R.id.text_audio));
        Intent record = shadowOf(m).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), record.getComponent().getClassName());
        AudioRecordActivity r = Robolectric.buildActivity(AudioRecordActivity.class, record).setup().get();
        View button = r.findViewById(R.id.btn_recording);
        // Held for 300 ms, the recording is too short and is refused. Held for 1500 ms, it opens
        // the publish screen with the file's path and a length of at least 1 second.
        press(button, MotionEvent.ACTION_DOWN);
        TestServer.waitFor(() -> false, 300);
        press(button, MotionEvent.ACTION_UP);
        assertEquals("录音时间不能小于1秒哟~", ShadowToast.getTextOfLatestToast());

        press(button, MotionEvent.ACTION_DOWN);
        TestServer.waitFor(() -> false, 1500);
        press(button, MotionEvent.ACTION_UP);
        Intent publish = shadowOf(r).getNextStartedActivity();
        assertEquals(AudioPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertTrue(new File(publish.getStringExtra("recordPath")).length() > 44);
        assertTrue(publish.getDoubleExtra("mRecord_Time", 0) >= 1);

        // Robolectric's media player needs info registered for a data source before it can use it.
        // Here that is 1500 ms of length with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(publish.getStringExtra("recordPath")), new ShadowMediaPlayer.MediaInfo(1500, 0));
        AudioPublishActivity p = Robolectric.buildActivity(AudioPublishActivity.class, publish).setup().get();
        ((EditText) p.findViewById(R.id.edit_audio)).setText("清唱");
        TestServer.tap(p.findViewById(R.id.text_right));
        published(p);
        assertEquals(View.VISIBLE, posted(m, "清唱").findViewById(R.id.widget_audio).getVisibility());

        // With the recording deleted, a fresh publish screen built from the same intent still
        // finishes, but shows the failure toast.
        new File(publish.getStringExtra("recordPath")).delete();
        AudioPublishActivity gone = Robolectric.buildActivity(AudioPublishActivity.class, publish).setup().get();
        TestServer.tap(gone.findViewById(R.id.text_right));
        assertTrue(TestServer.waitFor(gone::isFinishing, 20000));
        assertEquals("抱歉，发布失败", ShadowToast.getTextOfLatestToast()); // no file: the server refuses
    }

    @Test
    public void pickedVideoIsPostedAndNoneIsRefused() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // An eight-byte file is the only item in the media store.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Media.files.clear();
        Media.files.add(video);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        TestServer.logIn("director", "pw");
        MainActivity m = VoiceCircleTest.tab4();
        TestServer.tap(publishMenu(m).findViewById(R.id.text_video));
        Intent start = shadowOf(m).getNextStartedActivity();
        VideoPublishActivity v = Robolectric.buildActivity(VideoPublishActivity.class, start).setup().get();
        // The video screen starts a content pick on its own. Submitting before any result arrives
        // is refused.
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        TestServer.tap(v.findViewById(R.id.text_right));
        assertEquals("您没有选择任何视频s", ShadowToast.getTextOfLatestToast());

        // The pick's uri is resolved through Media, which answers any uri with clip.mp4, so the
        // screen gets that file.
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        ((EditText) v.findViewById(R.id.edit_video)).setText("短片");
        TestServer.tap(v.findViewById(R.id.text_right));
        assertTrue(TestServer.waitFor(v::isFinishing, 20000));
        assertEquals(View.VISIBLE, posted(m, "短片").findViewById(R.id.widget_video).getVisibility());
    }
}
