/*
 * Thin front for a JSON disk cache under "DemoApp/jsonCache/" that forwards adds, reads, clearing
 * and time refreshes.
 */
package com.dratetec.android.app.http.cache;

import android.content.Context;

public class JsonCacheManager {

	private JsonDiskCache mJsonDiskCache;

	public JsonCacheManager(Context context) {
		mJsonDiskCache = new JsonDiskCache(context, "DemoApp/jsonCache/");
	}

	public void addJsonToDiskCache(String key, String jsonData) {
		mJsonDiskCache.addJsonToDiskCache(key, jsonData);
	}

	public void clearCache() {
		mJsonDiskCache.clearCache();
	}

	public String getJsonFromDiskCache(String key) {
		return mJsonDiskCache.getJsonFromDiskCache(key);
	}

	/**
	 * The key is used directly as a file name inside the cache directory, unlike add and get,
	 * which take URLs.
	 */
	public void updateFileTime(String key) {
		mJsonDiskCache.updateFileTime(key);
	}
}
