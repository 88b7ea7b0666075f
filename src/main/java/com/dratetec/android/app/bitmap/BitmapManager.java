/*
 * Loads pictures from URLs into ImageViews off the main thread. A hit in the memory cache is shown
 * at once; otherwise the optional default picture is shown while one of four pool threads
 * downloads and decodes the image, caches it, and posts it back to the main looper. The cache,
 * pool, handler and view-to-URL map are static and shared by every instance; only the default
 * picture belongs to an instance.
 */
package com.dratetec.android.app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，带内存缓存
 */
public class BitmapManager {

	/**
	 * The budget is an eighth of the VM heap limit in bytes, and sizeOf measures each entry in the
	 * same unit, as row bytes times height.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(4);
	/** 每个ImageView最后请求的地址，防止列表复用时显示错图 */
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private Bitmap defaultBmp;

	public BitmapManager() {
	}

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	public void loadBitmap(final String url, final ImageView imageView) {
		// The URL is recorded before the cache check, so even a cache hit supersedes any download
		// still running for this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (defaultBmp != null) {
			imageView.setImageBitmap(defaultBmp);
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = download(url);
				if (bmp == null) {
					return;
				}
				cache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The picture is set only if this view still wants this URL; a recycled
						// row that asked for another URL in the meantime keeps that later request.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
