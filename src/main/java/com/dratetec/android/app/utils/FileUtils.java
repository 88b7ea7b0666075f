/*
 * Static file helpers rooted at external storage: writing bytes to a folder and file name, reading
 * a file's extension, and measuring or deleting the recording cache directory. Deletion is shared
 * with HttpFileUtil, and JPEG encoding with BitmapFileUtils.
 */
package com.dratetec.android.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.dratetec.android.app.bitmap.BitmapFileUtils;
import com.dratetec.android.app.http.cache.HttpFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具
 */
public class FileUtils {

	/** 涂音墙下载的录音目录 */
	private static final String TYQ_DIR = "dorrodor/RecordFromIn";

	public static void makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 把数据写到外部存储下的 folder/fileName，成功返回true
	 */
	public static boolean writeFile(byte[] buffer, String folder, String fileName) {
		if (buffer == null) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		// The folder, parents included, is created before the file is opened, because
		// FileOutputStream fails when the directory is missing.
		makeDir(dir.getPath());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			out.write(buffer);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		return BitmapFileUtils.Bitmap2Bytes(bitmap);
	}

	/**
	 * 文件扩展名（小写，不含点），没有时返回空串
	 */
	public static String getFileFormat(String fileName) {
		if (fileName == null || fileName.lastIndexOf('.') < 0) {
			return "";
		}
		// Takes the text after the last dot: "Song.MP3" gives "mp3", "a.tar.gz" gives "gz", and a
		// trailing dot gives "".
		return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
	}

	/**
	 * 涂音墙录音缓存的大小，如 "1.25MB"
	 */
	public static String getTYQFiles() {
		long size = dirSize(new File(Environment.getExternalStorageDirectory(), TYQ_DIR));
		// Converts bytes to megabytes with two decimals, so 1310720 bytes gives 1.25MB; a missing
		// directory counts as 0.
		return String.format("%.2fMB", size / 1024f / 1024f);
	}

	public static void removeTYQFiles() {
		HttpFileUtil.deleteDir(new File(Environment.getExternalStorageDirectory(), TYQ_DIR).getPath());
	}

	private static long dirSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += dirSize(f);
			}
		}
		return size;
	}
}
