package com.dorrodor.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorrodor.config.GlobalParams;
import com.dorrodor.utils.multiplechoicealbun.util.ImageUtils;

import java.io.File;

/**
 * 拍照或从相册取图: requestCode 1 is the camera, 2 the gallery; the results come back to the
 * activity's onActivityResult.
 */
public class CreateBmpFactory {
	private Activity activity;
	private String cameraPath;

	public CreateBmpFactory(Activity activity) {
		this.activity = activity;
	}

	/** 拍照 */
	public void OpenCamera() {
		File dir = new File(GlobalParams.getAppPath(), GlobalParams.getPicPath());
		dir.mkdirs();
		cameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		activity.startActivityForResult(intent, 1);
	}

	/** 从相册选择 */
	public void OpenGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}

	/** The file of the picture taken or picked, or null for any other or a cancelled result. */
	public String getBitmapFilePath(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == 1) {
			return cameraPath;
		}
		if (requestCode != 2 || data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** The picture at path, sampled down for display; null if there is none. */
	public Bitmap getBitmapByOpt(String path) {
		return ImageUtils.getSmallBitmap(path);
	}
}
