// Stand-in for xUtils 2's BitmapUtils (the library is not served), written from the app's calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a picture from its url on a background thread and shows it in a view on the main
 * thread. A view reused for another url (list rows) only takes the picture it asked for last.
 */
public class BitmapUtils {
	/** The latest request of each view; touched on the main thread only. */
	private static final Map<View, Object> wanted = new WeakHashMap<View, Object>();
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
	}

	/** Shows the picture as the image of the ImageView (every caller passes one). */
	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	/** With a callback, the callback gets the picture and shows it. */
	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		final Object request = new Object();
		wanted.put(container, request);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					URLConnection conn = new URL(uri).openConnection();
					final long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1;) {
						bytes.write(buf, 0, n);
						final long current = bytes.size();
						if (callBack != null) {
							main.post(new Runnable() {
								public void run() {
									if (wanted.get(container) == request) {
										callBack.onLoading(container, uri, config, total, current);
									}
								}
							});
						}
					}
					in.close();
					bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					public void run() {
						if (wanted.get(container) != request) {
							return;
						}
						if (callBack != null && result != null) {
							callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
						} else if (callBack != null) {
							callBack.onLoadFailed(container, uri, null);
						} else if (result != null && container instanceof ImageView) {
							((ImageView) container).setImageBitmap(result);
						}
					}
				});
			}
		}.start();
	}
}
