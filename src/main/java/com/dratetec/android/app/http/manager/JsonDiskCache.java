/*
 * Stores JSON strings as one file per key in a directory managed by DiskCache, and reads them back
 * only while they are fresh. Freshness depends on AppContext.mNetworkState at read time and is
 * measured from the file's last-modified time, so rewriting an entry restarts its clock.
 */
package com.dratetec.android.app.http.manager;

import android.content.Context;

import com.dratetec.android.app.core.AppContext;
import com.dratetec.android.app.http.cache.DiskCache;
import com.dratetec.android.app.http.cache.HttpFileUtil;

import java.io.File;
import java.io.IOException;

public class JsonDiskCache extends DiskCache {

	/**
	 * 2 MiB, or 2,097,152 bytes, passed to the DiskCache constructor together with
	 * FREE_DISK_SPACE_NEEDED, which is 10 MiB.
	 */
	private final static int DEFAULT_DISK_CACHE_SIZE = 2 * 1024 * 1024;// 默认的磁盘缓存2M
	private static final int FREE_DISK_SPACE_NEEDED = 10 * 1024 * 1024;

	// --------------------------------------缓存时间-------------------------------------//
	private final static long WIFI_CACHE_TIMEOUT = 2 * 60 * 1000;// wifi模式2分钟
	private final static long MOBILE_CACHE_TIMEOUT = 60 * 60 * 1000;// 移动模式60分钟

	public JsonDiskCache(Context context, String uniqueName) {
		super(context, uniqueName, DEFAULT_DISK_CACHE_SIZE, FREE_DISK_SPACE_NEEDED);
	}

	public void addJsonToDiskCache(String key, String jsonData) {
		if (key == null || jsonData == null) {
			return;
		}

		// An existing entry is deleted first, so old JSON never survives a rewrite. An IOException
		// is only printed, and flushCache still runs over the whole directory afterwards.
		String path = mDiskCacheDir + convertUrlToFileName(key);
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();
			HttpFileUtil.writeJsonToFile(file, jsonData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		flushCache(new File(mDiskCacheDir));
	}

	public String getJsonFromDiskCache(String key) {
		String path = mDiskCacheDir + convertUrlToFileName(key);

		File file = new File(path);
		String json = null;
		if (!file.exists() || !file.isFile()) {
			return json;
		}

		// State 1 allows 120,000 ms and state 2 allows 3,600,000 ms; any other state, 0 included,
		// sets no age limit. A file written 5 minutes ago (300,000 ms) is refused under state 1
		// but returned under state 2. Expired files stay on disk.
		long cacheAge = System.currentTimeMillis() - file.lastModified();

		// 缓存已过期则不返回
		if (AppContext.mNetworkState == 1 && cacheAge > WIFI_CACHE_TIMEOUT) {
			return json;
		} else if (AppContext.mNetworkState == 2 && cacheAge > MOBILE_CACHE_TIMEOUT) {
			return json;
		}

		json = HttpFileUtil.readJsonFromFile(file);
		if (json == null) {
			// An entry that reads back as null is deleted, so it is not read again.
			file.delete();
		}

		return json;
	}

}
