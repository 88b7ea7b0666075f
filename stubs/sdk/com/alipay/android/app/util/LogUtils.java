/* Stand-in for the Alipay SDK's log helper (the SDK is not served), written from the app's calls. */
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {
	public static void i(String msg) {
		Log.i("alipay", msg);
	}
}
