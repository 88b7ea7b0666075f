package com.alipay.android.app.util;

import android.util.Log;

/** Stand-in for the Alipay SDK's log helper (the SDK is not served); only the member the app calls. */
public class LogUtils {
	public static void i(String msg) {
		Log.i("alipay", msg);
	}
}
