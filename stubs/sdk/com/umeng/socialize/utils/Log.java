// Stand-in for the Umeng social SDK (not served), written from the app's calls.
package com.umeng.socialize.utils;

public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
