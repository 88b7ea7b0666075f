/*
 * File helpers for a disk cache: recursive directory deletion, MD5-based file names through
 * NetWorkUtil, and writing or reading a whole file as UTF-8 text. A failed write deletes the
 * partial file, and a failed read yields null.
 */
package com.dratetec.android.app.http.cache;

import com.dratetec.android.app.http.manager.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件读写工具
 */
public class HttpFileUtil {

	/**
	 * 删除目录及其中所有文件
	 */
	public static void deleteDir(String path) {
		delete(new File(path));
	}

	/**
	 * Children are deleted first because File.delete cannot remove a non-empty directory;
	 * listFiles returns null for a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	/**
	 * 以key的MD5作为缓存文件名
	 */
	public static String hashKeyForDisk(String key) {
		return NetWorkUtil.md5Encode(key);
	}

	public static void writeJsonToFile(File file, String json) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(json.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			// The stream is closed before the half-written file is deleted; setting out to null
			// keeps the finally block from closing it a second time.
			close(out);
			out = null;
			file.delete();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取文件内容，失败返回null
	 */
	public static String readJsonFromFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
