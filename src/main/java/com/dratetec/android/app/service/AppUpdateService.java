/*
 * Downloads a new APK in the background, shows its progress in a custom notification, and opens
 * the package installer once the file is saved. onCreate posts the notification and loads
 * resources; onStart checks external storage and connectivity, then starts
 * DownloadUpdateFilesTask. The task streams the body to a fixed path, publishes progress to the
 * notification, and keeps the file only if its package name and signatures match the installed
 * app. Either outcome stops the service; failure also cancels the notification, while success
 * switches it to a done state and launches the installer.
 */
package com.dratetec.android.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dratetec.android.app.http.manager.NetWorkUtil;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.utils.FileUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 应用程序更新Service
 * <p>
 * 下载新版本安装包
 * 
 */
public class AppUpdateService extends Service {
	/**
	 * One id for every post, so each progress update replaces the same notification in place;
	 * cancelled on failure.
	 */
	private static final int INIT_UPDATE_NOTIFY = 0x00010010;
	/**
	 * Sent from the worker thread when the download throws, so the toast is shown on the main
	 * thread.
	 */
	private static final int NOT_WORK = 0x00010020;
	Resources res;

	private NotificationManager updateNotifMg;
	private Notification updateNotify;

	/**
	 * Created while the service is constructed on the main thread, so handleMessage runs there; it
	 * reads res, which onCreate sets before any download starts.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOT_WORK:
				UIHelper.ToastMessage(
						getApplicationContext(),
						res.getString(R.string.network_error));
				break;

			default:
				break;
			}

		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		updateNotifMg = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This single Notification is mutated by onPreExecute, onProgressUpdate and onPostExecute
		// and re-posted each time.
		updateNotify = new Notification();
		updateNotify.contentView = new RemoteViews(this.getPackageName(),
				R.layout.app_update_notification);
		// Hidden until onPostExecute swaps it in for the progress block.
		updateNotify.contentView.setViewVisibility(
				R.id.notify_download_done, View.GONE);
		updateNotify.icon = android.R.drawable.stat_sys_download;
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// While downloading, a tap brings MainActivity forward; onPostExecute replaces this with
		// the installer intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, 0);
		updateNotify.contentIntent = pendingIntent;
		updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);
		super.onCreate();
		
		res = getResources();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false if the archive cannot be parsed, has no signatures, or names a different
	 * package; otherwise Arrays.equals compares the two signature arrays element by element in
	 * order, so a different signer or signer count gives false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// Treated as a mismatch, so the downloaded file is deleted.
			return false;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		String URL = "http://www.update-host.example/getapp.index";

		// The APK is written to external storage, so the download is refused unless it is mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(this, R.string.sdcardUnavailable, Toast.LENGTH_SHORT)
					.show();
			this.stopSelf();
		} else {
			if (URL.equals("")) {
				Toast.makeText(this, R.string.urlUnavailable,
						Toast.LENGTH_SHORT).show();
				this.stopSelf();
			} else {
				if (!NetWorkUtil.isNetWorkConnected(this)) {
					UIHelper.ToastMessage(
							getApplicationContext(),
							res.getString(R.string.network_error));
					this.stopSelf();
					// stopSelf does not end this method, so the return keeps the task from
					// starting.
					return;
				}
				DownloadUpdateFilesTask download = new DownloadUpdateFilesTask();
				download.execute(URL);
			}
		}

	}

	/**
	 * doInBackground runs on a worker thread, the other callbacks on the main thread; a null
	 * result means failure.
	 */
	class DownloadUpdateFilesTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			try {
				File file = null;
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// This is -1 when the response has no Content-Length. The body is still copied,
				// but no progress is published.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				if (is != null) {

					String apkPath = res.getString(R.string.app_apk_location_path);
					// Creates the APK folder before the output file is opened; FileOutputStream
					// throws if the target's directory does not exist.
					FileUtils.makeDir(apkPath);

