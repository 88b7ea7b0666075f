/*
 * A bound service that downloads an update package. DownloadBinder.start reads the URL from the
 * UserInformation preferences and copies the reply into update.apk on a new thread. After a full
 * copy it opens the package installer; whether the copy worked or failed, it then clears the
 * download flag on AppContext and stops the service.
 */
package com.dorrodor.welcome;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.dorrodor.utils.LogUtil;
import com.dratetec.android.app.core.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（地址为UserInformation中的updataurl），完成后打开安装
 */
public class DownloadService extends Service {

	private DownloadBinder binder = new DownloadBinder();
	/**
	 * Read by the download thread and by isCanceled; the thread sets it when the download throws.
	 */
	private volatile boolean canceled;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class DownloadBinder extends Binder {

		public void start() {
			// An empty URL makes new URL throw, which lands in the catch and sets canceled.
			final String url = getSharedPreferences("UserInformation", MODE_PRIVATE).getString("updataurl", "");
			new Thread() {
				public void run() {
					File apk = new File(getExternalFilesDir(null), "update.apk");
					HttpURLConnection conn = null;
					InputStream in = null;
					OutputStream out = null;
					try {
						conn = (HttpURLConnection) new URL(url).openConnection();
						in = conn.getInputStream();
						out = new FileOutputStream(apk);
						byte[] buf = new byte[8192];
						int n;
						// The copy also stops as soon as canceled becomes true.
						while (!canceled && (n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
						out.close();
						in.close();
						if (!canceled) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// NEW_TASK is required to start an activity from a Service context.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						}
					} catch (Exception e) {
						LogUtil.e("===DownloadService===", "download failed: " + e);
						canceled = true;
					} finally {
						try {
							if (out != null) out.close();
						} catch (Exception ignored) {
						}
						try {
							if (in != null) in.close();
						} catch (Exception ignored) {
						}
						if (conn != null) conn.disconnect();
					}
					((AppContext) getApplication()).setDownload(false);
					// Runs after success and after failure alike.
					stopSelf();
				}
			}.start();
		}

		public boolean isCanceled() {
			return canceled;
		}
	}
}
