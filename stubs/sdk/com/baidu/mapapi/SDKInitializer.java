// Stand-in for the Baidu map SDK (not served), written from the app's calls. Draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
