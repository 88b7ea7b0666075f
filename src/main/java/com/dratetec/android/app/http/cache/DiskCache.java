/*
 * Base for file caches that keep one ".cache" file per URL in a directory on external storage, or
 * in the app's cache directory when external storage is unmounted and removable. The constructor
 * resolves that directory, then creates it or trims it at once. Subclasses write files named by
 * convertUrlToFileName and call flushCache after each write. Trimming deletes the oldest files by
 * modification time, so refreshing a file with updateFileTime keeps it longer.
 */
package com.dratetec.android.app.http.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public abstract class DiskCache {

	/**
	 * Sorts ascending by last-modified time, so flushCache deletes the oldest files first.
	 */
	class LastModifiedSort implements Comparator<File> {

		@Override
		public int compare(File object1, File object2) {
			return object1.lastModified() > object2.lastModified() ? 1 : (object1.lastModified() == object2
					.lastModified() ? 0 : -1);
		}

	}

	protected static final String DISK_CACHE_FILE_POSTFIX = ".cache";
	protected final static FilenameFilter mCacheFileFilter = new FilenameFilter() {

		@Override
		public boolean accept(File dir, String filename) {
			return filename.endsWith(DISK_CACHE_FILE_POSTFIX);
		}
	};
	private int mDefaultDiskCacheSize;
	private int mFreeDiskSpaceNeeded;
	/**
	 * The directory names in use end with "/", which matters because subclasses and updateFileTime
	 * append file names to this path without a separator.
	 */
	protected String mDiskCacheDir;
	private String mDiskCacheDirectoryName;
	protected Context mContext;

	protected DiskCache(Context context, String diskCacheDirectoryName, int defaultDiskCacheSize,
			int freeDiskSpaceNeeded) {
		this.mContext = context;
		this.mDiskCacheDirectoryName = diskCacheDirectoryName;
		this.mDefaultDiskCacheSize = defaultDiskCacheSize;
		this.mFreeDiskSpaceNeeded = freeDiskSpaceNeeded;
		this.mDiskCacheDir = getDiskCacheDir(this.mContext);
		this.initDiskCache(this.mDiskCacheDir);
	}

	private void initDiskCache(String diskCachePath) {
		File diskCacheDir = new File(diskCachePath);
		if (!diskCacheDir.exists()) {
			diskCacheDir.mkdirs();
		} else {
			flushCache(diskCacheDir);
		}
	}

	/**
	 * 清除缓存文件
	 */
	public void clearCache() {
		HttpFileUtil.deleteDir(getDiskCacheDir(mContext));
	}

	public String convertUrlToFileName(String url) {
		return HttpFileUtil.hashKeyForDisk(url) + DISK_CACHE_FILE_POSTFIX;
	}

	/**
	 * 缓存超出大小或剩余空间不足时，按最后修改时间删除最旧的约40%缓存文件
	 */
	public void flushCache(File diskCacheDir) {
		if (!diskCacheDir.exists())
			return;
		File[] files = diskCacheDir.listFiles(mCacheFileFilter);
		if (files == null || files.length == 0)
			return;
		long dirSize = 0;
		for (File file : files) {
			dirSize += file.length();
		}

		// Trims when the cache files together exceed the size limit, or when free space on the
		// volume falls below the threshold.
		if (dirSize > mDefaultDiskCacheSize || getFreeSpaceOnDisk() < mFreeDiskSpaceNeeded) {
			// Removes 40% plus one, rounded down: 10 files gives 5 and 1 file gives 1, so at least
			// one file always goes.
			int removeCount = (int) (0.4 * files.length + 1);

			Arrays.sort(files, new LastModifiedSort());

			for (int i = 0; i < removeCount; i++) {
				files[i].delete();
			}
		}
	}

	public String getDiskCacheDir(Context context) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator
					+ mDiskCacheDirectoryName;
		} else {
			cachePath = context.getCacheDir().getPath() + File.separator + mDiskCacheDirectoryName;
		}
		return cachePath;
	}

	protected long getFreeSpaceOnDisk() {
		StatFs stat = new StatFs(mDiskCacheDir);
		// Casting to long before multiplying keeps large volumes from overflowing int.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	public void updateFileTime(File file) {
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	public void updateFileTime(String key) {
		// The key is appended as is, so it must already be a file name like the ones
		// convertUrlToFileName returns, not a URL.
		String fileName = mDiskCacheDir + key;
		File file = new File(fileName);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

}
