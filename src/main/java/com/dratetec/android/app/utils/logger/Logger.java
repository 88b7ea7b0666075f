/*
 * Thin wrappers that pass a tag and message to android.util.Log at the info, debug and verbose
 * levels.
 */
package com.dratetec.android.app.utils.logger;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
