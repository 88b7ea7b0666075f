/*
 * Static helpers that turn a Bitmap into JPEG bytes, decode bytes back into a size-limited Bitmap,
 * and pass bytes to FileUtils.writeFile for storage.
 */
package com.dratetec.android.app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dratetec.android.app.utils.FileUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片与字节、文件的转换
 */
public class BitmapFileUtils {

	/**
	 * 把图片压缩成JPEG字节
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail at the cost of size; the stream lives in memory, so it
		// needs no closing.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 按不超过 maxWidth x maxHeight 的采样率解码图片
	 */
	public static Bitmap getBitmapByBytes(byte[] bytes, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only reads the dimensions into opts and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		int sample = 1;
		// The sample doubles until both scaled sides fit. For a 4000x3000 image with limits
		// 1000x1000, a sample of 2 still gives 2000 wide, and 4 gives 1000x750, so 4 is used.
		while (opts.outWidth / sample > maxWidth || opts.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
	}

	/**
	 * 写到外部存储下的 folder/fileName
	 */
	public static boolean writeFile(byte[] bytes, String folder, String fileName) {
		return FileUtils.writeFile(bytes, folder, fileName);
	}
}
