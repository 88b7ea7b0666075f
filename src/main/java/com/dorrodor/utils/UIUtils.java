package com.dorrodor.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dratetec.android.app.core.AppContext;

public class UIUtils {

	/** Shows a short toast from any thread; it is posted to the main thread. */
	public static void showToastSafe(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
