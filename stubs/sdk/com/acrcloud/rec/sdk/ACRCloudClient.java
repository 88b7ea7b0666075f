// Stand-in for the ACRCloud recognition SDK (not served), written from the app's calls.
package com.acrcloud.rec.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Hears nothing: a recognition answers the config's listener, on the main thread, with the JSON
 * in the System property "acrcloud.result", or when unset with a reply whose status code is not
 * 0 (no result), after the time it listens. stop() and release() cancel an answer not yet given.
 */
public class ACRCloudClient {
	/** How long a recognition listens before it answers. */
	private static final long LISTEN_MILLIS = 3000;
	private final Handler main = new Handler(Looper.getMainLooper());
	private ACRCloudConfig config;
	private final Runnable answer = new Runnable() {
		@Override
		public void run() {
			config.acrcloudListener.onResult(System.getProperty("acrcloud.result",
					"{\"status\":{\"msg\":\"No result\",\"code\":1,\"version\":\"1.0\"}}"));
		}
	};

	public boolean initWithConfig(ACRCloudConfig config) {
		this.config = config;
		return true;
	}

	public boolean startRecognize() {
		if (config == null) {
			return false;
		}
		main.postDelayed(answer, LISTEN_MILLIS);
		return true;
	}

	public void stop() {
		main.removeCallbacks(answer);
	}

	public void release() {
		stop();
		config = null;
	}
}
