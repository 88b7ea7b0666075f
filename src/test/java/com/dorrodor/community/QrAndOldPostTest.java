/*
 * Drives the QR scan screen and the older photo post screen under Robolectric, feeding both from a
 * one-picture album. inAlbum writes a 200 by 200 PNG into the cache directory, makes it the only
 * file in PublishTest.Media.files and registers that provider under MediaStore.AUTHORITY. picked
 * answers the screen's pending ACTION_PICK with the fixed PICKED uri and drains the main looper.
 * Each pick is therefore preceded by an inAlbum call that sets which picture the uri leads to.
 */
package com.dorrodor.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.ui.activity.AddPhotoActivity;
import com.dorrodor.ui.activity.tyq.TYQChooseListActivity;
import com.dratetec.app.qr_codescan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The QR scan from the centre menu, and the old photo-and-voice post with its goods picker and the photo shells. */
@RunWith(RobolectricTestRunner.class)
public class QrAndOldPostTest {

    /**
     * Every pick is answered with this one uri; the picture behind it is whichever file inAlbum
     * last put in PublishTest.Media.files.
     */
    static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

    /** A picture in the device's album; with text, a QR code of it. */
    static void inAlbum(String text) throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Starts all opaque white, so with a null text the picture holds no code; the second half
        // of the QR test relies on that.
        b.eraseColor(0xFFFFFFFF);
        if (text != null) {
            // The matrix is asked for the bitmap's own 200 by 200 size, so the loops can read
            // m.get(x, y) for every pixel: set cells become opaque black, the rest stay white.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the exact black and white pixels reach the decoder; the quality
            // argument is ignored for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared first so the album holds exactly one picture, the one just written.
        PublishTest.Media.files.clear();
        PublishTest.Media.files.add(f);
        Robolectric.buildContentProvider(PublishTest.Media.class).create(MediaStore.AUTHORITY);
    }

    static void picked(Activity a) {
        // Consumes the next start made for a result, so this must follow the tap that opened the
        // picker; the assertion fails if that start was not a pick.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with PICKED as its data, as the system picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
        // Whatever the result handling posts to the main looper runs here, before the caller
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrScanFromTheCentreMenuReadsACodeFromTheAlbum() throws Exception {
        // Icon 2 of the centre menu is the QR scan, and the menu starts it with style 1.
        Intent scan = RecognitionTest.fromCentreMenu(2);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("style", 0));
        MipcaActivityCapture q = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        TextView result = (TextView) q.findViewById(R.id.text_qr_result);

        // First case: the album picture encodes a link, and the result view must show that text
        // exactly.
        inAlbum("http://shop.example/goods?id=7");
        TestServer.tap(q.findViewById(R.id.text_qr_album));
        picked(q);
        assertEquals("http://shop.example/goods?id=7", result.getText().toString());

        // Second case: a blank white picture, for which the screen shows its not-found message
        // instead.
        inAlbum(null);
        TestServer.tap(q.findViewById(R.id.text_qr_album));
        picked(q);
        assertEquals("未发现二维码", result.getText().toString());
    }

    /** The photo grid's last cell, which adds a picture. */
    static android.view.View addCell(AddPhotoActivity a) {
        // Assumes the add cell is the grid's last laid-out child.
        android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.gridview_addph);
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_add_addph);
    }

    @Test
    public void oldPhotoPostNeedsAPictureThenPostsIt() throws Exception {
        TestServer.logIn("old", "pw");
        // Set before the screen is built, so it sees external storage as mounted from its start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddPhotoActivity a = Robolectric.buildActivity(AddPhotoActivity.class).setup().get();
        // Publishing before any picture is added must be refused with a toast.
        TestServer.tap(a.findViewById(R.id.btn_pibulish));
        assertEquals("还没有添加图片哟~", ShadowToast.getTextOfLatestToast());

        // The chooser is read from the activity's private field so the test can check that it
        // shows and reach its buttons.
        PopupWindow chooser = ReflectionHelpers.getField(a, "choosePopupWindow");
        inAlbum(null);
        TestServer.tap(addCell(a)); // opens the chooser
        assertTrue(chooser.isShowing());
        TestServer.tap(chooser.getContentView().findViewById(R.id.button_gallery)); // XML onClick clickView
        picked(a);
        TestServer.tap(addCell(a));
        // The goods button starts TYQChooseListActivity for a result; the test checks that start
        // and that the list loads, and sends nothing back to the post screen.
        TestServer.tap(chooser.getContentView().findViewById(R.id.button_goods));
        Intent goods = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TYQChooseListActivity.class.getName(), goods.getComponent().getClassName());
        TYQChooseListActivity g = Robolectric.buildActivity(TYQChooseListActivity.class, goods).setup().get();
        ListView list = (ListView) g.findViewById(R.id.list_title_list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));

        // With a picture added, publishing succeeds and finishes the screen, polled for up to 10
        // seconds.
        TestServer.tap(a.findViewById(R.id.btn_pibulish));
        assertTrue(TestServer.waitFor(a::isFinishing, 10000));
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoChoiceShellsOpen() {
        // Two activities with the same simple name in different packages; each must get through
        // setup without finishing.
        assertFalse(Robolectric.buildActivity(com.dorrodor.ui.activity.TYQChoosePhotoActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(com.dorrodor.ui.activity.tyq.TYQChoosePhotoActivity.class).setup().get().isFinishing());
    }
}
