/*
 * Thin wrappers over android.util.Log at info, debug and error level; isShow gates all three, and
 * a null msg is logged as the text "null".
 */
package com.dorrodor.utils;

import android.util.Log;

/**
 * Log wrapper; isShow switches all output off.
 */
public class LogUtil {

	private static final boolean isShow = true;

	public static void i(String tag, String msg) {
		if (isShow) {
			Log.i(tag, "" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isShow) {
			Log.d(tag, "" + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isShow) {
			Log.e(tag, "" + msg);
		}
	}
}
