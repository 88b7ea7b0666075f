/*
 * Keeps decoded bitmaps in a process-wide map from URL to SoftReference. The garbage collector may
 * reclaim a bitmap under memory pressure while its URL key stays in the map. The single instance
 * comes from newInstance, and every method ignores empty URLs.
 */
package com.dorrodor.utils;

import android.graphics.Bitmap;

import com.dratetec.android.app.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 将图片放入内存中的管理类
 */

public class SoftReferenceManager {
	private static SoftReferenceManager manager;
	private HashMap<String, SoftReference<Bitmap>> map;
	private SoftReference<Bitmap> softReference;

	private SoftReferenceManager() {
		map = new HashMap<String, SoftReference<Bitmap>>();
	}

	public static SoftReferenceManager newInstance() {
		if (manager == null) {
			manager = new SoftReferenceManager();
		}
		return manager;
	}

	public Bitmap getBitmap(String url) {
		if (!StringUtils.isEmpty(url) && map.containsKey(url)) {
			// If the bitmap has been reclaimed, the reference yields null even though the key is
			// present, so callers must treat null as a miss and reload.
			return map.get(url).get();
		}
		return null;
	}

	public boolean putBitmap(String url, Bitmap bitmap) {
		boolean result = false;
		// Returns false without storing for an empty URL or a null bitmap. An existing entry for
		// the same URL is replaced.
		if (!StringUtils.isEmpty(url) && bitmap != null) {
			softReference = new SoftReference<Bitmap>(bitmap);
			map.put(url, softReference);
			result = true;
		}
		return result;
	}

	public void removeBitmap(String url) {
		if (!StringUtils.isEmpty(url) && map.containsKey(url)) {
			map.remove(url);
		}
	}
}
