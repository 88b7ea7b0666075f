// Stand-in for afinal's FinalHttp (the library is not served), written from the app's calls.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file on a background thread with HttpURLConnection. */
public class FinalHttp {

	/**
	 * Saves url to target, reporting progress about once a second and at the end. The app never
	 * resumes (isResume is false), so every download starts over.
	 */
	public void download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int code = 0;
				try {
					final File file = new File(target);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					code = conn.getResponseCode();
					if (code >= 300) {
						throw new IOException(code + " " + conn.getResponseMessage());
					}
					final long count = conn.getContentLength();
					long done = 0;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long told = 0;
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						done += n;
						long now = System.currentTimeMillis();
						if (now - told >= 1000) {
							told = now;
							progress(main, callBack, count, done);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					progress(main, callBack, count, done);
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final IOException e) {
					final int errorNo = code;
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private static void progress(Handler main, final AjaxCallBack<File> callBack, final long count, final long current) {
		main.post(new Runnable() {
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}
}
