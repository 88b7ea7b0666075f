/*
 * Puts a memory cache in front of a disk cache for bitmaps. Entries are keyed by the source string
 * plus the requested width and height, so each size is stored separately. Reads check memory first
 * and copy disk hits back into memory; writes go to both.
 */
package com.dratetec.android.app.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageCacheManager {

	private ImageMemoryCache mImageMemoryCache;
	private ImageDiskCache mImageDiskCache;

	private final static String mUrlSizeParams = "&width=%d&height=%d";

	public ImageCacheManager(Context context) {
		mImageMemoryCache = new ImageMemoryCache(context);
		// The disk cache trims itself when its files pass 5 MB or when less than 10 MB of space is
		// free.
		mImageDiskCache = new ImageDiskCache(context, "DemoApp/imageCache/", 5 * 1024 * 1024, 10 * 1024 * 1024);
	}

	public void addBitmapToCache(String data, int width, int height, Bitmap bitmap) {
		// "img?id=1" at 100×50 becomes "img?id=1&width=100&height=50"; getBitmapFromCache must
		// build the same key to find it.
		String newData = data + String.format(mUrlSizeParams, width, height);
		mImageMemoryCache.addBitmapToMemoryCache(newData, bitmap);
		mImageDiskCache.addBitmapToDiskCache(newData, bitmap);
	}

	public void clearCache() {
		mImageMemoryCache.clearCache();
		mImageDiskCache.clearCache();
	}

	Bitmap getBitmap(Bitmap bitmap, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Scales both axes by one factor to keep the aspect ratio: 200×300 with newWidth 100 gives
		// 0.5, so 100×150.
		float scale = (float) newWidth / width;
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public Bitmap getBitmapFromCache(String data, int width, int height) {
		Bitmap bitmap = null;
		String newData = data + String.format(mUrlSizeParams, width, height);
		bitmap = mImageMemoryCache.getBitmapFromMemoryCache(newData);
		if (bitmap == null) {
			bitmap = mImageDiskCache.getBitmapFromDiskCache(newData);
			if (bitmap != null) {
				mImageMemoryCache.addBitmapToMemoryCache(newData, bitmap);
			}
		}
		return bitmap;
	}
}
