/*
 * UI helpers: a short toast, a dp-to-pixel conversion, and a cache clear that walks the app's
 * cache directories plus three external cache directories named in HttpConstants.
 */
package com.dratetec.android.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.dratetec.android.app.http.manager.HttpConstants;

import java.io.File;

/**
 * 界面帮助类
 */
public class UIHelper {

	public static void ToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 清除应用缓存：删除内部和外部缓存目录，以及json、图片和http磁盘缓存中的文件（保留目录，缓存可继续写入）
	 */
	public static void clearAppCache(Activity activity) {
		clearFiles(activity.getCacheDir());
		clearFiles(activity.getExternalCacheDir());
		File root = Environment.getExternalStorageDirectory();
		clearFiles(new File(root, HttpConstants.JSON_DISK_CACHE_DIRECTORY_NAME));
		clearFiles(new File(root, HttpConstants.IMAGE_DISK_CACHE_DIRECTORY_NAME));
		clearFiles(new File(root, HttpConstants.HTTP_DISK_CACHE_DIRECTORY_NAME));
	}

	private static void clearFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// The recursion deletes only files, so every directory, nested ones included, is
				// kept.
				if (file.isDirectory()) {
					clearFiles(file);
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// which becomes 5 instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}
}
