/*
 * Saves JSON text in one file per URL and serves it back only while it is fresh. Freshness is the
 * file's age measured against a timeout chosen from AppContext.mNetworkState.
 */
package com.dratetec.android.app.http.cache;

import android.content.Context;

import com.dratetec.android.app.core.AppContext;

import java.io.File;
import java.io.IOException;

/**
 * json 本地缓存
 */
public class JsonDiskCache extends DiskCache {

	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 2;
	private static final int FREE_DISK_SPACE_NEEDED = 10 * 1024 * 1024;
	// wifi缓存2分钟
	private static final long WIFI_CACHE_TIMEOUT = 1000 * 60 * 2;
	// 移动网络缓存1小时
	private static final long MOBILE_CACHE_TIMEOUT = 1000 * 60 * 60 * 1;

	public JsonDiskCache(Context context, String diskCacheDirectoryName) {
		super(context, diskCacheDirectoryName, DEFAULT_DISK_CACHE_SIZE, FREE_DISK_SPACE_NEEDED);
	}

	public void addJsonToDiskCache(String url, String jsonData) {
		if (url != null && jsonData != null) {
			String key = mDiskCacheDir + convertUrlToFileName(url);
			File cacheFile = new File(key);
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			try {
				cacheFile.createNewFile();
				HttpFileUtil.writeJsonToFile(cacheFile, jsonData);
			} catch (IOException e) {
				e.printStackTrace();
			}
			flushCache(new File(mDiskCacheDir));
		}
	}

	public String getJsonFromDiskCache(String url) {
		String jsonData = null;
		String key = mDiskCacheDir + convertUrlToFileName(url);
		File cacheFile = new File(key);
		if (cacheFile.exists() && cacheFile.isFile()) {
			long newModifiedTime = System.currentTimeMillis();
			long cacheTime = newModifiedTime - cacheFile.lastModified();
			// State 1 expires after 2 minutes and state 2 after an hour; any other state never
			// expires. A file written 3 minutes ago is stale in state 1 (180000 > 120000) but
			// still served in state 2.
			if ((AppContext.mNetworkState == 1 && cacheTime > WIFI_CACHE_TIMEOUT)
					|| (AppContext.mNetworkState == 2 && cacheTime > MOBILE_CACHE_TIMEOUT)) {
				// Stale files stay on disk until the next add replaces them or trimming removes
				// them.
				return null;
			}

			jsonData = HttpFileUtil.readJsonFromFile(cacheFile);
			// A null read marks the file as unusable, so it is deleted.
			if (jsonData == null) {
				cacheFile.delete();
			}
		}

		return jsonData;
	}
}
