/*
 * Holds one process-wide Volley RequestQueue and an ImageLoader backed by PicImageCache. Both are
 * created by the first getInstance call, from that call's application context. Each getter
 * rebuilds its object lazily if the static field is null, using the stored context. The getters
 * are reached only through the instance from getInstance, so that context is always set when they
 * rebuild.
 */
package com.dorrodor.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	private static VolleyManager mVolleyManager;
	private static RequestQueue mQueue;
	private static ImageLoader mImageLoader;
	private static Context context;

	private VolleyManager() {

	}

	/**
	 * Only the application context of the first call's argument is kept, statically, for the life of the process. Later calls
	 * ignore their argument.
	 */
	public static VolleyManager getInstance(Context mContext) {
		if (mVolleyManager == null) {
			context = mContext.getApplicationContext();
			mVolleyManager = new VolleyManager();
			mQueue = Volley.newRequestQueue(context);
			// The loader shares the queue, so image requests and other requests go through one
			// queue.
			mImageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		}
		return mVolleyManager;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			if (mQueue == null) {
				// The rebuilt queue is stored back in the static field, so getRequestQueue and
				// later loaders reuse it.
				mQueue = Volley.newRequestQueue(context);
			}
			mImageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		}
		return mImageLoader;
	}

	public RequestQueue getRequestQueue() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		return mQueue;
	}

}
