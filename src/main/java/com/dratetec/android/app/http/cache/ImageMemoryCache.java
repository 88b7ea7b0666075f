/*
 * Keeps bitmaps in an LRU cache bounded by bytes and catches whatever it drops in a small
 * weak-reference map. A recently dropped image can still be recovered from that map until the
 * garbage collector reclaims it. Keys pass through NetWorkUtil.md5Encode before use, and locking
 * on mLruCache guards both maps.
 */
package com.dratetec.android.app.http.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.dratetec.android.app.http.manager.NetWorkUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageMemoryCache {

	private static final int DEFAULT_MEMORY_CACHE_SIZE = 10;
	private LruCache<String, Bitmap> mLruCache;
	private LinkedHashMap<String, WeakReference<Bitmap>> mWeakCache;

	public ImageMemoryCache(Context context) {
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// A quarter of the per-app memory class, in bytes: a memory class of 64 gives 16 MB.
		int cacheSize = 1024 * 1024 * memClass / 4;
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes rather than entries, so the limit above is measured in bytes.
				if (value != null)
					return value.getRowBytes() * value.getHeight();
				else
					return 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Called for evictions, replacements and explicit removals alike, so every bitmap
				// leaving the LRU is kept weakly.
				if (oldValue != null)
					mWeakCache.put(key, new WeakReference<Bitmap>(oldValue));
			}

		};
		// Access-ordered and capped at 10 entries: adding an 11th drops the least recently used
		// one.
		mWeakCache = new LinkedHashMap<String, WeakReference<Bitmap>>(DEFAULT_MEMORY_CACHE_SIZE, 0.75f, true) {

			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, WeakReference<Bitmap>> eldest) {
				return size() > DEFAULT_MEMORY_CACHE_SIZE;
			}

		};
	}

	// 往LRUCache中添加图片
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		String newKey = NetWorkUtil.md5Encode(key);
		if (bitmap != null) {
			synchronized (mLruCache) {
				mLruCache.put(newKey, bitmap);
			}
		}

	}

	// 清理掉所有的缓存
	public void clearCache() {
		if (mLruCache != null) {
			synchronized (mLruCache) {
				mLruCache.evictAll();
				if (mWeakCache != null) {
					// Cleared after evictAll because evictAll itself fills this map through
					// entryRemoved.
					mWeakCache.clear();
				}
			}
		}
	}

	// 从LRUCache中取出图片
	public Bitmap getBitmapFromMemoryCache(String key) {
		String newKey = NetWorkUtil.md5Encode(key);
		Bitmap bitmap = null;

		// 首先从LRUCache中取出图片
		synchronized (mLruCache) {
			bitmap = mLruCache.get(newKey);
			if (bitmap != null) {
				// 如果找到的话，把元素移到linkedHashMap的最前面，从而保证在LRUCache算法中是最后被删除
				mLruCache.remove(newKey);
				mLruCache.put(newKey, bitmap);
				return bitmap;
			}
		}

		// 如果LRUCache中没有找到，就从弱引用缓存中取出
		synchronized (mLruCache) {
			WeakReference<Bitmap> bitmapReference = mWeakCache.get(newKey);
			if (bitmapReference != null) {
				// 如果找到的话，放回LRUCache并从弱引用缓存中移除
				bitmap = bitmapReference.get();
				if (bitmap != null)
				{
					// Putting the bitmap back into the LRU may evict others, which then land in
					// the weak map.
					mLruCache.put(newKey, bitmap);
					mWeakCache.remove(newKey);
				}
				else
				{
					mWeakCache.remove(newKey);
				}
			}
		}
		return bitmap;
	}
}
