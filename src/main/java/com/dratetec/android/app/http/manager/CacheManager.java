/*
 * Holds one image cache manager and one JSON cache manager, both built from the same Context, so
 * that clearCache empties the image cache first and then the JSON cache.
 */
package com.dratetec.android.app.http.manager;

import android.content.Context;

import com.dratetec.android.app.http.cache.ImageCacheManager;

/**
 * 缓存管理类
 */
public class CacheManager {

	private ImageCacheManager mImageCacheManager;
	private com.dratetec.android.app.http.cache.JsonCacheManager mJsonCacheManager;

	private CacheManager(Context context) {
		mImageCacheManager = new ImageCacheManager(context);
		mJsonCacheManager = new com.dratetec.android.app.http.cache.JsonCacheManager(context);
	}

	public void clearCache() {
		mImageCacheManager.clearCache();
		mJsonCacheManager.clearCache();
	}

}