					fileOutputStream = new FileOutputStream(
							new File(res.getString(R.string.app_update_location_url)));

					byte[] buffer = new byte[1024 * 10];

					int readLength = 0;
					int destPos = 0;
					int oldPor = 0;
					while ((readLength = is.read(buffer)) != -1) {

						fileOutputStream.write(buffer, 0, readLength);

						destPos += readLength;

						// Example: length 1,000,000 after 20,480 bytes gives p = 2, which is even
						// and differs from oldPor (0), so 2 is published.
						int p = (int) (destPos * 100f / length);

						// publish only on even percentages that changed
						if (length > 0 && p % 2 == 0 && p != oldPor) {
							// destPos only grows and 0 is never published, so each even value from
							// 2 to 100 goes out at most once: at most 50 updates and about 25
							// seconds of added sleep.
							oldPor = p;
							publishProgress(p);
							Thread.sleep(500);
						}

					}

					fileOutputStream.flush();
					fileOutputStream.close();

				}
				is.close();

				file = new File(res.getString(R.string.app_update_location_url));
				// A file that fails the package-name and signature check is deleted and the task
				// reports failure.
				if (!isSignedLikeInstalledApp(file)) {
					file.delete();
					return null;
				}
				return file;

			} catch (Exception e) {
				e.printStackTrace();

				mHandler.sendEmptyMessage(NOT_WORK);
			} finally {
				// Runs on every path; closing the already-closed output stream again has no
				// effect.
				closeQuietly(fileOutputStream);
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		/**
		 * Swallows IOException from close so cleanup in finally cannot replace the task's result.
		 */
		private void closeQuietly(Closeable c) {
			if (c == null) {
				return;
			}
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(File result) {
			// Covers download errors and a rejected signature alike.
			if (result == null) {
				Toast.makeText(AppUpdateService.this,
						res.getString(R.string.app_update_failed), Toast.LENGTH_SHORT)
						.show();
				updateNotifMg.cancel(INIT_UPDATE_NOTIFY);
				AppUpdateService.this.stopSelf();
			} else {

				// 资源的路径
				Uri uri = Uri.fromFile(result);
				Intent newIntent = new Intent();

				newIntent.setAction(Intent.ACTION_VIEW);
				newIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");

				// Required when starting an activity from a Service context, which has no task of
				// its own.
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				updateNotify.vibrate = new long[] { 80, 80 };
				updateNotify.icon = android.R.drawable.stat_sys_download_done;
				updateNotify.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotify.defaults = Notification.DEFAULT_SOUND;

				PendingIntent contentIntent = PendingIntent
						.getActivity(getApplicationContext(), 0, newIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);

				// Tapping the finished notification opens the installer for the saved APK;
				// FLAG_AUTO_CANCEL then removes it.
				updateNotify.contentIntent = contentIntent;
				updateNotify.contentView.setViewVisibility(
						R.id.progressBlock, View.GONE);
				updateNotify.contentView.setViewVisibility(
						R.id.notify_download_done, View.VISIBLE);
				updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);

				UIHelper.ToastMessage(
						getApplicationContext(),
						res.getString(R.string.app_download_success));

				// The installer opens right away; the notification stays as a second way in until
				// tapped.
				AppUpdateService.this.startActivity(newIntent);

				AppUpdateService.this.stopSelf();
			}
		}

		@Override
		protected void onPreExecute() {

			// Resets the bar to 0 of 100 before the first published step, which is 2%.
			updateNotify.contentView.setProgressBar(
					R.id.notify_ProgressBar, 100, 0, false);
			updateNotify.contentView.setTextViewText(
					R.id.text_percent, "0%");
			updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the main thread with each even percentage from doInBackground, re-posting
			// under the same id.
			updateNotify.contentView.setProgressBar(
					R.id.notify_ProgressBar, 100, values[0], false);
			updateNotify.contentView.setTextViewText(
					R.id.text_percent, values[0] + "%");
			updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);
		}

	}
}
