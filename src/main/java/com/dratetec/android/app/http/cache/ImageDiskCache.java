/*
 * Stores bitmaps as full-quality JPEG files in the disk cache directory and decodes them back. A
 * successful read refreshes the file's time so trimming treats it as recently used, and every
 * write is followed by a trim.
 */
package com.dratetec.android.app.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDiskCache extends DiskCache {

	public ImageDiskCache(Context context, String diskCacheDirectoryName, int defaultDiskCacheSize,
			int freeDiskSpaceNeeded) {
		super(context, diskCacheDirectoryName, defaultDiskCacheSize, freeDiskSpaceNeeded);
	}

	public void addBitmapToDiskCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			String key = mDiskCacheDir + convertUrlToFileName(url);
			File cacheFile = new File(key);
			FileOutputStream fos = null;
			try {
				cacheFile.createNewFile();

				fos = new FileOutputStream(cacheFile);
				// JPEG keeps no alpha channel, so transparent areas are not preserved in the
				// cached file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
			// Trimming runs even when the write failed, so the limits are checked after every call
			// with non-null arguments.
			flushCache(new File(mDiskCacheDir));
		}
	}

	public Bitmap getBitmapFromDiskCache(String url) {
		if (url == null)
			return null;
		Bitmap bitmap = null;
		String key = mDiskCacheDir + convertUrlToFileName(url);
		File cacheFile = new File(key);
		if (cacheFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(cacheFile);
				bitmap = BitmapFactory.decodeStream(fis);
				// A file that will not decode is deleted, so later lookups miss cleanly instead of
				// failing the same way again.
				if (bitmap == null) {
					cacheFile.delete();
				} else {
					updateFileTime(cacheFile);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}

		return bitmap;
	}
}
