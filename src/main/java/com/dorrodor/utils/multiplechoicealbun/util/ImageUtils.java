package com.dorrodor.utils.multiplechoicealbun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorrodor.config.GlobalParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码与保存
 */
public class ImageUtils {

	/** The picture at uri, sampled down by powers of two to fit width x height; null if unreadable. */
	public static Bitmap getUriBitmap(Context context, Uri uri, int width, int height) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(context, uri, opts);
			opts.inSampleSize = sample(opts, width, height);
			opts.inJustDecodeBounds = false;
			return decode(context, uri, opts);
		} catch (IOException e) {
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	private static int sample(BitmapFactory.Options opts, int width, int height) {
		int sample = 1;
		while (opts.outWidth / sample > width || opts.outHeight / sample > height) {
			sample *= 2;
		}
		return sample;
	}

	/** The picture file at path, sampled down to fit 480 x 800; null if there is none. */
	public static Bitmap getSmallBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sample(opts, 480, 800);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Writes bitmap as JPEG to path; false if it could not. */
	public static boolean Bitmap2File(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Saves bitmap (a smaller copy of the picture at path) under the app's picture folder with
	 * the same file name, leaving the original alone. Returns the file, or null.
	 */
	public static File saveBitmapFile(Bitmap bitmap, String path) {
		File dir = new File(GlobalParams.getAppPath(), GlobalParams.getPicPath());
		dir.mkdirs();
		File file = new File(dir, new File(path).getName());
		return Bitmap2File(bitmap, file.getPath()) ? file : null;
	}
}
