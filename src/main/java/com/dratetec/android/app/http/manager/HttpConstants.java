/*
 * Shared constants for network and storage: cache size limits in bytes, and relative cache
 * directory names built from the app folder and a "/" separator.
 */
package com.dratetec.android.app.http.manager;

import android.os.Environment;

/**
 * 网络传输常量
 */
public interface HttpConstants {

	String API_HOST = "";

	String API_VERSION = "";

	int HTTP_DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 5;// 默认的HTTP磁盘缓存5M

	/**
	 * 10 MiB, or 10,485,760 bytes, of free disk space, paired with the 5 MiB HTTP cache size
	 * above.
	 */
	int HTTP_FREE_DISK_SPACE_NEEDED = 1024 * 1024 * 10;

	int IMAGE_DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 5;

	int IMAGE_FREE_DISK_SPACE_NEEDED = 1024 * 1024 * 10;

	String FILE_APP_DIR = "DrateTec";

	String FILE_APP_DIR_SPEARTOR = "/";

	String FILE_APP_DIR_httpCache = "httpCache";

	String FILE_APP_DIR_imageCache = "imageCache";

	String FILE_APP_DIR_jsonCache = "jsonCache";

	String FILE_APP_DIR_APK = "APK";

	/**
	 * Resolves to "DrateTec/httpCache/"; the trailing separator lets a file name be appended
	 * directly.
	 */
	String HTTP_DISK_CACHE_DIRECTORY_NAME = "DrateTec" + FILE_APP_DIR_SPEARTOR + "httpCache" + FILE_APP_DIR_SPEARTOR;

	String IMAGE_DISK_CACHE_DIRECTORY_NAME = "DrateTec" + FILE_APP_DIR_SPEARTOR + "imageCache" + FILE_APP_DIR_SPEARTOR;

	String JSON_DISK_CACHE_DIRECTORY_NAME = "DrateTec" + FILE_APP_DIR_SPEARTOR + "jsonCache" + FILE_APP_DIR_SPEARTOR;

	/**
	 * Computed once, when the interface is first initialised, from the external storage root at
	 * that moment. For a root of /sdcard it gives /sdcard/.cache.
	 */
	String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + FILE_APP_DIR_SPEARTOR + ".cache";
}
