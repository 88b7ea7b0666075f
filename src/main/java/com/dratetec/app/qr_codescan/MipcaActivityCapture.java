/*
 * Reads the integer extra "style" once in onCreate to pick the title and hint, and for style 1 to
 * restrict decoding to QR codes. Tapping the album label asks CreateBmpFactory to open the
 * gallery. onActivityResult gets a Bitmap back through the same factory, converts it to ARGB
 * pixels, runs ZXing's MultiFormatReader over them, and shows the decoded text or a not-found
 * message in text_qr_result.
 */
package com.dratetec.app.qr_codescan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.ui.widget.CreateBmpFactory;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描二维码/条码. The camera is not driven here: the screen shows the scan frame, and a picture
 * picked from the album is decoded with ZXing; the text found is shown under the frame. Extra
 * "style" 1 is the QR-only page.
 */
public class MipcaActivityCapture extends BaseFragmentActivity {
	private int style;
	private TextView text_qr_result;
	private CreateBmpFactory mBmpFactory;

	/**
	 * This intent carries no style extra, so a screen started from it uses the default style 0
	 * with all formats.
	 */
	public static Intent getIntent(Context ctx) {
		return new Intent(ctx, MipcaActivityCapture.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_capture);
		style = getIntent().getIntExtra("style", 0);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String what = style == 1 ? "二维码" : "二维码/条码";
		((TextView) findViewById(R.id.title_detail_navbar)).setText(what);
		((TextView) findViewById(R.id.text_qr_hint)).setText("将" + what + "放入框内，即可自动扫描");
		text_qr_result = (TextView) findViewById(R.id.text_qr_result);
		mBmpFactory = new CreateBmpFactory(this);
		findViewById(R.id.text_qr_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBmpFactory.OpenGallery();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes through the factory; a null bitmap leaves the previous result
		// text in place.
		Bitmap bitmap = mBmpFactory.getBitmapByOpt(mBmpFactory.getBitmapFilePath(requestCode, resultCode, data));
		if (bitmap != null) {
			String text = decode(bitmap);
			text_qr_result.setText(text == null ? "未发现" + (style == 1 ? "二维码" : "二维码/条码") : text);
		}
	}

	/** The text of the code in bitmap, or null if there is none. */
	private String decode(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// The whole image is held at once as w * h ints, so a 1000x1000 picture needs four million
		// bytes.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time searching; style 1 further restricts the reader to QR codes,
		// so other formats are never reported.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		if (style == 1) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		}
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
