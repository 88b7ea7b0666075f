/*
 * Serves as the bitmap cache for Volley's ImageLoader at two levels. A size-limited LruCache holds
 * recent bitmaps, and the bitmaps it evicts go to SoftReferenceManager, which getBitmap checks on
 * a miss. newInstance hands out one shared instance.
 */
package com.dorrodor.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.dratetec.android.app.utils.StringUtils;

/**
 * 图片缓存
 * 
 */
public class PicImageCache implements ImageLoader.ImageCache {

    private static PicImageCache imageCache;
    private SoftReferenceManager manager;
    private LruCache<String, Bitmap> lruCache;

    private PicImageCache() {
        manager = SoftReferenceManager.newInstance();
        // The limit is an eighth of the heap that is free at construction, counted in bytes; with
        // 16 MB free the limit is 2 MB. The cast applies to freeMemory before the division.
        int maxSize = (int) Runtime.getRuntime().freeMemory() / 8;
        lruCache = new LruCache<String, Bitmap>(maxSize) {

            @Override
            protected void entryRemoved(boolean evicted, String key,
                    Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // evicted is false when an entry is replaced by put or removed directly, so only
                // bitmaps pushed out for size go to the soft level.
                if (evicted) {
                    manager.putBitmap(key, oldValue);
                }

            }

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts bytes, matching maxSize; a 100×100 ARGB_8888 bitmap has 400 row bytes, so
                // 400 × 100 = 40,000.
                return value.getRowBytes() * value.getHeight();
            }
        };

    }

    public static PicImageCache newInstance() {
        if (imageCache == null) {
            imageCache = new PicImageCache();
        }
        return imageCache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = lruCache.get(url);
        if (bitmap == null) {
            // A bitmap found in the soft level is returned without being put back into the LRU.
            if (manager.getBitmap(url) != null) {
                bitmap = manager.getBitmap(url);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // An empty URL or a null bitmap is not stored.
        if (!StringUtils.isEmpty(url)&& bitmap!= null) {
            lruCache.put(url, bitmap);
        }
    }

}
