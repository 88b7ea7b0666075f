/*
 * Application subclass that stores itself in a static field during onCreate and initializes the
 * Universal Image Loader singleton. It keeps the static mNetworkState current by reading
 * connectivity once at start and again on every connectivity broadcast. It also reads and writes
 * string settings in the private AppConfig preferences and holds an in-memory download flag that
 * does not survive the process.
 */
package com.dratetec.android.app.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局应用程序类：保存网络状态、配置属性和下载标志
 */
public class AppContext extends Application {

	/** 当前网络：0 无网络，1 Wi-Fi，2 移动网络 */
	public static int mNetworkState = 0;

	/**
	 * This is null until onCreate runs, so getInstance cannot be relied on earlier.
	 */
	private static AppContext instance;
	private boolean download;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this)); // the order goods rows load their pictures through it
		updateNetworkState();
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updateNetworkState();
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void updateNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as state 0.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			mNetworkState = 0;
		} else {
			mNetworkState = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		}
	}

	/**
	 * 读取保存的属性，没有时返回null
	 */
	public String getProperty(String key) {
		return getSharedPreferences("AppConfig", MODE_PRIVATE).getString(key, null);
	}

	public void setProperty(String key, String value) {
		// commit writes synchronously and blocks the caller until the preferences are saved.
		getSharedPreferences("AppConfig", MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
