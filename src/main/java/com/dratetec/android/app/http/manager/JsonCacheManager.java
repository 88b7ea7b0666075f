/*
 * Thin front for a JsonDiskCache: each method passes its argument on unchanged. The string written
 * as key must equal the one later read as url to get a hit. One instance owns a single disk cache
 * for its whole life.
 */
package com.dratetec.android.app.http.manager;

import android.content.Context;

/**
 * Json缓存
 */
public class JsonCacheManager {

	private JsonDiskCache mJsonDiskCache;

	public JsonCacheManager(Context context) {
		// Files are placed under HttpConstants.JSON_DISK_CACHE_DIRECTORY_NAME,
		// "DrateTec/jsonCache/".
		mJsonDiskCache = new JsonDiskCache(context, HttpConstants.JSON_DISK_CACHE_DIRECTORY_NAME);
	}

	public void addJsonToDiskCache(String key, String jsonData) {
		mJsonDiskCache.addJsonToDiskCache(key, jsonData);
	}

	public String getJsonFromDiskCache(String url) {
		return mJsonDiskCache.getJsonFromDiskCache(url);
	}

	public void clearCache() {
		mJsonDiskCache.clearCache();
	}

	public void updateFileTime(String url) {
		mJsonDiskCache.updateFileTime(url);
	}
	
}
