// Stand-in for the Baidu location SDK (not served), written from the app's calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the fix set in the System property "dorrodor.location" ("lat,lng,city,cityCode", default
 * "0,0,,": no city) to the registered listeners on the main thread, on start() and on
 * requestLocation() while started.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	private void deliver() {
		String[] p = System.getProperty("dorrodor.location", "0,0,,").split(",", -1);
		final BDLocation location = new BDLocation(Double.parseDouble(p[0]),
				Double.parseDouble(p[1]), p[2], p[3]);
		final List<BDLocationListener> to = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : to) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
